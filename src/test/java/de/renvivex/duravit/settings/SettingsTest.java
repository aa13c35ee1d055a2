/*
 * Opens the settings screen over the connected Demo Mode device and checks traffic both ways.
 * Status replies pushed into the simulated device's notification stream must reach the switches.
 * Switch, slider and interval changes must produce the right command frames. connect() has to run
 * before open(), because recordFrames() installs the recorder that taken() reads. taken() clears
 * the record, so each assertion sees only frames sent since the last one, and reopen() goes home
 * and back so the screen reads the status again.
 */
package de.renvivex.duravit.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;


import de.renvivex.duravit.AppTest;
import de.renvivex.duravit.R;
import de.renvivex.duravit.ble.FunctionModel;
import de.renvivex.duravit.ble.PacketCodec;
import de.renvivex.duravit.component.SwitchWithLabel;
import de.renvivex.duravit.databinding.SettingsBindingBase;

import io.reactivex.subjects.Subject;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen against the Demo Mode device, opened from the drawer. Frames written to the
 * device are seen through a pass-through proxy in front of the simulated connection.
 */
public class SettingsTest extends AppTest {
    /**
     * Frames caught by the recorder, each a whole encoded frame with its command byte at index 3.
     */
    private List<byte[]> sent;

    private SettingsBindingBase open() {
        openDrawer(R.id.navigation_settings);
        advance(300);
        return ((SettingsFragment) currentFragment()).getBinding();
    }

    private SettingsBindingBase reopen() {
        openDrawer(R.id.navigation_home);
        return open();
    }

    /** Connects Demo Mode and puts a recorder between the app and the simulated device. */
    private void connect() throws Exception {
        start();
        connectDemo();
        sent = recordFrames();
    }

    /** Payload of the last frame sent with this command, or null; clears the record. */
    private byte[] taken(int command) {
        byte[] payload = null;
        for (byte[] frame : sent) {
            // Later frames with the same command overwrite earlier ones, so the result is the last
            // one sent.
            if (frame[3] == command) payload = PacketCodec.INSTANCE.extractPayload(frame);
        }
        // Clearing here keeps frames from an earlier step out of the next assertion.
        sent.clear();
        return payload;
    }

    /** A frame as the simulated device sends it on its own. */
    private void reply(int command, byte[] payload) throws Exception {
        // The subject is reached by reflection on the field name; an encoded frame pushed into it
        // reaches the app as a device notification.
        Field field = device.getClass().getDeclaredField("notificationSubject");
        field.setAccessible(true);
        ((Subject<byte[]>) field.get(device)).onNext(PacketCodec.INSTANCE.encodeCommand((byte) command, payload));
        // 100 ms lets the app parse the frame and update the views.
        advance(100);
    }

    private void toggle(SwitchWithLabel view) {
        // Clicks the inner switch, not the labelled wrapper, and waits 50 ms for the command to go
        // out.
        view.getSwitch().performClick();
        advance(50);
    }

    private static boolean checked(View settingsSwitch) {
        return ((Switch) settingsSwitch.findViewById(R.id.settings_switch)).isChecked();
    }

    private View row(SettingsBindingBase binding, int index) {
        RecyclerView list = binding.getRoot().findViewById(R.id.container);
        // The index counts the RecyclerView's current children, so it gives null for a row that is
        // not present.
        return list.getChildAt(index);
    }

    @Test
    public void opensWithTheDeviceStatusAndHidesMissingFeatures() throws Exception {
        connect();
        SettingsBindingBase b = open();
        // Opening the screen sends command 80 with an empty payload.
        assertArrayEquals(new byte[0], taken(80));

        // Demo Mode's settings: beep off, night light on in automatic mode, follow-up 1 min, lid
        // opening and closing on, comfort wash, auto flush and pre-flush on, freshener off, seat
        // heat 2, energy saving off.
        assertFalse(b.confirmationToneSwitch.getSwitch().isChecked());
        assertTrue(b.nightLightSwitch.getSwitch().isChecked());
        assertFalse(checked(b.permanentModeSwitch));
        assertTrue(b.followUpSwitch.getSwitch().isChecked());
        assertFalse(checked(b.followUpDurationSwitch));
        assertTrue(b.autoOpeningSwitch.getSwitch().isChecked());
        assertTrue(b.autoClosingSwitch.getSwitch().isChecked());
        assertTrue(b.comfortWashSwitch.getSwitch().isChecked());
        assertTrue(b.autoFlushSwitch.getSwitch().isChecked());
        assertTrue(b.preFlushSwitch.getSwitch().isChecked());
        assertFalse(b.automaticSwitch.getSwitch().isChecked());
        assertTrue(b.heatSwitch.getSwitch().isChecked());
        assertEquals(Integer.valueOf(2), ((SettingsFragment) currentFragment()).getViewModel().getSeatTemperature().getValue());
        assertFalse(b.energySavingSwitch.getSwitch().isChecked());
        assertEquals(View.VISIBLE, b.autoOpeningSwitch.getVisibility());
        assertEquals(View.VISIBLE, b.comfortWashSwitch.getVisibility());

        // The device now reports no lid, no flushing and no seat heating.
        reply(93, new FunctionModel(true, true, true, false, false, true, false, true).toBytes());
        assertEquals(View.GONE, b.autoOpeningSwitch.getVisibility());
        assertEquals(View.GONE, b.autoClosingSwitch.getVisibility());
        assertEquals(View.GONE, ((View) b.autoFlushSwitch.getParent().getParent()).getVisibility());
        assertEquals(View.GONE, b.heatSwitch.getVisibility());
        assertEquals(View.GONE, ((View) b.heatSwitch.getParent().getParent()).getVisibility());
        assertEquals(View.VISIBLE, ((View) b.comfortWashSwitch.getParent().getParent()).getVisibility());
    }

    @Test
    public void statusBitsReachTheSwitchesThatShowThem() throws Exception {
        connect();
        SettingsBindingBase b = open();
        // Byte 0: beep (bit 0), night light on (2) not automatic (3), follow-up 3 min (5), closing
        // (7); byte 1: pre-flush (1), freshener (4); byte 2: seat temperature 3, energy saving.
        reply(81, new byte[]{(byte) 0xA5, 0x12, 0x31, 0, 0});
        assertTrue(b.confirmationToneSwitch.getSwitch().isChecked());
        assertTrue(b.nightLightSwitch.getSwitch().isChecked());
        assertTrue(checked(b.permanentModeSwitch));
        assertTrue(b.followUpSwitch.getSwitch().isChecked());
        assertTrue(checked(b.followUpDurationSwitch));
        // Bits clear in 0xA5 and 0x12 read as off: lid opening, auto flush and comfort wash.
        assertFalse(b.autoOpeningSwitch.getSwitch().isChecked());
        assertTrue(b.autoClosingSwitch.getSwitch().isChecked());
        assertFalse(b.autoFlushSwitch.getSwitch().isChecked());
        assertTrue(b.preFlushSwitch.getSwitch().isChecked());
        assertFalse(b.comfortWashSwitch.getSwitch().isChecked());
        assertTrue(b.automaticSwitch.getSwitch().isChecked());
        assertTrue(b.heatSwitch.getSwitch().isChecked());
        assertEquals(Integer.valueOf(3), ((SettingsFragment) currentFragment()).getViewModel().getSeatTemperature().getValue());
        assertTrue(b.energySavingSwitch.getSwitch().isChecked());

        // Night light off, follow-up off, seat heating off.
        reply(81, new byte[]{0, 0, 0, 0, 0});
        assertFalse(b.nightLightSwitch.getSwitch().isChecked());
        assertFalse(b.followUpSwitch.getSwitch().isChecked());
        assertFalse(b.heatSwitch.getSwitch().isChecked());
        assertFalse(b.energySavingSwitch.getSwitch().isChecked());

        // Three periods make the reply longer than one 20-byte notification.
        reply(81, new byte[]{0, 0, 0x21, 3, 1, 1, 0, 2, 0, 2, 3, 0, 4, 0, 4, 5, 0, 6, 0});
        // After 0x21 the count is 3, and each period takes five bytes; the third, day mask 4, runs
        // 5:00 to 6:00 and shows in row 2.
        assertTrue(b.energySavingSwitch.getSwitch().isChecked());
        assertEquals("05:00 - 06:00", ((android.widget.TextView) row(b, 2).findViewById(R.id.btn_time)).getText().toString());
    }

    @Test
    public void switchesSendTheirCommandOnlyOnceTheStatusIsReadAndTheDeviceKeepsIt() throws Exception {
        connect();
        SettingsBindingBase b = open();
        // Paused, the screen sends nothing until a new status has been read.
        controller.pause();
        controller.resume();
        toggle(b.confirmationToneSwitch);
        // Null means no frame with command 64 went out.
        assertNull(taken(64));

        // Reopening reads the status again, after which the switches do send; the record is
        // cleared so only the loop's frames count.
        b = reopen();
        sent.clear();
        // Each row gives the switch view, the command it must send and the single payload byte
        // expected after one click.
        Object[][] rows = {
                {b.confirmationToneSwitch, 64, 1}, {b.nightLightSwitch, 65, 0}, {b.permanentModeSwitch, 65, 1},
                {b.automaticSwitch, 66, 1}, {b.autoOpeningSwitch, 67, 0}, {b.autoClosingSwitch, 68, 0},
                {b.preFlushSwitch, 69, 0}, {b.autoFlushSwitch, 70, 0}, {b.followUpSwitch, 72, 0},
                {b.followUpDurationSwitch, 72, 2}, {b.comfortWashSwitch, 32, 0}, {b.heatSwitch, 37, 0}};
        for (Object[] row : rows) {
            View view = (View) row[0];
            (view instanceof SwitchWithLabel ? ((SwitchWithLabel) view).getSwitch() : view.findViewById(R.id.settings_switch)).performClick();
            advance(50);
            assertArrayEquals("command " + row[1], new byte[]{(byte) (int) (Integer) row[2]}, taken((Integer) row[1]));
        }

        // The simulated device keeps 64 to 70; the screen shows them when opened again.
        b = reopen();
        assertTrue(b.confirmationToneSwitch.getSwitch().isChecked());
        assertTrue(b.nightLightSwitch.getSwitch().isChecked());
        assertTrue(checked(b.permanentModeSwitch));
        assertFalse(b.autoOpeningSwitch.getSwitch().isChecked());
        assertFalse(b.autoClosingSwitch.getSwitch().isChecked());
        assertFalse(b.preFlushSwitch.getSwitch().isChecked());
        assertFalse(b.autoFlushSwitch.getSwitch().isChecked());
    }

    @Test
    public void seatTemperatureSliderSendsEachLevel() throws Exception {
        connect();
        SettingsBindingBase b = open();
        // From seat temperature 2, plus sends 3, a second plus still sends 3 at the top, and minus
        // sends 2; each click sends at once with no wait.
        b.settingBar.findViewById(R.id.btn_plus).performClick();
        assertArrayEquals(new byte[]{3}, taken(37));
        b.settingBar.findViewById(R.id.btn_plus).performClick();
        assertArrayEquals(new byte[]{3}, taken(37));
        b.settingBar.findViewById(R.id.btn_minus).performClick();
        assertArrayEquals(new byte[]{2}, taken(37));

        View slider = b.settingBar.findViewById(R.id.slider);
        // A measured width is needed for the touch positions below to map to levels.
        assertTrue(slider.getMeasuredWidth() > 0);
        long now = SystemClock.uptimeMillis();
        // A touch at x = 1 maps to the lowest level, 1; an ACTION_UP at full width maps to the
        // highest, 3.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 5f, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 5f, 0));
        assertArrayEquals(new byte[]{1}, taken(37));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, slider.getMeasuredWidth(), 5f, 0));
        assertArrayEquals(new byte[]{3}, taken(37));
    }

    private void dialogClick(Dialog dialog, int text) {
        // Finds the dialog's text view by its label string, so it depends on the displayed text.
        find(dialog.getWindow().getDecorView(), android.widget.TextView.class, activity.getString(text)).performClick();
        advance(50);
    }

    @Test
    public void energySavingIntervalsAreSentAndShownAgainOnReopen() throws Exception {
        connect();
        SettingsBindingBase b = open();
        toggle(b.energySavingSwitch);
        // Turning energy saving on sends nothing by itself; the first command 71 goes out once a
        // period changes.
        assertNull(taken(71));

        row(b, 0).findViewById(R.id.btn_monday).performClick();
        advance(50);
        // Temperature 2 with the flag gives 0x21, then count 1 and one period: Monday's bit 1 and
        // 00:00 to 00:00.
        assertArrayEquals(new byte[]{0x21, 1, 1, 0, 0, 0, 0}, taken(71));

        // 00:00 to 00:00 has no length: confirming keeps the dialog open.
        row(b, 0).findViewById(R.id.btn_time).performClick();
        advance(50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialogClick(dialog, R.string.interval_confirm);
        assertTrue(dialog.isShowing());
        TimePicker picker = find(dialog.getWindow().getDecorView(), TimePicker.class, null);
        // One picker serves both times: the end tab is chosen before the end is set, and 22:00 to
        // 06:30 over midnight is accepted.
        picker.setHour(22);
        dialogClick(dialog, R.string.interval_end);
        picker.setHour(6);
        picker.setMinute(30);
        dialogClick(dialog, R.string.interval_confirm);
        assertFalse(dialog.isShowing());
        assertArrayEquals(new byte[]{0x21, 1, 1, 22, 0, 6, 30}, taken(71));

        b.getRoot().findViewById(R.id.btn_more).performClick();
        advance(50);
        row(b, 1).findViewById(R.id.btn_tuesday).performClick();
        advance(50);
        // The added row with Tuesday, mask 2, appends a second period still at 00:00 to 00:00, and
        // the count becomes 2.
        assertArrayEquals(new byte[]{0x21, 2, 1, 22, 0, 6, 30, 2, 0, 0, 0, 0}, taken(71));
        row(b, 1).findViewById(R.id.btn_delete).performClick();
        advance(50);
        // Deleting the row sends the list back with one period.
        assertArrayEquals(new byte[]{0x21, 1, 1, 22, 0, 6, 30}, taken(71));

        b = reopen();
        assertTrue(b.energySavingSwitch.getSwitch().isChecked());
        assertEquals("22:00 - 06:30", ((android.widget.TextView) row(b, 0).findViewById(R.id.btn_time)).getText().toString());
        assertTrue(row(b, 0).findViewById(R.id.btn_monday).isSelected());
        // Only one row is rebuilt, so index 1 has no child.
        assertNull(row(b, 1));

        toggle(b.energySavingSwitch);
        // Off sends 0x20, which keeps temperature 2 with the flag cleared, then a count of 0.
        assertArrayEquals(new byte[]{0x20, 0}, taken(71));
        b = reopen();
        assertFalse(b.energySavingSwitch.getSwitch().isChecked());
    }
}
