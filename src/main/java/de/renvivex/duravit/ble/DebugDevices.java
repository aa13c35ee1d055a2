/*
 * Holds a fixed catalogue of simulated devices and hands out fake BLE devices for them. Four
 * entries exist: a demo entry followed by three others, and allDevices keeps that order.
 * createConnection looks an entry up by its MAC address and wraps it in a DeviceConnection. That
 * DeviceConnection's MockConnection then answers protocol requests in place of real hardware.
 */
package de.renvivex.duravit.ble;

import com.polidea.rxandroidble2.RxBleDevice;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DebugDevices {
    public static final DebugDevices INSTANCE = new DebugDevices();
    /**
     * StringsKt.replace strips every space from the grouped digit string, so the value passed on
     * is the 15-character run of digits, the same length as the demo entry's value.
     */
    private static final DebugDevice sensoWashILite = new DebugDevice(1, "SensoWash i Lite", "1", StringsKt.replace("620000 00 2 00 2310", " ", "", false));
    private static final DebugDevice starckFPlus = new DebugDevice(2, "SW Starck f Plus", "2", StringsKt.replace("650000 01 2 00 4320", " ", "", false));
    private static final DebugDevice starckFLight = new DebugDevice(3, "SW Starck f Light", "3", StringsKt.replace("612001 01 2 00 2310", " ", "", false));
    private static final DebugDevice demoDevice = new DebugDevice(0, "Demo Mode", "0", "650001012004310");
    private static final ArrayList<DebugDevice> realDevices = CollectionsKt.arrayListOf(new DebugDevice[]{sensoWashILite, starckFPlus, starckFLight});
    /**
     * plus copies both lists into a new list, so allDevices does not follow later changes to
     * realDevices and always starts with the demo entry.
     */
    private static final List<DebugDevice> allDevices = CollectionsKt.plus(CollectionsKt.arrayListOf(new DebugDevice[]{demoDevice}), realDevices);
    /**
     * Each device's getMacAddress value, in allDevices order.
     */
    private static final List<String> addresses;

    static {
        // Since allDevices is a collection, its size of four is used as the initial capacity and
        // the default of 10 does not apply.
        List<String> macAddresses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allDevices, 10));
        for (DebugDevice debugDevice : allDevices) {
            macAddresses.add(debugDevice.getMacAddress());
        }
        addresses = macAddresses;
    }

    private DebugDevices() {
    }

    /**
     * Returns a connection for the first entry whose getMacAddress equals the argument, using a
     * null-safe comparison. Each call builds a new DeviceConnection with its own state and its own
     * mock link. An address not listed by getAddresses throws IllegalArgumentException.
     */
    public final RxBleDevice createConnection(String macAddress) {
        DebugDevice debugDevice = null;
        for (DebugDevice candidate : allDevices) {
            if (Intrinsics.areEqual(candidate.getMacAddress(), macAddress)) {
                debugDevice = candidate;
                break;
            }
        }
        if (debugDevice != null) {
            return new DeviceConnection(debugDevice);
        }
        throw new IllegalArgumentException("Unknown Debug Device");
    }

    public final DebugDevice getDemoDevice() {
        return demoDevice;
    }

    public final List<String> getAddresses() {
        return addresses;
    }
}
