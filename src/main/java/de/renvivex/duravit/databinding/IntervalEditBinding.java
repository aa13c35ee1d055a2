/*
 * Binds the interval editing row by mapping an inner container, a time button, seven weekday
 * buttons and a delete button from the inflated layout, and passing them to ItemIntervalBinding.
 * No variables are bound, so the dirty flag only marks the first rebind requested by the
 * constructor, and executeBindings just clears it.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.R;

public class IntervalEditBinding extends ItemIntervalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each value is a slot in the array filled by mapBindings. Slot 0 is the root, so the ten
        // ids take slots 1 to 10 and the array needs 11 entries.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.btn_time, 2);
        sViewsWithIds.put(R.id.btn_monday, 3);
        sViewsWithIds.put(R.id.btn_tuesday, 4);
        sViewsWithIds.put(R.id.btn_wednesday, 5);
        sViewsWithIds.put(R.id.btn_thursday, 6);
        sViewsWithIds.put(R.id.btn_friday, 7);
        sViewsWithIds.put(R.id.btn_saturday, 8);
        sViewsWithIds.put(R.id.btn_sunday, 9);
        sViewsWithIds.put(R.id.btn_delete, 10);
    }

    @NonNull
    private final LinearLayout container;
    private long mDirtyFlags = -1;

    public IntervalEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private IntervalEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed as delete (slot 10), Friday (7), Monday (3), Saturday (8), Sunday
        // (9), Thursday (6), time (2), Tuesday (4), Wednesday (5), then the inner container (1).
        // Each position must match the ItemIntervalBinding parameter for that view, or views land
        // in the wrong fields.
        super(bindingComponent, root, 0
                , (ImageView) bindings[10]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[1]
        );
        // Slot 0 is the root layout, which is separate from the inner container at slot 1 that
        // goes to the superclass.
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // There are no variables, so every id is reported as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
