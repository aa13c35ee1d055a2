/*
 * Abstract layer between ViewDataBinding and FragmentDeviceInfoBindingImpl. The subclass supplies
 * the mapped RecyclerView and its count of observed fields, writes mViewModel in setViewModel and
 * reads it back in executeBindings.
 */
package de.renvivex.duravit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.renvivex.duravit.guide.DeviceInfoViewModel;

/**
 * Base for the device information screen binding: the info list, with the DeviceInfoViewModel
 * held in mViewModel for subclasses.
 */
public abstract class FragmentDeviceInfoBinding extends ViewDataBinding {
    public final RecyclerView infoList;
    protected DeviceInfoViewModel mViewModel;

    protected FragmentDeviceInfoBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView infoList) {
        super(bindingComponent, root, localFieldCount);
        this.infoList = infoList;
    }
}
