package de.renvivex.duravit.adapters;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a message on the screen for a short time
 */
public final class ToastHelper {

    public static final ToastHelper INSTANCE = new ToastHelper();

    private ToastHelper() {
    }

    /**
     * message is a string resource id, not literal text. The toast always uses LENGTH_SHORT.
     */
    public final void showToast(int message, Context context) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
