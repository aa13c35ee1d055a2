package de.renvivex.duravit.ble;

import c.c.a.d0;
import c.c.a.g0;

// Ordinal tables for switches over the BLE client state and the connection state.
public final class ConnectionStateMaps {
    /**
     * Indexed by ordinal(); constants not listed keep the array default 0, so they match none of
     * the case values 1 to 5.
     */
    public static final int[] $SwitchMap$c$c$a$d0$a_2 = new int[d0.a_2.values().length];
    public static final int[] $SwitchMap$c$c$a$g0$b_2;

    static {
        $SwitchMap$c$c$a$d0$a_2[d0.a_2.READY.ordinal()] = 1;
        $SwitchMap$c$c$a$d0$a_2[d0.a_2.LOCATION_PERMISSION_NOT_GRANTED.ordinal()] = 2;
        $SwitchMap$c$c$a$d0$a_2[d0.a_2.BLUETOOTH_NOT_ENABLED.ordinal()] = 3;
        $SwitchMap$c$c$a$d0$a_2[d0.a_2.LOCATION_SERVICES_NOT_ENABLED.ordinal()] = 4;
        $SwitchMap$c$c$a$d0$a_2[d0.a_2.BLUETOOTH_NOT_AVAILABLE.ordinal()] = 5;
        $SwitchMap$c$c$a$g0$b_2 = new int[g0.b_2.values().length];
        // Only the two disconnect constants get cases; every other constant stays 0.
        $SwitchMap$c$c$a$g0$b_2[g0.b_2.DISCONNECTING.ordinal()] = 1;
        $SwitchMap$c$c$a$g0$b_2[g0.b_2.DISCONNECTED.ordinal()] = 2;
    }
}
