package de.renvivex.duravit.ble;

// Ordinal table for switches over the device prefix.
public final class PrefixSwitchMap {
    public static final int[] $SwitchMap$de$renvivex$duravit$ble$DeviceData$Prefix = new int[DeviceData.Prefix.values().length];

    static {
        $SwitchMap$de$renvivex$duravit$ble$DeviceData$Prefix[DeviceData.Prefix.I.ordinal()] = 1;
        $SwitchMap$de$renvivex$duravit$ble$DeviceData$Prefix[DeviceData.Prefix.F.ordinal()] = 2;
    }
}
