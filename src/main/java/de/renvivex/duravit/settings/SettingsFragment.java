/*
 * Settings screen built on BaseBluetoothFragment. It supplies the view model class, layout and
 * view model id the base needs, and binds the comfort wash switch to the view model once the view
 * exists. On pause it clears the view model's ready flag, so no setting commands go out until a
 * new status has been parsed.
 */
package de.renvivex.duravit.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import de.renvivex.duravit.R;
import de.renvivex.duravit.base.BaseBluetoothFragment;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.component.SwitchWithLabel;
import de.renvivex.duravit.databinding.SettingsBindingBase;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Main View of the Settings Section
 */
public final class SettingsFragment extends BaseBluetoothFragment<SettingsViewModel, SettingsBindingBase> {

    public static final Factory Companion = new Factory(null);
    /**
     * Emptied by clearResources, which onDestroyView calls after the base teardown.
     */
    private HashMap cachedViews;
    
    /**
     * Settings Fragment Factory.
     */
    public static final class Factory {
        private Factory() {

        }

        public /* synthetic */ Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final SettingsFragment newInstance() {
            return new SettingsFragment();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs after the base onPause; the flag stays false until the view model parses a status
        // reply and its 100 ms delay passes.
        getViewModel().clearReadyFlag();
    }

    @Override
    public Class<SettingsViewModel> getViewModelClass(DeviceData deviceData) {
        return SettingsViewModel.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        SwitchWithLabel switchWithLabel;
        Switch switch_;

        SettingsBindingBase binding = getBinding();
        // A null binding, missing comfortWashSwitch or missing inner switch skips the wiring
        // without error. Otherwise the listener replaces any set earlier on that switch, and each
        // toggle calls setComfortWash.
        if (!(binding == null || (switchWithLabel = binding.comfortWashSwitch) == null || (switch_ = switchWithLabel.getSwitch()) == null)) {
            switch_.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean on) {
                    getViewModel().setComfortWash(on);
                }
            });

        }

    }

    @Override
    public int getViewModelId() {
        return 6;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void clearResources() {
        HashMap cache = this.cachedViews;
        if (cache != null) {
            cache.clear();
        }

    }
}
