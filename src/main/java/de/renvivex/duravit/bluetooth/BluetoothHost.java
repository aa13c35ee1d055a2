/*
 * Gives fragments the device controller and a way to send a one-byte reset command.
 */
package de.renvivex.duravit.bluetooth;

import de.renvivex.duravit.ble.DeviceManager;

/**
 * The part of the activity's BluetoothViewModel that fragments use.
 */
public interface BluetoothHost {
    DeviceManager getController();

    void sendResetCommand(byte command);
}
