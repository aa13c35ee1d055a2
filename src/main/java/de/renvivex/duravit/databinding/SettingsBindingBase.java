/*
 * Exposes the settings screen's views as named public fields for a subclass to fill: one
 * SettingBar, eleven SwitchWithLabel switches and two SettingsSwitch views, plus a
 * SettingsViewModel slot.
 */
package de.renvivex.duravit.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.component.SettingBar;
import de.renvivex.duravit.component.SettingsSwitch;
import de.renvivex.duravit.component.SwitchWithLabel;
import de.renvivex.duravit.settings.SettingsViewModel;

/**
 * Base binding for the settings screen. Its constructor parameters are named by their position in
 * the layout, its fields by the setting they show.
 */
public abstract class SettingsBindingBase extends ViewDataBinding {
  public final SettingBar settingBar;

  public final SwitchWithLabel followUpSwitch;

  public final SwitchWithLabel preFlushSwitch;

  public final SwitchWithLabel comfortWashSwitch;

  public final SwitchWithLabel autoClosingSwitch;

  public final SwitchWithLabel confirmationToneSwitch;

  public final SwitchWithLabel heatSwitch;

  public final SwitchWithLabel autoFlushSwitch;

  public final SwitchWithLabel automaticSwitch;

  public final SwitchWithLabel energySavingSwitch;

  public final SwitchWithLabel nightLightSwitch;

  public final SwitchWithLabel autoOpeningSwitch;

  public final SettingsSwitch followUpDurationSwitch;

  public final SettingsSwitch permanentModeSwitch;

  /**
   * Never assigned in this class; it stays null until a subclass sets it.
   */
  protected SettingsViewModel model;

  /**
   * Parameters and fields are in different orders, so the assignments below are the only link
   * between them. For example, switchSeventh becomes automaticSwitch, settingsSwitchFirst becomes
   * followUpDurationSwitch, switchNinth becomes heatSwitch and settingsSwitchSecond becomes
   * permanentModeSwitch. A change to the layout order must be mirrored here, or a view ends up
   * under another setting's field. toggleAll is accepted but not kept in any field.
   */
  protected SettingsBindingBase(Object component, View root, int localFieldCount, TextView toggleAll, SettingBar settingBar, SwitchWithLabel switchFirst, SwitchWithLabel switchSecond, SwitchWithLabel switchThird, SwitchWithLabel switchFourth, SwitchWithLabel switchFifth, SwitchWithLabel switchSixth, SwitchWithLabel switchSeventh, SwitchWithLabel switchEighth, SettingsSwitch settingsSwitchFirst, SwitchWithLabel switchNinth, SwitchWithLabel switchTenth, SettingsSwitch settingsSwitchSecond, SwitchWithLabel switchEleventh) {
    super(component, root, localFieldCount);
    this.settingBar = settingBar;
    this.autoClosingSwitch = switchFirst;
    this.autoFlushSwitch = switchSecond;
    this.autoOpeningSwitch = switchThird;
    this.confirmationToneSwitch = switchFourth;
    this.comfortWashSwitch = switchFifth;
    this.energySavingSwitch = switchSixth;
    this.automaticSwitch = switchSeventh;
    this.followUpSwitch = switchEighth;
    this.followUpDurationSwitch = settingsSwitchFirst;
    this.heatSwitch = switchNinth;
    this.nightLightSwitch = switchTenth;
    this.permanentModeSwitch = settingsSwitchSecond;
    this.preFlushSwitch = switchEleventh;
  }
}
