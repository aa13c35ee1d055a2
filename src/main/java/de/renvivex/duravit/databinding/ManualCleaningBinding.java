/*
 * Binds the manual cleaning screen to a ManualCleaningViewModel. It sets the root layout's
 * background from the model's image set and gives the model's step adapter to the view pager.
 * setViewModel, or setVariable with id 6, sets dirty bit 1, invalidateAll sets bit 2, and
 * executeBindings reads the model only when one of these bits is pending.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.adapters.ViewExtensionsKt;
import de.renvivex.duravit.care.manual.ManualCleaningViewModel;
import de.renvivex.duravit.component.CareCardPagerAdapter;

public class ManualCleaningBinding extends ManualCleaningPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final android.widget.LinearLayout rootLayout;
    private long mDirtyFlags;

    public ManualCleaningBinding(DataBindingComponent bindingComponent, View view) {
        // Two views are mapped: slot 0 is the root layout kept here, and slot 1 is the pager
        // passed to the superclass.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, ManualCleaningBinding.sIncludes, ManualCleaningBinding.sViewsWithIds));
    }

    private ManualCleaningBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (ViewPager) objects[1]);
        mDirtyFlags = -1L;
        rootLayout = (android.widget.LinearLayout) objects[0];
        rootLayout.setTag(null);
        pager.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void setViewModel(ManualCleaningViewModel manualCleaningViewModel) {
        // The model's own values are not observed. The image set and step list are read only after
        // this setter or invalidateAll marks the binding dirty, so later changes inside the model
        // need a new set or a full rebind to show.
        viewModel = manualCleaningViewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int n, Object o) {
        boolean bl = true;
        if (6 == n) {
            setViewModel((ManualCleaningViewModel) o);
        } else {
            bl = false;
        }
        return bl;
    }

    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long l;
        synchronized (this) {
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ManualCleaningViewModel viewModel = this.viewModel;
        long l2 = l & 0x3L;
        int bgFullScreenBlur = 0;
        DeviceData.ImageSet imageSet = null;
        CareCardPagerAdapter stepList = null;
        if (l2 != 0L) {
            if (viewModel != null) {
                imageSet = viewModel.getImageSet();
                stepList = viewModel.getStepList();
            }
            // With no model or image set, the resource id stays 0 and the adapter stays null. Both
            // are still applied, and setAdapter with null detaches any earlier adapter from the
            // pager.
            if (imageSet != null) {
                bgFullScreenBlur = imageSet.getBgFullScreenBlur();
            }
        }
        if ((l & 0x3L) != 0L) {
            ViewExtensionsKt.setBackgroundRes(rootLayout, bgFullScreenBlur);
            pager.setAdapter(stepList);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
