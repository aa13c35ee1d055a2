/*
 * Base binding for a paired-device row. It exposes an edit button, an active-state button and a
 * name label, and holds the device the implementation binds. Subclasses must implement setDevice.
 */
package de.renvivex.duravit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.ble.DeviceData;

public abstract class PairedDeviceBinding extends ViewDataBinding {
    public final ImageView btnPairedActive;
    public final ImageView btnEdit;
    public final TextView label;
    protected DeviceData device;

    protected PairedDeviceBinding(Object bindingComponent, View root, int localFieldCount, ImageView editButton, ImageView activeButton, TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.btnEdit = editButton;
        this.btnPairedActive = activeButton;
        this.label = nameText;
    }

    public abstract void setDevice(DeviceData param);

}
