package de.renvivex.duravit.adapters;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Tool methods to create and process ByteArrays with content
 */
public final class ByteUtils {
    public static final ByteUtils INSTANCE = new ByteUtils();

    private ByteUtils() {
    }

    /**
     * Converts a boolean into a byte value
     * True -> 1
     * False -> 0
     */
    public final byte boolToByte(boolean value) {
        return value ? (byte) 1 : 0;
    }

    /**
     * Reads the unsigned value of a byte
     * For example 255 (0xFF) instead of -1 (0xFF)
     */
    public final int unsignedValue(byte value) {
        return value & 0xFF;
    }

    /**
     * Converts bytes into a string containing Hex values
     */
    public final String toHexString(byte[] bytes) throws IOException {
        Intrinsics.checkParameterIsNotNull(bytes, "$this$asHexString");

        // Each byte is rendered by HexByteFormatter as exactly two lowercase hex digits.
        return kotlin.collections.ArraysKt.joinToString(bytes, "", "", "", -1, "...", HexByteFormatter.INSTANCE);
    }

    /**
     * Checks if a bit is set at a specifc position (0-7) within a byte value
     */
    public final boolean testBit(byte source, int position) {
        // Positions 8 and above return false instead of shifting past the byte.
        if (position >= 8) return false;
        // The shift sign-extends, but masking with 1 keeps only the asked bit, so bit 7 of 0x80
        // still reads as set.
        return ((source >> position) & 1) == 1;
    }

    /**
     * Converts a byte array into a string containing ascii characters
     */
    public final String toAsciiString(byte[] bytes) {
        Intrinsics.checkParameterIsNotNull(bytes, "$this$toAscii");

        Charset charset = kotlin.text.Charsets.US_ASCII;
        return new String(bytes, charset);
    }
}
