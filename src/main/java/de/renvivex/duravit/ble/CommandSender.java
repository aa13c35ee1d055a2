package de.renvivex.duravit.ble;

import java.io.IOException;

public interface CommandSender {
    /**
     * Only sendPacket declares IOException; onDeviceFlags declares no checked exception.
     */
    void sendPacket(byte command, byte[] payload) throws IOException;

    void onDeviceFlags(DeviceFlags deviceFlags);
}
