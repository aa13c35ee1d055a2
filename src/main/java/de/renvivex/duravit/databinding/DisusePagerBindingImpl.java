/*
 * Binds a disuse view model to a layout made of a linear container and a view pager. Setting the
 * model sets dirty bit 1, invalidating sets bit 2, and both request a rebind. executeBindings then
 * takes and clears the bits under the lock. It reads the image set and the step adapter from the
 * model, sets the blurred background resource on the container and gives the adapter to the pager.
 * Either bit set triggers the whole update.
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
import de.renvivex.duravit.care.disuse.DisuseViewModel;
import de.renvivex.duravit.component.CareCardPagerAdapter;

public class DisusePagerBindingImpl extends DisusePagerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout container;
    /**
     * The constructor's invalidateAll replaces this with 2, so the first rebind always runs.
     */
    private long mDirtyFlags = -1L;

    public DisusePagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps two views from the root: slot 0 is the container and slot 1 the pager. With no id
        // table, both are found by their layout tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DisusePagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ViewPager) bindings[1]);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(DisuseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Variable id 6 is the model's id, the same id setVariable routes here.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((DisuseViewModel) variable);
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
            // The bits are copied and cleared under the lock, so a change flagged during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DisuseViewModel viewModel = this.viewModel;
        CareCardPagerAdapter adapter = null;
        long changedFlags = dirtyFlags & 3L;
        if (changedFlags != 0L) {
            // With no model, or no image set, backgroundRes stays 0 and adapter stays null. Those
            // values are still applied to the container and pager below.
            if (viewModel != null) {
                imageSet = viewModel.getImageSet();
                adapter = viewModel.getStepList();
            }
            if (imageSet != null) {
                backgroundRes = imageSet.getBgFullScreenBlur();
            }
        }
        if (changedFlags != 0L) {
            ViewExtensionsKt.setBackgroundRes(this.container, backgroundRes);
            this.pager.setAdapter(adapter);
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
