/*
 * Keeps the two device sets the UI observes: devices remembered in shared preferences and devices
 * seen during the current scan. onScanResult handles each scanned address once. It moves the
 * device out of the stored set and into the available set, with a name and article number taken
 * from preferences or from the advertisement. reset reloads the stored set, empties the available
 * set and forgets which addresses were handled, so a new scan starts over. saveConnectedDevice
 * writes a connected device's details to preferences and marks it selected in both sets.
 */
package de.renvivex.duravit.ble;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanRecord;
import com.polidea.rxandroidble2.scan.ScanResult;

import de.renvivex.duravit.adapters.ByteUtils;
import de.renvivex.duravit.adapters.PreferencesHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class DeviceStore {
    private final Context context;
    /**
     * Addresses already handled since construction or the last reset. Adding an address replaces
     * the list with a new one instead of changing it.
     */
    private List<String> processedAddresses;

    public DeviceStore(Context appContext) {
        this.context = appContext;
        this.processedAddresses = new ArrayList();
    }

    /**
     * Must run on the main thread because it uses LiveData.setValue. Returns the new entry only
     * when its address equals the saved last_connected_device preference. Returns null for any
     * other new device and for any address already handled.
     */
    public final DeviceData onScanResult(MutableLiveData<Set<DeviceData>> storedDevices, MutableLiveData<Set<DeviceData>> availableDevices, ScanResult scanResult) throws IOException {
        RxBleDevice bleDevice = scanResult.getBleDevice();
        String macAddress = bleDevice.getMacAddress();
        RankedDevice lastConnectedDevice = null;
        if (!this.processedAddresses.contains(macAddress)) {
            this.processedAddresses = CollectionsKt.plus(this.processedAddresses, macAddress);
            Set<DeviceData> stored = storedDevices.getValue();
            Set remaining;
            // The scanned device is dropped from the stored set so it appears only once, under
            // available devices; the rest are re-sorted in DeviceData's natural order.
            if (stored != null) {
                Collection<DeviceData> otherDevices = new ArrayList<>();
                for (DeviceData device : stored) {
                    if (!Intrinsics.areEqual(device.getMacAddress(), macAddress)) {
                        otherDevices.add(device);
                    }
                }
                remaining = CollectionsKt.toSortedSet((Iterable) otherDevices);
                if (remaining == null) {
                    remaining = SetsKt.emptySet();
                }
            } else {
                remaining = SetsKt.emptySet();
            }
            storedDevices.setValue(remaining);
            DeviceData loadDevice = loadDevice(macAddress);
            String storedName;
            // A name saved in preferences takes priority over the name the device advertises.
            if (loadDevice == null || (storedName = loadDevice.getName()) == null) {
                storedName = scanResult.getBleDevice().getName();
            }
            // unnamed devices are listed by their address
            String name = storedName != null ? storedName : macAddress;
            String articleNumber;
            DeviceData.Model model;
            if (loadDevice == null || (model = loadDevice.getModel()) == null || (articleNumber = model.getArticleNumber()) == null) {
                // the article number is read from bytes 9..16 of the advertisement
                ScanRecord scanRecord = scanResult.getScanRecord();
                byte[] recordBytes;
                List<Byte> articleSlice;
                byte[] articleBytes;
                String articleHex;
                CharSequence articleText;
                if (scanRecord != null && (recordBytes = scanRecord.getBytes()) != null
                        && (articleSlice = ArraysKt.slice(recordBytes, new IntRange(9, 16))) != null
                        && (articleBytes = CollectionsKt.toByteArray(articleSlice)) != null
                        && (articleHex = ByteUtils.INSTANCE.toHexString(articleBytes)) != null) {
                    // ByteUtils.toHexString turns the eight bytes into text, and only its first 15
                    // characters, indices 0 through 14, are kept.
                    articleText = StringsKt.slice(articleHex, new IntRange(0, 14));
                } else {
                    articleText = null;
                }
                // When there is no scan record or no bytes, String.valueOf turns the null text
                // into the four-character string "null".
                articleNumber = String.valueOf(articleText);
            }
            String deviceAddress = scanResult.getBleDevice().getMacAddress();
            Integer rssi = scanResult.getRssi();
            RankedDevice device = new RankedDevice(name, deviceAddress, articleNumber, rssi);
            Set<DeviceData> available = availableDevices.getValue();
            Set<DeviceData> withDevice;
            SortedSet set;
            // Without a current available set, the result is a sorted set holding just this
            // device. Otherwise the device is added and the whole set is sorted again.
            if (available == null || (withDevice = SetsKt.plus(available, device)) == null || (set = CollectionsKt.toSortedSet((Iterable) withDevice)) == null) {
                set = SetsKt.sortedSetOf(new RankedDevice[]{device});
            }
            availableDevices.setValue(set);
            if (Intrinsics.areEqual(device.getMacAddress(), PreferencesHelper.INSTANCE.getStringPreference(this.context, "last_connected_device"))) {
                lastConnectedDevice = device;
            }
        }
        return lastConnectedDevice;
    }

    /**
     * Reads the name and article number saved under keys built from the address. An empty or
     * missing name yields null, even if an article number was saved. The returned entry carries no
     * RSSI.
     */
    public final DeviceData loadDevice(String macAddress) {
        String name = PreferencesHelper.INSTANCE.getStringPreference(this.context, "device_name_" + macAddress);
        String articleNumber = PreferencesHelper.INSTANCE.getStringPreference(this.context, "device_artno_" + macAddress);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return new RankedDevice(name, macAddress, articleNumber, null, 8, null);
    }

    /**
     * Uses postValue, so it may be called off the main thread, but observers receive the new sets
     * later. Clearing processedAddresses lets the next scan report every address again.
     */
    public final void reset(MutableLiveData<Set<DeviceData>> storedDevices, MutableLiveData<Set<DeviceData>> availableDevices) {
        storedDevices.postValue(CollectionsKt.toSortedSet(loadStoredDevices()));
        this.processedAddresses = new ArrayList();
        availableDevices.postValue(SetsKt.sortedSetOf(new DeviceData[0]));
    }

    /**
     * Persists the last connected address, the article number, the key under device_PIN_ plus the
     * address, and the name. It then flags as selected only the entries with this address.
     * meta.getModel() must not be null.
     */
    public final void saveConnectedDevice(MutableLiveData<Set<DeviceData>> storedDevices, MutableLiveData<Set<DeviceData>> availableDevices, DeviceData meta, byte[] key) {
        String macAddress = meta.getMacAddress();
        PreferencesHelper.INSTANCE.saveStringPreference(context, "last_connected_device", macAddress);
        PreferencesHelper.INSTANCE.saveStringPreference(context, "device_artno_" + macAddress, meta.getModel().getArticleNumber());
        PreferencesHelper.INSTANCE.saveByteArrayPreference(context, "device_PIN_" + macAddress, key);
        PreferencesHelper.INSTANCE.saveDevicePreference(context, meta.getName(), macAddress);
        Set<DeviceData> available = availableDevices.getValue();
        if (available != null) {
            for (DeviceData availableDevice : available) {
                availableDevice.setSelected(Intrinsics.areEqual(availableDevice.getMacAddress(), macAddress));
            }
        }
        // The same set object is posted again so that observers are notified of the changed
        // selection flags.
        availableDevices.postValue(availableDevices.getValue());
        Set<DeviceData> stored = storedDevices.getValue();
        if (stored != null) {
            // plus builds a temporary set, so meta is flagged as selected but is not added to
            // storedDevices.
            Iterable<DeviceData> withMeta = SetsKt.plus(stored, meta);
            if (withMeta != null) {
                for (DeviceData storedDevice : withMeta) {
                    storedDevice.setSelected(Intrinsics.areEqual(storedDevice.getMacAddress(), macAddress));
                }
            }
        }
        storedDevices.postValue(storedDevices.getValue());
    }

    /**
     * True once any scan result has been handled since construction or the last reset.
     */
    public final boolean hasProcessedAddresses() {
        Collection collection = this.processedAddresses;
        return !(collection == null || collection.isEmpty());
    }

    public final List<DeviceData> loadStoredDevices() {
        Iterable knownDeviceAddresses = PreferencesHelper.INSTANCE.getKnownDeviceAddresses(this.context);
        if (knownDeviceAddresses == null) {
            knownDeviceAddresses = new HashSet();
        }
        Collection devices = new ArrayList(CollectionsKt.collectionSizeOrDefault(knownDeviceAddresses, 10));
        for (String address : (Iterable<String>) knownDeviceAddresses) {
            devices.add(loadDevice(address));
        }
        // Addresses with no saved name map to null in loadDevice and are dropped here. With no
        // known addresses the result is an empty list.
        return CollectionsKt.filterNotNull(devices);
    }
}
