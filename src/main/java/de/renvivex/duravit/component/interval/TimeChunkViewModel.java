package de.renvivex.duravit.component.interval;

import android.widget.TimePicker;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import de.renvivex.duravit.settings.IntervalEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * State behind the time picker dialog for one IntervalEntry. hour and minute are what the picker
 * displays. endFlag selects which end of the interval the picker edits. startFlag holds the last
 * validity result from confirm.
 */
public final class TimeChunkViewModel {
    private final ObservableBoolean endFlag;
    private final ObservableInt hour;
    private final ObservableInt minute;
    private Function0<Unit> onDone;
    private final ObservableBoolean startFlag;
    private final TimePicker.OnTimeChangedListener timeChangedListener;
    private final IntervalEntry timeChunkModel;

    public TimeChunkViewModel(IntervalEntry timeChunkModel) {
        this.timeChunkModel = timeChunkModel;
        this.startFlag = new ObservableBoolean();
        this.endFlag = new ObservableBoolean();
        this.hour = new ObservableInt();
        this.minute = new ObservableInt();
        this.timeChangedListener = new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                // When endFlag is true the picker writes the start time, and when it is false it
                // writes the end time. This matches showStartTime and showEndTime.
                if (getEndFlag().get()) {
                    TimeChunkViewModel.this.timeChunkModel.setStartHour(hourOfDay);
                    TimeChunkViewModel.this.timeChunkModel.setStartMinute(minuteOfHour);
                } else {
                    TimeChunkViewModel.this.timeChunkModel.setEndHour(hourOfDay);
                    TimeChunkViewModel.this.timeChunkModel.setEndMinute(minuteOfHour);
                }
                // Any change marks the time as set, even if only one end was ever touched.
                TimeChunkViewModel.this.timeChunkModel.setTimeSet(true);
            }
        };
        // The dialog opens on the start time, and its valid state is true until the first confirm.
        this.startFlag.set(true);
        this.endFlag.set(true);
        setTime(this.timeChunkModel.getStartHour(), this.timeChunkModel.getStartMinute());
    }

    public final ObservableBoolean getStartFlag() {
        return this.startFlag;
    }

    public final void setOnDone(Function0<Unit> onDone) {
        this.onDone = onDone;
    }

    public final ObservableBoolean getEndFlag() {
        return this.endFlag;
    }

    public final TimePicker.OnTimeChangedListener getTimeChangedListener() {
        return this.timeChangedListener;
    }

    public final ObservableInt getHour() {
        return this.hour;
    }

    public final ObservableInt getMinute() {
        return this.minute;
    }

    public final void showStartTime() {
        this.endFlag.set(true);
        setTime(this.timeChunkModel.getStartHour(), this.timeChunkModel.getStartMinute());
    }

    public final void showEndTime() {
        this.endFlag.set(false);
        setTime(this.timeChunkModel.getEndHour(), this.timeChunkModel.getEndMinute());
    }

    public final void confirm() {
        // onDone fires only when the entry reports a valid time. Otherwise the dialog stays open
        // and startFlag turns false.
        this.startFlag.set(this.timeChunkModel.isTimeValid());
        if (this.startFlag.get()) {
            Function0<Unit> onDone = this.onDone;
            if (onDone != null) {
                onDone.invoke();
            }
        }
    }

    private final void setTime(int hour, int minute) {
        // This updates only what is displayed. The entry is written by the time changed listener.
        this.hour.set(hour);
        this.minute.set(minute);
    }
}
