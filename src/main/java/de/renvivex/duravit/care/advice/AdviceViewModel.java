/*
 * Connects the advice list to the parent BluetoothViewModel's controller through BaseViewModel,
 * adding no state or commands of its own.
 */
package de.renvivex.duravit.care.advice;

import android.app.Application;

import de.renvivex.duravit.base.BaseViewModel;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class AdviceViewModel extends BaseViewModel {

    public AdviceViewModel(Application appContext, BluetoothViewModel parent) {
        // parent must be non-null, since its controller is read while building the super call.
        super(appContext, parent, parent.getController());
    }

    /**
     * Every reply is ignored; the response argument is only passed to Intrinsics.checkParameterIsNotNull.
     */
    @Override
    public void onResponse(byte board, byte[] response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
    }
}
