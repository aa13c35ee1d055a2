/*
 * Binds the descaling intro screen to a DescalingViewModel. A title text follows the model's
 * status-text LiveData, a SettingBar shows the hardness LiveData and hands slider input to the
 * model's listener, and an action button reports dismissal to the model. Slot 0 observes the
 * status text (bit 1) and slot 1 the hardness (bit 2); setViewModel sets bit 4 and invalidateAll
 * sets bit 8. executeBindings clears the bits under the lock and tests masks that pair each data
 * bit with 4 and 8. As a result, a model swap or full rebind refreshes every view, while a single
 * LiveData change touches only its own views.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.VisibilityUtils;
import de.renvivex.duravit.R;
import de.renvivex.duravit.adapters.ViewExtensionsKt;
import de.renvivex.duravit.care.descale.DescalingViewModel;
import de.renvivex.duravit.component.SettingBar;
import de.renvivex.duravit.click.IndexClickListener;

public class DescalingIntroBindingImpl extends DescalingIntroBinding implements IndexClickListener.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id go to indices 5 to 10 of the mapped array. The 11 slots passed to
     * mapBindings cover these plus the tagged views at 0 to 4.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * The only click callback, with source id 1. It is attached to actionButton on a full rebind.
     */
    private final android.view.View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_descaling_intro_header, 5);
        sViewsWithIds.put(R.id.label2, 6);
        sViewsWithIds.put(R.id.label3, 7);
        sViewsWithIds.put(R.id.label4, 8);
        sViewsWithIds.put(R.id.label5, 9);
        sViewsWithIds.put(R.id.label6, 10);
    }

    public DescalingIntroBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private DescalingIntroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (TextView)bindings[4], (LinearLayout)bindings[0], (TextView)bindings[1], (TextView)bindings[6], (TextView)bindings[7], (TextView)bindings[8], (TextView)bindings[9], (TextView)bindings[10], (Button)bindings[2], (LinearLayout)bindings[5], (SettingBar)bindings[3]);
        this.titleText.setTag((Object)null);
        this.contentLayout.setTag((Object)null);
        this.subtitleText.setTag((Object)null);
        this.actionButton.setTag((Object)null);
        this.settingBar.setTag((Object)null);
        this.setRootTag(root);
        this.mCallback = new IndexClickListener(this, 1);
        this.invalidateAll();
    }

    /**
     * The status-text LiveData in slot 0 emitted. Only fieldId 0 marks bit 1 and asks for a
     * rebind.
     */
    private boolean onChangeStatusText(MutableLiveData<String> statusText, int fieldId) {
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
     * The hardness LiveData in slot 1 emitted. Bit 2 makes the next pass pass the SettingBar its
     * data again.
     */
    private boolean onChangeHardness(MutableLiveData<Integer> hardness, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The source id is not checked because mCallback is the only listener routed here. With no
     * model, the press is dropped.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        DescalingViewModel model = this.viewModel;
        boolean hasModel;
        if (model != null) {
            hasModel = true;
        } else {
            hasModel = false;
        }

        if (hasModel) {
            model.onRunningDismissed();
        }

    }

    /**
     * Bit 4 lies in masks 12, 13 and 14, so a new model refreshes the listener, status text and
     * hardness together.
     */
    @Override
    public void setViewModel(DescalingViewModel viewModel) {
        this.viewModel = viewModel;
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
            this.setViewModel((DescalingViewModel)value);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Dispatches by slot: 0 goes to the status-text handler, 1 to the hardness handler, and any
     * other slot reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                changed = false;
            } else {
                changed = this.onChangeHardness((MutableLiveData)object, fieldId);
            }
        } else {
            changed = this.onChangeStatusText((MutableLiveData)object, fieldId);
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
        DescalingViewModel model = this.viewModel;
        boolean hasStatusText = false;
        String statusText;
        MutableLiveData<Integer> hardness;
        SettingBar.SliderListener listener;
        // Mask 15 skips every model read when no bit is set.
        if ((dirtyFlags & 15L) != 0L) {
            // Mask 12 (model swap or full rebind): the slider listener is fetched only then, and
            // it is applied below under the same mask.
            if ((dirtyFlags & 12L) != 0L) {
                if (model == null) {
                    listener = null;
                } else {
                    listener = model.getSettingBarListener();
                }
            } else {
                listener = null;
            }

            // Mask 13 holds bits 1, 4 and 8. For example, a status emission gives dirtyFlags 1 and
            // 1 & 13 = 1, so the text is read again, while masks 12 and 14 give 0 and those
            // branches stay off.
            if ((dirtyFlags & 13L) != 0L) {
                LiveData statusData;
                if (model == null) {
                    statusData = null;
                } else {
                    statusData = model.getStatusText();
                }

                // Moves the slot 0 observer to the current status LiveData, or drops it when null
                // is passed.
                this.updateLiveDataRegistration(0, statusData);
                if (statusData == null) {
                    statusText = null;
                } else {
                    statusText = (String)statusData.getValue();
                }

                // The title is shown only when a non-null status text is present.
                if (statusText != null) {
                    hasStatusText = true;
                }
            } else {
                statusText = null;
            }

            // Mask 14 holds bits 2, 4 and 8. The LiveData itself, not its value, is kept for
            // setSettingData below.
            if ((dirtyFlags & 14L) != 0L) {
                if (model == null) {
                    hardness = null;
                } else {
                    hardness = model.getHardness();
                }

                // Registers slot 1 so that hardness changes come back through onFieldChange with
                // localFieldId 1.
                this.updateLiveDataRegistration(1, hardness);
                if (hardness != null) {
                    Integer hardnessValue = hardness.getValue();
                }
            } else {
                hardness = null;
            }
        } else {
            hardness = null;
            listener = null;
            statusText = null;
        }

        if ((13L & dirtyFlags) != 0L) {
            this.titleText.setVisibility(VisibilityUtils.toVisibility(hasStatusText));
            ViewExtensionsKt.setBrandedText(this.titleText, statusText);
        }

        // Full rebind only: the subtitle text from resources, the click callback and the
        // SettingBar feature code are set once.
        if ((8L & dirtyFlags) != 0L) {
            TextView subtitle = this.subtitleText;
            ViewExtensionsKt.setBrandedText(subtitle, subtitle.getResources().getString(R.string.care_descaling_intro_text1));
            this.actionButton.setOnClickListener(this.mCallback);
            this.settingBar.setFeatureCode((byte)103);
        }

        // Without a model the listener is null, and null is passed to the SettingBar.
        if ((dirtyFlags & 12L) != 0L) {
            this.settingBar.setListener(listener);
        }

        if ((14L & dirtyFlags) != 0L) {
            ViewExtensionsKt.setSettingData(this.settingBar, hardness, 2, 1);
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
            // Replaces pending bits with 8. Since 8 lies in masks 12, 13, 14 and 15, the next pass
            // refreshes every view.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }
}
