/*
 * Exercises the guide menu on the Demo Mode device: openGuide starts the app, connects and opens
 * the guide, and tap clicks an entry label and waits 400 ms for the sub-menu animation. Entries
 * either toggle a sub-menu, whose visibility is read on the label's parent, open a screen, or show
 * a dialog fragment found by its tag. Web page entries are checked through their dialog title and
 * their WebView's URL or cache mode, device replies through the device info screen and its error
 * list, and reset through the recorded frames, matched by command byte.
 */
package de.renvivex.duravit.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import de.renvivex.duravit.AppTest;
import de.renvivex.duravit.R;
import de.renvivex.duravit.adapters.PreferencesHelper;
import de.renvivex.duravit.ble.DebugDevice;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.guide.quick.QuickGuideFragment;
import de.renvivex.duravit.home.HomeFragment;
import de.renvivex.duravit.onboarding.OnboardingFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The guide menu and the screens its entries open, with the Demo Mode device connected. */
public class GuideTest extends AppTest {

    private void openGuide() {
        start();
        connectDemo();
        openDrawer(R.id.navigation_guide);
        assertTrue(currentFragment() instanceof GuideFragment);
    }

    /** Taps the guide entry with this label and lets the sub-menu animation finish. */
    private void tap(int label) {
        // tap fails unless the guide is the current fragment, since labels are looked up in its
        // view only.
        assertTrue(String.valueOf(currentFragment()), currentFragment() instanceof GuideFragment);
        textView(currentFragment().getView(), activity.getString(label)).performClick();
        advance(400);
    }

    /** The TextView showing exactly this text, shown or hidden. */
    private static TextView textView(View root, String text) {
        // find returns null rather than throwing, so this error names the missing text.
        TextView found = find(root, TextView.class, text);
        if (found == null) throw new AssertionError("no entry " + text);
        return found;
    }

    private boolean shown(int label) {
        View view = textView(currentFragment().getView(), activity.getString(label));
        // Visibility is read on the parent row, because textView also finds labels inside hidden
        // sub-menus.
        return ((View) view.getParent()).getVisibility() == View.VISIBLE;
    }

    /** Lays a list out on a tall area, so that all its rows are there to read. */
    private static View layOut(RecyclerView list) {
        // Measuring at 1000 by 5000 px and laying out gives the RecyclerView room to bind every
        // row as a child, so find reaches texts beyond the first screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    private Fragment dialog(String tag) {
        // Dialog pages are looked up in the activity's fragment manager by the tag they were shown
        // with.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void subMenusOpenOneAtATimeAndCloseOnSecondTap() {
        openGuide();
        // Sub-menu labels stay in the view while hidden, so shown tells an open sub-menu from a
        // closed one.
        assertFalse(shown(R.string.extras_videos));
        tap(R.string.guide_extras);
        assertTrue(shown(R.string.extras_videos));
        // Opening device management closes extras, so only one sub-menu is open at a time.
        tap(R.string.guide_device_management);
        assertFalse(shown(R.string.extras_videos));
        assertTrue(shown(R.string.guide_reset));
        // A second tap on the same header closes it.
        tap(R.string.guide_device_management);
        assertFalse(shown(R.string.guide_reset));
        // an entry closes its open sub-menu as it opens its page
        tap(R.string.guide_information);
        tap(R.string.info_impressum);
        ((DialogFragment) dialog("Imprint")).dismiss();
        advance(400);
        // After the imprint dialog is dismissed, the information sub-menu is found closed.
        assertFalse(shown(R.string.info_impressum));
    }

    @Test
    public void quickGuideShowsCardsForModelAndCardOpensDialog() {
        openGuide();
        tap(R.string.guide_quick_guide);
        assertTrue(currentFragment() instanceof QuickGuideFragment);
        RecyclerView grid = currentFragment().getView().findViewById(R.id.list_quickguide);
        // The demo model's set holds six cards.
        assertEquals(6, grid.getAdapter().getItemCount());
        // the Demo Mode model is not a China model: its set has the lid card
        ((View) textView(layOut(grid), activity.getString(R.string.quick_guide_title_f_lid)).getParent()).performClick();
        advance(50);
        androidx.appcompat.app.AlertDialog shownDialog =
                (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shownDialog.isShowing());
        // The description is searched in the whole decor view, and dismiss_button closes the
        // dialog.
        View content = shownDialog.getWindow().getDecorView();
        textView(content, activity.getString(R.string.quick_guide_desc_f_lid));
        content.findViewById(R.id.dismiss_button).performClick();
        assertFalse(shownDialog.isShowing());
        activity.onBackPressed();
        advance(100);
        assertTrue(currentFragment() instanceof GuideFragment);
    }

    @Test
    public void onboardingEntryOpensOnboardingDialog() {
        openGuide();
        tap(R.string.guide_device_management);
        tap(R.string.guide_onboarding);
        Fragment onboarding = dialog("OnboardingDialog");
        assertTrue(onboarding instanceof OnboardingFragment);
        assertTrue(((DialogFragment) onboarding).getDialog().isShowing());
    }

    @Test
    public void deviceInfoShowsWhatTheDeviceAnswers() {
        openGuide();
        tap(R.string.guide_device_management);
        tap(R.string.guide_device_info);
        assertTrue(currentFragment() instanceof DeviceInfoFragment);
        advance(300);
        View screen = currentFragment().getView();
        // Name and article number come from the selected device's model, so they follow whichever
        // device is connected.
        DeviceData.Model model = activity.getBluetoothViewModel().getController().getSelectedDevice().getValue().getModel();
        textView(screen, model.getDisplayName());
        textView(screen, model.getArticleNumber());
        // replies to 88 (hex), 86 and 90 (text) of the Demo Mode device
        textView(screen, "123456789012");
        textView(screen, "SW Version Mock");
        textView(screen, "HW Version Mock");
        textView(screen, "1.0.116");
        activity.onBackPressed();
        advance(100);
        assertTrue(currentFragment() instanceof GuideFragment);
    }

    @Test
    public void errorListShowsTheDeviceErrorCodes() {
        openGuide();
        // Device 2 replaces the demo device; its status sets error bit 2, which ErrorCodeTest maps
        // to 721.2.
        connectDevice2();
        tap(R.string.guide_device_management);
        tap(R.string.guide_device_info);
        advance(300);
        // The info list holds just the one error row.
        RecyclerView list = ((DeviceInfoFragment) currentFragment()).getBinding().infoList;
        assertEquals(1, list.getAdapter().getItemCount());
        textView(layOut(list), "721.2");
    }

    @Test
    public void resetAsksThenSendsCommand94AndClearsSettings() throws Exception {
        openGuide();
        List<byte[]> sent = recordFrames();
        Context app = RuntimeEnvironment.getApplication();
        // A marker preference shows whether reset clears saved settings.
        PreferencesHelper.INSTANCE.saveBooleanPreference(app, "some_setting", true);
        tap(R.string.guide_device_management);
        tap(R.string.guide_reset);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The restart-settings text is the dialog's message.
        assertEquals(activity.getString(R.string.alert_restart_settings_title), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        advance(50);
        // Cancelling must send no 94.
        assertFalse(sentCommand(sent, 94));
        tap(R.string.guide_reset);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(50);
        assertTrue(sentCommand(sent, 94));
        // Reset removes the marker but leaves onboarding_shown true; with false as fallback, the
        // check fails if the key is missing or false.
        assertFalse(app.getSharedPreferences("de.renvivex.duravit", 0).contains("some_setting"));
        assertTrue(app.getSharedPreferences("de.renvivex.duravit", 0).getBoolean("onboarding_shown", false));
    }

    @Test
    public void contactOpensAndBackGoesHome() {
        openGuide();
        tap(R.string.guide_support);
        tap(R.string.guide_contact);
        assertTrue(currentFragment() instanceof ContactFragment);
        textView(currentFragment().getView(), activity.getString(R.string.contact_title));
        activity.onBackPressed();
        advance(100);
        // Back from contact lands on the home screen, not the guide.
        assertTrue(currentFragment() instanceof HomeFragment);
    }

    @Test
    public void webPagesOpenWithTitleAndUrl() {
        openGuide();
        tap(R.string.guide_information);
        // Each information page closes its sub-menu, so guide_information is tapped again before
        // the next entry.
        assertPage(R.string.info_impressum, "Imprint", R.string.device_guide_imprint_link);
        tap(R.string.guide_information);
        assertPage(R.string.info_data_protection, "Privacy", R.string.device_guide_data_privacy_link);
        tap(R.string.guide_information);
        assertPage(R.string.terms_of_use, "TERM_OF_USE", R.string.device_guide_terms_of_use);
        tap(R.string.guide_extras);
        // The videos entry is compared to a fixed address rather than a string resource.
        assertEquals("https://www.youtube.com/user/ExampleBrand/videos", openPage(R.string.extras_videos, "EXTRAS"));
    }

    private void assertPage(int label, String tag, int link) {
        assertEquals(activity.getString(link), openPage(label, tag));
    }

    /** Taps a web page entry, checks the dialog's title and returns the URL its WebView loaded. */
    private String openPage(int label, String tag) {
        tap(label);
        DialogFragment page = (DialogFragment) dialog(tag);
        // The dialog title must equal the entry's label.
        assertEquals(activity.getString(label), shadowOf(page.getDialog()).getTitle().toString());
        WebView webView = (WebView) page.getView();
        // The shadow records the URL the WebView was told to load; nothing is fetched.
        String url = shadowOf(webView).getLastLoadedUrl();
        // Dismissing and advancing 50 ms clears the dialog before the next entry is tapped.
        page.dismiss();
        advance(50);
        return url;
    }

    @Test
    public void manualLinkByModelAndDemoMode() {
        openGuide();
        assertEquals(activity.getString(R.string.device_guide_user_manual_demomode_link), openManual());
        connectDevice2();
        // A device other than Demo Mode gets the connected link, formatted with its fourth
        // constructor argument.
        assertEquals(activity.getString(R.string.device_guide_user_manual_connected_link, "650000012004320"), openManual());
        activity.getBluetoothViewModel().getController().disconnect();
        advance(500);
        // After disconnect and 500 ms no device is selected, and the guide falls back to the
        // demo-mode link.
        assertNull(activity.getBluetoothViewModel().getController().getSelectedDevice().getValue());
        openDrawer(R.id.navigation_guide);
        assertEquals(activity.getString(R.string.device_guide_user_manual_demomode_link), openManual());
    }

    private String openManual() {
        tap(R.string.guide_support);
        return openPage(R.string.help_manual, "HELP_MANUAL");
    }

    /** Connects a simulated device other than Demo Mode (status: error bit 2) and opens the guide. */
    private void connectDevice2() {
        connect(new DebugDevice(2, "Test", "2", "650000012004320"));
        openDrawer(R.id.navigation_guide);
    }

    @Test
    public void cacheModeFollowsConnectivity() {
        openGuide();
        tap(R.string.guide_information);
        assertEquals(WebSettings.LOAD_DEFAULT, cacheMode(R.string.info_impressum, "Imprint"));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the WebView switches to cache-first loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(R.string.guide_information);
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, cacheMode(R.string.info_impressum, "Imprint"));
    }

    private int cacheMode(int label, String tag) {
        tap(label);
        DialogFragment page = (DialogFragment) dialog(tag);
        int mode = ((WebView) page.getView()).getSettings().getCacheMode();
        page.dismiss();
        advance(50);
        return mode;
    }

    private static boolean sentCommand(List<byte[]> sent, int command) {
        // Byte 3 of each recorded frame holds the command, as 0x65 = 101 does in the descaling
        // frame; frame[3] is a signed byte, so only commands 0 to 127 can match.
        return sent.stream().anyMatch(frame -> frame[3] == command);
    }
}
