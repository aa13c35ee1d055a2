/*
 * Base binding for the device picker layout. It exposes two RecyclerViews and two buttons, and
 * keeps the DevicePickerViewModel in a protected field for DevicePickerBindingImpl.
 */
package de.renvivex.duravit.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.renvivex.duravit.device.DevicePickerViewModel;

public abstract class AbstractDevicePickerBinding extends ViewDataBinding {
    public final RecyclerView availableList;
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;
    public final RecyclerView storedList;
    protected DevicePickerViewModel mViewModel;

    /**
     * The lists and buttons arrive in a fixed order from the subclass's mapped view array, and
     * each one lands in the matching field.
     */
    protected AbstractDevicePickerBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView availableList, AppCompatButton firstButton, AppCompatButton secondButton, RecyclerView storedList) {
        super(bindingComponent, root, localFieldCount);
        this.availableList = availableList;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.storedList = storedList;
    }
}
