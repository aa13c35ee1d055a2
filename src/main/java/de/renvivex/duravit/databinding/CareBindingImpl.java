/*
 * Keeps the care menu views in step with a CareViewModel. Five text views each open a screen
 * through an index-numbered click listener, one of them is shown or hidden from the model's
 * descaling LiveData, and the container gets the model's blurred background. setViewModel,
 * onFieldChange and invalidateAll each record their change as bits in mDirtyFlags under the object
 * lock and ask for a rebind. executeBindings then swaps the bits to zero and updates only the
 * views that those bits cover. The descaling LiveData is observed through local field slot 0, and
 * its updates come back through onFieldChange.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.VisibilityUtils;
import de.renvivex.duravit.adapters.ViewExtensionsKt;
import de.renvivex.duravit.base.BaseViewModel;
import de.renvivex.duravit.care.CareViewModel;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.click.IndexClickListener;

/**
 * Binds the care menu. Dirty bits: 1 means slot 0 (descaling flag) changed, 2 means the view
 * model was replaced, and 4 means a full rebind.
 */
public class CareBindingImpl extends AbstractCareBinding implements IndexClickListener.OnItemClickListener {

    /**
     * Both are null, so mapBindings finds every bound view by its binding tag and none by plain
     * resource id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener adviceListener;
    private final View.OnClickListener descalingListener;
    private final View.OnClickListener disuseListener;
    private final View.OnClickListener manualCleaningListener;
    private final View.OnClickListener selfCleaningListener;
    private final LinearLayout mContainer;
    /**
     * Starts with all bits set. The constructor's invalidateAll narrows it to 4 before the first
     * pass.
     */
    private long mDirtyFlags = -1L;

    public CareBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six views are mapped: the container at index 0 and the five labels at indices 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, 0, for the descaling flag.
        super(bindingComponent, root, 1, (TextView)bindings[5], (TextView)bindings[3], (TextView)bindings[4], (TextView)bindings[1], (TextView)bindings[2]);
        // Once the views are collected into fields, their binding tags are cleared.
        this.firstLabel.setTag((Object)null);
        this.secondLabel.setTag((Object)null);
        this.thirdLabel.setTag((Object)null);
        this.fourthView.setTag((Object)null);
        this.fifthView.setTag((Object)null);
        LinearLayout container = (LinearLayout)bindings[0];
        this.mContainer = container;
        container.setTag((Object)null);
        this.setRootTag(root);
        // The number in each listener is the source id that onItemClick switches on: 1 manual
        // cleaning, 2 self cleaning, 3 descaling, 4 disuse, 5 advice.
        this.disuseListener = new IndexClickListener(this, 4);
        this.adviceListener = new IndexClickListener(this, 5);
        this.descalingListener = new IndexClickListener(this, 3);
        this.manualCleaningListener = new IndexClickListener(this, 1);
        this.selfCleaningListener = new IndexClickListener(this, 2);
        // Sets the full-rebind bit and schedules the first pass, so listeners, background and
        // visibility are applied even before a model is set.
        this.invalidateAll();
    }

    /**
     * Runs when the registered descaling LiveData emits. Only fieldId 0 marks bit 1 and returns
     * true; any other id is ignored.
     */
    private boolean onChangeDescaling(MutableLiveData<Boolean> descaling, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * mViewModel is read at click time, so a model set later still receives the clicks. With no
     * model, a click does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        boolean noModel = false;
        boolean hasModel;
        CareViewModel model;
        switch(sourceId) {
            case 1:
                model = mViewModel;
                if (model != null) {
                    hasModel = true;
                } else {
                    hasModel = false;
                }

                if (hasModel) {
                    model.navigateToManualCleaning();
                }
                break;
            case 2:
                model = mViewModel;
                if (model != null) {
                    hasModel = true;
                } else {
                    hasModel = noModel;
                }

                if (hasModel) {
                    model.navigateToSelfCleaning();
                }
                break;
            case 3:
                model = mViewModel;
                hasModel = noModel;
                if (model != null) {
                    hasModel = true;
                }

                if (hasModel) {
                    model.navigateToDescaling();
                }
                break;
            case 4:
                model = mViewModel;
                hasModel = noModel;
                if (model != null) {
                    hasModel = true;
                }

                if (hasModel) {
                    model.navigateToDisuse();
                }
                break;
            case 5:
                model = mViewModel;
                hasModel = noModel;
                if (model != null) {
                    hasModel = true;
                }

                if (hasModel) {
                    model.navigateToAdvice();
                }
            default:
        }

    }

    /**
     * Replaces the model and marks bit 2, so the next pass reads the settings and the descaling
     * LiveData again. It then announces variable 6 and requests a rebind.
     */
    public void setViewModel(CareViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Variable id 6 is the view model. Any other id is not handled and returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled;
        if (6 == variableId) {
            this.setViewModel((CareViewModel)value);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Only slot 0 is observed. Updates reported for any other slot count as no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        if (localFieldId != 0) {
            changed = false;
        } else {
            changed = this.onChangeDescaling((MutableLiveData)object, fieldId);
        }

        return changed;
    }

    /**
     * The bits are taken and cleared under the lock. A change that arrives during the pass
     * therefore sets fresh bits and gets a later pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BaseViewModel model = mViewModel;
        boolean descalingVisible = false;
        // 7 matches any bit. The descaling flag is re-read on every pass that has work.
        long visibilityFlags = 7L & dirtyFlags;
        int backgroundRes;
        if (visibilityFlags != 0L) {
            Boolean nullValue = null;
            // Mask 6 covers model replacement (2) and full rebind (4). A bare descaling change
            // gives 1 & 6 = 0, so the settings are not read and the background is left as it was.
            if ((dirtyFlags & 6L) != 0L) {
                DeviceData.ImageSet settings;
                if (model != null) {
                    settings = model.getSettings();
                } else {
                    settings = null;
                }

                if (settings != null) {
                    backgroundRes = settings.getBgFullScreenBlur();
                } else {
                    backgroundRes = 0;
                }
            } else {
                backgroundRes = 0;
            }

            LiveData descaling;
            if (model != null) {
                descaling = model.getHasDescaling();
            } else {
                descaling = null;
            }

            // Re-registers slot 0 on the current model's LiveData. With a null model, null is
            // passed and the earlier observer is dropped.
            updateLiveDataRegistration(0, descaling);
            // safeUnbox turns a null LiveData or a null value into false, so descalingVisible
            // stays false until the LiveData holds true.
            descalingVisible = ViewDataBinding.safeUnbox(descaling != null ? (Boolean)descaling.getValue() : nullValue);
        } else {
            backgroundRes = 0;
        }

        // Listeners are attached only on a full rebind. They read mViewModel when clicked, so a
        // model swap needs no reattachment.
        if ((dirtyFlags & 4L) != 0L) {
            this.firstLabel.setOnClickListener(this.adviceListener);
            this.secondLabel.setOnClickListener(this.descalingListener);
            this.thirdLabel.setOnClickListener(this.disuseListener);
            this.fourthView.setOnClickListener(this.manualCleaningListener);
            this.fifthView.setOnClickListener(this.selfCleaningListener);
        }

        // Runs whenever any bit is set. For example, dirtyFlags 1 after a descaling emission
        // updates only secondLabel's visibility.
        if (visibilityFlags != 0L) {
            this.secondLabel.setVisibility(VisibilityUtils.toVisibility(descalingVisible));
        }

        // If there is no model or no settings, backgroundRes stays 0 and 0 is passed to
        // setBackgroundRes.
        if ((dirtyFlags & 6L) != 0L) {
            ViewExtensionsKt.setBackgroundRes(this.mContainer, backgroundRes);
        }

    }

    /**
     * True while any change bit is still waiting for executeBindings.
     */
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
            // Assigns instead of ORing, so pending bits are replaced by 4. Masks 7 and 6 both
            // include 4, so the next pass still refreshes everything.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }
}
