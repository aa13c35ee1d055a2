/*
 * Binds the home view model's observable slider code and eight live-data values to the settings
 * layout. Each observed value owns one registration slot, 0 to 8, and the dirty bit of the same
 * index. Bit 9 (0x200) marks a new model and bit 10 (0x400) a full invalidation. Change callbacks
 * and setters set bits and request a rebind. executeBindings takes and clears the bits, then
 * re-reads and re-registers only the sources whose bit, or bit 9 or 10, is set. It writes only the
 * views those values feed. Every source mask includes 0x600, so a new model or an invalidation
 * re-reads every source.
 */
package de.renvivex.duravit.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableByte;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.VisibilityUtils;
import de.renvivex.duravit.adapters.ViewExtensionsKt;
import de.renvivex.duravit.component.SettingBar;
import de.renvivex.duravit.home.HomeViewModel;

public class HomeSettingsBindingImpl extends HomeSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ImageView iconFour;
    private final ImageView iconOne;
    private final ImageView iconThree;
    private final ImageView iconTwo;
    private final RelativeLayout rootLayout;
    /**
     * The constructor's invalidateAll replaces -1 with 0x400 before any rebind.
     */
    private long mDirtyFlags = -1L;
    private final TextView statusText;

    public HomeSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps eleven views from the root by layout tag. Slots 1, 3, 5 and 7 hold the icons, slots
        // 2, 4 and 6 the setting bars, 8 the switch, 9 the status text and 10 the summary text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private HomeSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine local field slots are reserved for the observables registered in executeBindings.
        // settingFirst comes from slot 6 and settingThird from slot 2, so the field names run
        // opposite to the slot order.
        super(bindingComponent, root, 9, (SettingBar) bindings[6], (SettingBar) bindings[4], (SettingBar) bindings[2], (Switch) bindings[8], (TextView) bindings[10]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconOne = (ImageView) bindings[1];
        this.iconOne.setTag(null);
        this.iconTwo = (ImageView) bindings[3];
        this.iconTwo.setTag(null);
        this.iconThree = (ImageView) bindings[5];
        this.iconThree.setTag(null);
        this.iconFour = (ImageView) bindings[7];
        this.iconFour.setTag(null);
        this.statusText = (TextView) bindings[9];
        this.statusText.setTag(null);
        this.settingFirst.setTag(null);
        this.settingSecond.setTag(null);
        this.settingThird.setTag(null);
        this.toggle.setTag(null);
        this.summaryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0 when the slider code notifies with field id 0. Any other field id returns false,
     * so the library does not rebind for it.
     */
    private boolean onChangeViewModelDryerSliderCode(ObservableByte observable, int fieldId) {
        boolean localFieldChanged = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
        } else {
            localFieldChanged = false;
        }
        return localFieldChanged;
    }

    /**
     * Each LiveData handler follows this pattern with its own bit: label 0x2, description 0x4,
     * temperature 0x8, dryer level 0x10, switch 0x20, spray 0x40, active 0x80, enabled 0x100.
     * Their second parameter, though named localFieldId, receives the fieldId that onFieldChange
     * passes on.
     */
    private boolean onChangeViewModelActiveState(MutableLiveData<Boolean> activeState, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSwitchState(MutableLiveData<Integer> switchState, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDescriptionText(MutableLiveData<String> descriptionText, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTemperatureSetting(MutableLiveData<Integer> temperatureSetting, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLabelText(MutableLiveData<String> labelText, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEnabledState(MutableLiveData<Boolean> enabledState, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDryerLevel(MutableLiveData<Integer> dryerLevel, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSpraySetting(MutableLiveData<Integer> spraySetting, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setHomeViewModel(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
        synchronized (this) {
            // Bit 0x200 sends every source block through again, so the registrations move from the
            // old model to the new one. It does not reapply the fixed feature codes, which need
            // 0x400.
            this.mDirtyFlags |= 0x200;
        }
        // Variable id 6 is the same id that setVariable accepts for the model.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setHomeViewModel((HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the registration slot used in executeBindings, and the resulting bit
        // has the same index. A slot with no case returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDryerSliderCode((ObservableByte) object, fieldId);
            case 1 :
                return onChangeViewModelLabelText((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelDescriptionText((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelTemperatureSetting((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelDryerLevel((MutableLiveData) object, fieldId);
            case 5 :
                return onChangeViewModelSwitchState((MutableLiveData) object, fieldId);
            case 6 :
                return onChangeViewModelSpraySetting((MutableLiveData) object, fieldId);
            case 7 :
                return onChangeViewModelActiveState((MutableLiveData) object, fieldId);
            case 8 :
                return onChangeViewModelEnabledState((MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        String labelText = null;
        long dirtyFlags;
        byte dryerSliderCode = 0;
        boolean labelVisible = false;
        boolean checked = false;
        MutableLiveData<Integer> temperatureSetting = null;
        MutableLiveData<Integer> dryerLevel = null;
        MutableLiveData<Integer> spraySetting = null;
        SettingBar.SliderListener actionListener = null;
        String descriptionText = null;
        boolean descriptionVisible = false;
        boolean visible = false;
        boolean enabled = false;
        Boolean enable = null;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a change arriving during this
            // pass sets fresh bits and schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        HomeViewModel viewModel = this.viewModel;

        // 0x7ff covers bits 0 to 10. If none is set, nothing is read, and every view block below
        // is skipped because each of their masks lies within it.
        if ((0x7ff & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x601) != 0L) {
                ObservableByte level = null;
                if (viewModel != null) {
                    level = viewModel.getDryerSliderCode();
                }
                // Registering the current object, or null, replaces whatever slot 0 watched
                // before, so an old model's slider code stops triggering rebinds.
                updateRegistration(0, level);
                if (level != null) {
                    dryerSliderCode = level.get();
                }
            }

            if ((dirtyFlags & 0x602) != 0L) {
                LiveData mainTitle = null;
                if (viewModel != null) {
                    mainTitle = viewModel.getLabelText();
                }
                updateLiveDataRegistration(1, mainTitle);
                if (mainTitle != null) {
                    labelText = (String) mainTitle.getValue();
                }
                // Only null hides the summary. An empty string still counts as present, unlike the
                // description check below.
                labelVisible = labelText != null;
            }

            if ((dirtyFlags & 0x604) != 0L) {
                LiveData description = null;
                if (viewModel != null) {
                    description = viewModel.getDescriptionText();
                }
                updateLiveDataRegistration(2, description);
                if (description != null) {
                    descriptionText = (String) description.getValue();
                }
                // Both null and the empty string hide the status text; for example, an empty
                // description gives descriptionVisible false.
                descriptionVisible = !TextUtils.isEmpty(descriptionText);
            }

            if ((dirtyFlags & 0x608) != 0L) {
                if (viewModel != null) {
                    temperatureSetting = viewModel.getTemperatureSetting();
                }
                // The live data object itself, not its value, is handed to setSettingData later,
                // so only the registration matters here.
                updateLiveDataRegistration(3, temperatureSetting);
                if (temperatureSetting != null) {
                    Integer temperatureOption = temperatureSetting.getValue();
                }
            }

            if ((dirtyFlags & 0x610) != 0L) {
                if (viewModel != null) {
                    dryerLevel = viewModel.getDryerLevel();
                }
                updateLiveDataRegistration(4, dryerLevel);
                if (dryerLevel != null) {
                    Integer dryerOption = dryerLevel.getValue();
                }
            }

            if ((dirtyFlags & 0x620) != 0L) {
                LiveData switchState = null;
                if (viewModel != null) {
                    switchState = viewModel.getSwitchState();
                }
                updateLiveDataRegistration(5, switchState);
                Integer integer = null;
                if (switchState != null) {
                    integer = (Integer) switchState.getValue();
                }
                // safeUnbox turns a missing value into 0. So null or 0 leave the switch unchecked,
                // and any other number, such as 2 or -1, checks it.
                checked = ViewDataBinding.safeUnbox(integer) != 0;
            }

            if ((0x600 & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    // The listener is not observed. It is re-read only when the model changes or
                    // on invalidation.
                    actionListener = viewModel.getSettingListener();
                }
            }

            if ((dirtyFlags & 0x640) != 0L) {
                if (viewModel != null) {
                    spraySetting = viewModel.getSpraySetting();
                }
                updateLiveDataRegistration(6, spraySetting);
                if (spraySetting != null) {
                    Integer sprayOption = spraySetting.getValue();
                }
            }

            if ((dirtyFlags & 0x680) != 0L) {
                LiveData activeState = null;
                if (viewModel != null) {
                    activeState = viewModel.getActiveState();
                }
                updateLiveDataRegistration(7, activeState);
                Boolean active = null;
                if (activeState != null) {
                    active = (Boolean) activeState.getValue();
                }
                // A null active value unboxes to false.
                visible = ViewDataBinding.safeUnbox(active);
            }

            if ((dirtyFlags & 0x700) != 0L) {
                LiveData enabledState = null;
                if (viewModel != null) {
                    enabledState = viewModel.getEnabledState();
                }
                updateLiveDataRegistration(8, enabledState);
                if (enabledState != null) {
                    enable = (Boolean) enabledState.getValue();
                }
                // As with the active state, a null enabled value unboxes to false.
                enabled = ViewDataBinding.safeUnbox(enable);
            }
        }

        if ((dirtyFlags & 0x700) != 0L) {
            // The enabled flag controls the first icon and the third setting bar. The other icons,
            // the first two bars and the switch follow the active flag below.
            this.iconOne.setVisibility(VisibilityUtils.toVisibility(enabled));
            this.settingThird.setVisibility(VisibilityUtils.toVisibility(enabled));
        }
        if ((dirtyFlags & 0x680) != 0L) {
            this.iconTwo.setVisibility(VisibilityUtils.toVisibility(visible));
            this.iconThree.setVisibility(VisibilityUtils.toVisibility(visible));
            this.iconFour.setVisibility(VisibilityUtils.toVisibility(visible));
            this.settingFirst.setVisibility(VisibilityUtils.toVisibility(visible));
            this.settingSecond.setVisibility(VisibilityUtils.toVisibility(visible));
            this.toggle.setVisibility(VisibilityUtils.toVisibility(visible));
        }
        if ((dirtyFlags & 0x604) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, descriptionText);
            this.statusText.setVisibility(VisibilityUtils.toVisibility(descriptionVisible));
        }
        if ((0x400 & dirtyFlags) != 0L) {
            // The first two bars get fixed feature codes only on invalidation. The third bar takes
            // its code from the model's slider code on each of its changes.
            this.settingFirst.setFeatureCode((byte) 33);
            this.settingSecond.setFeatureCode((byte) 34);
        }
        if ((0x600 & dirtyFlags) != 0L) {
            // All three bars share the same listener. Without a model it is null for each.
            this.settingFirst.setListener(actionListener);
            this.settingSecond.setListener(actionListener);
            this.settingThird.setListener(actionListener);
        }
        if ((dirtyFlags & 0x608) != 0L) {
            // Runs when the temperature source changes or is re-registered. The bar receives the
            // live data object, which is null when there is no model.
            ViewExtensionsKt.setSettingData(this.settingFirst, temperatureSetting, 4, 1);
        }
        if ((0x640 & dirtyFlags) != 0L) {
            ViewExtensionsKt.setSettingData(this.settingSecond, spraySetting, 2, 1);
        }
        if ((dirtyFlags & 0x601) != 0L) {
            // dryerSliderCode stays 0 when the view model or its slider code is null.
            this.settingThird.setFeatureCode(dryerSliderCode);
        }
        if ((0x610 & dirtyFlags) != 0L) {
            ViewExtensionsKt.setSettingData(this.settingThird, dryerLevel, 3, 0);
        }
        if ((0x620 & dirtyFlags) != 0L) {
            // Applied on switch-state changes, model changes and invalidation. The binding
            // adapter's setChecked only touches the switch when its state differs.
            CompoundButtonBindingAdapter.setChecked(this.toggle, checked);
        }
        if ((dirtyFlags & 0x602) != 0L) {
            // summaryText shows the label text, while statusText above shows the description text.
            TextViewBindingAdapter.setText(this.summaryText, labelText);
            this.summaryText.setVisibility(VisibilityUtils.toVisibility(labelVisible));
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
            // Only bit 0x400 is set, but every view block's mask includes it. So one pass rebuilds
            // all registrations and views, feature codes included.
            this.mDirtyFlags = 0x400;
        }
        requestRebind();
    }
}
