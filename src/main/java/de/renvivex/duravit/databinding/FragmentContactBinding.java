/*
 * Binds a DeviceInfoViewModel to a layout whose only bound view is the root container. The view
 * model's settings choose that container's background resource. Pending work is tracked in
 * mDirtyFlags, where value 1 marks a new view model and 2 a full invalidation. setViewModel and
 * invalidateAll set a bit and request a rebind, and executeBindings later reads and clears the
 * flags and applies the background.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.adapters.ViewExtensionsKt;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.guide.DeviceInfoViewModel;

public class FragmentContactBinding extends DeviceInfoBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;

    public FragmentContactBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects one view, the root LinearLayout, into bindings[0]; there are no
        // includes or id-mapped views, so both tables are null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FragmentContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0]);
        // invalidateAll at the end of the constructor overwrites the -1 with 2 and requests the
        // first binding.
        this.mDirtyFlags = -1;
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(DeviceInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Setting the bit under the lock keeps it from interleaving with the read-and-clear in
            // executeBindings.
            this.mDirtyFlags |= 1;
        }
        // 6 is the variable id this class uses for the view model, as setVariable shows.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding unchanged; an object that is not a
        // DeviceInfoViewModel makes the cast throw ClassCastException.
        if (6 == variableId) {
            setViewModel((DeviceInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor is given a local field count of 0, so no observable field is
        // registered and there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int blur = 0;
        synchronized (this) {
            // Reading and clearing in one locked step means a flag set afterwards survives for the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DeviceInfoViewModel deviceInfoViewModel = this.viewModel;
        // Mask 3 covers both a new view model and a full invalidation.
        if ((dirtyFlags & 3) != 0) {
            DeviceData.ImageSet settings;
            if (deviceInfoViewModel != null) {
                settings = deviceInfoViewModel.getSettings();
            } else {
                settings = null;
            }
            if (settings != null) {
                blur = settings.getBgFullScreenBlur();
            }
        }
        // With no view model or no settings, blur stays 0 and 0 is passed to setBackgroundRes.
        if ((dirtyFlags & 3) != 0) {
            ViewExtensionsKt.setBackgroundRes(this.container, blur);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 2 is set, and that is enough because executeBindings tests mask 3, which
            // either bit satisfies.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
