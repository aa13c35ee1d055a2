/*
 * Builds the byte payload that carries a seat temperature, an interval count and a list of weekly
 * periods. Callers fill the builder through the setters and then call build(), which only reads
 * that state, so it can be called again after further changes. The count byte and the energy flag
 * follow the explicit count when one is set. The array length always follows the entries list.
 */
package de.renvivex.duravit.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the payload of command 71, in the layout IntervalParser reads back from the status
 * response (bytes 6 on): byte 0 carries the seat temperature in bits 4 and 5 and the energy saving
 * flag in bit 0, byte 1 the number of periods, then 5 bytes per period: weekday bits (bit 0 Monday
 * to bit 6 Sunday), start hour, start minute, end hour, end minute.
 */
public final class IntervalPayloadBuilder {
    private Integer intervalCount;
    private Integer seatTemperature;
    private List<IntervalEntry> entries = new ArrayList<>();

    /**
     * Without an explicit count, the number of entries is sent.
     */
    public final void setIntervalCount(Integer intervalCount) {
        this.intervalCount = intervalCount;
    }

    /**
     * 0 (off) to 3; null sends 0.
     */
    public final void setSeatTemperature(Integer seatTemperature) {
        this.seatTemperature = seatTemperature;
    }

    public final void setEntries(List<IntervalEntry> entries) {
        this.entries = entries;
    }

    /**
     * Energy saving counts as on while there is at least one period. For example seat temperature
     * 2 and no periods give {0x20, 0}.
     */
    public final byte[] build() {
        // An explicit count takes priority over the list size. For example, a count of 3 with one
        // entry gives a 7-byte payload whose byte 1 is 3, because the length below still uses
        // entries.size().
        int count = intervalCount != null ? intervalCount : entries.size();
        int seat = seatTemperature != null ? seatTemperature : 0;
        byte[] payload = new byte[2 + 5 * entries.size()];
        // Adding works like OR here, because the flag occupies bit 0 and the temperature starts at
        // bit 4. For example, seat 3 with count 2 gives 0x30 + 1 = 0x31.
        payload[0] = (byte) ((seat << 4) + (count > 0 ? 1 : 0));
        payload[1] = (byte) count;
        int offset = 2;
        for (IntervalEntry entry : entries) {
            int days = 0;
            // Reads indexes 0 to 6 of getDays(), so each entry's day array needs at least seven
            // elements, or this throws an ArrayIndexOutOfBoundsException.
            for (int i = 0; i <= 6; i++) {
                if (entry.getDays()[i]) days |= 1 << i;
            }
            payload[offset] = (byte) days;
            // Each cast keeps only the low 8 bits, so hours and minutes are sent unchanged only
            // while they stay within 0..255.
            payload[offset + 1] = (byte) entry.getStartHour();
            payload[offset + 2] = (byte) entry.getStartMinute();
            payload[offset + 3] = (byte) entry.getEndHour();
            payload[offset + 4] = (byte) entry.getEndMinute();
            offset += 5;
        }
        return payload;
    }
}
