/*
 * Tests ErrorCode without the Android runtime: parseErrorCodes turns the bytes of an 85 reply into
 * code numbers, and each ErrorCode maps its number to an error number string, an optional icon and
 * title and description strings. codes() converts ints to the signed bytes the parser takes and
 * collects the numbers in the order the parser yields them. Texts are read through a fake context
 * whose strings are their resource ids, so a mismatch shows which resource was used.
 */
package de.renvivex.duravit.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import de.renvivex.duravit.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Plain unit test of the error-code rules: the 85 reply's bits, and number, texts and icon per code. */
public class ErrorCodeTest {

    private static List<Integer> codes(int... bytes) {
        byte[] input = new byte[bytes.length];
        // The cast keeps the low eight bits, so 0xFF becomes -1 as a byte and still stands for all
        // eight bits set.
        for (int i = 0; i < bytes.length; i++) input[i] = (byte) bytes[i];
        List<Integer> result = new ArrayList<>();
        for (ErrorCode code : ErrorCode.Companion.parseErrorCodes(input)) result.add(code.getCode());
        return result;
    }

    @Test
    public void replyBitsBecomeCodes() {
        // No bytes and nine zero bytes both give no codes.
        assertEquals(Arrays.asList(), codes());
        assertEquals(Arrays.asList(), codes(0, 0, 0, 0, 0, 0, 0, 0, 0));
        // highest bit first within a byte; byte i holds codes i*8+1 .. i*8+8
        assertEquals(Arrays.asList(8, 1, 10), codes(0x81, 0x02));
        assertEquals(Arrays.asList(8, 7, 6, 5, 4, 3, 2, 1), codes(0xFF));
        // the simulated devices' replies
        assertEquals(Arrays.asList(27), codes(0, 0, 0, 0x04, 0, 0, 0, 0, 0));
        assertEquals(Arrays.asList(2), codes(0x02, 0, 0, 0, 0, 0, 0, 0, 0));
        assertEquals(Arrays.asList(27, 26, 25), codes(0, 0, 0, 0x07, 0, 0, 0, 0, 0));
        assertEquals(Arrays.asList(65), codes(0, 0, 0, 0, 0, 0, 0, 0, 0x01));
    }

    /**
     * Each row is code, error number, and icon drawable or null; codes 30, 41 and 42 have no icon.
     */
    private static final Object[][] KNOWN = {
            {1, "721.1", R.drawable.power_supply}, {2, "721.2", R.drawable.power_supply},
            {3, "721.3", R.drawable.power_supply}, {4, "725.1", R.drawable.power_supply},
            {9, "725.2", R.drawable.power_supply}, {10, "725.3", R.drawable.power_supply},
            {11, "725.4", R.drawable.power_supply}, {12, "725.6", R.drawable.power_supply},
            {13, "725.5", R.drawable.power_supply}, {17, "735.1", R.drawable.water_supply},
            {18, "735.2", R.drawable.water_supply}, {19, "735.3", R.drawable.water_supply},
            {20, "735.4", R.drawable.water_supply}, {25, "726.2", R.drawable.water_supply},
            {26, "726.3", R.drawable.water_supply}, {27, "726.5", R.drawable.water_supply},
            {28, "726.6", R.drawable.water_supply}, {29, "726.1", R.drawable.water_supply},
            {30, "726.7", null}, {33, "727.1", R.drawable.power_supply},
            {34, "727.2", R.drawable.power_supply}, {35, "727.3", R.drawable.power_supply},
            {41, "722.1", null}, {42, "722.2", null}, {65, "738.3", R.drawable.water_supply}};

    /** A context whose strings are their resource ids, so each text names the resource it came from. */
    private static final Context IDS = new ContextWrapper(null) {
        private final Resources resources = new Resources((ClassLoader) null) {
            @Override
            public String getString(int id) {
                return "#" + id;
            }
        };

        // Only getResources is overridden, and ContextWrapper passes every other call to its null
        // base, so ErrorCode must get its texts through getResources().getString alone.
        @Override
        public Resources getResources() {
            return resources;
        }
    };

    private static String string(String name) throws Exception {
        // The id is read by reflection, so a missing error_code_N_title or _description field
        // throws and fails the test.
        return "#" + R.string.class.getField(name).getInt(null);
    }

    @Test
    public void numberTextsAndIconPerCode() throws Exception {
        for (Object[] known : KNOWN) {
            ErrorCode code = new ErrorCode((Integer) known[0]);
            assertEquals(known[1], code.getErrorNumber());
            assertEquals(known[2], code.getIconRes());
            // Titles and descriptions must come from resources named after the code, compared as
            // '#' plus the id.
            assertEquals(string("error_code_" + known[0] + "_title"), code.getTitle(IDS));
            assertEquals(string("error_code_" + known[0] + "_description"), code.getDescription(IDS));
        }
        // codes the device may report but the app does not know
        for (int unknown : new int[] {5, 8, 64, 72}) {
            // Unknown codes give an empty error number and no icon rather than throwing; their
            // texts are not checked.
            assertEquals("", new ErrorCode(unknown).getErrorNumber());
            assertNull(new ErrorCode(unknown).getIconRes());
        }
    }
}
