package de.renvivex.duravit.ble;

import androidx.lifecycle.o;

import java.util.Set;

public interface DeviceManager {
    o<DeviceData> getSelectedDevice();

    o<ConnectionState> getState();

    void setConnectionCallback(ConnectionCallback connectionCallback);

    void setStateListener(StateListener stateListener);

    /**
     * These sets hold one entry per MAC address, since DeviceData equals and hashCode look only at
     * the MAC.
     */
    o<Set<DeviceData>> getDevices();

    o<Set<DeviceData>> getScannedDevices();

    void connect(DeviceData deviceData);

    void disconnect();

    void startScan();

    void stopScan();

    public enum ConnectionStep {
        BT_INIT,
        SCAN,
        CONNECT,
        STATE_CHANGE,
        SEND_KEY,
        NOTIFICATION,
        KEY_RESPONSE
    }
}
