/*
 * Checks the energy-saving period format without any UI. IntervalPayloadBuilder writes it,
 * IntervalParser and the simulated ProtocolState read it back, and IntervalEntry judges a period's
 * times. The assertions pin down the layout: a first byte of seat temperature << 4 plus an on
 * flag, a period count, then five bytes per period. Those five bytes are a day bit mask, the start
 * hour and minute, and the end hour and minute.
 */
package de.renvivex.duravit.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.renvivex.duravit.ble.ProtocolState;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Command 71's payload, its read-back through the status reply, and the time rules. */
public class IntervalRulesTest {

    /**
     * The varargs are day indexes 0 to 6 into getDays(); null and true are passed for the last two
     * constructor arguments.
     */
    private static IntervalEntry entry(int sh, int sm, int eh, int em, int... days) {
        IntervalEntry entry = new IntervalEntry(sh, sm, eh, em, null, true);
        for (int day : days) entry.getDays()[day] = true;
        return entry;
    }

    @Test
    public void payloadIsReadBackByTheParserAndByTheSimulatedDevice() {
        // 22:00 to 06:30 ends before it starts: it runs over midnight and is kept as it is.
        IntervalEntry night = entry(22, 0, 6, 30, 0, 4, 6);
        assertTrue(night.isTimeValid());
        // Equal start and end has no length and is invalid.
        assertFalse(entry(8, 15, 8, 15).isTimeValid());

        IntervalPayloadBuilder builder = new IntervalPayloadBuilder();
        builder.setSeatTemperature(2);
        builder.setEntries(Arrays.asList(night, entry(9, 0, 17, 45, 1)));
        byte[] payload = builder.build();
        // Temperature 2 with the flag gives 0x21; day indexes 0, 4 and 6 give 1 + 16 + 64 = 0x51;
        // day 1 alone gives 2.
        assertArrayEquals(new byte[]{0x21, 2, 0x51, 22, 0, 6, 30, 2, 9, 0, 17, 45}, payload);

        List<IntervalEntry> parsed = IntervalParser.INSTANCE.parseIntervals(payload);
        assertEquals(2, parsed.size());
        assertEquals("22:00 - 06:30", IntervalEntry.companion.formatTime(parsed.get(0)));
        assertArrayEquals(new boolean[]{true, false, false, false, true, false, true}, parsed.get(0).getDays());
        assertTrue(parsed.get(0).isTimeSet());
        assertEquals("09:00 - 17:45", IntervalEntry.companion.formatTime(parsed.get(1)));

        // The simulated device answers with the same bytes from status byte 2 (reply byte 6) on.
        ProtocolState device = new ProtocolState();
        device.setEnergySaveCommand(payload);
        byte[] status = device.toBytes();
        assertArrayEquals(payload, Arrays.copyOfRange(status, 2, status.length));

        // Turning energy saving off: no periods, the seat temperature kept, the flag cleared.
        IntervalPayloadBuilder reset = new IntervalPayloadBuilder();
        reset.setIntervalCount(0);
        reset.setSeatTemperature(3);
        // Temperature 3 with the flag cleared gives 0x30, then a count of 0 and no period bytes.
        assertArrayEquals(new byte[]{0x30, 0}, reset.build());
    }

    @Test
    public void parserReadsFollowingBlocksAndStopsAtTheLastWholePeriod() {
        // Byte 0 is skipped; a block of one period, then a block claiming two with one present.
        byte[] bytes = {0x20, 1, 1, 6, 0, 7, 0, 2, 64, 20, 0, 21, 30};
        List<IntervalEntry> parsed = IntervalParser.INSTANCE.parseIntervals(bytes);
        assertEquals(2, parsed.size());
        assertEquals("06:00 - 07:00", IntervalEntry.companion.formatTime(parsed.get(0)));
        assertEquals("20:00 - 21:30", IntervalEntry.companion.formatTime(parsed.get(1)));
        // Day mask 64 is bit 6, the last day index.
        assertTrue(parsed.get(1).getDays()[6]);

        // A period read with start equal to end counts as a time not yet set.
        assertFalse(IntervalParser.INSTANCE.parseIntervals(new byte[]{0, 1, 1, 5, 0, 5, 0}).get(0).isTimeSet());
        // A count of 0 yields an empty list.
        assertTrue(IntervalParser.INSTANCE.parseIntervals(new byte[]{0, 0, 0}).isEmpty());
    }
}
