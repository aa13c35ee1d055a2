/*
 * Turns each byte into two lowercase hex digits for the joinToString call in
 * ByteUtils.toHexString; invoke unboxes the Number element and calls toHex.
 */
package de.renvivex.duravit.adapters;

import java.util.Arrays;

final class HexByteFormatter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final HexByteFormatter INSTANCE = new HexByteFormatter();

    HexByteFormatter() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        return toHex(((Number) o).byteValue());
    }

    public final String toHex(byte b) {
        // unsignedValue maps byte -1 to 255, so %02x prints ff; byte 10 prints 0a.
        String format = String.format("%02x", Arrays.copyOf(new Object[]{Integer.valueOf(ByteUtils.INSTANCE.unsignedValue(b))}, 1));
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(this, *args)");
        return format;
    }
}
