/*
 * Asks for a new device name in an AlertDialog and reports it, with the device address, to a
 * RenameListener. The caller sets the listener, address and current name before showing it.
 * onCreateDialog inflates the layout, fills the EditText with the current name and wires the OK
 * button. OK goes through onPositiveClick to notifyRename, which reads the edited text and calls
 * onRename.
 */
package de.renvivex.duravit.device;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import de.renvivex.duravit.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class RenameDeviceDialog extends DialogFragment {
    private RenameDeviceDialog.RenameListener listener;
    private String deviceAddress;
    private String currentName;
    private EditText editText;
    private HashMap cache;

    /**
     * With no listener the entered name is dropped. editText is set only in onCreateDialog, so
     * calling this earlier throws.
     */
    private void notifyRename() {
        if (this.listener != null) {
            RenameDeviceDialog.RenameListener currentListener = this.listener;
            String address = this.deviceAddress;
            EditText text = this.editText;
            // The text is passed on as entered, with no trimming or checks.
            if (text == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editText");
            }

            currentListener.onRename(address, text.getText().toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }

    public final void setListener(RenameDeviceDialog.RenameListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before the dialog is shown, because onCreateDialog reads it to fill the text
     * field.
     */
    public final void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    public final void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void clearCache() {
        if (this.cache != null) {
            this.cache.clear();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog places the view through setView.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_rename_device, null);
        View textView = view.findViewById(R.id.et_device_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.findViewById(R.id.et_device_name)");
        this.editText = (EditText) textView;
        String name = this.currentName;
        EditText text = this.editText;
        if (text == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editText");
        }

        text.setText(name, TextView.BufferType.EDITABLE);
        AlertDialog dialog = (new AlertDialog.Builder(this.getActivity())).setView(view).setTitle(R.string.connection_change_name).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                RenameDeviceDialog.onPositiveClick(RenameDeviceDialog.this);
            }
        }).create();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "AlertDialog.Builder(acti\u2026                .create()");
        return dialog;
    }

    /**
     * Static bridge used by the anonymous OK listener.
     */
    public static final void onPositiveClick(RenameDeviceDialog instance) {
        instance.notifyRename();
    }

    /**
     * Implemented by PickDeviceFragment. deviceId receives the value given to setDeviceAddress.
     */
    public interface RenameListener {
        void onRename(String deviceId, String name);
    }

    static {
        new RenameDeviceDialog.Companion((DefaultConstructorMarker) null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
