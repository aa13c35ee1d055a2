package de.renvivex.duravit.component.interval;

import android.widget.TimePicker;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import de.renvivex.duravit.settings.IntervalEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * State behind the time picker dialog for one IntervalEntry. hour and minute are what the picker
 * displays. editingStart picks the end of the interval the picker edits. timeValid holds the last
 * validity result from confirm.
 */
public final class TimeChunkViewModel {
    private final ObservableBoolean editingStart;
    private final ObservableInt hour;
    private final ObservableInt minute;
    private Function0<Unit> onDone;
    private final ObservableBoolean timeValid;
    private final TimePicker.OnTimeChangedListener timeChangedListener;
    private final IntervalEntry timeChunkModel;

    public TimeChunkViewModel(IntervalEntry timeChunkModel) {
        this.timeChunkModel = timeChunkModel;
        this.timeValid = new ObservableBoolean();
        this.editingStart = new ObservableBoolean();
        this.hour = new ObservableInt();
        this.minute = new ObservableInt();
        this.timeChangedListener = new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                // When editingStart is true the picker writes the start time, and when false it
                // writes the end time. This matches showStartTime and showEndTime.
                if (getEditingStart().get()) {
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
        this.timeValid.set(true);
        this.editingStart.set(true);
        setTime(this.timeChunkModel.getStartHour(), this.timeChunkModel.getStartMinute());
    }

    public final ObservableBoolean getTimeValid() {
        return this.timeValid;
    }

    public final void setOnDone(Function0<Unit> onDone) {
        this.onDone = onDone;
    }

    public final ObservableBoolean getEditingStart() {
        return this.editingStart;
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
        this.editingStart.set(true);
        setTime(this.timeChunkModel.getStartHour(), this.timeChunkModel.getStartMinute());
    }

    public final void showEndTime() {
        this.editingStart.set(false);
        setTime(this.timeChunkModel.getEndHour(), this.timeChunkModel.getEndMinute());
    }

    public final void confirm() {
        // onDone fires only when the entry reports a valid time. Otherwise the dialog stays open
        // and timeValid turns false.
        this.timeValid.set(this.timeChunkModel.isTimeValid());
        if (this.timeValid.get()) {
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
