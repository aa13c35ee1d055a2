/*
 * Keeps the self cleaning screen's container background and ViewPager adapter in step with a
 * SelfCleaningViewModel. setViewModel stores the model in the inherited viewModel field and sets a
 * bit; invalidateAll resets the bits; both then request a rebind. executeBindings takes and clears
 * the bits under the lock and sets the background and the adapter together in one pass. No
 * LiveData is observed, so later changes inside the model reach the views only through another
 * setViewModel or invalidateAll.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import de.renvivex.duravit.adapters.ViewExtensionsKt;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.care.self.SelfCleaningViewModel;
import de.renvivex.duravit.component.CareCardPagerAdapter;

/**
 * Binds a SelfCleaningViewModel to the container background and the pager adapter. There are two
 * slots: 0 is the root LinearLayout and 1 the ViewPager (tag binding_1). Bit 0x1 marks a new view
 * model and bit 0x2 marks invalidateAll.
 */
public class FragmentSelfCleaningBinding extends SelfCleaningBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout container;
    private long mDirtyFlags = -1L;

    public FragmentSelfCleaningBinding(DataBindingComponent bindingComponent, View root) {
        // 2 mapped views: the root container at index 0 and the pager at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentSelfCleaningBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 matches onFieldChange, which never marks anything dirty.
        super(bindingComponent, root, 0, (ViewPager) bindings[1]);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(SelfCleaningViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 falls within mask 3 in executeBindings, so a new model rebinds both the
            // background and the adapter.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((SelfCleaningViewModel) variable);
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
        DeviceData.ImageSet imageSet = null;
        long dirtyFlags;
        int backgroundRes = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SelfCleaningViewModel viewModel = this.viewModel;
        CareCardPagerAdapter adapter = null;
        // Either bit rebinds both views together. With a null model, imageSet and adapter stay
        // null, so the background becomes 0 and the pager is given a null adapter.
        if ((dirtyFlags & 3L) != 0L) {
            if (viewModel != null) {
                imageSet = viewModel.getImageSet();
                // The adapter comes from getStepList and is handed to the pager as it is.
                adapter = viewModel.getStepList();
            }
            if (imageSet != null) {
                backgroundRes = imageSet.getBgFullScreenBlur();
            }
            ViewExtensionsKt.setBackgroundRes(this.container, backgroundRes);
            this.pager.setAdapter(adapter);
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
            // Sets 0x2 over the initial -1, so the constructor's first pass binds the background
            // and the adapter.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
