/*
 * Shows a short toast only when toastType is 1; any other value shows nothing.
 */
package de.renvivex.duravit.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {
    public static final ToastHelper INSTANCE = new ToastHelper();

    private ToastHelper() {}

    public final void showToast(Context context, String message, int toastType) {
        if (toastType == 1) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
