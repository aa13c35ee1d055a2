/*
 * Base binding for the home settings layout. It exposes three setting bars, a switch and a summary
 * text view to callers, and keeps the home view model that the implementation reads its values
 * from. Subclasses must implement setHomeViewModel to store the model and schedule a rebind.
 */
package de.renvivex.duravit.databinding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.component.SettingBar;
import de.renvivex.duravit.home.HomeViewModel;

public abstract class HomeSettingsBinding extends ViewDataBinding {
    public final SettingBar settingFirst;
    public final SettingBar settingSecond;
    public final SettingBar settingThird;
    public final Switch toggle;
    public final TextView summaryText;
    protected HomeViewModel viewModel;

    protected HomeSettingsBinding(Object bindingComponent, View root, int localFieldCount, SettingBar settingFirst, SettingBar settingSecond, SettingBar settingThird, Switch toggle, TextView summaryText) {
        super(bindingComponent, root, localFieldCount);
        this.settingFirst = settingFirst;
        this.settingSecond = settingSecond;
        this.settingThird = settingThird;
        this.toggle = toggle;
        this.summaryText = summaryText;
    }

    public abstract void setHomeViewModel(HomeViewModel param);

}
