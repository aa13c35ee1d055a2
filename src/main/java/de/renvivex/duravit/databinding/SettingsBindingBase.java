package de.renvivex.duravit.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.component.SettingBar;
import de.renvivex.duravit.component.SettingsSwitch;
import de.renvivex.duravit.component.SwitchWithLabel;
import de.renvivex.duravit.settings.SettingsViewModel;

/**
 * Base binding for the settings screen. Its views are named by their position in the layout rather
 * than by the setting they show.
 */
public abstract class SettingsBindingBase extends ViewDataBinding {
  public final SettingBar settingBar;

  public final SwitchWithLabel switchEighth;

  public final SwitchWithLabel switchEleventh;

  public final SwitchWithLabel switchFifth;

  public final SwitchWithLabel switchFirst;

  public final SwitchWithLabel switchFourth;

  public final SwitchWithLabel switchNinth;

  public final SwitchWithLabel switchSecond;

  public final SwitchWithLabel switchSeventh;

  public final SwitchWithLabel switchSixth;

  public final SwitchWithLabel switchTenth;

  public final SwitchWithLabel switchThird;

  public final SettingsSwitch settingsSwitchFirst;

  public final SettingsSwitch settingsSwitchSecond;

  protected SettingsViewModel viewModel;

  /**
   * settingsSwitchFirst comes after switchEighth and settingsSwitchSecond after switchTenth,
   * unlike the field order. Most parameters share the type SwitchWithLabel, so a misordered call
   * still compiles.
   */
  protected SettingsBindingBase(Object component, View root, int localFieldCount, TextView toggleAll, SettingBar settingBar, SwitchWithLabel switchFirst, SwitchWithLabel switchSecond, SwitchWithLabel switchThird, SwitchWithLabel switchFourth, SwitchWithLabel switchFifth, SwitchWithLabel switchSixth, SwitchWithLabel switchSeventh, SwitchWithLabel switchEighth, SettingsSwitch settingsSwitchFirst, SwitchWithLabel switchNinth, SwitchWithLabel switchTenth, SettingsSwitch settingsSwitchSecond, SwitchWithLabel switchEleventh) {
    // localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
    super(component, root, localFieldCount);
    this.settingBar = settingBar;
    this.switchFirst = switchFirst;
    this.switchSecond = switchSecond;
    this.switchThird = switchThird;
    this.switchFourth = switchFourth;
    this.switchFifth = switchFifth;
    this.switchSixth = switchSixth;
    this.switchSeventh = switchSeventh;
    this.switchEighth = switchEighth;
    this.settingsSwitchFirst = settingsSwitchFirst;
    this.switchNinth = switchNinth;
    this.switchTenth = switchTenth;
    this.settingsSwitchSecond = settingsSwitchSecond;
    this.switchEleventh = switchEleventh;
  }
}
