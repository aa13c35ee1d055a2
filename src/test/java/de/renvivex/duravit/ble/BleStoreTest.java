/*
 * Checks how DeviceStore sorts scan results against the devices saved in preferences. Devices are
 * first written through PreferencesHelper, and DeviceStore.reset then fills the stored live data.
 * Each onScanResult call either moves a matching device from stored to available or adds a new
 * one. The scan helper fakes RxBleDevice with a dynamic proxy, so no Bluetooth stack is needed. A
 * second test checks the byte array preference round trip for the device key.
 */
package de.renvivex.duravit.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.internal.scan.ScanRecordImplCompat;
import com.polidea.rxandroidble2.scan.ScanCallbackType;
import com.polidea.rxandroidble2.scan.ScanResult;

import de.renvivex.duravit.adapters.PreferencesHelper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Scan results against the known devices (storing and restoring is tested through the app). */
@RunWith(RobolectricTestRunner.class)
public class BleStoreTest {
    private Application app;
    private final PreferencesHelper prefs = PreferencesHelper.INSTANCE;
    private final MutableLiveData<Set<DeviceData>> stored = new MutableLiveData<>();
    private final MutableLiveData<Set<DeviceData>> available = new MutableLiveData<>();

    private static ScanResult scan(String mac, String name, int rssi, byte[] record) {
        // The proxy answers only getMacAddress and getName; every other method returns null. For a
        // method with a primitive return type, that null would throw a NullPointerException.
        RxBleDevice device = (RxBleDevice) Proxy.newProxyInstance(BleStoreTest.class.getClassLoader(),
                new Class[]{RxBleDevice.class}, (proxy, method, args) ->
                        method.getName().equals("getMacAddress") ? mac : method.getName().equals("getName") ? name : null);
        // The name goes both to the device and to the scan record, and the record bytes carry the
        // article number that DeviceStore reads.
        return new ScanResult(device, rssi, 0, ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES,
                new ScanRecordImplCompat(null, null, null, 0, 0, name, record));
    }

    private static List<String> names(Set<DeviceData> devices) {
        List<String> names = new ArrayList<>();
        // Name and address are joined so that one string checks both, for example "Bath@AA:01".
        for (DeviceData device : devices) names.add(device.getName() + "@" + device.getMacAddress());
        return names;
    }

    @org.junit.Before
    public void app() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void scanResultsMoveToTheAvailableList() throws Exception {
        prefs.saveDevicePreference(app, "Bath", "AA:01");
        prefs.saveStringPreference(app, "device_artno_AA:01", "650001012004310");
        // Marking AA:01 as the last connected device makes its scan result the one that
        // onScanResult returns.
        prefs.saveStringPreference(app, "last_connected_device", "AA:01");
        DeviceStore store = new DeviceStore(app);
        store.reset(stored, available);
        // Runs the main looper's pending tasks so that whatever reset posted to the live data is
        // visible before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("Bath@AA:01"), names(stored.getValue()));

        // bytes 9..16 of the record, as hex, first 15 digits: the article number
        byte[] record = {2, 1, 6, 10, (byte) 0xFF, 0, 0, 0, 0, 0x62, 0, 0, 0, 0x20, 0x02, 0x31, 0x09};
        // An address that is not stored is added to the available list but not returned.
        assertNull(store.onScanResult(stored, available, scan("BB:02", null, -70, record)));
        // the last connected device: the stored name and article number win; it is returned to connect
        DeviceData last = store.onScanResult(stored, available, scan("AA:01", "adv", -30, record));
        assertEquals("Bath", last.getName());
        assertEquals("650001012004310", last.getModel().getArticleNumber());
        // Moving the device to the available list leaves the stored list empty.
        assertTrue(stored.getValue().isEmpty());
        // stronger signal first; an unnamed device is listed by its address
        assertEquals(java.util.Arrays.asList("Bath@AA:01", "BB:02@BB:02"), names(available.getValue()));
        DeviceData unnamed = new ArrayList<>(available.getValue()).get(1);
        assertEquals("620000002002310", unnamed.getModel().getArticleNumber());
        assertTrue(store.hasProcessedAddresses());
        // an address is handled once per scan session
        Set<DeviceData> before = available.getValue();
        // A second result for an address already handled returns null and does not even replace
        // the live data's set, as assertSame confirms.
        assertNull(store.onScanResult(stored, available, scan("AA:01", "adv", -30, record)));
        assertSame(before, available.getValue());
    }

    @Test
    public void theDeviceKeyIsStoredByteForByte() {
        // key bytes that are no valid UTF-8
        byte[] key = {(byte) 0xFF, (byte) 0x80, 0, 0x41, (byte) 0xC3};
        // A round trip through a String could change bytes like these, so the comparison below
        // requires the key to be kept as raw bytes.
        new DeviceStore(app).saveConnectedDevice(stored, available, new RankedDevice("Bath", "AA:01", "620000002002310", -50), key);
        assertArrayEquals(key, prefs.getByteArrayPreference(app, "device_PIN_AA:01"));
    }
}
