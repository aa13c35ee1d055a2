/*
 * Builds the switch-and-title binding from a row of one or more root views, taking the title text
 * from slot 0 and the switch from slot 1. No variables or observables are bound: executeBindings
 * only clears the flag that invalidateAll sets.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SwitchTextBindingImpl extends SwitchTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public SwitchTextBindingImpl(DataBindingComponent bindingComponent, View[] row) {
        // Maps two views across every root view of the row by layout tag.
        this(bindingComponent, row, ViewDataBinding.mapBindings(bindingComponent, row, 2, sIncludes, sViewsWithIds));
    }
    private SwitchTextBindingImpl(DataBindingComponent bindingComponent, View[] row, Object[] bindings) {
        // The base constructor takes the switch first, so the slots are passed in reverse, 1 then
        // 0. Only the first root becomes the binding root.
        super(bindingComponent, row[0], 0, (Switch) bindings[1], (TextView) bindings[0]);
        this.toggle.setTag(null);
        this.titleText.setTag(null);
        setRootTag(row);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
