/*
 * Drives the home screen through Robolectric after connecting the Demo Mode device. Each test
 * clicks the remote buttons and reads back two things: the view state, and the device state that
 * the simulated connection reports. Every test starts with home(), which must run first because
 * vm(), options() and view() all read from the fragment and activity it brings up. press() waits
 * 300 ms after a click so the polled device state returns, while a bare performClick() checks what
 * happens before any reply. Wash options are checked in the bar's views, in the view model's live
 * data, and in the two bytes OptionsPayloadBuilder makes from them.
 */
package de.renvivex.duravit.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.renvivex.duravit.AppTest;
import de.renvivex.duravit.R;
import de.renvivex.duravit.ble.DeviceFlags;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;
import de.renvivex.duravit.component.SettingBar;
import de.renvivex.duravit.databinding.HomeSettingsBinding;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Home screen with Demo Mode connected: the remote buttons, the wash options and the comfort
 * switch. The mock answers 1, 2, 3, 4 and 13 with a new device state that the 82/83 polling
 * brings back; for the commands it ignores (9, 11, 12, 32-36) the app's own reaction is read.
 */
public class HomeTest extends AppTest {

    /**
     * Casts whatever fragment is current, so it throws ClassCastException if a test has navigated
     * away from home and not come back.
     */
    private HomeViewModel vm() {
        return ((HomeFragment) currentFragment()).getViewModel();
    }

    /**
     * The option bar (settingFirst to settingThird and the comfort toggle) is the fragment's
     * bottomBar binding; the option test holds one reference to it across several modes.
     */
    private HomeSettingsBinding options() {
        return ((HomeFragment) currentFragment()).getBinding().bottomBar;
    }

    /**
     * The state last posted to the shared BluetoothViewModel; tests search its toString text for
     * flag names, so they depend on that text form.
     */
    private DeviceFlags deviceState() {
        return activity.getBluetoothViewModel().getDeviceState().getValue();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * The activity must be started before Demo Mode can connect, and the assertion makes a test
     * fail early if the connection did not land on the home fragment.
     */
    private void home() {
        start();
        connectDemo();
        assertTrue(currentFragment() instanceof HomeFragment);
    }

    /** Taps a button and lets the next device states come back. */
    private void press(int id) {
        // 300 ms lets a queued command be sent on the next device state and the polled state come
        // back, so the following assertions see the device's reaction.
        click(id);
        advance(300);
    }

    /**
     * Taps plus or minus inside one SettingBar; 100 ms lets the changed level reach the view
     * model.
     */
    private void step(SettingBar bar, int buttonId) {
        bar.findViewById(buttonId).performClick();
        advance(100);
    }

    /**
     * Resolves the drawable back to the resource id it was created from through Robolectric's
     * shadow, so the test compares a resource name rather than bitmap contents.
     */
    private String resName(ImageView image) {
        return activity.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void homeShowsDeviceImageAndTheButtonsItsFunctionsAllow() {
        home();
        // Reaches the background image by child position, child 1 of the root and then its child
        // 1, so a change to the layout order breaks this line.
        ViewGroup frame = (ViewGroup) ((ViewGroup) ((HomeFragment) currentFragment()).getBinding().getRoot()).getChildAt(1);
        ImageView bgHome = (ImageView) frame.getChildAt(1);
        // the Demo Mode device is an F model
        assertEquals("fplus_bg_home", resName(bgHome));
        assertEquals(View.VISIBLE, bgHome.getVisibility());
        int[] ids = {R.id.btn_rear_wash, R.id.btn_lady_wash, R.id.btn_dryer, R.id.btn_freshener,
                R.id.btn_flush_full, R.id.btn_flush_eco, R.id.btn_lid, R.id.btn_stop};
        for (int id : ids) assertEquals(View.VISIBLE, view(id).getVisibility());

        // a device without lid and dryer functions
        BluetoothViewModel parent = activity.getBluetoothViewModel();
        // Posting false to these two flags makes the fragment hide only the lid and dryer buttons;
        // 100 ms lets the observers run.
        parent.getHasLid().setValue(false);
        parent.getHasDryer().setValue(false);
        advance(100);
        assertEquals(View.GONE, view(R.id.btn_lid).getVisibility());
        assertEquals(View.GONE, view(R.id.btn_dryer).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btn_rear_wash).getVisibility());

        // a chosen function covers the device picture with its options
        press(R.id.btn_rear_wash);
        assertEquals(View.GONE, bgHome.getVisibility());
    }

    @Test
    public void washesAndDryerRunOnTheDeviceWhileSeated() {
        home();
        press(R.id.btn_rear_wash);
        // The match includes the semicolon that follows a set flag in the text form of
        // DeviceFlags.
        assertTrue(deviceState().toString().contains("isWashing;"));
        assertTrue(view(R.id.btn_rear_wash).isSelected());
        assertEquals(activity.getString(R.string.rearwash), options().summaryText.getText().toString());
        // the stored options went with the command (defaults here)
        assertArrayEquals(new byte[]{18, 18}, OptionsPayloadBuilder.INSTANCE.buildPayload(vm()));

        press(R.id.btn_stop);
        // Stop clears the washing flag on the device, and a new function button is only accepted
        // after that.
        assertFalse(deviceState().toString().contains("isWashing;"));
        press(R.id.btn_lady_wash);
        assertTrue(deviceState().toString().contains("isWashing;"));
        assertEquals(activity.getString(R.string.ladywash), options().summaryText.getText().toString());

        press(R.id.btn_stop);
        press(R.id.btn_dryer);
        assertTrue(deviceState().toString().contains("isDrying;"));
        // The dryer uses only the third setting, its level, and hides the comfort toggle.
        assertEquals(View.VISIBLE, options().settingThird.getVisibility());
        assertEquals(View.GONE, options().toggle.getVisibility());
    }

    @Test
    public void freshenerRunsOnTheDevice() {
        home();
        press(R.id.btn_freshener);
        assertTrue(deviceState().toString().contains("isDeodorizing;"));
        assertTrue(view(R.id.btn_freshener).isSelected());
        assertEquals(activity.getString(R.string.freshner_description), vm().getDescriptionText().getValue());
    }

    @Test
    public void flushAndLidClearTheirSelectionAfterThePressTime() {
        home();
        int[] ids = {R.id.btn_flush_full, R.id.btn_flush_eco, R.id.btn_lid};
        int[] labels = {R.string.flush_full, R.string.flush_eco, R.string.lid_open};
        for (int i = 0; i < ids.length; i++) {
            // performClick without waiting, so the label is read before any polled state arrives.
            view(ids[i]).performClick();
            // sent at once: selected and labelled before any device state came back
            assertEquals(activity.getString(labels[i]), vm().getLabelText().getValue());
            // Still selected at 2800 ms and cleared by 3100 ms, so the press time ends between the
            // two; clearing also empties the selected button id.
            advance(2800);
            assertTrue(view(ids[i]).isSelected());
            advance(300);
            assertFalse(view(ids[i]).isSelected());
            assertNull(vm().getSelectedButtonId().getValue());
        }
    }

    @Test
    public void stopFromHomeAndHostButtonResetsDeviceAndSelection() {
        home();
        press(R.id.btn_rear_wash);
        press(R.id.btn_stop);
        assertFalse(deviceState().toString().contains("isWashing;"));
        assertFalse(view(R.id.btn_rear_wash).isSelected());
        // Stopping clears both the selection and the label text.
        assertNull(vm().getLabelText().getValue());

        press(R.id.btn_dryer);
        assertTrue(deviceState().toString().contains("isDrying;"));
        // The host's floating stop button does what the home stop button does, and also hides the
        // dryer's level setting.
        press(R.id.fab_stop);
        assertFalse(deviceState().toString().contains("isDrying;"));
        assertFalse(view(R.id.btn_dryer).isSelected());
        assertEquals(View.GONE, options().settingThird.getVisibility());
    }

    @Test
    public void washOptionsAndComfortSwitchAreStoredPerModeAndComeBack() {
        home();
        press(R.id.btn_rear_wash);
        HomeSettingsBinding bar = options();
        // Rear wash maps its three settings to feature codes 33, 34 and 35; the dryer later reuses
        // settingThird with code 36.
        assertEquals(Byte.valueOf((byte) 33), bar.settingFirst.getFeatureCode());
        assertEquals(Byte.valueOf((byte) 34), bar.settingSecond.getFeatureCode());
        assertEquals(Byte.valueOf((byte) 35), bar.settingThird.getFeatureCode());
        // From the defaults, plus raises temperature from 2 to 3 and minus lowers spray from 1 to
        // 0.
        step(bar.settingFirst, R.id.btn_plus);
        step(bar.settingSecond, R.id.btn_minus);
        View slider = bar.settingThird.findViewById(R.id.slider);
        // An ACTION_UP at the slider's full width sets the level to its top value, 3.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, slider.getWidth(), 1, 0));
        // The toggle starts checked (comfort 1), so one click turns comfort off.
        bar.toggle.performClick();
        advance(100);
        assertEquals(Integer.valueOf(3), vm().getTemperatureSetting().getValue());
        assertEquals(Integer.valueOf(0), vm().getSpraySetting().getValue());
        assertEquals(Integer.valueOf(3), vm().getDryerLevel().getValue());
        assertFalse(bar.toggle.isChecked());

        // another mode starts from its own (default) options
        press(R.id.btn_stop);
        press(R.id.btn_lady_wash);
        // Lady wash loads its own stored values, so it shows the defaults and the toggle checked
        // again.
        assertEquals(Integer.valueOf(2), vm().getTemperatureSetting().getValue());
        assertEquals(Integer.valueOf(1), vm().getSpraySetting().getValue());
        assertTrue(bar.toggle.isChecked());

        // rear wash brings its options back, and sends them with the command
        press(R.id.btn_stop);
        press(R.id.btn_rear_wash);
        assertEquals(Integer.valueOf(3), vm().getTemperatureSetting().getValue());
        assertEquals(Integer.valueOf(0), vm().getSpraySetting().getValue());
        assertEquals(Integer.valueOf(3), vm().getDryerLevel().getValue());
        assertFalse(bar.toggle.isChecked());
        // Temperature 3 with spray 0 gives 0 << 4 + 3 = 3; comfort 0 with level 3 gives 3.
        assertArrayEquals(new byte[]{3, 3}, OptionsPayloadBuilder.INSTANCE.buildPayload(vm()));

        // the dryer keeps its own level, on code 36
        press(R.id.btn_stop);
        press(R.id.btn_dryer);
        // The dryer's level 2 is its own default, not the 3 set under rear wash.
        assertEquals(Integer.valueOf(2), vm().getDryerLevel().getValue());
        assertEquals(Byte.valueOf((byte) 36), bar.settingThird.getFeatureCode());
    }

    @Test
    public void queuedButtonsWaitForTheNextStateTimedOnesDoNotAndOthersWaitForStop() {
        home();
        // Clicking without waiting shows two phases: the button id is stored at once, but the
        // label and the command come only with the next device state.
        view(R.id.btn_rear_wash).performClick();
        // only marked: the command waits for the next device state
        assertEquals(Integer.valueOf(R.id.btn_rear_wash), vm().getSelectedButtonId().getValue());
        assertNull(vm().getLabelText().getValue());
        advance(300);
        assertEquals(activity.getString(R.string.rearwash), vm().getLabelText().getValue());
        assertTrue(deviceState().toString().contains("isWashing;"));

        // while it runs, another button is refused until stop, and leaves the options alone
        click(R.id.btn_dryer);
        assertEquals(activity.getString(R.string.stop_error_popup), ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(R.id.btn_rear_wash), vm().getSelectedButtonId().getValue());
        assertEquals(Byte.valueOf((byte) 35), options().settingThird.getFeatureCode());
        // A flush button is also refused while the wash runs.
        click(R.id.btn_flush_full);
        assertEquals(Integer.valueOf(R.id.btn_rear_wash), vm().getSelectedButtonId().getValue());
        press(R.id.btn_stop);
        // Only after stop does the dryer get selected.
        press(R.id.btn_dryer);
        assertTrue(view(R.id.btn_dryer).isSelected());
    }

    @Test
    public void seatingDecidesWhetherQueuedButtonsRun() {
        home();
        // Every flag false, which the view model treats as nobody seated.
        DeviceFlags unseated = new DeviceFlags(false, false, false, false, false, false, false, false, false, false, false);
        activity.getBluetoothViewModel().getDeviceState().setValue(unseated);
        view(R.id.btn_rear_wash).performClick();
        // The state is handed to the view model directly instead of waiting for polling, so the
        // queued rear wash is judged against it and dropped with a toast.
        vm().onDeviceFlags(unseated);
        assertEquals(activity.getString(R.string.alert_not_seated), ShadowToast.getTextOfLatestToast());
        assertNull(vm().getSelectedButtonId().getValue());

        // the freshener needs no seating
        view(R.id.btn_freshener).performClick();
        // The same unseated state still lets the queued freshener start and be labelled.
        vm().onDeviceFlags(unseated);
        assertEquals(activity.getString(R.string.freshner), vm().getLabelText().getValue());
        advance(300);
        assertTrue(deviceState().toString().contains("isDeodorizing;"));
        assertFalse(deviceState().toString().contains("isWashing;"));
    }

    @Test
    public void optionDefaultsStorageKeysAndPayloadBytes() {
        home();
        HomeViewModel vm = vm();
        // nothing loaded yet: the payload falls back to comfort 1, level 2
        assertArrayEquals(new byte[]{18, 18}, OptionsPayloadBuilder.INSTANCE.buildPayload(vm));

        // Spray is set to 0 first, to show that a dryer load leaves spray untouched.
        vm.getSpraySetting().setValue(0);
        HomeOptions.INSTANCE.loadOptions(vm, "dryer_");
        // the dryer loads its level only, and input waits 100 ms
        assertEquals(Integer.valueOf(2), vm.getDryerLevel().getValue());
        assertEquals(Integer.valueOf(0), vm.getSpraySetting().getValue());
        assertFalse(vm.getInputEnabled().getValue());
        // 150 ms is past the 100 ms input delay.
        advance(150);
        assertTrue(vm.getInputEnabled().getValue());
        vm.getDryerLevel().setValue(1);
        // saveOptions takes no prefix; it stores under the one last loaded, dryer_, as the reload
        // at the end shows with level 1.
        HomeOptions.INSTANCE.saveOptions(vm);

        // Lady wash has nothing stored, so all four values take their defaults: level 2, spray 1,
        // temperature 2, comfort 1.
        HomeOptions.INSTANCE.loadOptions(vm, "lady_wash_");
        assertEquals(Integer.valueOf(2), vm.getDryerLevel().getValue());
        assertEquals(Integer.valueOf(1), vm.getSpraySetting().getValue());
        assertEquals(Integer.valueOf(2), vm.getTemperatureSetting().getValue());
        assertEquals(Integer.valueOf(1), vm.getSwitchState().getValue());
        // the payload: spray << 4 + temperature, then comfort << 4 + level
        vm.getSwitchState().setValue(0);
        vm.getDryerLevel().setValue(3);
        vm.getSpraySetting().setValue(2);
        // Spray 2 and temperature 2 give 0x22; comfort 0 and level 3 give 3.
        assertArrayEquals(new byte[]{0x22, 3}, OptionsPayloadBuilder.INSTANCE.buildPayload(vm));
        vm.getSwitchState().setValue(1);
        vm.getDryerLevel().setValue(0);
        vm.getTemperatureSetting().setValue(4);
        // Spray 2 and temperature 4 give 0x24; comfort 1 and level 0 give 1 << 4 = 16.
        assertArrayEquals(new byte[]{0x24, 16}, OptionsPayloadBuilder.INSTANCE.buildPayload(vm));

        HomeOptions.INSTANCE.loadOptions(vm, "dryer_");
        assertEquals(Integer.valueOf(1), vm.getDryerLevel().getValue());
        // Spray stays 2 from before, because the dryer load sets only the level.
        assertEquals(Integer.valueOf(2), vm.getSpraySetting().getValue());
    }

    @Test
    public void repeatableStateDrivesTheStopButtons() {
        home();
        View fab = view(R.id.fab_stop);
        press(R.id.btn_rear_wash);
        // A running wash is repeatable, which shows the home stop button as pressed and the host's
        // stop button as visible.
        assertTrue(vm().getRepeatable().getValue());
        assertTrue(view(R.id.btn_stop).isPressed());
        assertEquals(View.VISIBLE, fab.getVisibility());
        // away from home a running function hides the host's stop button
        openDrawer(R.id.navigation_settings);
        // Each navigation gets 300 ms before the host's button is checked.
        advance(300);
        assertEquals(View.GONE, fab.getVisibility());
        openDrawer(R.id.navigation_home);
        advance(300);
        assertEquals(View.VISIBLE, fab.getVisibility());

        press(R.id.fab_stop);
        assertFalse(vm().getRepeatable().getValue());
        assertFalse(view(R.id.btn_stop).isPressed());
        press(R.id.btn_lid);
        // The lid command does not make the state repeatable.
        assertFalse(vm().getRepeatable().getValue());
        // nothing repeatable running: no stop button away from home either
        openDrawer(R.id.navigation_settings);
        advance(300);
        assertEquals(View.GONE, fab.getVisibility());
    }
}
