/*
 * Stands in for a live BLE connection to a simulated device by answering protocol frames in
 * memory. Writes to one characteristic are parsed as PacketCodec frames and dispatched on their
 * command byte. A command either changes the simulated flags, settings or timer, or produces a
 * reply frame. Writes to a second characteristic are echoed back. Replies go to whichever subject
 * setupNotification last installed, so notifications must be set up before writing to receive
 * them, and each write also returns its reply as a Single.
 */
package de.renvivex.duravit.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.polidea.rxandroidble2.ConnectionParameters;
import com.polidea.rxandroidble2.NotificationSetupMode;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleCustomOperation;
import com.polidea.rxandroidble2.RxBleDeviceServices;
import com.polidea.rxandroidble2.internal.Priority;
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.NotImplementedError;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class MockConnection implements RxBleConnection {
    /**
     * Current status flags, reported by command 82. Commands 1, 2, 3, 4 and 13 replace them as a
     * whole.
     */
    private DeviceFlags flags;
    /**
     * Receives replies and echoes. It is null until setupNotification installs a subject, and
     * until then writes emit nothing.
     */
    private Subject<byte[]> notificationSubject;
    /**
     * Settings reported by command 80. Commands 64, 65 and 67 to 71 change them in place.
     */
    private final ProtocolState config;
    private final DebugDevice device;
    private final PublishSubject<RxBleConnectionState> stateChange;
    /**
     * Wall-clock time at which the timer started by command 99 ends, or null when no timer runs.
     */
    private Long timeoutMillis;

    public MockConnection(DebugDevice device, PublishSubject<RxBleConnectionState> stateChange) {
        this.device = device;
        this.stateChange = stateChange;
        this.device.isDebug();
        // The starting flags are the same ones that command 1 restores.
        this.flags = new DeviceFlags(false, false, false, false, false, false, false, false, false, false, false, 2047, null);
        this.config = new ProtocolState(0, 3, 3, 1, 1, 1, 0, 1, 0, 2, null, 1024, null);
    }

    /**
     * Returns the written bytes as the write result. When a notification subject exists, it also
     * emits them there and reports CONNECTED on the shared state stream, once for each such write.
     */
    private final Single<byte[]> passThrough(byte[] bArr) {
        Subject<byte[]> subject = this.notificationSubject;
        if (subject != null) {
            subject.onNext(bArr);
            this.stateChange.onNext(RxBleConnectionState.CONNECTED);
        }
        return Single.just(bArr);
    }

    // Answers a request frame the way the real device would; the command byte sits at index 3.
    private final Single<byte[]> dispatchRequest(byte[] request) {
        byte[] result = new byte[0];
        // Frames of three bytes or fewer carry no command and get an empty reply. Unknown commands
        // and commands that only change state also get an empty reply.
        if (request.length > 3) {
            byte command = request[3];
            if (command == 1) {
                this.flags = new DeviceFlags(false, false, false, false, false, false, false, false, false, false, false, 2047, null);
                this.timeoutMillis = null;
            } else if (command == 2 || command == 3) {
                this.flags = new DeviceFlags(true, false, false, false, false, false, false, false, false, false, false, 2046, null);
            } else if (command == 4) {
                this.flags = new DeviceFlags(false, false, false, false, true, false, false, false, false, false, false, 2031, null);
            } else if (command == 80) {
                // Each query is answered with its own reply code. For most queries this is the
                // request code plus one, so 80 gives 81, but 100 gives 101 and 105 gives 102.
                result = PacketCodec.INSTANCE.encodeCommand((byte) 81, this.config.toBytes());
            } else if (command == 82) {
                result = PacketCodec.INSTANCE.encodeCommand((byte) 83, this.flags.toBytes());
            } else if (command == 84) {
                // The nine-byte reply payload depends on the device index: indices 1, 2 and 3 each
                // have their own pattern, and any other index gets nine zeros.
                int type = this.device.getIndex();
                byte[] typeBytes = type != 1
                        ? type != 2
                        ? type != 3 ? new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0}
                        : new byte[]{0, 0, 0, 7, 0, 0, 0, 0, 0} : new byte[]{2, 0, 0, 0, 0, 0, 0, 0, 0}
                        : new byte[]{0, 0, 0, 4, 0, 0, 0, 0, 0};
                result = PacketCodec.INSTANCE.encodeCommand((byte) 85, typeBytes);
            } else if (command == 86) {
                result = PacketCodec.INSTANCE.encodeCommand((byte) 87, "SW Version Mock".getBytes(Charsets.UTF_8));
            } else if (command == 88) {
                // Each int is cast to a byte in turn, so 144 is sent as -112.
                int[] values = {18, 52, 86, 120, 144, 18};
                Collection<Byte> collection = new ArrayList<>(values.length);
                for (int value : values) {
                    collection.add((byte) value);
                }
                result = PacketCodec.INSTANCE.encodeCommand((byte) 89, CollectionsKt.toByteArray(collection));
            } else if (command == 90) {
                result = PacketCodec.INSTANCE.encodeCommand((byte) 91, "HW Version Mock".getBytes(Charsets.UTF_8));
            } else if (command == 92) {
                result = PacketCodec.INSTANCE.encodeCommand((byte) 93,
                        new FunctionModel(false, false, false, false, false, false, false, false, 255, null).toBytes());
            } else if (command == 105) {
                result = PacketCodec.INSTANCE.encodeCommand((byte) 102, new byte[]{0, 30});
            } else if (command == 64) {
                // The single-byte setting commands read the first payload byte at index 4, so
                // their frames need at least five bytes.
                this.config.setBeep(request[4]);
            } else if (command == 65) {
                this.config.setNightLight(request[4]);
            } else if (command == 99) {
                // Starts a 15,000 ms timer; a later command 1 cancels it.
                this.timeoutMillis = System.currentTimeMillis() + 15000L;
            } else if (command == 100) {
                // reports the seconds left until the running timer ends
                long currentTimeMillis = System.currentTimeMillis();
                Long remaining = this.timeoutMillis != null ? this.timeoutMillis - currentTimeMillis : null;
                byte[] timerBytes;
                if (remaining != null && remaining >= 0L) {
                    // Example: a timer started 2,600 ms earlier leaves 12,400 ms, so seconds is 12
                    // and the payload is 1, 0, 15, 0, 12. The last two bytes hold seconds divided
                    // by 255 and seconds modulo 255.
                    long seconds = remaining / 1000L;
                    timerBytes = new byte[]{1, (byte) 0, (byte) 15, (byte) (int) (seconds / 255), (byte) (int) (seconds % 255)};
                } else {
                    // When no timer runs or its end has passed, the timer is cleared and the
                    // payload starts with 0 and reports zero time.
                    this.timeoutMillis = null;
                    timerBytes = new byte[]{0, (byte) 0, (byte) 15, 0, 0};
                }
                result = PacketCodec.INSTANCE.encodeCommand((byte) 101, timerBytes);
            } else if (command == 13) {
                this.flags = new DeviceFlags(false, false, false, false, false, false, false, false, false, false, true, 1023, null);
            } else if (command == 67) {
                this.config.setAutoOpen(request[4]);
            } else if (command == 68) {
                this.config.setAutoClose(request[4]);
            } else if (command == 69) {
                this.config.setAutoPreflush(request[4]);
            } else if (command == 70) {
                this.config.setAutoFlush(request[4]);
            } else if (command == 71) {
                // Unlike the single-byte setters, this stores every payload byte between the
                // header and the checksum.
                this.config.setEnergySaveCommand(PacketCodec.INSTANCE.extractPayload(request));
            }
        }
        try {
            Subject<byte[]> subject = this.notificationSubject;
            // Empty replies are never emitted, so commands that only change state produce no
            // notification.
            if (subject != null && result.length != 0) {
                subject.onNext(result);
            }
        } catch (Exception ignored) {
            // a failed notification does not change the response
        }
        return Single.just(result);
    }

    @Override
    public int getMtu() {
        // Throws an Error at call time instead of returning an error stream.
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    /**
     * The UUID starting 00012222 gets a ReplaySubject, so late subscribers see every earlier
     * reply. The one starting 00014444 gets a BehaviorSubject, which keeps only the latest. Each
     * call replaces the shared subject, so streams from earlier calls stop receiving replies.
     */
    @Override
    public Observable<Observable<byte[]>> setupNotification(UUID characteristicUuid) {
        if (Intrinsics.areEqual(characteristicUuid, UUID.fromString("00012222-0405-0607-0809-0A0B0C0D11FF"))) {
            ReplaySubject<byte[]> replaySubject = ReplaySubject.create();
            setNotificationSubject(replaySubject);
        } else if (Intrinsics.areEqual(characteristicUuid, UUID.fromString("00014444-0405-0607-0809-0A0B0C0D11FF"))) {
            BehaviorSubject<byte[]> behaviorSubject = BehaviorSubject.create();
            setNotificationSubject(behaviorSubject);
        } else {
            Single.just(Single.just(new byte[0]));
        }
        // The outer stream emits the current subject once and never completes. It emits nothing if
        // no subject has been installed yet, for example when the first call uses another UUID.
        BehaviorSubject<Observable<byte[]>> notifications = BehaviorSubject.create();
        Subject<byte[]> subject = this.notificationSubject;
        if (subject != null) {
            notifications.onNext(subject);
        }
        return notifications;
    }

    /**
     * Writes to the UUID starting 00013333 are treated as requests, and the reply frame is
     * returned. Writes to the one starting 00014444 are echoed. Any other characteristic returns
     * an empty array with no effect.
     */
    @Override
    public Single<byte[]> writeCharacteristic(UUID characteristicUuid, byte[] data) {
        if (Intrinsics.areEqual(characteristicUuid, UUID.fromString("00013333-0405-0607-0809-0A0B0C0D11FF"))) {
            return dispatchRequest(data);
        }
        if (Intrinsics.areEqual(characteristicUuid, UUID.fromString("00014444-0405-0607-0809-0A0B0C0D11FF"))) {
            return passThrough(data);
        }
        return Single.just(new byte[0]);
    }

    public final void setNotificationSubject(Subject<byte[]> notification) {
        this.notificationSubject = notification;
    }

    @Override
    public RxBleConnection.LongWriteOperationBuilder createNewLongWriteBuilder() {
        // The builder keeps only the bytes; characteristic, batch size and strategies are ignored.
        // build sends the whole array through dispatchRequest as one frame. Without setBytes it
        // dispatches an empty array, which yields an empty reply.
        return new RxBleConnection.LongWriteOperationBuilder() {
            private byte[] bytes = new byte[0];

            @Override
            public Observable<byte[]> build() {
                return MockConnection.this.dispatchRequest(this.bytes).toObservable();
            }

            @Override
            public RxBleConnection.LongWriteOperationBuilder setCharacteristicUuid(UUID uuid) {
                return this;
            }

            @Override
            public RxBleConnection.LongWriteOperationBuilder setBytes(byte[] bytes) {
                this.bytes = bytes;
                return this;
            }

            @Override
            public RxBleConnection.LongWriteOperationBuilder setCharacteristic(BluetoothGattCharacteristic characteristic) {
                return this;
            }

            @Override
            public RxBleConnection.LongWriteOperationBuilder setMaxBatchSize(int maxBatchSize) {
                return this;
            }

            @Override
            public RxBleConnection.LongWriteOperationBuilder setWriteOperationRetryStrategy(RxBleConnection.WriteOperationRetryStrategy strategy) {
                return this;
            }

            @Override
            public RxBleConnection.LongWriteOperationBuilder setWriteOperationAckStrategy(RxBleConnection.WriteOperationAckStrategy strategy) {
                return this;
            }
        };
    }

    @Override
    public Single<BluetoothGattCharacteristic> getCharacteristic(UUID characteristicUuid) {
        // Like getMtu, this throws an Error at call time instead of returning an error stream.
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    // The simulated device answers only the members above; the others report an error.

    @Override
    public Single<RxBleDeviceServices> discoverServices() {
        return Single.error(new UnsupportedOperationException());
    }

    @Override
    public Single<RxBleDeviceServices> discoverServices(long timeout, TimeUnit timeUnit) {
        return Single.error(new UnsupportedOperationException());
    }

    /**
     * This overload and the other setupMode-taking overloads resolve to the UUID form and ignore
     * the setup mode.
     */
    @Override
    public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic characteristic) {
        return setupNotification(characteristic.getUuid());
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(UUID characteristicUuid, NotificationSetupMode setupMode) {
        return setupNotification(characteristicUuid);
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic characteristic, NotificationSetupMode setupMode) {
        return setupNotification(characteristic.getUuid());
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(UUID characteristicUuid) {
        return Observable.error(new UnsupportedOperationException());
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic characteristic) {
        return Observable.error(new UnsupportedOperationException());
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(UUID characteristicUuid, NotificationSetupMode setupMode) {
        return Observable.error(new UnsupportedOperationException());
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic characteristic, NotificationSetupMode setupMode) {
        return Observable.error(new UnsupportedOperationException());
    }

    @Override
    public Single<byte[]> readCharacteristic(UUID characteristicUuid) {
        return Single.error(new UnsupportedOperationException());
    }

    @Override
    public Single<byte[]> readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return Single.error(new UnsupportedOperationException());
    }

    /**
     * Delegates by the characteristic's UUID, so the same routing rules apply.
     */
    @Override
    public Single<byte[]> writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        return writeCharacteristic(characteristic.getUuid(), data);
    }

    @Override
    public Single<byte[]> readDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
        return Single.error(new UnsupportedOperationException());
    }

    @Override
    public Single<byte[]> readDescriptor(BluetoothGattDescriptor descriptor) {
        return Single.error(new UnsupportedOperationException());
    }

    @Override
    public Completable writeDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid, byte[] data) {
        return Completable.error(new UnsupportedOperationException());
    }

    @Override
    public Completable writeDescriptor(BluetoothGattDescriptor descriptor, byte[] data) {
        return Completable.error(new UnsupportedOperationException());
    }

    @Override
    public Completable requestConnectionPriority(int connectionPriority, long delay, TimeUnit timeUnit) {
        return Completable.error(new UnsupportedOperationException());
    }

    @Override
    public Observable<ConnectionParameters> observeConnectionParametersUpdates() {
        // Completes at once without emitting any parameter update.
        return Observable.empty();
    }

    @Override
    public Single<Integer> readRssi() {
        return Single.error(new UnsupportedOperationException());
    }

    @Override
    public Single<Integer> requestMtu(int mtu) {
        return Single.error(new UnsupportedOperationException());
    }

    @Override
    public <T> Observable<T> queue(RxBleCustomOperation<T> operation) {
        return Observable.error(new UnsupportedOperationException());
    }

    @Override
    public <T> Observable<T> queue(RxBleCustomOperation<T> operation, Priority priority) {
        return Observable.error(new UnsupportedOperationException());
    }
}
