/*
 * Callback interface for a dropped connection and for an error with its cause.
 */
package de.renvivex.duravit.ble;

public interface ConnectionCallback {
    void onDisconnected();

    void onError(String message, Throwable throwable);
}
