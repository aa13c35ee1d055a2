/*
 * View model for the quick guide screen. subscribe reads the currently selected device once and
 * sets chinaMode from its model's country. Observers of getChinaMode then pick the texts. Device
 * responses are ignored.
 */
package de.renvivex.duravit.guide.quick;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import de.renvivex.duravit.base.BaseViewModel;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;

/**
 * Holds whether the selected device is a China model, which picks the quick guide texts.
 */
public final class QuickGuideViewModel extends BaseViewModel {

    private final MutableLiveData<Boolean> chinaMode = new MutableLiveData<>();

    public QuickGuideViewModel(final Application appContext, final BluetoothViewModel parent) {
        super(appContext, parent, parent.getController());
    }

    public final MutableLiveData<Boolean> getChinaMode() {
        return chinaMode;
    }

    @Override public void subscribe() {
        super.subscribe();
        // Without a selected device or model this is false.
        final DeviceData deviceData = getConnection().getSelectedDevice().getValue();
        final DeviceData.Model model = deviceData != null ? deviceData.getModel() : null;
        // For example, a model whose country is China gives true, and any other country gives
        // false.
        chinaMode.setValue(model != null && model.getCountry() == DeviceData.Country.China);
    }

    @Override public void onResponse(final byte command, final byte[] response) {
        // This screen does not react to device responses.
    }
}
