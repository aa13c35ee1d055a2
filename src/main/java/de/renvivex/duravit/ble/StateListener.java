package de.renvivex.duravit.ble;

import c.c.a.g0;

/**
 * Registered through DeviceManager.setStateListener; each state change carries its device.
 */
public interface StateListener {
    void onReady();

    void onStateChanged(g0 connectionState, DeviceData deviceData);
}
