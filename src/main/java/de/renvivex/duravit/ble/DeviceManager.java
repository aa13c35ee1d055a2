/*
 * Declares a BLE device manager: LiveData for the selected device, the connection state, and the
 * available and stored device sets, setters for the two listeners, and calls to start, connect,
 * disconnect or connect a demo device.
 */
package de.renvivex.duravit.ble;

import androidx.lifecycle.MutableLiveData;

import java.util.Set;

public interface DeviceManager {
    MutableLiveData<DeviceData> getSelectedDevice();

    MutableLiveData<ConnectionState> getState();

    void setConnectionCallback(ConnectionCallback connectionCallback);

    void setStateListener(StateListener stateListener);

    MutableLiveData<Set<DeviceData>> getAvailableDevices();

    MutableLiveData<Set<DeviceData>> getStoredDevices();

    void connect(DeviceData deviceData);

    void disconnect();

    void start();

    void connectDemoDevice();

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
