/*
 * Abstract data binding whose root view is a LinearLayout container, with a DeviceInfoViewModel
 * slot that subclasses such as FragmentContactBinding assign and read.
 */
package de.renvivex.duravit.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.guide.DeviceInfoViewModel;

public abstract class DeviceInfoBindingBase extends ViewDataBinding {
  public final LinearLayout container;

  protected DeviceInfoViewModel viewModel;

  protected DeviceInfoBindingBase(Object component, View root, int localFieldCount, LinearLayout container) {
    super(component, root, localFieldCount);
    this.container = container;
  }
}
