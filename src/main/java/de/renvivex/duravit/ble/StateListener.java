/*
 * Listener told when ready and on each connection change, with the device.
 */
package de.renvivex.duravit.ble;

import com.polidea.rxandroidble2.RxBleConnection;

public interface StateListener {
    void onReady();

    void onStateChanged(RxBleConnection connectionState, DeviceData deviceData);
}
