/*
 * Binds a device's name to the label of a paired-device row whose two buttons are found by id.
 * setDevice and invalidateAll each set their own dirty bit, 1 and 2, and request a rebind.
 * executeBindings copies and clears the bits under the lock. When either bit is set, it writes the
 * device name into the label, or null when there is no device.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.renvivex.duravit.R;
import de.renvivex.duravit.ble.DeviceData;

public class PairedDeviceBindingImpl extends PairedDeviceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // The two buttons are located by id into slots 2 and 3. The root and the label, at slots 0
        // and 1, are found by layout tag.
        sViewsWithIds.put(R.id.btn_paired_active, 2);
        sViewsWithIds.put(R.id.btn_edit, 3);
    }

    public PairedDeviceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PairedDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[2], (TextView) bindings[1]);
        this.label.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setDevice(DeviceData device) {
        this.device = device;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Variable id 1 is the device's id, matching setVariable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setDevice((DeviceData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        String deviceName = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DeviceData device = this.device;
        // Mask 3 covers both the device bit and the invalidation bit. For example, a new device
        // sets 1, and 1 & 3 is nonzero, so the label is rewritten.
        long changedFlags = dirtyFlags & 3L;
        if (changedFlags != 0L) {
            if (device != null) {
                // The name is read only at rebind time and the device is not observed. A name
                // changed inside the same device object therefore shows only after setDevice or
                // invalidateAll runs again.
                deviceName = device.getName();
            }
        }

        if (changedFlags != 0L) {
            TextViewBindingAdapter.setText(this.label, deviceName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
