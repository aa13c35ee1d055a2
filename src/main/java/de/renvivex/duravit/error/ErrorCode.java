/*
 * Wraps one numeric fault code and turns it into what the user sees: a display number, a title and
 * description looked up through a Context's string resources, and a supply icon. The Companion
 * parser builds these objects from a byte bitmask, where each set bit stands for one code.
 * getErrorNumber, getTitle and getDescription switch over the same set of codes, so a new code
 * needs a case in each of them plus matching string resources. Two instances are equal exactly
 * when their codes match.
 */
package de.renvivex.duravit.error;

import android.content.Context;
import android.util.Log;

import de.renvivex.duravit.R;
import de.renvivex.duravit.adapters.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public final class ErrorCode {
    /**
     * Singleton holder for the parser, so callers write ErrorCode.Companion.parseErrorCodes(...);
     * it holds no state.
     */
    public static final Companion Companion = new Companion();
    /**
     * Raw code as produced by the bit position in parseErrorCodes; immutable, and the only input
     * to every lookup, to equality and to hashing.
     */
    private final int code;

    public ErrorCode(int code) {
        this.code = code;
    }

    /**
     * Returns the empty string for any code without a case, e.g. 0 or 5, and unlike getTitle and
     * getDescription it logs nothing in that case; the order of the cases does not matter because
     * the switch matches by value.
     */
    public final String getErrorNumber() {
        switch (code) {
            case 1:
                return "721.1";
            case 2:
                return "721.2";
            case 3:
                return "721.3";
            case 4:
                return "725.1";
            case 41:
                return "722.1";
            case 42:
                return "722.2";
            case 65:
                return "738.3";
            case 9:
                return "725.2";
            case 10:
                return "725.3";
            case 11:
                return "725.4";
            case 12:
                return "725.6";
            case 13:
                return "725.5";
            case 17:
                return "735.1";
            case 18:
                return "735.2";
            case 19:
                return "735.3";
            case 20:
                return "735.4";
            case 25:
                return "726.2";
            case 26:
                return "726.3";
            case 27:
                return "726.5";
            case 28:
                return "726.6";
            case 29:
                return "726.1";
            case 30:
                return "726.7";
            case 33:
                return "727.1";
            case 34:
                return "727.2";
            case 35:
                return "727.3";
            default:
                return "";
        }
    }

    /**
     * The text follows the locale of the given Context's resources, so a context from
     * LanguageManager.createContext yields the description in that language; unknown codes log
     * under the tag "ErrorCode" and give "".
     */
    public final String getDescription(Context context) {
        switch (code) {
            case 1:
                return context.getString(R.string.error_code_1_description);
            case 2:
                return context.getString(R.string.error_code_2_description);
            case 3:
                return context.getString(R.string.error_code_3_description);
            case 4:
                return context.getString(R.string.error_code_4_description);
            case 41:
                return context.getString(R.string.error_code_41_description);
            case 42:
                return context.getString(R.string.error_code_42_description);
            case 65:
                return context.getString(R.string.error_code_65_description);
            case 9:
                return context.getString(R.string.error_code_9_description);
            case 10:
                return context.getString(R.string.error_code_10_description);
            case 11:
                return context.getString(R.string.error_code_11_description);
            case 12:
                return context.getString(R.string.error_code_12_description);
            case 13:
                return context.getString(R.string.error_code_13_description);
            case 17:
                return context.getString(R.string.error_code_17_description);
            case 18:
                return context.getString(R.string.error_code_18_description);
            case 19:
                return context.getString(R.string.error_code_19_description);
            case 20:
                return context.getString(R.string.error_code_20_description);
            case 25:
                return context.getString(R.string.error_code_25_description);
            case 26:
                return context.getString(R.string.error_code_26_description);
            case 27:
                return context.getString(R.string.error_code_27_description);
            case 28:
                return context.getString(R.string.error_code_28_description);
            case 29:
                return context.getString(R.string.error_code_29_description);
            case 30:
                return context.getString(R.string.error_code_30_description);
            case 33:
                return context.getString(R.string.error_code_33_description);
            case 34:
                return context.getString(R.string.error_code_34_description);
            case 35:
                return context.getString(R.string.error_code_35_description);
            default:
                Log.e("ErrorCode", "Unhandled: ErrorCode " + code);
                return "";
        }
    }

    public final int getCode() {
        return code;
    }

    /**
     * Same code set and fallback as getDescription: unknown codes are logged and return "".
     */
    public final String getTitle(Context context) {
        switch (code) {
            case 1:
                return context.getString(R.string.error_code_1_title);
            case 2:
                return context.getString(R.string.error_code_2_title);
            case 3:
                return context.getString(R.string.error_code_3_title);
            case 4:
                return context.getString(R.string.error_code_4_title);
            case 41:
                return context.getString(R.string.error_code_41_title);
            case 42:
                return context.getString(R.string.error_code_42_title);
            case 65:
                return context.getString(R.string.error_code_65_title);
            case 9:
                return context.getString(R.string.error_code_9_title);
            case 10:
                return context.getString(R.string.error_code_10_title);
            case 11:
                return context.getString(R.string.error_code_11_title);
            case 12:
                return context.getString(R.string.error_code_12_title);
            case 13:
                return context.getString(R.string.error_code_13_title);
            case 17:
                return context.getString(R.string.error_code_17_title);
            case 18:
                return context.getString(R.string.error_code_18_title);
            case 19:
                return context.getString(R.string.error_code_19_title);
            case 20:
                return context.getString(R.string.error_code_20_title);
            case 25:
                return context.getString(R.string.error_code_25_title);
            case 26:
                return context.getString(R.string.error_code_26_title);
            case 27:
                return context.getString(R.string.error_code_27_title);
            case 28:
                return context.getString(R.string.error_code_28_title);
            case 29:
                return context.getString(R.string.error_code_29_title);
            case 30:
                return context.getString(R.string.error_code_30_title);
            case 33:
                return context.getString(R.string.error_code_33_title);
            case 34:
                return context.getString(R.string.error_code_34_title);
            case 35:
                return context.getString(R.string.error_code_35_title);
            default:
                Log.e("ErrorCode", "Unhandled: ErrorCode " + code);
                return "";
        }
    }

    /**
     * Boxed so that "no icon" can be null, and callers must check for it; codes 30, 41 and 42 have
     * a number and title but reach the default here, as do unknown codes.
     */
    public final Integer getIconRes() {
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 33:
            case 34:
            case 35:
                return R.drawable.power_supply;
            case 65:
            case 17:
            case 18:
            case 19:
            case 20:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
                return R.drawable.water_supply;
            default:
                return null;
        }
    }

    /**
     * A null argument fails the instanceof check and yields false; only the code is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ErrorCode)) {
            return false;
        }
        return code == ((ErrorCode) o).code;
    }

    @Override
    public int hashCode() {
        // Using the code itself keeps hashing consistent with equals, so duplicate codes collapse
        // in hash-based sets.
        return code;
    }

    @Override
    public String toString() {
        // Gives the raw code, e.g. "65", not the display number from getErrorNumber.
        return String.valueOf(code);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Every set bit becomes an error code: bit 7 of the first byte is code 8,
         * bit 0 of the first byte is code 1, and so on for the following bytes.
         */
        public final List<ErrorCode> parseErrorCodes(byte[] input) {
            ArrayList<ErrorCode> errorCodes = new ArrayList<>();
            for (int i = 0; i < input.length; i++) {
                for (int j = 0; j <= 7; j++) {
                    // j runs 0..7, so bits are visited from 7 down to 0 and, within one byte,
                    // higher codes are added first: a single byte 0x81 yields [8, 1].
                    int bit = 7 - j;
                    // Codes start at 1 and each byte adds eight: byte index 1, bit 0 gives 9; byte
                    // index 8, bit 0 gives 65. Codes therefore range from 1 to 8 × input.length.
                    int errorCode = i * 8 + bit + 1;
                    if (ByteUtils.INSTANCE.testBit(input[i], bit)) {
                        errorCodes.add(new ErrorCode(errorCode));
                    }
                }
            }
            // A fresh mutable list on every call; an empty array gives an empty list, and a null
            // array throws at input.length.
            return errorCodes;
        }
    }
}
