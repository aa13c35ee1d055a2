/*
 * Backs the care screen: each navigate method writes a fixed fragment name into fragmentTarget,
 * and the latest descaling status is kept from device replies. subscribe passes command 0x64 to
 * sendEmptyCommand, and onResponse turns any reply from board 0x65 into a DescalingInfo over the
 * raw bytes.
 */
package de.renvivex.duravit.care;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import de.renvivex.duravit.base.BaseViewModel;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;
import de.renvivex.duravit.care.descale.DescalingInfo;

import kotlin.jvm.internal.Intrinsics;

public final class CareViewModel extends BaseViewModel {

    private MutableLiveData<String> fragmentTarget;
    /**
     * Null until the first 0x65 reply; getDescaling returns it unchecked, so callers must handle
     * null.
     */
    private DescalingInfo descaling;

    public CareViewModel(Application appContext, BluetoothViewModel parent) {
        super(appContext, parent, parent.getController());
        fragmentTarget = new MutableLiveData<>();
    }

    @Override
    public void subscribe() {
        super.subscribe();

        // Passes a null callback; the reply is only used if it reaches onResponse as board 0x65.
        sendEmptyCommand((byte) 0x64, null);
    }


    public final DescalingInfo getDescaling() {
        return descaling;
    }

    public final MutableLiveData<String> getFragmentTarget() {
        return fragmentTarget;
    }

    public final void navigateToAdvice() {
        // LiveData.setValue must be called on the main thread.
        fragmentTarget.setValue("AdviceFragment");
    }

    public final void navigateToDescaling() {
        fragmentTarget.setValue("DescalingFragment");
    }

    public final void navigateToManualCleaning() {
        fragmentTarget.setValue("ManualCleaningFragment");
    }

    public final void navigateToDisuse() {
        fragmentTarget.setValue("DisuseFragment");
    }

    public final void navigateToSelfCleaning() {
        fragmentTarget.setValue("SelfCleaningFragment");
    }

    @Override
    public void onResponse(byte board, byte[] response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
        if (board == ((byte) 0x65)) {
            descaling = new DescalingInfo(response);
        }
    }
}
