/*
 * One period with its times, weekdays and owning IntervalData. The times are plain fields checked
 * only by isTimeValid. The days array changes through toggleDay, which asks the parent's countDay
 * before switching a day on. The companion formats the times as text, and the mask constructor
 * fills default arguments.
 */
package de.renvivex.duravit.settings;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One energy saving period: a start and an end time and the weekdays it covers. Day index 0 is
 * Monday and 6 is Sunday, the same order as the weekday bits on the device. parent is the
 * IntervalData that holds this entry; it limits how many periods one day may have.
 */
public final class IntervalEntry {
    public static final Companion companion = new Companion();

    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private IntervalData parent;
    /**
     * Kept apart from the times: isTimeValid looks only at hours and minutes, never at this flag.
     */
    private boolean timeSet;
    /**
     * Starts all false. getDays returns this array itself, so writes through it skip the toggleDay
     * limit.
     */
    private final boolean[] days = new boolean[7];

    public IntervalEntry(int startHour, int startMinute, int endHour, int endMinute, IntervalData parent, boolean timeSet) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.parent = parent;
        this.timeSet = timeSet;
    }

    /**
     * Default arguments: bit 16 of mask leaves parent null, and bit 32 counts the time as set when
     * start and end differ, as for a period read from the device.
     */
    public IntervalEntry(int startHour, int startMinute, int endHour, int endMinute, IntervalData parent, boolean timeSet, int mask, DefaultConstructorMarker marker) {
        // For example, mask 48 with 22:00 to 06:30 gives a null parent and timeSet true. With
        // 07:00 to 07:00, timeSet is false.
        this(startHour, startMinute, endHour, endMinute, (mask & 16) != 0 ? null : parent,
                (mask & 32) != 0 ? (startHour != endHour || startMinute != endMinute) : timeSet);
    }

    /**
     * A new empty period: 00:00 to 00:00, no days, time not set.
     */
    public IntervalEntry() {
        this(0, 0, 0, 0, null, false);
    }

    public final boolean[] getDays() {
        return days;
    }

    public final void setParent(IntervalData parent) {
        this.parent = parent;
    }

    /**
     * Switching a day on is refused, returning false, when the parent already has
     * IntervalData.MAX_PER_DAY periods on that day. Switching off always succeeds.
     */
    public final boolean toggleDay(int day) {
        // For example, if the parent has three periods on Wednesday (day 2) and this one is off
        // there, toggleDay(2) returns false. A null parent sets no limit.
        if (!days[day] && parent != null && parent.countDay(day) >= IntervalData.MAX_PER_DAY) {
            return false;
        }
        days[day] = !days[day];
        return true;
    }

    /**
     * A period needs a length: start and end must differ. An end before the start runs over
     * midnight.
     */
    public final boolean isTimeValid() {
        // For example, 08:15 to 08:15 is not valid, while 22:00 to 06:30 is.
        return startHour != endHour || startMinute != endMinute;
    }

    public final boolean isTimeSet() {
        return timeSet;
    }

    public final void setTimeSet(boolean timeSet) {
        this.timeSet = timeSet;
    }

    public final int getStartHour() {
        return startHour;
    }

    public final void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public final int getStartMinute() {
        return startMinute;
    }

    public final void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public final int getEndHour() {
        return endHour;
    }

    public final void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public final int getEndMinute() {
        return endMinute;
    }

    public final void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * For example 22:00 to 6:30 gives "22:00 - 06:30".
         */
        public final String formatTime(IntervalEntry entry) {
            // Locale.US keeps ASCII digits whatever the device locale. Values are not
            // range-checked, so an hour of 24 prints as 24.
            return String.format(Locale.US, "%02d:%02d - %02d:%02d", entry.startHour, entry.startMinute, entry.endHour, entry.endMinute);
        }
    }
}
