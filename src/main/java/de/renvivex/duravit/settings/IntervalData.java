/*
 * Keeps the energy saving periods in one list. It enforces the per-day cap together with
 * IntervalEntry: toggleDay asks countDay before switching a day on, and isLimitReached checks
 * every weekday against MAX_PER_DAY.
 */
package de.renvivex.duravit.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The energy saving periods of the settings screen, in the order they are shown and sent.
 */
public final class IntervalData {
    /**
     * Most periods one weekday may have; the limit dialog of IntervalAdapter shows it.
     */
    public static final int MAX_PER_DAY = 3;

    /**
     * A period counts toward countDay only once it is in this list.
     */
    private final List<IntervalEntry> timeChunks = new ArrayList<>();

    public final List<IntervalEntry> getTimeChunks() {
        return timeChunks;
    }

    public final void addTimeChunk(IntervalEntry entry) {
        timeChunks.add(entry);
    }

    public final void removeTimeChunk(IntervalEntry entry) {
        // Removes by identity, because IntervalEntry does not override equals. An absent entry
        // leaves the list unchanged.
        timeChunks.remove(entry);
    }

    /**
     * Number of periods that cover the given day (0 Monday to 6 Sunday).
     */
    final int countDay(int day) {
        int count = 0;
        for (IntervalEntry entry : timeChunks) {
            // day must be 0 to 6, the length of the days array, or this throws
            // ArrayIndexOutOfBoundsException.
            if (entry.getDays()[day]) count++;
        }
        return count;
    }

    /**
     * True once every weekday has MAX_PER_DAY periods, so a new period could not take any day.
     */
    public final boolean isLimitReached() {
        for (int day = 0; day <= 6; day++) {
            // For example, three periods covering all seven days make every count 3 and return
            // true. If Sunday has only two, the loop returns false at day 6.
            if (countDay(day) < MAX_PER_DAY) return false;
        }
        return true;
    }

    public final boolean canAddTimeChunk() {
        return !isLimitReached();
    }
}
