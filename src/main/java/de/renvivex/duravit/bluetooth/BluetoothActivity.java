/*
 * A base activity that runs a Bluetooth connection flow driven by the state of the view model's
 * controller. onCreate gets the activity's BluetoothViewModel, observes the controller's state and
 * then calls start(). Each new state goes through dispatchState into handleState. That either asks
 * for the location permission, asks to turn Bluetooth on, shows the press-button dialog or a
 * message, or calls the subclass hooks onScanning and onConnected. The permission and enable
 * results call start() again. The dialog field is shared so that CONNECTED can close the
 * press-button dialog and a repeated AWAITING_BUTTON does not open a second one.
 */
package de.renvivex.duravit.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import de.renvivex.duravit.R;
import de.renvivex.duravit.ble.ConnectionState;

import kotlin.jvm.internal.Intrinsics;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import java.util.Arrays;

public abstract class BluetoothActivity extends AppCompatActivity {

    /**
     * Holds the last press-button dialog, or null before the first one is shown; the message
     * dialogs from showMessage are never stored here.
     */
    private AlertDialog dialog;
    /**
     * Assigned in onCreate, so it is null until then; the result callbacks below call into it
     * without a check.
     */
    public BluetoothViewModel bluetoothViewModel;

    /**
     * callback while not connected (new, scanning or disconnected)
     */
    public abstract void onScanning();

    /**
     *  callback when device is connected
     */
    public abstract void onConnected();

    /**
     * A null state is ignored. The two error states only show a message: restarting there re-emitted
     * the same state and looped. The controller keeps watching the client state.
     */
    private final void handleState(ConnectionState state) {
        if (state != null) {
            switch (state) {
                case LOCALISATION_REQUESTED:
                    requestLocationPermission();
                    break;
                case BLUETOOTH_REQUESTED:
                    requestBluetoothEnable();
                    break;
                case NEW:
                case SCANNING:
                case DISCONNECTED:
                    onScanning();
                    break;
                case CONNECTED:
                    dismissDialog();
                    onConnected();
                    break;
                case AWAITING_BUTTON:
                    showPressButtonDialog();
                    break;
                case LOCATION_DISABLED:
                    showMessage(R.string.connection_location_disabled);
                    break;
                case BLUETOOTH_UNSUPPORTED:
                    showMessage(R.string.connection_no_bluetooth);
                    break;
            }
        }
    }

    /**
     * Each call builds and shows a new dialog that this class does not keep; the OK button has no
     * listener and just closes it.
     */
    private final void showMessage(int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(messageId);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    /**
     * Closes only the press-button dialog, and only if it is on screen; doing nothing otherwise
     * keeps repeated CONNECTED states harmless.
     */
    private final void dismissDialog() {
        if ((this.dialog != null) && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * Returns early while a press-button dialog is still showing, so repeated AWAITING_BUTTON
     * states leave one dialog on screen.
     */
    private final void showPressButtonDialog() {
        if ((this.dialog != null) && this.dialog.isShowing()) {
            return;
        }
        // The view is inflated with no parent because the dialog attaches it when built.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_press_button, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // builder.show() both creates and displays the dialog; keeping the result lets
        // dismissDialog and the click listener reach it.
        this.dialog = builder.show();
        view.findViewById(R.id.dismiss_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Reads the field when clicked, so it closes whichever dialog is stored at
                        // that moment.
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }
                });
    }

    /**
     * A static entry point that the state observer uses to reach the private handleState.
     */
    public static final void dispatchState(BluetoothActivity $receiver, ConnectionState state) {
        $receiver.handleState(state);
    }

    private final void requestBluetoothEnable() {
        // Request code 12 is the one onActivityResult matches to restart the controller.
        this.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 12);
    }

    private final void requestLocationPermission() {
        // Request code 11 marks the location request; EasyPermissions shows the rationale with the
        // OK and Cancel labels before the system prompt when needed.
        PermissionRequest.Builder builder =
                new PermissionRequest.Builder(this, 11, "android.permission.ACCESS_FINE_LOCATION");
        builder.setRationale(R.string.connection_location_rationale);
        builder.setPositiveButtonText(R.string.ok);
        builder.setNegativeButtonText(R.string.cancel);

        EasyPermissions.requestPermissions(builder.build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted enable request (12) triggers start(); a refused one leaves the request
        // state as it is.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            bluetoothViewModel.getController().start();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this activity, so the same view model and controller come back after a
        // configuration change.
        BluetoothViewModel bluetoothViewModel = ViewModelProviders.of(this).get(BluetoothViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(bluetoothViewModel, "ViewModelProviders.of(th\u2026othViewModel::class.java)");
        this.bluetoothViewModel = bluetoothViewModel;
        // Bound to this activity's lifecycle, so state changes arrive only while it is active, and
        // the latest state is delivered again when it becomes active.
        bluetoothViewModel.getController().getState().observe(this, new Observer<ConnectionState>() {
            @Override
            public final void onChanged(ConnectionState it) {
                BluetoothActivity.dispatchState(BluetoothActivity.this, it);
            }
        });

        // Called after the observer is registered, so the first state that start() produces
        // reaches handleState.
        bluetoothViewModel.getController().start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions handle the result for this activity, including its own follow-up
        // for denied permissions.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        // start() runs only when this call returns true for the permissions in this result.
        if (EasyPermissions.hasPermissions(this, Arrays.copyOf(permissions, permissions.length))) {
            bluetoothViewModel.getController().start();
        }

    }

    public final BluetoothViewModel getBluetoothViewModel() {
        return bluetoothViewModel;
    }
}
