/*
 * Returns each inner notification observable unchanged, so flatMap in BluetoothViewModel merges
 * them into one stream of byte arrays.
 */
package de.renvivex.duravit.bluetooth;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

// Identity mapping used to flatten the notification observable
final class ResponseMapper implements Function {
    public static final ResponseMapper INSTANCE = new ResponseMapper();

    public final Observable<byte[]> apply(Observable<byte[]> it) {
        return it;
    }

    @Override
    public Object apply(Object o) {
        // The untyped entry casts the value and returns that same object.
        Observable observable = (Observable) o;
        apply((Observable<byte[]>) observable);
        return observable;
    }
}
