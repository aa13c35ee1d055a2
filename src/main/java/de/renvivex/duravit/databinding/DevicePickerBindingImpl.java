/*
 * Binds the device picker screen to a DevicePickerViewModel. Two buttons start a scan or connect
 * the demo device, the scroll container gets the model's blurred background, and two containers
 * are shown or hidden from two Boolean LiveData values. Slot 0 observes scan-ready (bit 1) and
 * slot 1 observes the empty state (bit 2); setViewModel sets bit 4 and invalidateAll sets bit 8.
 * executeBindings reads and clears the bits under the lock. It pairs each data bit with 4 and 8 in
 * masks 13 and 14 and uses mask 12 for the background, so each view updates only when its source
 * or the model changes.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.util.VisibilityUtils;
import de.renvivex.duravit.R;
import de.renvivex.duravit.adapters.ViewExtensionsKt;
import de.renvivex.duravit.device.DevicePickerViewModel;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.click.IndexClickListener;

public class DevicePickerBindingImpl extends AbstractDevicePickerBinding implements IndexClickListener.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two RecyclerViews are found by id at indices 5 and 6. The views at 0 to 4 come from
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_picker_available, 5);
        sViewsWithIds.put(R.id.device_picker_stored, 6);
    }

    private final ScrollView mScrollContainer;
    private final LinearLayout mAvailableContainer;
    private final LinearLayout mStoredContainer;
    private final View.OnClickListener startScanListener;
    private final View.OnClickListener demoDeviceListener;
    /**
     * Starts with all bits set. The constructor's invalidateAll replaces the value with 8.
     */
    private long mDirtyFlags = -1L;

    public DevicePickerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DevicePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for scan-ready and 1 for the empty state.
        super(bindingComponent, root, 2, (RecyclerView)bindings[5], (AppCompatButton)bindings[3], (AppCompatButton)bindings[4], (RecyclerView)bindings[6]);
        this.firstButton.setTag((Object)null);
        this.secondButton.setTag((Object)null);
        ScrollView scrollContainer = (ScrollView)bindings[0];
        this.mScrollContainer = scrollContainer;
        scrollContainer.setTag((Object)null);
        LinearLayout container = (LinearLayout)bindings[1];
        this.mAvailableContainer = container;
        container.setTag((Object)null);
        container = (LinearLayout)bindings[2];
        this.mStoredContainer = container;
        container.setTag((Object)null);
        this.setRootTag(root);
        // Source ids 1 and 2 select startScan and connectDemoDevice in onItemClick.
        this.startScanListener = new IndexClickListener(this, 1);
        this.demoDeviceListener = new IndexClickListener(this, 2);
        this.invalidateAll();
    }

    /**
     * The empty-state LiveData in slot 1 emitted. Bit 2 makes the next pass read it again and
     * update the available container.
     */
    private boolean onChangeEmptyState(MutableLiveData<Boolean> emptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * The scan-ready LiveData in slot 0 emitted. Bit 1 makes the next pass read it again and
     * update the stored container.
     */
    private boolean onChangeScanReady(MutableLiveData<Boolean> scanReady, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Ids other than 1 and 2 do nothing. The model is read at click time, so a click before
     * setViewModel is dropped.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        DevicePickerViewModel model;
        boolean hasModel;
        if (sourceId != 1) {
            if (sourceId == 2) {
                model = this.mViewModel;
                if (model != null) {
                    hasModel = true;
                } else {
                    hasModel = false;
                }

                if (hasModel) {
                    model.connectDemoDevice();
                }
            }
        } else {
            model = this.mViewModel;
            if (model != null) {
                hasModel = true;
            } else {
                hasModel = false;
            }

            if (hasModel) {
                model.startScan();
            }
        }

    }

    /**
     * Bit 4 lies in masks 12, 13 and 14, so a new model refreshes the background and both
     * containers in the next pass.
     */
    public void setViewModel(DevicePickerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled;
        if (6 == variableId) {
            this.setViewModel((DevicePickerViewModel)value);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Slot 0 goes to the scan-ready handler and slot 1 to the empty-state handler. Any other slot
     * reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                changed = false;
            } else {
                changed = this.onChangeEmptyState((MutableLiveData)object, fieldId);
            }
        } else {
            changed = this.onChangeScanReady((MutableLiveData)object, fieldId);
        }

        return changed;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DevicePickerViewModel model = this.mViewModel;
        boolean availableVisible = false;
        boolean storedVisible;
        int backgroundRes;
        // Mask 15: no model reads happen unless some bit is set.
        if ((dirtyFlags & 15L) != 0L) {
            Boolean nullValue = null;
            // Mask 13 holds bits 1, 4 and 8. For example, an empty-state emission gives dirtyFlags
            // 2 and 2 & 13 = 0, so scan-ready is neither read nor applied.
            if ((dirtyFlags & 13L) != 0L) {
                LiveData scanReady;
                if (model == null) {
                    scanReady = null;
                } else {
                    scanReady = model.getScanReady();
                }

                // Moves the slot 0 observer to the current model's LiveData, or drops it when
                // there is no model.
                this.updateLiveDataRegistration(0, scanReady);
                // safeUnbox maps a null LiveData or a null value to false.
                storedVisible = ViewDataBinding.safeUnbox(scanReady != null ? (Boolean)scanReady.getValue() : null);
            } else {
                storedVisible = false;
            }

            // The background comes from settings, which are not observed. It changes only on a
            // model swap or a full rebind.
            if ((dirtyFlags & 12L) != 0L) {
                DeviceData.ImageSet settings;
                if (model == null) {
                    settings = null;
                } else {
                    settings = model.getSettings();
                }

                if (settings != null) {
                    backgroundRes = settings.getBgFullScreenBlur();
                } else {
                    backgroundRes = 0;
                }
            } else {
                backgroundRes = 0;
            }

            if ((dirtyFlags & 14L) != 0L) {
                LiveData emptyState;
                if (model == null) {
                    emptyState = null;
                } else {
                    emptyState = model.getEmptyState();
                }

                this.updateLiveDataRegistration(1, emptyState);
                // When mask 14 misses, availableVisible keeps its false default, but the container
                // is then left untouched below.
                availableVisible = ViewDataBinding.safeUnbox(emptyState != null ? (Boolean)emptyState.getValue() : nullValue);
            }
        } else {
            storedVisible = false;
            backgroundRes = 0;
        }

        // Listeners are set once on a full rebind. They read mViewModel at click time, so a model
        // swap needs no reattachment.
        if ((dirtyFlags & 8L) != 0L) {
            this.firstButton.setOnClickListener(this.startScanListener);
            this.secondButton.setOnClickListener(this.demoDeviceListener);
        }

        if ((dirtyFlags & 12L) != 0L) {
            // backgroundRes is 0 when there is no model or no settings, and that 0 is passed
            // through.
            ViewExtensionsKt.setBackgroundRes(this.mScrollContainer, backgroundRes);
        }

        if ((dirtyFlags & 14L) != 0L) {
            // For example, with dirtyFlags 2 only this container's visibility is computed again
            // from the empty-state value.
            this.mAvailableContainer.setVisibility(VisibilityUtils.toVisibility(availableVisible));
        }

        if ((dirtyFlags & 13L) != 0L) {
            // The stored container follows the scan-ready value, passed through
            // VisibilityUtils.toVisibility.
            this.mStoredContainer.setVisibility(VisibilityUtils.toVisibility(storedVisible));
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            boolean pending;
            if (this.mDirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }

            return pending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 8 and drops other pending bits. This loses nothing, because 8 lies in every
            // mask that executeBindings tests.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }
}
