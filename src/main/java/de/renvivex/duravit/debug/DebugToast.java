/*
 * Singleton pass-through for debug messages. show hands the context, message and type unchanged to
 * ToastHelper.INSTANCE, so every debug message follows the same type rule.
 */
package de.renvivex.duravit.debug;

import android.content.Context;

import de.renvivex.duravit.util.ToastHelper;

/**
 * Debug messages as toasts. The type decides whether it shows: util.ToastHelper shows only type 1,
 * so type 0 stays silent.
 */
public final class DebugToast {
    public static final DebugToast INSTANCE = new DebugToast();

    private DebugToast() {
    }

    public final void show(Context context, String message, int type) {
        ToastHelper.INSTANCE.showToast(context, message, type);
    }
}
