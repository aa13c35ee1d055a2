/*
 * Binds a layout that has several root views. It maps two ImageViews and two FrameLayouts across
 * those roots and passes them to ImagePairBinding, which treats the first root as the main one. No
 * variables are bound, so the dirty flag only records the first rebind requested by the
 * constructor.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.renvivex.duravit.R;

public class ProgressBinding extends ImagePairBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the progress frame is mapped by id, into slot 3. mapBindings fills slots 0 to 2
        // with the other views.
        sViewsWithIds.put(R.id.progress, 3);
    }

    private long mDirtyFlags = -1;

    public ProgressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }

    private ProgressBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot 3, the progress frame, is passed as backView, and slot 1 as the frame that becomes
        // slider, so slider is not the progress view.
        super(bindingComponent, roots[0], 0
                , (ImageView) bindings[0]
                , (ImageView) bindings[2]
                , (FrameLayout) bindings[3]
                , (FrameLayout) bindings[1]
        );
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.slider.setTag(null);
        // Every root is tagged, not only roots[0], so each one can be linked back to this binding.
        setRootTag(roots);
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
