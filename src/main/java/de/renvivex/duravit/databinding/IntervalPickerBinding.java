/*
 * Drives the interval picker. Two labels choose whether the start or end time is being edited, a
 * 24-hour time picker shows the model's hour and minute, a hint shows when the time is invalid,
 * and a confirm text commits. executeBindings registers the TimeChunkViewModel's observable fields
 * under local ids 0 to 3. Their changes come back through onFieldChange, which sets dirty bits and
 * lets the framework schedule a rebind. Clicks go the other way through IndexClickListener
 * instances, whose index onItemClick maps to showStartTime, showEndTime or confirm on the current
 * model.
 */
package de.renvivex.duravit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.util.VisibilityUtils;
import de.renvivex.duravit.R;
import de.renvivex.duravit.adapters.ViewExtensionsKt;
import de.renvivex.duravit.click.IndexClickListener;
import de.renvivex.duravit.component.interval.TimeChunkViewModel;

/**
 * Binds the interval picker layout to a TimeChunkViewModel. The dirty bits are 1 editingStart,
 * 2 hour, 4 timeValid, 8 minute, 16 viewModel and 32 full rebind. Each view update in
 * executeBindings runs only when its mask shares a bit with these.
 */
public class IntervalPickerBinding extends TimeIntervalBinding implements IndexClickListener.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView confirmText;
    private final TextView invalidText;
    private final android.widget.LinearLayout intervalLayout;
    private final View.OnClickListener showEndListener;
    private final View.OnClickListener confirmListener;
    private final View.OnClickListener showStartListener;
    private long mDirtyFlags;

    public IntervalPickerBinding(DataBindingComponent bindingComponent, View view) {
        // Six views are mapped. Slot 0 is the root layout and slots 1 to 5 are the labels, the
        // picker, the invalid-time hint and the confirm text, matching the constructor's casts.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, IntervalPickerBinding.sIncludes, IntervalPickerBinding.sViewsWithIds));
    }

    private IntervalPickerBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The 4 passed up is the number of observable fields this binding can register, matching
        // the local ids 0 to 3 that updateRegistration uses below.
        super(bindingComponent, view, 4, (TextView) objects[1], (TextView) objects[2], (TimePicker) objects[3]);
        mDirtyFlags = -1L;
        startLabel.setTag(null);
        endLabel.setTag(null);
        intervalLayout = (android.widget.LinearLayout) objects[0];
        intervalLayout.setTag(null);
        invalidText = (TextView) objects[4];
        invalidText.setTag(null);
        confirmText = (TextView) objects[5];
        confirmText.setTag(null);
        timePicker.setTag(null);
        setRootTag(view);
        // The index given to each listener is the case onItemClick switches on: 1 for the start
        // label, 2 for the end label, 3 for the confirm text.
        showEndListener = new IndexClickListener(this, 2);
        confirmListener = new IndexClickListener(this, 3);
        showStartListener = new IndexClickListener(this, 1);
        // The pending full rebind is what attaches these listeners and the 24-hour mode, since
        // only bit 32 reaches that block.
        invalidateAll();
    }

    private boolean onChangeTimeValid(ObservableBoolean timeValid, int n) {
        // Only a change id of 0, meaning the whole observable changed, sets bit 4; any other id is
        // ignored and returns false, so no rebind is requested. The three handlers below follow
        // the same rule for their own bits.
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHour(ObservableInt hour, int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEditingStart(ObservableBoolean editingStart, int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMinute(ObservableInt minute, int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int n, View view) {
        // Each branch reads viewModel at click time, so a click before a model is set, or after it
        // is set to null, does nothing.
        TimeChunkViewModel timeChunkViewModel = null;
        switch (n) {
            case 1: {
                timeChunkViewModel = viewModel;
                if (timeChunkViewModel != null) {
                    timeChunkViewModel.showStartTime();
                    break;
                }
                break;
            }
            case 2: {
                timeChunkViewModel = viewModel;
                if (timeChunkViewModel != null) {
                    timeChunkViewModel.showEndTime();
                    break;
                }
                break;
            }
            case 3: {
                timeChunkViewModel = viewModel;
                if (timeChunkViewModel != null) {
                    timeChunkViewModel.confirm();
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(TimeChunkViewModel timeChunkViewModel) {
        // Only the reference is stored here. The next executeBindings registers the observable
        // fields of the new model through updateRegistration and drops the old ones.
        viewModel = timeChunkViewModel;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int n, Object o) {
        boolean bl = true;
        if (4 == n) {
            setViewModel((TimeChunkViewModel) o);
        } else {
            bl = false;
        }
        return bl;
    }

    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        // The local field id is the first argument updateRegistration got for that observable, so
        // these cases must match 0 editingStart, 1 hour, 2 timeValid and 3 minute in
        // executeBindings.
        switch (n) {
            case 0: {
                return onChangeEditingStart((ObservableBoolean) object, n2);
            }
            case 1: {
                return onChangeHour((ObservableInt) object, n2);
            }
            case 2: {
                return onChangeTimeValid((ObservableBoolean) object, n2);
            }
            case 3: {
                return onChangeMinute((ObservableInt) object, n2);
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long l;
        synchronized (this) {
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TimeChunkViewModel timeChunkViewModel = viewModel;
        boolean bl = false;
        // 63 covers all six dirty bits, so any pending change enters the reading block.
        long l2 = l & 63L;
        int n = 0;
        int n2 = 0;
        int min = 0;
        int hours = 0;
        TimePicker.OnTimeChangedListener timeChangedListener = null;
        if (l2 != 0L) {
            // Mask 49 is 32, 16 and 1, meaning a full rebind, a new model or an editingStart change.
            final long n3 = l & 49L;
            ObservableBoolean editingStart = null;
            if (n3 != 0L) {
                if (timeChunkViewModel != null) {
                    editingStart = timeChunkViewModel.getEditingStart();
                }
                // Registering null releases whatever was registered under id 0 before, so swapping
                // or clearing the model stops updates from the old flag.
                updateRegistration(0, editingStart);
                boolean b = false;
                if (editingStart != null) {
                    b = editingStart.get();
                }
                if (n3 != 0L) {
                    long l3;
                    long n5;
                    if (b) {
                        l3 = l | 0x80L;
                        n5 = 512L;
                    } else {
                        l3 = l | 0x40L;
                        n5 = 256L;
                    }
                    l = (l3 | n5);
                }
                int a;
                // When editingStart is true, startLabel is blue_theme and endLabel is switch_inactive;
                // when false they swap. With no model or flag, the false case applies.
                if (b) {
                    a = getColorFromResource(this.endLabel, R.color.switch_inactive);
                } else {
                    a = getColorFromResource(this.endLabel, R.color.blue_theme);
                }
                int a2;
                if (b) {
                    a2 = getColorFromResource(this.startLabel, R.color.blue_theme);
                } else {
                    a2 = getColorFromResource(this.startLabel, R.color.switch_inactive);
                }
                n = a;
                n2 = a2;
            }
            // 0x3A is 32, 16, 8 and 2, so a change to only the hour or only the minute still reads
            // both, because setTime needs the pair. For example, hour becoming 7 with minute at 30
            // sets l to 2: the colour and hint blocks are skipped and setTime gets 7 and 30.
            if ((l & 0x3AL) != 0L) {
                ObservableInt hourField = null;
                ObservableInt minuteField = null;
                if (timeChunkViewModel != null) {
                    hourField = timeChunkViewModel.getHour();
                    minuteField = timeChunkViewModel.getMinute();
                }
                updateRegistration(1, hourField);
                updateRegistration(3, minuteField);
                // With no model or field, the hour and minute stay 0, and 0 and 0 are passed to
                // setTime.
                int n4 = 0;
                if (hourField != null) {
                    n4 = hourField.get();
                }
                int n5 = 0;
                if (minuteField != null) {
                    n5 = minuteField.get();
                }
                min = n5;
                hours = n4;
            }
            // 0x34 is 32, 16 and 4: a full rebind, a new model or a timeValid change.
            if ((l & 0x34L) != 0L) {
                ObservableBoolean timeValid = null;
                if (timeChunkViewModel != null) {
                    timeValid = timeChunkViewModel.getTimeValid();
                }
                updateRegistration(2, timeValid);
                boolean b2 = false;
                if (timeValid != null) {
                    b2 = timeValid.get();
                }
                // invalidText visibility follows the inverse of timeValid, and a null flag
                // counts as false.
                bl = !b2;
            }
            // The time listener is read from the model only on a full rebind or a model change;
            // with no model it stays null, and null is passed to the picker.
            if ((l & 0x30L) != 0L && timeChunkViewModel != null) {
                timeChangedListener = timeChunkViewModel.getTimeChangedListener();
            }
        }
        // n2 and n are computed under the same mask 49, so when this block runs the backgrounds
        // come from the freshly read flag, never from the 0 defaults.
        if ((l & 0x31L) != 0L) {
            ViewBindingAdapter.setBackground(startLabel, Converters.convertColorToDrawable(n2));
            ViewBindingAdapter.setBackground(endLabel, Converters.convertColorToDrawable(n));
        }
        if ((l & 32L) != 0L) {
            startLabel.setOnClickListener(showStartListener);
            endLabel.setOnClickListener(showEndListener);
            confirmText.setOnClickListener(confirmListener);
            timePicker.setIs24HourView(true);
        }
        if ((l & 52L) != 0L) {
            invalidText.setVisibility(VisibilityUtils.toVisibility(bl));
        }
        if ((l & 48L) != 0L) {
            ViewExtensionsKt.setTimeChangedListener(timePicker, timeChangedListener);
        }
        if ((l & 58L) != 0L) {
            ViewExtensionsKt.setTime(timePicker, hours, min);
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
            // Every update and registration mask in executeBindings includes 32, so this one bit
            // refreshes every view and registers all four fields again.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }
}
