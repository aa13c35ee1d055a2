/*
 * Shows one advice item. The five texts follow the advice LiveData, and the background follows the
 * view model's image set. A new view model sets bit 0x2, and an update of the LiveData arrives
 * through onFieldChange as bit 0x1. On any bit, executeBindings registers the LiveData in slot 0
 * again and rewrites all five texts. It touches the background only for 0x2 or 0x4, so a new
 * advice value leaves the background as it is.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import de.renvivex.duravit.adapters.ViewExtensionsKt;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.care.advice.AdviceDataItem;
import de.renvivex.duravit.care.advice.AdviceDetailsViewModel;

/**
 * Binds the advice details layout (fragment_cleaning_advice_details) to the selected advice.
 * Slot 0 is the root (background from the image set); slots 1 to 5 (tags binding_1 to
 * binding_5) are the TextViews for title, subtitle, cleaning agent, cleaning equipment and
 * cleaning advice. Dirty bits: 0x1 the advice LiveData (observed slot 0), 0x2 a new view model,
 * 0x4 a full rebind.
 */
public class FragmentCleaningAdviceDetailsBinding extends AdviceDetailFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ViewGroup rootLayout;
    private final TextView titleText;
    private final TextView subtitleText;
    private final TextView agentText;
    private final TextView equipmentText;
    private final TextView adviceText;
    /**
     * The value is -1 only until the constructor's invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1L;

    public FragmentCleaningAdviceDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // Six views are collected, the root and five TextViews, all found by tag, so no id table
        // is needed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentCleaningAdviceDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, 0, for the advice LiveData.
        super(bindingComponent, root, 1);
        this.rootLayout = (ViewGroup) bindings[0];
        // Each lookup tag is cleared once its view is held. setRootTag then ties the binding to
        // the root.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.agentText = (TextView) bindings[3];
        this.agentText.setTag(null);
        this.equipmentText = (TextView) bindings[4];
        this.equipmentText.setTag(null);
        this.adviceText = (TextView) bindings[5];
        this.adviceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(AdviceDetailsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // 6 is the view model variable id that setVariable checks.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((AdviceDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change in slot 0 counts. That slot is the advice LiveData registered
        // in executeBindings.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are copied and cleared under the lock, so a change during binding
            // schedules a further pass.
            this.mDirtyFlags = 0L;
        }
        AdviceDetailsViewModel viewModel = this.mViewModel;
        // 0 is passed on when the model or its image set is null.
        int backgroundRes = 0;
        AdviceDataItem advice = null;
        // Example: a new advice value gives flags 0x1. Since 0x1 & 7 is not 0, this block runs,
        // but 0x1 & 6 is 0, so the background is skipped.
        if ((dirtyFlags & 7L) != 0L) {
            LiveData<AdviceDataItem> adviceData = viewModel != null ? viewModel.getAdvice() : null;
            // Registering on every pass follows the LiveData of a replaced view model and drops
            // the old registration. A null LiveData leaves slot 0 unobserved.
            updateLiveDataRegistration(0, adviceData);
            // The advice stays null until the LiveData holds a value, and then all five texts are
            // set to null.
            advice = adviceData != null ? adviceData.getValue() : null;
            // The background is set only for a new model or a full rebind, because the image set
            // is not observed.
            if ((dirtyFlags & 6L) != 0L) {
                DeviceData.ImageSet imageSet = viewModel != null ? viewModel.getImageSet() : null;
                if (imageSet != null) {
                    backgroundRes = imageSet.getBgFullScreenBlur();
                }
                ViewExtensionsKt.setBackgroundRes(this.rootLayout, backgroundRes);
            }
            // Each text is set through the binding adapter, and a null advice clears all five.
            TextViewBindingAdapter.setText(this.titleText, advice != null ? advice.getTitle() : null);
            TextViewBindingAdapter.setText(this.subtitleText, advice != null ? advice.getSubtitle() : null);
            TextViewBindingAdapter.setText(this.agentText, advice != null ? advice.getCleaningAgent() : null);
            TextViewBindingAdapter.setText(this.equipmentText, advice != null ? advice.getCleaningEquipment() : null);
            TextViewBindingAdapter.setText(this.adviceText, advice != null ? advice.getCleaningAdvice() : null);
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
            // 4 is inside both masks, so the first pass sets the texts and the background.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
