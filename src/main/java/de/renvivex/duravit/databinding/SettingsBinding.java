/*
 * Binds a settings screen's views to a SettingsViewModel. It observes twenty LiveData values of
 * the model, and on each rebind it pushes checked states, visibility, texts and listeners into the
 * switches, cards, slider bar and interval picker. Each change is recorded as a bit in a shared
 * dirty mask under the instance lock. When executeBindings runs later, it takes and clears the
 * mask and updates only the views whose bits are set. User input flows back through small listener
 * classes, each holding the model and passing the new checked state or interval to one model
 * setter.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.util.VisibilityUtils;
import de.renvivex.duravit.R;
import de.renvivex.duravit.adapters.ViewExtensionsKt;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.component.OnCheckedChangedListener;
import de.renvivex.duravit.component.SettingBar;
import de.renvivex.duravit.component.SettingsSwitch;
import de.renvivex.duravit.component.SwitchWithLabel;
import de.renvivex.duravit.component.interval.IntervalPicker;
import de.renvivex.duravit.settings.SettingsViewModel;
import de.renvivex.duravit.settings.IntervalData;

/**
 * The casts from Object to MutableLiveData of Boolean, Integer or IntervalData in onFieldChange
 * cannot be checked at run time, and this annotation silences those warnings.
 */
@SuppressWarnings("unchecked")
public class SettingsBinding extends SettingsBindingBase  {

    /**
     * Null means the layout passes no included sub-layouts to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to fixed slots in the bindings array, for views that have an id but no
     * binding expression.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with id message goes to slot 20, the one slot filled this way, and the private
        // constructor casts it to TextView. Slots 0 to 19 hold the other views.
        sViewsWithIds.put(R.id.message, 20);
    }
    // views
    private final NestedScrollView scrollContainer;
    /**
     * Shown when lid features or heat features are visible. Its visibility is computed from both
     * values in executeBindings.
     */
    private final CardView cardFirst;
    /**
     * Visibility follows the model's flush-features LiveData.
     */
    private final CardView cardSecond;
    /**
     * Visibility follows the model's light-features LiveData.
     */
    private final CardView cardThird;
    /**
     * Receives the IntervalData value and an interval listener. Its visibility is animated from
     * the energy-saving LiveData.
     */
    private final IntervalPicker intervalPicker;
    /**
     * Visibility follows the model's comfort-wash-visible LiveData.
     */
    private final CardView cardFourth;
    // listeners
    private PreFlushListener mCallbackD;
    private FollowUpListener mCallbackE;
    private HeatListener mCallbackF;
    private AutoOpeningListener mCallbackG;
    private EnergySavingListener mCallbackH;
    private NightLightListener mCallbackI;
    private ConfirmationToneListener mCallbackJ;
    private PermanentModeListener mCallbackK;
    private FollowUpDurationListener mCallbackL;
    private IntervalListenerBinder mCallbackA;
    private AutoClosingListener mCallbackB;
    private AutoFlushListener mCallbackC;
    private AutomaticListener mCallbackM;
    // one bit per observed live data (0-19), the model (20), initial binding (21)
    // and the two results of the lid features check (22, 23)
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and returns an array of 21 views, indices 0 to 20. The
     * private constructor reads that array by fixed index.
     */
    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * The 20 passed to the superclass is the number of observable slots it reserves. It must cover
     * slots 0 to 19, which executeBindings registers with updateLiveDataRegistration. Each array
     * index must match the layout view of the type it is cast to, or the cast fails with
     * ClassCastException.
     */
    private SettingsBinding(DataBindingComponent bindingComponent, View root0
            , Object[] bindings) {
        super(bindingComponent, root0, 20
                , (TextView) bindings[20]
                , (SettingBar) bindings[3]
                , (SwitchWithLabel) bindings[7]
                , (SwitchWithLabel) bindings[11]
                , (SwitchWithLabel) bindings[6]
                , (SwitchWithLabel) bindings[19]
                , (SwitchWithLabel) bindings[9]
                , (SwitchWithLabel) bindings[4]
                , (SwitchWithLabel) bindings[14]
                , (SwitchWithLabel) bindings[15]
                , (SettingsSwitch) bindings[16]
                , (SwitchWithLabel) bindings[2]
                , (SwitchWithLabel) bindings[17]
                , (SettingsSwitch) bindings[18]
                , (SwitchWithLabel) bindings[12]
                );
        // Views found by mapBindings have their tags cleared once they are stored, so the tag no
        // longer carries binding data.
        this.scrollContainer = (NestedScrollView) bindings[0];
        this.scrollContainer.setTag(null);
        this.cardFirst = (CardView) bindings[1];
        this.cardFirst.setTag(null);
        this.cardSecond = (CardView) bindings[10];
        this.cardSecond.setTag(null);
        this.cardThird = (CardView) bindings[13];
        this.cardThird.setTag(null);
        this.intervalPicker = (IntervalPicker) bindings[5];
        this.intervalPicker.setTag(null);
        this.cardFourth = (CardView) bindings[8];
        this.cardFourth.setTag(null);
        this.settingBar.setTag(null);
        this.autoClosingSwitch.setTag(null);
        this.autoFlushSwitch.setTag(null);
        this.autoOpeningSwitch.setTag(null);
        this.confirmationToneSwitch.setTag(null);
        this.comfortWashSwitch.setTag(null);
        this.energySavingSwitch.setTag(null);
        this.automaticSwitch.setTag(null);
        this.followUpSwitch.setTag(null);
        this.followUpDurationSwitch.setTag(null);
        this.heatSwitch.setTag(null);
        this.nightLightSwitch.setTag(null);
        this.permanentModeSwitch.setTag(null);
        this.preFlushSwitch.setTag(null);
        // Attaches this binding to the root view, so that code holding only the view can get back
        // to the binding.
        setRootTag(root0);
        // Schedules the first full bind. Without it, nothing would be set on the views until the
        // model or a LiveData changed.
        invalidateAll();
    }
    /**
     * Sets the mask to only bit 21 (0x200000). Every update block in executeBindings tests a mask
     * that contains this bit, so one bit reruns all of them, including the static texts, which are
     * set under bit 21 alone. Assigning instead of or-ing drops other pending bits, which is
     * harmless because everything is redone anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.mDirtyFlags = 0x200000L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set. The mask is read under the same lock that the change
     * handlers and setModel use when they write it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles changes to slot 0, the night-light-enabled LiveData. Field id 0 stands for a change
     * of the whole value. It sets bit 0, so the next pass re-reads only the night light switch and
     * the permanent mode switch's visibility. Returning true asks the framework to schedule a
     * rebind, while any other field id returns false and changes nothing.
     */
    private boolean onFieldChanged0(androidx.lifecycle.MutableLiveData<java.lang.Boolean> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1, auto closing enabled: sets bit 1 (0x2), so only the auto closing switch's checked
     * state is refreshed.
     */
    private boolean onFieldChanged1(androidx.lifecycle.MutableLiveData<java.lang.Boolean> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 7, auto flush enabled: the bit is 1 shifted left by 7, which is 0x80. Each slot handler
     * follows this same rule.
     */
    private boolean onFieldChanged7(androidx.lifecycle.MutableLiveData<java.lang.Boolean> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 14, auto opening enabled: 1 shifted left by 14 gives 0x4000, which drives only the auto
     * opening switch's checked state.
     */
    private boolean onFieldChanged14(androidx.lifecycle.MutableLiveData<java.lang.Boolean> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x4000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 6, confirmation tone enabled: bit 0x40 refreshes the confirmation tone switch.
     */
    private boolean onFieldChanged6(androidx.lifecycle.MutableLiveData<java.lang.Boolean> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3, comfort wash enabled: bit 0x8 refreshes the comfort wash switch's checked state.
     */
    private boolean onFieldChanged3(androidx.lifecycle.MutableLiveData<java.lang.Boolean> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 9, energy saving enabled: bit 0x200 refreshes the energy saving switch and re-runs the
     * interval picker's visibility animation.
     */
    private boolean onFieldChanged9(androidx.lifecycle.MutableLiveData<java.lang.Boolean> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 10, follow-up duration: bit 0x400 refreshes the two-state duration switch.
     */
    private boolean onFieldChanged10(androidx.lifecycle.MutableLiveData<java.lang.Boolean> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 15, automatic enabled: bit 0x8000 refreshes the automatic switch.
     */
    private boolean onFieldChanged15(androidx.lifecycle.MutableLiveData<java.lang.Boolean> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x8000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 13, light features visible: bit 0x2000 shows or hides the third card.
     */
    private boolean onFieldChanged13(androidx.lifecycle.MutableLiveData<java.lang.Boolean> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 16, flush features visible: bit 0x10000 shows or hides the second card.
     */
    private boolean onFieldChanged16(androidx.lifecycle.MutableLiveData<java.lang.Boolean> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x10000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 12, lid features visible: bit 0x1000 lies inside the lid mask 0x301100. It therefore
     * reruns the lid check, the first card's visibility and the visibility of the auto closing and
     * auto opening switches.
     */
    private boolean onFieldChanged12(androidx.lifecycle.MutableLiveData<java.lang.Boolean> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 8, heat features visible: bit 0x100 is also inside the lid mask. A heat change
     * therefore re-evaluates the first card as well as the heat and energy saving switches.
     */
    private boolean onFieldChanged8(androidx.lifecycle.MutableLiveData<java.lang.Boolean> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4, comfort wash card visible: bit 0x10 shows or hides the fourth card.
     */
    private boolean onFieldChanged4(androidx.lifecycle.MutableLiveData<java.lang.Boolean> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 11, night light automatic mode: bit 0x800 refreshes the permanent mode switch, whose
     * checked state is the inverse of this value.
     */
    private boolean onFieldChanged11(androidx.lifecycle.MutableLiveData<java.lang.Boolean> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 5, follow-up enabled: bit 0x20 refreshes the follow-up switch and animates the duration
     * switch's visibility.
     */
    private boolean onFieldChanged5(androidx.lifecycle.MutableLiveData<java.lang.Boolean> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 17, pre-flush enabled: bit 0x20000 refreshes the pre-flush switch.
     */
    private boolean onFieldChanged17(androidx.lifecycle.MutableLiveData<java.lang.Boolean> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x20000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2, heat mode enabled: bit 0x4 refreshes the heat switch and animates the seat
     * temperature bar's visibility.
     */
    private boolean onFieldChanged2(androidx.lifecycle.MutableLiveData<java.lang.Boolean> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 18 carries an Integer, the seat temperature. Bit 0x40000 hands the LiveData to the
     * setting bar again.
     */
    private boolean onFieldChanged18(androidx.lifecycle.MutableLiveData<java.lang.Integer> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x40000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 19 carries IntervalData. Bit 0x80000 passes the current value to the interval picker.
     */
    private boolean onFieldChanged19(androidx.lifecycle.MutableLiveData<IntervalData> aLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x80000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 20 (0x100000) is part of every update mask, so a new model, including null, rebinds all
     * views. It also re-registers every slot against the new model's LiveData objects, so values
     * of the old model stop reaching this binding. The id 6 passed to notifyPropertyChanged is the
     * same id that setVariable accepts.
     */
    public void setModel(SettingsViewModel model) {
        this.model = model;
        synchronized(this) {
            this.mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Accepts only variable id 6, which is the model. Any other id returns false and leaves the
     * binding as it was. A non-null object of another type under id 6 makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setModel((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Called when a LiveData registered under localFieldId changes. The slot numbers in this
     * switch must match the ones used with updateLiveDataRegistration in executeBindings, or a
     * change would set the wrong bit. An unknown slot returns false, and no rebind follows.
     */
    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFieldChanged0((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onFieldChanged1((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onFieldChanged2((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onFieldChanged3((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onFieldChanged4((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onFieldChanged5((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onFieldChanged6((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onFieldChanged7((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onFieldChanged8((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onFieldChanged9((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onFieldChanged10((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onFieldChanged11((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onFieldChanged12((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onFieldChanged13((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onFieldChanged14((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 15 :
                return onFieldChanged15((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onFieldChanged16((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 17 :
                return onFieldChanged17((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 18 :
                return onFieldChanged18((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 19 :
                return onFieldChanged19((androidx.lifecycle.MutableLiveData<IntervalData>) object, fieldId);
        }
        return false;
    }

    /**
     * Works in two phases. First it reads values from the model for each dirty bit, then it writes
     * only the views whose masks match. The mask is copied and cleared under the lock, so a change
     * that arrives during the pass sets new bits for the next pass and is not lost. The locals
     * start as null, false or 0, so with a null model every switch is unchecked, every listener is
     * null and the cards get toVisibility(false).
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingsViewModel model = this.model;
        AutomaticListener automaticListener = null;
        FollowUpListener followUpListener = null;
        HeatListener heatListener = null;
        AutoOpeningListener autoOpeningListener = null;
        EnergySavingListener energySavingListener = null;
        NightLightListener nightLightListener = null;
        ConfirmationToneListener confirmationToneListener = null;
        PermanentModeListener permanentModeListener = null;
        FollowUpDurationListener followUpDurationListener = null;
        IntervalListenerBinder intervalListener = null;
        AutoClosingListener autoClosingListener = null;
        AutoFlushListener autoFlushListener = null;
        PreFlushListener preFlushListener = null;
        SettingBar.SliderListener settingBarListener = null;
        int backgroundRes = 0;
        boolean lidFeaturesVisible = false;
        boolean comfortWashVisible = false;
        boolean heatFeaturesVisible = false;
        Boolean heatFeaturesValue = null;
        LiveData heatFeaturesData = null;
        boolean lightFeaturesVisible = false;
        boolean flushFeaturesVisible = false;
        IntervalData intervalData = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> settingValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> nightLight = null;
        boolean nightLightChecked = false;
        boolean autoClosingChecked = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> heat = null;
        boolean heatChecked = false;
        boolean comfortWashChecked = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> followUp = null;
        boolean followUpChecked = false;
        boolean confirmationToneChecked = false;
        boolean autoFlushChecked = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> energySaving = null;
        boolean energySavingChecked = false;
        boolean followUpDurationChecked = false;
        boolean permanentModeChecked = false;
        boolean autoOpeningChecked = false;
        boolean automaticChecked = false;
        boolean preFlushChecked = false;

        // 0x3fffff covers bits 0 to 21, meaning every slot, the model and the full-invalidate bit.
        // Bits 22 and 23 are left out because they are only set further down in this pass.
        if ((dirtyFlags & 0x3fffffL) != 0) {
            // Listeners, the slider listener and the background are refreshed only when the model
            // changed or everything was invalidated, not on single LiveData changes.
            if ((dirtyFlags & 0x300000L) != 0) {
                DeviceData.ImageSet imageSet = null;
                if (model != null) {
                    // Each ternary creates the listener once and then reuses it. setValue returns
                    // this here because the model is non-null inside this branch.
                    automaticListener = (((mCallbackM == null) ? (mCallbackM = new AutomaticListener()) : mCallbackM).setValue(model));
                    preFlushListener = (((mCallbackD == null) ? (mCallbackD = new PreFlushListener()) : mCallbackD).setValue(model));
                    followUpListener = (((mCallbackE == null) ? (mCallbackE = new FollowUpListener()) : mCallbackE).setValue(model));
                    heatListener = (((mCallbackF == null) ? (mCallbackF = new HeatListener()) : mCallbackF).setValue(model));
                    autoOpeningListener = (((mCallbackG == null) ? (mCallbackG = new AutoOpeningListener()) : mCallbackG).setValue(model));
                    energySavingListener = (((mCallbackH == null) ? (mCallbackH = new EnergySavingListener()) : mCallbackH).setValue(model));
                    intervalListener = (((mCallbackA == null) ? (mCallbackA = new IntervalListenerBinder()) : mCallbackA).setValue(model));
                    settingBarListener = model.getSliderListener();
                    nightLightListener = (((mCallbackI == null) ? (mCallbackI = new NightLightListener()) : mCallbackI).setValue(model));
                    confirmationToneListener = (((mCallbackJ == null) ? (mCallbackJ = new ConfirmationToneListener()) : mCallbackJ).setValue(model));
                    permanentModeListener = (((mCallbackK == null) ? (mCallbackK = new PermanentModeListener()) : mCallbackK).setValue(model));
                    followUpDurationListener = (((mCallbackL == null) ? (mCallbackL = new FollowUpDurationListener()) : mCallbackL).setValue(model));
                    autoClosingListener = (((mCallbackB == null) ? (mCallbackB = new AutoClosingListener()) : mCallbackB).setValue(model));
                    imageSet = model.getImageSet();
                    autoFlushListener = (((mCallbackC == null) ? (mCallbackC = new AutoFlushListener()) : mCallbackC).setValue(model));
                }
                // The background resource stays 0 when the model or its image set is null, and 0
                // is what setBackgroundRes receives then.
                if (imageSet != null) {
                    backgroundRes = imageSet.getBgFullScreenBlur();
                }
            }
            // Every read block follows the same steps. It gets the LiveData from the model,
            // registers it in its slot (a null here clears the slot), then reads its value, and
            // safeUnbox turns a null value into false. For example, a LiveData holding null leaves
            // the night light switch unchecked.
            if ((dirtyFlags & 0x300001L) != 0) {
                nightLight = ((model != null) ? model.getNightLightEnabled() : null);
                updateLiveDataRegistration(0, nightLight);
                nightLightChecked = ViewDataBinding.safeUnbox(nightLight != null ? nightLight.getValue() : null);
            }
            if ((dirtyFlags & 0x300002L) != 0) {
                LiveData autoClosing = ((model != null) ? model.getAutoClosingEnabled() : null);
                updateLiveDataRegistration(1, autoClosing);
                autoClosingChecked = ViewDataBinding.safeUnbox(autoClosing != null ? (Boolean) autoClosing.getValue() : null);
            }
            if ((dirtyFlags & 0x300004L) != 0) {
                heat = ((model != null) ? model.getModeEnabled() : null);
                updateLiveDataRegistration(2, heat);
                heatChecked = ViewDataBinding.safeUnbox(heat != null ? heat.getValue() : null);
            }
            if ((dirtyFlags & 0x300008L) != 0) {
                LiveData comfortWash = ((model != null) ? model.getComfortWashEnabled() : null);
                updateLiveDataRegistration(3, comfortWash);
                comfortWashChecked = ViewDataBinding.safeUnbox(comfortWash != null ? (Boolean) comfortWash.getValue() : null);
            }
            if ((dirtyFlags & 0x300010L) != 0) {
                LiveData comfortWashCard = ((model != null) ? model.getComfortWashVisible() : null);
                updateLiveDataRegistration(4, comfortWashCard);
                comfortWashVisible = ViewDataBinding.safeUnbox(comfortWashCard != null ? (Boolean) comfortWashCard.getValue() : null);
            }
            if ((dirtyFlags & 0x300020L) != 0) {
                followUp = ((model != null) ? model.getFollowUpEnabled() : null);
                updateLiveDataRegistration(5, followUp);
                followUpChecked = ViewDataBinding.safeUnbox(followUp != null ? followUp.getValue() : null);
            }
            if ((dirtyFlags & 0x300040L) != 0) {
                LiveData confirmationTone = ((model != null) ? model.getConfirmationToneEnabled() : null);
                updateLiveDataRegistration(6, confirmationTone);
                confirmationToneChecked = ViewDataBinding.safeUnbox(confirmationTone != null ? (Boolean) confirmationTone.getValue() : null);
            }
            if ((dirtyFlags & 0x300080L) != 0) {
                LiveData autoFlush = ((model != null) ? model.getAutoFlushEnabled() : null);
                updateLiveDataRegistration(7, autoFlush);
                autoFlushChecked = ViewDataBinding.safeUnbox(autoFlush != null ? (Boolean) autoFlush.getValue() : null);
            }
            if ((dirtyFlags & 0x300100L) != 0) {
                heatFeaturesData = ((model != null) ? model.getHeatFeaturesVisible() : null);
                updateLiveDataRegistration(8, heatFeaturesData);
                // Keeps both the LiveData and its raw value. The lid-hidden step further down
                // falls back to them when it has no model.
                if (heatFeaturesData != null) {
                    heatFeaturesValue = (Boolean) heatFeaturesData.getValue();
                }
                heatFeaturesVisible = ViewDataBinding.safeUnbox(heatFeaturesValue);
            }
            if ((dirtyFlags & 0x300200L) != 0) {
                energySaving = ((model != null) ? model.getEnergySavingEnabled() : null);
                updateLiveDataRegistration(9, energySaving);
                energySavingChecked = ViewDataBinding.safeUnbox(energySaving != null ? energySaving.getValue() : null);
            }
            if ((dirtyFlags & 0x300400L) != 0) {
                LiveData followUpDuration = ((model != null) ? model.getFollowUpDurationEnabled() : null);
                updateLiveDataRegistration(10, followUpDuration);
                followUpDurationChecked = ViewDataBinding.safeUnbox(followUpDuration != null ? (Boolean) followUpDuration.getValue() : null);
            }
            if ((dirtyFlags & 0x300800L) != 0) {
                // A worked case: an automatic-mode value of true gives a permanent mode switch
                // that is not checked. A null value unboxes to false, is negated to true, and
                // leaves the switch checked.
                LiveData automaticMode = ((model != null) ? model.getNightLightAutoEnabled() : null);
                updateLiveDataRegistration(11, automaticMode);
                // the switch is checked when the automatic mode is off
                permanentModeChecked = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(automaticMode != null ? (Boolean) automaticMode.getValue() : null)));
            }
            // The mask includes the heat-features bit (0x100) as well as the lid bit (0x1000),
            // because the first card depends on both values.
            long lidFlags = dirtyFlags & 0x301100L;
            if (lidFlags != 0) {
                LiveData lidFeatures = ((model != null) ? model.getLidFeaturesVisible() : null);
                updateLiveDataRegistration(12, lidFeatures);
                lidFeaturesVisible = ViewDataBinding.safeUnbox(lidFeatures != null ? (Boolean) lidFeatures.getValue() : null);
                if (lidFlags != 0) {
                    // Records the outcome as bit 23 (visible) or bit 22 (hidden) in the local copy
                    // of the mask. Only bit 22 triggers the extra heat-features lookup below.
                    if (lidFeaturesVisible) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            }
            if ((dirtyFlags & 0x302000L) != 0) {
                LiveData lightFeatures = ((model != null) ? model.getLightFeaturesVisible() : null);
                updateLiveDataRegistration(13, lightFeatures);
                lightFeaturesVisible = ViewDataBinding.safeUnbox(lightFeatures != null ? (Boolean) lightFeatures.getValue() : null);
            }
            if ((dirtyFlags & 0x304000L) != 0) {
                LiveData autoOpening = ((model != null) ? model.getAutoOpeningEnabled() : null);
                updateLiveDataRegistration(14, autoOpening);
                autoOpeningChecked = ViewDataBinding.safeUnbox(autoOpening != null ? (Boolean) autoOpening.getValue() : null);
            }
            if ((dirtyFlags & 0x308000L) != 0) {
                LiveData automatic = ((model != null) ? model.getAutomaticEnabled() : null);
                updateLiveDataRegistration(15, automatic);
                automaticChecked = ViewDataBinding.safeUnbox(automatic != null ? (Boolean) automatic.getValue() : null);
            }
            if ((dirtyFlags & 0x310000L) != 0) {
                LiveData flushFeatures = ((model != null) ? model.getFlushFeaturesVisible() : null);
                updateLiveDataRegistration(16, flushFeatures);
                flushFeaturesVisible = ViewDataBinding.safeUnbox(flushFeatures != null ? (Boolean) flushFeatures.getValue() : null);
            }
            if ((dirtyFlags & 0x320000L) != 0) {
                LiveData preFlush = ((model != null) ? model.getPreFlushEnabled() : null);
                updateLiveDataRegistration(17, preFlush);
                preFlushChecked = ViewDataBinding.safeUnbox(preFlush != null ? (Boolean) preFlush.getValue() : null);
            }
            if ((dirtyFlags & 0x340000L) != 0) {
                // The LiveData object itself is kept, because setSettingData further down receives
                // the LiveData rather than its current value.
                settingValue = ((model != null) ? model.getSeatTemperature() : null);
                updateLiveDataRegistration(18, settingValue);
                if (settingValue != null) {
                    Integer value = settingValue.getValue();
                }
            }
            if ((dirtyFlags & 0x380000L) != 0) {
                // intervalData stays null when the model, the LiveData or its value is null, and
                // the picker is then given null.
                LiveData interval = ((model != null) ? model.getIntervalData() : null);
                updateLiveDataRegistration(19, interval);
                if (interval != null) {
                    intervalData = (IntervalData) interval.getValue();
                }
            }
        }

        // lid features hidden: the heat features decide whether the first card is shown
        if ((dirtyFlags & 0x400000L) != 0) {
            // Needed when only the lid bit changed. In that case the heat block above did not run
            // and heatFeaturesVisible would still be false. This step re-registers slot 8 and
            // reads the heat value, so the first card shows if heat features are visible.
            LiveData heatFeatures = ((model != null) ? model.getHeatFeaturesVisible() : heatFeaturesData);
            updateLiveDataRegistration(8, heatFeatures);
            heatFeaturesVisible = ViewDataBinding.safeUnbox(heatFeatures != null ? (Boolean) heatFeatures.getValue() : heatFeaturesValue);
        }
        long firstCardFlags = dirtyFlags & 0x301100L;
        // The first card is visible when lid features or heat features are visible. For example,
        // lid false and heat true gives a visible card. When lid is true the heat value is not
        // needed, and none of the mask bits means no update at all.
        boolean firstCardVisible = firstCardFlags != 0 ? lidFeaturesVisible ? true : heatFeaturesVisible : false;

        // followUpDurationSwitch and permanentModeSwitch are SettingsSwitch views and take
        // setSwitchListener. The SwitchWithLabel views take setSwitchLabelListener. With a null
        // model all of them receive null.
        if ((dirtyFlags & 0x300000L) != 0) {
            ViewExtensionsKt.setBackgroundRes(this.scrollContainer, backgroundRes);
            ViewExtensionsKt.setIntervalListener(this.intervalPicker, intervalListener);
            this.settingBar.setListener(settingBarListener);
            ViewExtensionsKt.setSwitchLabelListener(this.autoClosingSwitch, autoClosingListener);
            ViewExtensionsKt.setSwitchLabelListener(this.autoFlushSwitch, autoFlushListener);
            ViewExtensionsKt.setSwitchLabelListener(this.autoOpeningSwitch, autoOpeningListener);
            ViewExtensionsKt.setSwitchLabelListener(this.confirmationToneSwitch, confirmationToneListener);
            ViewExtensionsKt.setSwitchLabelListener(this.energySavingSwitch, energySavingListener);
            ViewExtensionsKt.setSwitchLabelListener(this.automaticSwitch, automaticListener);
            ViewExtensionsKt.setSwitchLabelListener(this.followUpSwitch, followUpListener);
            ViewExtensionsKt.setSwitchListener(this.followUpDurationSwitch, followUpDurationListener);
            ViewExtensionsKt.setSwitchLabelListener(this.heatSwitch, heatListener);
            ViewExtensionsKt.setSwitchLabelListener(this.nightLightSwitch, nightLightListener);
            ViewExtensionsKt.setSwitchListener(this.permanentModeSwitch, permanentModeListener);
            ViewExtensionsKt.setSwitchLabelListener(this.preFlushSwitch, preFlushListener);
        }
        if (firstCardFlags != 0) {
            // Recomputed whenever lid features, heat features, the model or a full invalidate is
            // dirty.
            this.cardFirst.setVisibility(VisibilityUtils.toVisibility(firstCardVisible));
        }
        if ((dirtyFlags & 0x310000L) != 0) {
            this.cardSecond.setVisibility(VisibilityUtils.toVisibility(flushFeaturesVisible));
        }
        if ((dirtyFlags & 0x302000L) != 0) {
            this.cardThird.setVisibility(VisibilityUtils.toVisibility(lightFeaturesVisible));
        }
        if ((dirtyFlags & 0x380000L) != 0) {
            this.intervalPicker.setModel(intervalData);
        }
        if ((dirtyFlags & 0x300200L) != 0) {
            // Passes the energy-saving LiveData itself to animateVisibility, so the picker's
            // visibility follows that value. The same bit also sets the switch's checked state.
            ViewExtensionsKt.animateVisibility(this.intervalPicker, energySaving, 300L);
            this.energySavingSwitch.setChecked(energySavingChecked);
        }
        if ((dirtyFlags & 0x300010L) != 0) {
            this.cardFourth.setVisibility(VisibilityUtils.toVisibility(comfortWashVisible));
        }
        // Static labels and the feature code are set only on a full invalidate (bit 21), not when
        // only the model changes. For the two-state switches, the off text is 1 minute and the on
        // text 3 minutes for the follow-up duration, and automatic (off) and permanent (on) for
        // the permanent mode.
        if ((dirtyFlags & 0x200000L) != 0) {
            this.settingBar.setFeatureCode((byte) 37);
            this.autoClosingSwitch.setText(this.autoClosingSwitch.getResources().getString(R.string.settings_auto_closing));
            this.autoFlushSwitch.setText(this.autoFlushSwitch.getResources().getString(R.string.settings_auto_flush));
            this.autoOpeningSwitch.setText(this.autoOpeningSwitch.getResources().getString(R.string.settings_auto_opening));
            this.confirmationToneSwitch.setText(this.confirmationToneSwitch.getResources().getString(R.string.settings_confirmation_tone));
            this.comfortWashSwitch.setText(this.comfortWashSwitch.getResources().getString(R.string.settings_comfortwash));
            this.energySavingSwitch.setText(this.energySavingSwitch.getResources().getString(R.string.settings_energy_saving_mode));
            this.automaticSwitch.setText(this.automaticSwitch.getResources().getString(R.string.settings_automatic));
            this.followUpSwitch.setText(this.followUpSwitch.getResources().getString(R.string.settings_follow_up));
            this.followUpDurationSwitch.setOffText(this.followUpDurationSwitch.getResources().getString(R.string.settings_follow_up_1_min));
            this.followUpDurationSwitch.setOnText(this.followUpDurationSwitch.getResources().getString(R.string.settings_follow_up_3_min));
            this.heatSwitch.setText(this.heatSwitch.getResources().getString(R.string.settings_heeat));
            this.nightLightSwitch.setText(this.nightLightSwitch.getResources().getString(R.string.settings_night_light));
            this.permanentModeSwitch.setOffText(this.permanentModeSwitch.getResources().getString(R.string.settings_automatic));
            this.permanentModeSwitch.setOnText(this.permanentModeSwitch.getResources().getString(R.string.settings_permanent));
            this.preFlushSwitch.setText(this.preFlushSwitch.getResources().getString(R.string.settings_pre_flush));
        }
        if ((dirtyFlags & 0x340000L) != 0) {
            // Hands the seat temperature LiveData to the bar together with the fixed arguments 3
            // and 0. With a null model it receives null.
            ViewExtensionsKt.setSettingData(this.settingBar, settingValue, 3, 0);
        }
        if ((dirtyFlags & 0x300004L) != 0) {
            // The seat temperature bar's visibility follows the heat mode LiveData, and the heat
            // switch shows the same value as its checked state.
            ViewExtensionsKt.animateVisibility(this.settingBar, heat, 200L);
            this.heatSwitch.setChecked(heatChecked);
        }
        if ((dirtyFlags & 0x301000L) != 0) {
            // Uses the narrower mask 0x301000, without the heat bit, because these two switches
            // depend only on lid features.
            this.autoClosingSwitch.setVisibility(VisibilityUtils.toVisibility(lidFeaturesVisible));
            this.autoOpeningSwitch.setVisibility(VisibilityUtils.toVisibility(lidFeaturesVisible));
        }
        if ((dirtyFlags & 0x300002L) != 0) {
            this.autoClosingSwitch.setChecked(autoClosingChecked);
        }
        if ((dirtyFlags & 0x300080L) != 0) {
            this.autoFlushSwitch.setChecked(autoFlushChecked);
        }
        if ((dirtyFlags & 0x304000L) != 0) {
            this.autoOpeningSwitch.setChecked(autoOpeningChecked);
        }
        if ((dirtyFlags & 0x300040L) != 0) {
            this.confirmationToneSwitch.setChecked(confirmationToneChecked);
        }
        if ((dirtyFlags & 0x300008L) != 0) {
            this.comfortWashSwitch.setChecked(comfortWashChecked);
        }
        if ((dirtyFlags & 0x300100L) != 0) {
            // heatFeaturesVisible may have been refreshed by the lid-hidden step. In that pass
            // this block runs only if the heat bit or a model bit is set too.
            this.energySavingSwitch.setVisibility(VisibilityUtils.toVisibility(heatFeaturesVisible));
            this.heatSwitch.setVisibility(VisibilityUtils.toVisibility(heatFeaturesVisible));
        }
        if ((dirtyFlags & 0x308000L) != 0) {
            this.automaticSwitch.setChecked(automaticChecked);
        }
        if ((dirtyFlags & 0x300020L) != 0) {
            this.followUpSwitch.setChecked(followUpChecked);
            // The follow-up duration switch's visibility is animated from the follow-up LiveData,
            // so it only shows while follow-up is enabled.
            ViewExtensionsKt.animateVisibility(this.followUpDurationSwitch, followUp, 100L);
        }
        if ((dirtyFlags & 0x300400L) != 0) {
            this.followUpDurationSwitch.setChecked(followUpDurationChecked);
        }
        if ((dirtyFlags & 0x300001L) != 0) {
            this.nightLightSwitch.setChecked(nightLightChecked);
            // The permanent mode switch's visibility follows the night light LiveData, while its
            // checked state comes from the automatic mode value below.
            ViewExtensionsKt.animateVisibility(this.permanentModeSwitch, nightLight, 100L);
        }
        if ((dirtyFlags & 0x300800L) != 0) {
            this.permanentModeSwitch.setChecked(permanentModeChecked);
        }
        if ((dirtyFlags & 0x320000L) != 0) {
            this.preFlushSwitch.setChecked(preFlushChecked);
        }
    }
    // Listener Stub Implementations
    public static class PreFlushListener implements OnCheckedChangedListener {
        private SettingsViewModel value;
        /**
         * setValue returns null for a null model, so the binding then gives the switch a null
         * listener instead of one that would call into a missing model.
         */
        public PreFlushListener setValue(SettingsViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(boolean isChecked) {
            // Passes the new checked state to the model's pre-flush setter. It needs a non-null
            // value, which every listener the binding hands out has.
            this.value.setPreFlush(isChecked);
        }
    }
    public static class FollowUpListener implements OnCheckedChangedListener {
        private SettingsViewModel value;
        public FollowUpListener setValue(SettingsViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(boolean isChecked) {
            // The checked state is passed on unchanged to setFollowUpEnabled; value is expected to
            // be non-null, as setValue guarantees when it returns this.
            this.value.setFollowUpEnabled(isChecked);
        }
    }
    public static class HeatListener implements OnCheckedChangedListener {
        private SettingsViewModel value;
        public HeatListener setValue(SettingsViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(boolean isChecked) {
            // The heat switch writes through setModeEnabled, the counterpart of getModeEnabled,
            // which slot 2 reads. A toggle that changes that LiveData comes back as bit 0x4.
            this.value.setModeEnabled(isChecked);
        }
    }
    public static class AutoOpeningListener implements OnCheckedChangedListener {
        private SettingsViewModel value;
        public AutoOpeningListener setValue(SettingsViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(boolean isChecked) {
            // Passes the checked state to setAutoOpening. The switch is only shown while lid
            // features are visible.
            this.value.setAutoOpening(isChecked);
        }
    }
    public static class EnergySavingListener implements OnCheckedChangedListener {
        private SettingsViewModel value;
        public EnergySavingListener setValue(SettingsViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(boolean isChecked) {
            // Passes the checked state to setEnergySavingEnabled. If the energy-saving LiveData
            // changes as a result, slot 9 animates the interval picker in or out.
            this.value.setEnergySavingEnabled(isChecked);
        }
    }
    public static class NightLightListener implements OnCheckedChangedListener {
        private SettingsViewModel value;
        public NightLightListener setValue(SettingsViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(boolean isChecked) {
            // Passes the checked state to setNightLightEnabled. The permanent mode switch's
            // visibility follows that LiveData.
            this.value.setNightLightEnabled(isChecked);
        }
    }
    public static class ConfirmationToneListener implements OnCheckedChangedListener {
        private SettingsViewModel value;
        public ConfirmationToneListener setValue(SettingsViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(boolean isChecked) {
            // Passes the checked state to setConfirmationTone unchanged.
            this.value.setConfirmationTone(isChecked);
        }
    }
    public static class PermanentModeListener implements OnCheckedChangedListener {
        private SettingsViewModel value;
        public PermanentModeListener setValue(SettingsViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(boolean isChecked) {
            // The permanent mode switch is checked when the automatic mode is off, and that
            // checked state is passed on unchanged to setNightLightPermanent.
            this.value.setNightLightPermanent(isChecked);
        }
    }
    public static class FollowUpDurationListener implements OnCheckedChangedListener {
        private SettingsViewModel value;
        public FollowUpDurationListener setValue(SettingsViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(boolean isChecked) {
            // Unchecked shows the one-minute label and checked the three-minute one. The checked
            // state goes unchanged to setFollowUpDuration.
            this.value.setFollowUpDuration(isChecked);
        }
    }
    public static class AutoClosingListener implements OnCheckedChangedListener {
        private SettingsViewModel value;
        public AutoClosingListener setValue(SettingsViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(boolean isChecked) {
            // Passes the checked state to setAutoClosing. Like auto opening, this switch is only
            // shown while lid features are visible.
            this.value.setAutoClosing(isChecked);
        }
    }
    public static class AutomaticListener implements OnCheckedChangedListener {
        private SettingsViewModel value;
        public AutomaticListener setValue(SettingsViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(boolean isChecked) {
            // Passes the checked state to setAutomatic, the setter for the switch that shows
            // getAutomaticEnabled from slot 15.
            this.value.setAutomatic(isChecked);
        }
    }
    public static class AutoFlushListener implements OnCheckedChangedListener {
        private SettingsViewModel value;
        public AutoFlushListener setValue(SettingsViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onCheckedChanged(boolean isChecked) {
            // Passes the checked state to setAutoFlush. The switch shows getAutoFlushEnabled from
            // slot 7.
            this.value.setAutoFlush(isChecked);
        }
    }
    public static class IntervalListenerBinder implements IntervalPicker.DataChangedListener {
        private SettingsViewModel value;
        /**
         * Like the switch listeners, it returns null for a null model, so the picker then gets no
         * interval listener.
         */
        public IntervalListenerBinder setValue(SettingsViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onDataChanged(IntervalData intervalData) {
            // Passes the picker's new IntervalData to updateIntervalData. The picker gets its
            // displayed value back through slot 19 when that LiveData changes.
            this.value.updateIntervalData(intervalData);
        }
    }
}
