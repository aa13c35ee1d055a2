/*
 * Binds the descaling screen. A DescalingViewModel supplies the blurred background resource, a
 * freshly built pager adapter and an isActive LiveData that decides whether the pager can scroll,
 * and the same model is handed to the included intro binding. mDirtyFlags collects four bits: 0x1
 * isActive changed, 0x2 intro changed, 0x4 model set and 0x8 invalidateAll. executeBindings clears
 * them under the lock, re-registers the LiveData observation, updates the views and then always
 * flushes the intro. setLifecycleOwner, hasPendingBindings and invalidateAll are each forwarded to
 * the intro as well.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.renvivex.duravit.R;
import de.renvivex.duravit.adapters.ViewExtensionsKt;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.care.descale.DescalingViewModel;
import de.renvivex.duravit.component.ControlledViewPager;
import de.renvivex.duravit.component.ViewFactoryPagerAdapter;

public class DescalingBinding extends DescalingBaseBinding  {
    
    /**
     * Sized for the three mapped views; the intro layout is included into view 0 and lands at
     * index 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes.setIncludes(0, new String[] {"view_descaling_intro"}, new int[] {2},
                new int[] { R.layout.view_descaling_intro
                });
        sViewsWithIds = null;
    }
    
    private final LinearLayout rootLayout;
    
    // dirty flags of the pending bindings
    private long mDirtyFlags = -1L;
    
    public DescalingBinding(final DataBindingComponent bindingComponent, View root) {
        // mapBindings yields the root LinearLayout at index 0, the pager at index 1 and the intro
        // binding at index 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    
    private DescalingBinding(final DataBindingComponent bindingComponent,
                               final View root,
                               final Object[] bindings) {
        // Two local fields: 0 is the isActive LiveData and 1 is the intro binding that the base
        // registers through setContainedBinding.
        super(bindingComponent,
                root,
                2
                , (DescalingIntroBinding) bindings[2]
                , (ControlledViewPager) bindings[1]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Any change from the observed LiveData marks bit 0x1; returning true makes the framework
     * schedule a rebind.
     */
    private boolean onIsActiveChanged(MutableLiveData<Boolean> isActive, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Marks 0x2 when the intro reports a change; no branch tests that bit, but the rebind ends
     * with executeBindingsOn(introLayout).
     */
    private boolean onIntroChanged(DescalingIntroBinding intro, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the intro's LiveData bindings observe with the same owner.
        this.introLayout.setLifecycleOwner(lifecycleOwner);
    }

    public void setViewModel(DescalingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 falls into both the 0xc and 0xd checks, so a new model refreshes the
            // adapter, background, intro and scroll state.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((DescalingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onIsActiveChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onIntroChanged((DescalingIntroBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewFactoryPagerAdapter ViewModelCreateSettingBarView = null;
        int ViewModelImageSetBgFullScreenBlur = 0;
        DescalingViewModel viewModel = mViewModel;
        DeviceData.ImageSet ViewModelImageSet = null;
        Boolean FlagOneGetValue = null;
        // 0xd is 0x1|0x4|0x8, so a LiveData change on its own re-reads isActive without touching
        // the adapter or background.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData FlagOne = null;
            if (viewModel != null) {
                FlagOne = viewModel.getIsActive();
            }
            // Re-registering on each pass moves the observation to the new LiveData when the model
            // is replaced, and a null model unregisters it.
            updateLiveDataRegistration(0, FlagOne);
            FlagOneGetValue = FlagOne != null ? (Boolean) FlagOne.getValue() : null;
            // createPagerAdapter runs on each model set or invalidation, so the pager receives a
            // new adapter each time; without an image set the background resource stays 0.
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    ViewModelImageSet = viewModel.getImageSet();
                    ViewModelCreateSettingBarView = viewModel.createPagerAdapter();
                }
                if (ViewModelImageSet != null) {
                    ViewModelImageSetBgFullScreenBlur = ViewModelImageSet.getBgFullScreenBlur();
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.introLayout.setViewModel(viewModel);
            ViewExtensionsKt.setBackgroundRes(this.rootLayout, ViewModelImageSetBgFullScreenBlur);
            this.viewPager.setAdapter(ViewModelCreateSettingBarView);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.viewPager.setCanScroll(FlagOneGetValue);
        }
        // Runs on every pass, including one triggered only by 0x2, so intro changes are flushed
        // through this parent.
        ViewDataBinding.executeBindingsOn(this.introLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the intro also counts as pending here.
        if (this.introLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        this.introLayout.invalidateAll();
        requestRebind();
    }
}
