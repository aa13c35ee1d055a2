/*
 * Sets the advice list screen's background from the view model's image set and hands the list view
 * to the base class. Only setViewModel and invalidateAll mark work to do. Nothing is observed, so
 * the background is read once per model, and later changes inside the model only show after the
 * model is set again or all bindings are invalidated.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.renvivex.duravit.R;
import de.renvivex.duravit.adapters.ViewExtensionsKt;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.care.advice.AdviceViewModel;

/**
 * Binds the cleaning advice list layout (fragment_cleaning_advice): slot 0 is the root, whose
 * background comes from the view model's image set, and slot 1 the list (adviceList), found by its
 * id list_cleaning_advice. Bit 0x1 marks a new view model and bit 0x2 marks invalidateAll.
 */
public class FragmentCleaningAdviceBinding extends AbstractAdviceBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // This maps the list's id to slot 1, so mapBindings finds the list by id while the root
        // stays in slot 0.
        sViewsWithIds.put(R.id.list_cleaning_advice, 1);
    }

    private final ViewGroup rootLayout;
    /**
     * The value is -1 only until the constructor's invalidateAll sets it to 2, which forces the
     * first binding.
     */
    private long mDirtyFlags = -1L;

    public FragmentCleaningAdviceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentCleaningAdviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots: this binding registers nothing, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        this.rootLayout = (ViewGroup) bindings[0];
        // The root's lookup tag is cleared here. setRootTag then ties the binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(AdviceViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // 6 is the view model variable id that setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((AdviceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change during binding
            // schedules a further pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AdviceViewModel viewModel = this.mViewModel;
        // 0 is passed on when the model or its image set is null. How that is handled is up to
        // setBackgroundRes.
        int backgroundRes = 0;
        // Both bits lead to the same background update, since it is the only expression.
        if ((dirtyFlags & 3L) != 0L) {
            DeviceData.ImageSet imageSet = viewModel != null ? viewModel.getImageSet() : null;
            if (imageSet != null) {
                backgroundRes = imageSet.getBgFullScreenBlur();
            }
            ViewExtensionsKt.setBackgroundRes(this.rootLayout, backgroundRes);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone makes executeBindings set the background.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
