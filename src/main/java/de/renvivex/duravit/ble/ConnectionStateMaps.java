/*
 * Holds two lookup arrays indexed by enum ordinal and filled once in the static initializer. The
 * client-state array maps READY to 1, LOCATION_PERMISSION_NOT_GRANTED to 2, BLUETOOTH_NOT_ENABLED
 * to 3, LOCATION_SERVICES_NOT_ENABLED to 4 and BLUETOOTH_NOT_AVAILABLE to 5. The connection-state
 * array maps DISCONNECTING to 1 and DISCONNECTED to 2. Every other constant keeps the array
 * default of 0.
 */
package de.renvivex.duravit.ble;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;

// Ordinal tables for switches over the BLE client state and the connection state.
public final class ConnectionStateMaps {
    public static final int[] $SwitchMap$com$polidea$rxandroidble2$RxBleClient$State = new int[RxBleClient.State.values().length];
    /**
     * A blank final that is assigned in the static block, sized from values() so that any
     * constant's ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$polidea$rxandroidble2$RxBleConnection$RxBleConnectionState;

    static {
        $SwitchMap$com$polidea$rxandroidble2$RxBleClient$State[RxBleClient.State.READY.ordinal()] = 1;
        $SwitchMap$com$polidea$rxandroidble2$RxBleClient$State[RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED.ordinal()] = 2;
        $SwitchMap$com$polidea$rxandroidble2$RxBleClient$State[RxBleClient.State.BLUETOOTH_NOT_ENABLED.ordinal()] = 3;
        $SwitchMap$com$polidea$rxandroidble2$RxBleClient$State[RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED.ordinal()] = 4;
        $SwitchMap$com$polidea$rxandroidble2$RxBleClient$State[RxBleClient.State.BLUETOOTH_NOT_AVAILABLE.ordinal()] = 5;
        $SwitchMap$com$polidea$rxandroidble2$RxBleConnection$RxBleConnectionState = new int[RxBleConnection.RxBleConnectionState.values().length];
        $SwitchMap$com$polidea$rxandroidble2$RxBleConnection$RxBleConnectionState[RxBleConnection.RxBleConnectionState.DISCONNECTING.ordinal()] = 1;
        $SwitchMap$com$polidea$rxandroidble2$RxBleConnection$RxBleConnectionState[RxBleConnection.RxBleConnectionState.DISCONNECTED.ordinal()] = 2;
    }
}
