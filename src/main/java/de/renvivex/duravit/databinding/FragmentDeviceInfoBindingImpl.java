/*
 * Keeps six device-info TextViews and the screen background in step with a DeviceInfoViewModel.
 * setViewModel and invalidateAll set dirty bits and ask for a rebind. LiveData value changes
 * arrive through onFieldChange, which sets one bit per slot. executeBindings takes and clears the
 * bits under the lock and redoes only the parts whose bits are set. valueData maps each slot
 * number to its LiveData getter, so the slot order, the order of valueTexts and the dirty bits
 * must stay aligned.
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
import androidx.recyclerview.widget.RecyclerView;

import de.renvivex.duravit.adapters.ViewExtensionsKt;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.guide.DeviceInfoViewModel;

/**
 * Binds the device information layout (fragment_device_info). Slot 0 is the root (background from
 * the image set), slot 1 the info list (tag binding_1), and slots 2 to 7 (tags binding_2 to
 * binding_7) the TextViews for product name, serial number, firmware version, hardware version,
 * manufacturing date and app version. Those six LiveData are observed in slots 0 to 5 (dirty bits
 * 0x1 to 0x20); 0x40 marks a new view model and 0x80 a full rebind.
 */
public class FragmentDeviceInfoBindingImpl extends FragmentDeviceInfoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ViewGroup rootLayout;
    private final TextView[] valueTexts = new TextView[6];
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x80, which
     * is still part of every mask used in executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentDeviceInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the number of mapped views: the root, the list and the six texts, filling
        // bindings[0] to bindings[7].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentDeviceInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the local field count and bounds the slots passed to updateLiveDataRegistration,
        // one per text.
        super(bindingComponent, root, 6, (RecyclerView) bindings[1]);
        this.rootLayout = (ViewGroup) bindings[0];
        this.rootLayout.setTag(null);
        this.infoList.setTag(null);
        // Text i sits in bindings[i + 2], so valueTexts[0] shows the product name and
        // valueTexts[5] the app version, the same order valueData uses.
        for (int i = 0; i < 6; i++) {
            this.valueTexts[i] = (TextView) bindings[i + 2];
            this.valueTexts[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(DeviceInfoViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        // 6 is the view model variable id, the only one setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((DeviceInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Slot n (0 to 5) marks bit 1 << n, so only that text is rebound.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots above 5 and other field ids return false, so no rebind is requested. For example,
        // a firmware version change arrives as slot 2 and sets 0x4.
        if (localFieldId >= 0 && localFieldId < 6 && fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L << localFieldId;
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
            // Clearing inside the lock means a change that comes in during the pass sets fresh
            // bits and triggers another pass.
            this.mDirtyFlags = 0L;
        }
        DeviceInfoViewModel viewModel = this.mViewModel;
        // The image set is not observed; it is read only on a new view model or a full rebind, so
        // a changed image set appears only after one of those. A null model or image set passes 0
        // to setBackgroundRes.
        if ((dirtyFlags & 0xc0L) != 0L) {
            int backgroundRes = 0;
            DeviceData.ImageSet settings = viewModel != null ? viewModel.getSettings() : null;
            if (settings != null) {
                backgroundRes = settings.getBgFullScreenBlur();
            }
            ViewExtensionsKt.setBackgroundRes(this.rootLayout, backgroundRes);
        }
        for (int i = 0; i < 6; i++) {
            // Each text follows its own bit plus 0xc0 (new model or full rebind).
            if ((dirtyFlags & (0xc0L | (1L << i))) != 0L) {
                // Trace: a product name update leaves dirtyFlags at 0x1, so only i = 0 passes its
                // mask 0xc1, and the other five texts and the background are left as they were.
                LiveData<String> value = viewModel != null ? valueData(viewModel, i) : null;
                // Re-registering slot i moves the observer to the current model's LiveData;
                // registering null drops the old observer.
                updateLiveDataRegistration(i, value);
                // A missing model, LiveData or value all pass null as the text.
                TextViewBindingAdapter.setText(this.valueTexts[i], value != null ? value.getValue() : null);
            }
        }
    }

    private static LiveData<String> valueData(DeviceInfoViewModel viewModel, int slot) {
        switch (slot) {
            case 0:
                return viewModel.getProductName();
            case 1:
                return viewModel.getSerialNumber();
            case 2:
                return viewModel.getFirmwareVersion();
            case 3:
                return viewModel.getHardwareVersion();
            case 4:
                return viewModel.getManufacturingDate();
            // Slot 5 falls to the default and returns the app version; the loop never passes a
            // value above 5.
            default:
                return viewModel.getAppVersion();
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
            // Only 0x80 is set, but it is part of 0xc0, so the background and all six texts are
            // rebound.
            this.mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
}
