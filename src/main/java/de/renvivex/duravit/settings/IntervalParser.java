/*
 * Splits a settings payload into IntervalEntry objects. The first byte is skipped, and the rest is
 * read as groups of one count byte followed by that many 5-byte periods.
 */
package de.renvivex.duravit.settings;

import de.renvivex.duravit.adapters.ByteUtils;
import de.renvivex.duravit.settings.IntervalEntry;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses a byte array into an interval
 */
public final class IntervalParser {
    public static final IntervalParser INSTANCE = new IntervalParser();

    private IntervalParser() {
    }

    /**
     * Bytes 1 to 4 go to the constructor in order; bits 0 to 6 of byte 0 fill day flags 0 to 6.
     */
    private final IntervalEntry parseInterval(byte[] bytes) {
        IntervalEntry entry = new IntervalEntry(bytes[1], bytes[2], bytes[3], bytes[4], null, false, 48, null);

        for (int i = 0; i <= 6; i++) {
            entry.getDays()[i] = ByteUtils.INSTANCE.testBit(bytes[0], i);
        }

        return entry;
    }

    public final List<IntervalEntry> parseIntervals(byte[] payloadRaw) {
        Intrinsics.checkParameterIsNotNull(payloadRaw, "payload");

        List<IntervalEntry> intervals = new ArrayList<IntervalEntry>();

        byte[] active_days_array = ArraysKt.copyOfRange(payloadRaw, 1, payloadRaw.length);

        while (true) {
            byte period_count = active_days_array[0];
            byte[] period_list = ArraysKt.copyOfRange(active_days_array, 1, active_days_array.length);

            for (int i = 0; i < period_count; i++) {
                // A period cut off by the end of the data is dropped, ending this group.
                if (period_list.length < (i + 1) * 5) break;

                byte[] period = ArraysKt.copyOfRange(period_list, i * 5, (i + 1) * 5);
                IntervalEntry entry = parseInterval(period);
                intervals.add(entry);
            }

            // E.g. count 2 with 13 bytes after it: the next group starts at byte 10. When the
            // periods reach the end, the loop stops.
            int new_offset = 5 * period_count;
            if (new_offset < period_list.length) {
                active_days_array = ArraysKt.copyOfRange(period_list, new_offset, period_list.length);
            } else {
                break;
            }
        }

        return intervals;
    }


}
