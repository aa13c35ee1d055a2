/*
 * Checks BluetoothViewModel's protocol session on simulated devices: time sync, notification
 * subscription, polling timers and the routing of replies. connection() wraps a MockConnection in
 * an RxBleConnection proxy that records every written frame and subscribed characteristic. The
 * proxy also keeps the notification subject so the test can push replies itself. onStateChanged
 * starts a session on such a connection. The tests then advance the clock and count commands by
 * the byte at index 3 of each written frame.
 */
package de.renvivex.duravit.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.polidea.rxandroidble2.RxBleConnection;

import de.renvivex.duravit.AppTest;
import de.renvivex.duravit.ble.CommandSender;
import de.renvivex.duravit.ble.DebugDevice;
import de.renvivex.duravit.ble.DebugDevices;
import de.renvivex.duravit.ble.DeviceFlags;
import de.renvivex.duravit.ble.MockConnection;
import de.renvivex.duravit.ble.PacketCodec;
import de.renvivex.duravit.ble.RankedDevice;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The protocol session of BluetoothViewModel on simulated devices whose requests are recorded. */
public class BleSessionTest extends AppTest {
    /**
     * Written frames in order, collected across every wrapped connection of a test and cleared by
     * hand between phases.
     */
    private final List<byte[]> requests = new ArrayList<>();
    private final List<UUID> subscribed = new ArrayList<>();
    private final List<Object> received = new ArrayList<>();
    private Subject<byte[]> notifications;
    /**
     * Records the replies handed to a request's or write's callback; it returns Unit because the
     * callback is a Kotlin function type.
     */
    private final Function1<byte[], Unit> asker = bytes -> { received.add(bytes); return Unit.INSTANCE; };

    private RxBleConnection connection(DebugDevice device) {
        MockConnection mock = new MockConnection(device, PublishSubject.create());
        return (RxBleConnection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{RxBleConnection.class},
                (proxy, method, args) -> {
                    // Calls are forwarded to the mock through reflection, which works only because
                    // the mock implements RxBleConnection.
                    Object result = method.invoke(mock, args);
                    // args[1] is the frame, the second argument of writeCharacteristic.
                    if (method.getName().equals("writeCharacteristic")) requests.add((byte[]) args[1]);
                    if (method.getName().equals("setupNotification")) {
                        subscribed.add((UUID) args[0]);
                        ((Observable<Observable<byte[]>>) result).subscribe(o -> notifications = (Subject<byte[]>) o);
                    }
                    return result;
                });
    }

    private int count(int command) {
        int n = 0;
        // Byte 3 is the command, after the start byte, the fixed 5 and the length byte.
        for (byte[] request : requests) if (request[3] == command) n++;
        return n;
    }

    @Test
    public void connectSyncsTimeSubscribesAndPolls() {
        // held as an activity holds it, in a view model store
        ViewModelStore store = new ViewModelStore();
        // Created through a ViewModelProvider so that store.clear later calls onCleared, as an
        // activity's destruction would.
        BluetoothViewModel session = new ViewModelProvider(store, new ViewModelProvider.AndroidViewModelFactory(
                RuntimeEnvironment.getApplication())).get(BluetoothViewModel.class);
        DebugDevice demo = DebugDevices.INSTANCE.getDemoDevice();
        session.onStateChanged(connection(demo), demo);
        // 43 with year-2000, month, day, hour, minute, second
        Calendar now = Calendar.getInstance();
        // The time sync is the first frame written after connecting.
        byte[] sync = requests.get(0);
        assertEquals(43, sync[3]);
        // The frame is 11 bytes: three header bytes, the command, six time bytes and the checksum.
        assertEquals(11, sync.length);
        // Only year, month and day are compared, since hour, minute and second may roll over while
        // the test runs. Calendar months start at 0, hence the + 1.
        assertArrayEquals(new byte[]{(byte) (now.get(Calendar.YEAR) - 2000), (byte) (now.get(Calendar.MONTH) + 1),
                (byte) now.get(Calendar.DAY_OF_MONTH)}, Arrays.copyOfRange(sync, 4, 7));
        assertEquals(Collections.singletonList(UUID.fromString("00012222-0405-0607-0809-0A0B0C0D11FF")), subscribed);
        assertEquals(Boolean.TRUE, session.getDemoMode().getValue());

        // a simulated device is polled every 100 ms; the first 93 reply ends the 92 requests
        advance(1000);
        assertEquals(1, count(92));
        assertEquals(11, count(82));
        assertEquals(11, count(84));

        // a new connection replaces the old one's timers; real hardware: 82 every 3 s, 84 every 10 s
        requests.clear();
        session.onStateChanged(connection(new DebugDevice(1, "Bath", "1", "620000002002310")),
                new RankedDevice("Bath", "1", "620000002002310", -50));
        // Over 9500 ms, 82 runs at 0, 3, 6 and 9 s, four times in all. 84 runs only at 0 s,
        // because its next run would fall at 10 s.
        advance(9500);
        assertEquals(43, requests.get(0)[3]);
        assertEquals(1, count(92));
        assertEquals(4, count(82));
        assertEquals(1, count(84));
        assertEquals(Boolean.FALSE, session.getDemoMode().getValue());

        // cleared with its screen: the timers stop
        store.clear();
        requests.clear();
        advance(10000);
        // Not a single frame in 10 s shows that neither polling timer survived.
        assertTrue(requests.isEmpty());
    }

    @Test
    public void repliesReachTheirReceivers() {
        BluetoothViewModel session = new BluetoothViewModel(RuntimeEnvironment.getApplication());
        // The registered screen receives every reply command through sendPacket and the decoded
        // flags through onDeviceFlags.
        session.setCallback(new CommandSender() {
            @Override public void sendPacket(byte command, byte[] payload) { received.add(command); }
            @Override public void onDeviceFlags(DeviceFlags flags) { received.add(flags); }
        });
        DebugDevice one = new DebugDevice(1, "one", "1", "620000002002310");
        session.onStateChanged(connection(one), one);
        // The 50 ms let the first 82 and 84 replies arrive.
        advance(50);
        // 83: the device state, to the view model and the registered screen; 85: this device's error 27
        assertEquals(new DeviceFlags(), session.getDeviceState().getValue());
        assertTrue(received.contains(new DeviceFlags()));
        assertEquals(Boolean.TRUE, session.getHasErrorCodes().getValue());
        assertEquals(27, session.getErrorCodes().getValue().get(0).getCode());
        // 93: the functions the device has (washing and seat heating)
        notifications.onNext(PacketCodec.INSTANCE.encodeCommand((byte) 93, new byte[]{0, 0x41}));
        advance(50);
        assertEquals(Arrays.asList(true, false, false, false, false, false, true, false), Arrays.asList(
                session.getHasWashing().getValue(), session.getHasDryer().getValue(), session.getHasDeodorization().getValue(),
                session.getHasFlushing().getValue(), session.getHasLid().getValue(), session.getHasSeat().getValue(),
                session.getHasSeatHeating().getValue(), session.getHasDescaling().getValue()));

        // other replies go to the asker's callback (request or long write) and to the registered screen
        received.clear();
        session.sendRequest((byte) 86, new byte[0], asker);
        session.sendWrite((byte) 88, new byte[0], asker);
        advance(50);
        // Four entries: the two reply frames for the asker, and the reply commands 87 and 89 for
        // the screen.
        assertEquals(4, received.size());
        assertTrue(received.containsAll(Arrays.asList((byte) 87, (byte) 89)));
        for (Object reply : received) {
            // The 87 reply frame is picked out by its command byte so that the mock's version text
            // can be read from it.
            if (reply instanceof byte[] && ((byte[]) reply)[3] == 87) {
                assertEquals("SW Version Mock", new String(PacketCodec.INSTANCE.extractPayload((byte[]) reply)));
            }
        }

        // a reply disposes only its own request or write, not a later one still under way
        received.clear();
        // Two requests and two writes overlap here; if the first reply disposed the later one, its
        // asker would never see a frame.
        session.sendRequest((byte) 86, new byte[0], null);
        session.sendRequest((byte) 86, new byte[0], asker);
        session.sendWrite((byte) 88, new byte[0], null);
        session.sendWrite((byte) 88, new byte[0], asker);
        // Runs only the tasks already due on the main looper, without moving the clock.
        ShadowLooper.idleMainLooper();
        assertEquals(2, received.stream().filter(reply -> reply instanceof byte[]).count());

        // after the link drops nothing more is sent and the error list is cleared
        session.onReady();
        advance(50);
        int sent = requests.size();
        received.clear();
        session.sendRequest((byte) 86, new byte[0], asker);
        advance(1000);
        // The count of written frames is unchanged a second later, so the request is dropped and
        // the timers have stopped.
        assertEquals(sent, requests.size());
        assertTrue(received.isEmpty());
        assertEquals(Boolean.FALSE, session.getHasErrorCodes().getValue());
        assertNull(session.getConnectionMeta().getValue());
    }
}
