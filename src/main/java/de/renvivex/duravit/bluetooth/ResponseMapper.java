package de.renvivex.duravit.bluetooth;

import e.a.a0.f_2;
import e.a.k;

// Identity mapping used to flatten the notification observable
final class ResponseMapper implements f_2 {
    public static final ResponseMapper INSTANCE = new ResponseMapper();

    public final k<byte[]> a(k<byte[]> it) {
        return it;
    }

    /**
     * Casts the argument and returns the same stream unchanged.
     */
    @Override
    public Object a(Object o) {
        k observable = (k) o;
        a((k<byte[]>) observable);
        return observable;
    }
}
