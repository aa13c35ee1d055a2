/*
 * Binds the error list item layout by mapping a root LinearLayout and two TextViews out of the
 * inflated view tree and passing the TextViews to ErrorItemBaseBinding. No variables are bound.
 * Its dirty flag only records the first rebind, which the constructor requests and executeBindings
 * clears.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.R;

public class ErrorItemBinding extends ErrorItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each value is the slot in the array that mapBindings fills: slot 0 is the root, slot 1
        // the code view and slot 2 the description view.
        sViewsWithIds.put(R.id.error_item_code, 1);
        sViewsWithIds.put(R.id.error_item_descr, 2);
    }

    @NonNull
    private final LinearLayout root;
    private long mDirtyFlags = -1;

    public ErrorItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 3 sizes the array to the root plus the two id-mapped views above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ErrorItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.root = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read from the root; setRootTag then links this binding
        // to the root view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag. It keeps hasPendingBindings true until executeBindings runs.
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is reported as set and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to apply, clearing the flags is the whole rebind.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
