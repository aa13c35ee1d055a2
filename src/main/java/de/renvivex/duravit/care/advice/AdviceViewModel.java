package de.renvivex.duravit.care.advice;

import android.app.Application;

import de.renvivex.duravit.base.BaseViewModel;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;

import f.r.d.k;

public final class AdviceViewModel extends BaseViewModel {

    public AdviceViewModel(Application appContext, BluetoothViewModel parent) {
        super(appContext, parent, parent.getController());
    }

    /**
     * Every reply is ignored; the response argument is only passed to k.b.
     */
    @Override
    public void onResponse(byte board, byte[] response) {
        k.b(response, "response");
    }
}
