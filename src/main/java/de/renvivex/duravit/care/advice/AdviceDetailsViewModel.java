/*
 * Holds the advice entry a details view shows, as LiveData set through selectAdvice.
 */
package de.renvivex.duravit.care.advice;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import de.renvivex.duravit.base.BaseViewModel;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;

public final class AdviceDetailsViewModel extends BaseViewModel {
    private MutableLiveData<AdviceDataItem> advice;

    public AdviceDetailsViewModel(Application appContext, BluetoothViewModel parent) {
        super(appContext, parent, parent.getController());
        advice = new MutableLiveData<>();
    }

    public final MutableLiveData<AdviceDataItem> getAdvice() {
        return advice;
    }

    public final void selectAdvice(AdviceDataItem adviceItem) {
        // A null argument is ignored, so the LiveData keeps its previous entry, or stays empty if
        // none was set.
        if (adviceItem != null) {
            advice.setValue(adviceItem);
        }
    }
}
