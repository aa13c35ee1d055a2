package de.renvivex.duravit.adapters;

import android.content.Context;

/**
 * Used to read resource entries from an Android context. Handles error cases
 */
public final class ResourceReader {
    public static final ResourceReader INSTANCE = new ResourceReader();

    private ResourceReader() {
    }

    /**
     * Returns a string from a resource string entry for the given [resId].
     * If the resource was not found a default string will be returned
     */
    public final String readString(Context context, int resId) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");

        // Returned when the lookup throws, so callers get a placeholder text instead of an
        // exception.
        String string = "missing_resource";

        try {
            string = context.getResources().getString(resId);
        } catch (Exception e) {
        }

        return string;
    }

    /**
     * Returns a number from a resource int entry for the given [resId].
     * If the resource was not found zero will be returned
     */
    public final int readInteger(Context context, int resId) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");

        // A resource that really holds 0 gives the same result as a failed lookup.
        int value = 0;

        try {
            value = context.getResources().getInteger(resId);
        } catch (Exception e) {
        }

        return value;
    }

}
