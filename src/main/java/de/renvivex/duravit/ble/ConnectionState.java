/*
 * Enumerates the connection states, from NEW through scanning and connecting to failures.
 */
package de.renvivex.duravit.ble;

public enum ConnectionState {
    NEW,
    LOCALISATION_REQUESTED,
    BLUETOOTH_REQUESTED,
    SCANNING,
    CONNECTING,
    AWAITING_BUTTON,
    CONNECTED,
    LOCATION_DISABLED,
    BLUETOOTH_UNSUPPORTED,
    DISCONNECTED
}
