/*
 * Checks how DescalingInfo reads a 101 frame, resets its remaining time and builds its default.
 */
package de.renvivex.duravit.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.renvivex.duravit.care.descale.DescalingInfo;

import org.junit.Test;

/** The 101 frame: byte 4 bit 0 = running, bytes 5-6 total and 7-8 remaining seconds in base 255. */
public class DescalingInfoTest {

    @Test
    public void readsFrameAndResetsRemainingToTotal() {
        // Byte 4 is 0x03 with bit 0 set, so started; total 2*255+10 = 520 s; remaining 0*255+200 =
        // 200 s.
        DescalingInfo info = new DescalingInfo(new byte[]{0x55, 0x05, 0x08, 0x65, 0x03, 2, 10, 0, (byte) 200, 0});
        assertTrue(info.isStarted());
        assertEquals(2 * 255 + 10, info.getTotalSeconds());
        assertEquals(200, info.getRemainingSeconds());
        // resetRemainingTime copies the total, 520, into remaining.
        info.resetRemainingTime();
        assertEquals(520, info.getRemainingSeconds());

        // 0x02 has bit 0 clear, so the frame reads as not started though another bit is set.
        assertFalse(new DescalingInfo(new byte[]{0x55, 0x05, 0x08, 0x65, 0x02, 0, 15, 0, 0, 0}).isStarted());

        // The default is idle, with 7*255+15 = 1800 s total and remaining equal to it.
        DescalingInfo empty = DescalingInfo.Companion.createDefault();
        assertFalse(empty.isStarted());
        assertEquals(7 * 255 + 15, empty.getTotalSeconds());
        assertEquals(empty.getTotalSeconds(), empty.getRemainingSeconds());
    }
}
