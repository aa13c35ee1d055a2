/*
 * Drives the whole app through Robolectric to check what a user sees of Bluetooth. It covers
 * permission and switch-on requests, scanning, alerts, the device picker, renaming, the stored key
 * and the Demo Mode session. The tests use the activity controller, the clock and the start,
 * advance, click and connectDemo helpers inherited from AppTest, and read the controller's
 * ConnectionState through state(). Devices are stored at debug address "1" so that the simulated
 * device answers for them. Within a test the order matters: permissions and the adapter are
 * prepared before start(), and advance() runs the posted work and timers between steps.
 */
package de.renvivex.duravit.bluetooth;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import de.renvivex.duravit.AppTest;
import de.renvivex.duravit.R;
import de.renvivex.duravit.adapters.PreferencesHelper;
import de.renvivex.duravit.ble.ConnectionState;
import de.renvivex.duravit.ble.DeviceFlags;
import de.renvivex.duravit.ble.DeviceStore;
import de.renvivex.duravit.device.PickDeviceFragment;
import de.renvivex.duravit.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Bluetooth jobs as a user meets them: connection states, picker, rename, known devices, session. */
public class BleAppTest extends AppTest {
    /** A stored device at debug address "1", so the simulated device answers for it. */
    private static final String BATH = "1";
    private final PreferencesHelper prefs = PreferencesHelper.INSTANCE;
    private Application app;

    @Before
    public void application() {
        app = RuntimeEnvironment.getApplication();
    }

    private ConnectionState state() {
        // Reads the current value of the controller's state live data, which the toolbar, spinner
        // and dialogs follow.
        return activity.getBluetoothViewModel().getController().getState().getValue();
    }

    /** Location allowed and Bluetooth on; the clock past the client's 30 s scan throttle window. */
    private BluetoothAdapter bluetoothReady() {
        // Both location permissions are granted before scanning; the first test shows the
        // controller staying in LOCALISATION_REQUESTED without them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Moving the clock 31 s ahead keeps the next scan out of the 30 s throttle window of any
        // earlier scan.
        clock.advanceTimeBy(31, TimeUnit.SECONDS);
        return adapter;
    }

    private void storeBath() {
        prefs.saveDevicePreference(app, "Bath", BATH);
        // The article number is stored per address under the "device_artno_" key prefix, next to
        // the name.
        prefs.saveStringPreference(app, "device_artno_" + BATH, "620000002002310");
    }

    private String toolbarText() {
        return ((TextView) activity.findViewById(R.id.device_status)).getText().toString();
    }

    private List<TextView> labels(int listId) {
        RecyclerView list = activity.findViewById(listId);
        // A RecyclerView creates its rows only during layout, so the list is measured 1000 px wide
        // with unlimited height and laid out before its children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        List<TextView> labels = new ArrayList<>();
        // Each row's label is looked up by id; a row without R.id.label would add null to the
        // list.
        for (int i = 0; i < list.getChildCount(); i++) labels.add(list.getChildAt(i).findViewById(R.id.label));
        return labels;
    }

    private List<String> names(int listId) {
        List<String> names = new ArrayList<>();
        labels(listId).forEach(label -> names.add(label.getText().toString()));
        return names;
    }

    /** A view in the row of the given list whose label shows the name. */
    private View inRow(int listId, String name, int viewId) {
        for (TextView label : labels(listId)) {
            // The label's parent is taken to be the row, so the view being searched for must be a
            // sibling of the label.
            if (label.getText().toString().equals(name)) return ((View) label.getParent()).findViewById(viewId);
        }
        // The message lists the names that were found, so a failing lookup shows what the list
        // actually held.
        throw new AssertionError("no row " + name + " in " + names(listId));
    }

    private void tap(View view) {
        view.performClick();
        // The 500 ms give a click's connection steps and screen change time to finish.
        advance(500);
    }

    private String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if the latest dialog has already been closed, so a stale alert is never read.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static Dialog pressButtonDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The dismiss button is what sets the button prompt apart from other dialogs.
            if (dialog.findViewById(R.id.dismiss_button) != null) return dialog;
        }
        // Null means the prompt was never shown, and the restart test relies on this.
        return null;
    }

    /** Enters a name in the open rename dialog and confirms it; returns the name it was prefilled with. */
    private String rename(String name) {
        // The dialog is reached through its fragment tag, so the rename dialog must be shown under
        // "ChangeNameDialog".
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ChangeNameDialog")).getDialog();
        EditText field = dialog.findViewById(R.id.et_device_name);
        String before = field.getText().toString();
        field.setText(name);
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Gives the positive button's handler time to store the name and refresh the lists.
        advance(50);
        return before;
    }

    @Test
    public void connectionStatesLeadTheUser() {
        start();
        // no location permission: asked through EasyPermissions (request 11); the picker shows meanwhile
        assertEquals(ConnectionState.LOCALISATION_REQUESTED, state());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(11, asked.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        assertTrue(currentFragment() instanceof PickDeviceFragment);

        // granted: Bluetooth is off, so it is asked to be switched on (request 12); refused: not asked again
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(11, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        advance(50);
        assertEquals(ConnectionState.BLUETOOTH_REQUESTED, state());
        ShadowActivity.IntentForResult enable = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        assertEquals(12, enable.requestCode);
        // Result code 0 is Activity.RESULT_CANCELED, meaning the user refused, and the state stays
        // as it was.
        activity.onActivityResult(12, 0, null);
        advance(50);
        assertEquals(ConnectionState.BLUETOOTH_REQUESTED, state());
        // Drains every remaining started activity and fails if any of them repeats request 12.
        for (ShadowActivity.IntentForResult again; (again = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(12, again.requestCode);
        }

        // switched on: accepted, the controller starts again; a 10 s scan with the spinner, then a toast
        bluetoothReady();
        // Result code -1 is Activity.RESULT_OK.
        activity.onActivityResult(12, -1, null);
        advance(50);
        assertEquals(ConnectionState.SCANNING, state());
        assertTrue(activity.findViewById(R.id.toolbar_progress).isShown());
        // The scan lasts 10 s; after that the state falls back to DISCONNECTED and the spinner
        // hides.
        advance(10000);
        assertEquals(ConnectionState.DISCONNECTED, state());
        assertEquals(activity.getString(R.string.alert_no_devices), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.toolbar_progress).isShown());

        // location services switched off: an alert
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        advance(50);
        assertEquals(ConnectionState.LOCATION_DISABLED, state());
        assertEquals(activity.getString(R.string.connection_location_disabled), alertText());

        // waiting for the device's button: one prompt, which its button closes
        activity.getBluetoothViewModel().getController().getState().setValue(ConnectionState.AWAITING_BUTTON);
        // Set twice on purpose, so the count below proves that a repeated state does not stack a
        // second prompt.
        activity.getBluetoothViewModel().getController().getState().setValue(ConnectionState.AWAITING_BUTTON);
        Dialog press = pressButtonDialog();
        assertTrue(press.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.dismiss_button) != null).count());
        press.findViewById(R.id.dismiss_button).performClick();
        assertFalse(press.isShowing());

        // no Bluetooth at all: an alert; Demo Mode still works
        controller.pause().stop().destroy();
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        start();
        assertEquals(ConnectionState.BLUETOOTH_UNSUPPORTED, state());
        assertEquals(activity.getString(R.string.connection_no_bluetooth), alertText());
        ShadowDialog.getLatestDialog().dismiss();
        // Demo Mode needs no adapter, so it connects even without Bluetooth support.
        connectDemo();
    }

    @Test
    public void pickerListsConnectsAndDisconnects() {
        storeBath();
        BluetoothAdapter adapter = bluetoothReady();
        start();
        assertEquals(ConnectionState.SCANNING, state());
        // The scan button's parent holds the picker buttons, which stay hidden while a scan runs.
        View buttons = (View) activity.findViewById(R.id.device_picker_scan).getParent();
        assertFalse(buttons.isShown());
        // stored devices in grey; none in range yet
        assertEquals(singletonList("Bath"), names(R.id.device_picker_stored));
        // A stored device that is not yet in range is drawn in the disabled text colour.
        assertEquals(ContextCompat.getColor(activity, R.color.text_disabled), labels(R.id.device_picker_stored).get(0).getCurrentTextColor());
        assertTrue(names(R.id.device_picker_available).isEmpty());

        // two devices in range; only the one whose name holds the app's name is listed, in black
        String brand = app.getPackageName().substring(app.getPackageName().lastIndexOf('.') + 1);
        // Results are fed to the scan callback registered by the running scan, as a real scanner
        // would deliver them.
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        for (String[] found : new String[][]{{"00:11:22:33:44:55", brand + " 7"}, {"00:11:22:33:44:66", "Speaker"}}) {
            BluetoothDevice device = adapter.getRemoteDevice(found[0]);
            shadowOf(device).setName(found[1]);
            // Both devices get the same record, so only the name decides which one is listed.
            byte[] record = {2, 1, 6, 10, (byte) 0xFF, 0, 0, 0, 0, 0x65, 0, 1, 1, 0x20, 0x04, 0x31, 0};
            scan.onScanResult(1, new ScanResult(device, ScanRecord.parseFromBytes(record), -50, 0));
        }
        advance(50);
        assertEquals(singletonList(brand + " 7"), names(R.id.device_picker_available));
        assertEquals(ContextCompat.getColor(activity, R.color.black), labels(R.id.device_picker_available).get(0).getCurrentTextColor());
        // back is blocked while not connected
        activity.onBackPressed();
        assertTrue(currentFragment() instanceof PickDeviceFragment);
        // Once the 10 s scan ends, the picker's buttons show again.
        advance(10000);
        assertEquals(ConnectionState.DISCONNECTED, state());
        assertTrue(buttons.isShown());

        // a tap connects and the toolbar names the device; the picker marks it and lets back through
        tap(inRow(R.id.device_picker_stored, "Bath", R.id.label));
        assertEquals(ConnectionState.CONNECTED, state());
        assertTrue(currentFragment() instanceof HomeFragment);
        assertEquals("Bath", toolbarText());
        click(R.id.btn_connection);
        // The connected device's label is drawn in bold.
        assertEquals(Typeface.DEFAULT_BOLD, labels(R.id.device_picker_stored).get(0).getTypeface());
        // Once connected, back leaves the picker for the home screen.
        activity.onBackPressed();
        assertTrue(currentFragment() instanceof HomeFragment);

        // the action icon of the connected device disconnects it
        click(R.id.btn_connection);
        // The active icon in the connected row disconnects and clears the selected device.
        tap(inRow(R.id.device_picker_stored, "Bath", R.id.btn_paired_active));
        assertEquals(ConnectionState.DISCONNECTED, state());
        assertNull(activity.getBluetoothViewModel().getController().getSelectedDevice().getValue());
        assertTrue(currentFragment() instanceof PickDeviceFragment);
        // the first button scans again
        click(R.id.device_picker_scan);
        assertEquals(ConnectionState.SCANNING, state());
    }

    @Test
    public void renameIsStoredAndShown() {
        storeBath();
        start();
        // The toolbar text before any connection, kept for comparison after the rename.
        String status = toolbarText();
        // a long press opens the dialog with the current name; the new one is stored and listed
        inRow(R.id.device_picker_stored, "Bath", R.id.label).performLongClick();
        advance(50);
        assertEquals("Bath", rename("Guest"));
        // The name is kept under "device_name_" followed by the address.
        assertEquals("Guest", prefs.getStringPreference(app, "device_name_" + BATH));
        assertEquals(singletonList("Guest"), names(R.id.device_picker_stored));
        // the toolbar names only the connected device
        assertEquals(status, toolbarText());
        tap(inRow(R.id.device_picker_stored, "Guest", R.id.label));
        click(R.id.btn_connection);
        // The edit button of the connected row opens the same dialog, and this time the toolbar
        // follows the new name.
        tap(inRow(R.id.device_picker_stored, "Guest", R.id.btn_edit));
        rename("Hall");
        assertEquals("Hall", toolbarText());
        assertEquals(singletonList("Hall"), names(R.id.device_picker_stored));

        // an empty name is stored, but a device without a name is no known device
        tap(inRow(R.id.device_picker_stored, "Hall", R.id.btn_edit));
        rename("");
        // The default "x" would come back if nothing were stored, so an empty string proves the
        // empty name was written.
        assertEquals("", prefs.getStringPreference(app, "device_name_" + BATH, "x"));
        // loadDevice returns null for this address because its stored name is now empty.
        assertNull(new DeviceStore(app).loadDevice(BATH));
    }

    @Test
    public void knownDeviceComesBackAfterRestart() {
        storeBath();
        start();
        tap(inRow(R.id.device_picker_stored, "Bath", R.id.label));
        // the first connection waited for the device's button; the device is stored
        assertFalse(pressButtonDialog().isShowing());
        assertEquals(ConnectionState.CONNECTED, state());
        assertEquals(BATH, prefs.getStringPreference(app, "last_connected_device"));
        assertEquals("620000002002310", prefs.getStringPreference(app, "device_artno_" + BATH));
        // "0000" is the key the simulated device echoes. It is stored as raw bytes under
        // "device_PIN_" followed by the address.
        assertEquals("0000", new String(prefs.getByteArrayPreference(app, "device_PIN_" + BATH)));
        assertEquals("Bath", prefs.getStringPreference(app, "device_name_" + BATH));

        // Demo Mode is never stored
        connectDemo();
        assertEquals(BATH, prefs.getStringPreference(app, "last_connected_device"));
        // The demo device at address "0" gets no stored key and does not become the last connected
        // device.
        assertNull(prefs.getByteArrayPreference(app, "device_PIN_0"));
        assertEquals(java.util.Collections.singleton(BATH), prefs.getKnownDeviceAddresses(app));

        // after a restart the device is listed and connects with its PIN, without the prompt
        controller.pause().stop().destroy();
        // Forgets the previous activity's dialogs so that pressButtonDialog sees only new ones.
        ShadowDialog.reset();
        start();
        tap(inRow(R.id.device_picker_stored, "Bath", R.id.label));
        assertEquals(ConnectionState.CONNECTED, state());
        // With a stored key the prompt is skipped, so no press dialog exists at all.
        assertNull(pressButtonDialog());
    }

    @Test
    public void demoSessionRoutesReplies() {
        start();
        connectDemo();
        BluetoothViewModel session = activity.getBluetoothViewModel();
        assertEquals(Boolean.TRUE, session.getDemoMode().getValue());
        assertEquals("Demo Mode", toolbarText());
        // 83: idle state; 85: no errors
        assertEquals(new DeviceFlags(), session.getDeviceState().getValue());
        assertEquals(Boolean.FALSE, session.getHasErrorCodes().getValue());
        // a home button reaches the device; its new state comes back by polling
        click(R.id.btn_rear_wash);
        advance(500);
        assertEquals(new DeviceFlags(true, false, true, true, false, false, true, true, false, false, false),
                session.getDeviceState().getValue());
    }
}
