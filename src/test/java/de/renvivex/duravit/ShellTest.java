/*
 * Tests of the host activity's shell through the AppTest helpers. The helpers here open the drawer
 * through the toolbar's navigation button, tap rows inside the menu view, and settle the drawer's
 * slide by stepping time and computeScroll. Each test starts the activity and usually connects the
 * demo device before it acts. It then checks fragments by class and tag, toolbar texts and icons,
 * dialog counts, preferences and locale-dependent strings. The default locale is saved and
 * restored around each test because the language test changes it.
 */
package de.renvivex.duravit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import de.renvivex.duravit.adapters.PreferencesHelper;
import de.renvivex.duravit.ble.ConnectionState;
import de.renvivex.duravit.ble.DebugDevice;
import de.renvivex.duravit.ble.DeviceFlags;
import de.renvivex.duravit.care.CareFragment;
import de.renvivex.duravit.component.MenuAdapter;
import de.renvivex.duravit.device.PickDeviceFragment;
import de.renvivex.duravit.error.ErrorCode;
import de.renvivex.duravit.error.ErrorFragment;
import de.renvivex.duravit.guide.GuideFragment;
import de.renvivex.duravit.home.HomeFragment;
import de.renvivex.duravit.language.LanguageFragment;
import de.renvivex.duravit.language.LanguageManager;
import de.renvivex.duravit.onboarding.OnboardingFragment;
import de.renvivex.duravit.settings.SettingsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host screen: drawer, toolbar, back key, stop button, error dialogs, onboarding, languages. */
public class ShellTest extends AppTest {
    /**
     * Captured when the test instance is created. JUnit creates a new instance for each test, so
     * this is the locale from before each test.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    private DrawerLayout drawer() {
        return activity.findViewById(R.id.drawer_layout);
    }

    /** Drawer mode: hamburger, drawer free; back mode: up arrow, drawer locked closed. */
    private void assertDrawerMode(boolean drawerMode) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        // Drawer mode is checked three ways: by the hamburger drawable, by the absence of the
        // home-as-up flag, and by the start drawer's lock mode.
        assertEquals(drawerMode, toolbar.getNavigationIcon() instanceof DrawerArrowDrawable);
        assertEquals(!drawerMode, (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(drawerMode ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                drawer().getDrawerLockMode(Gravity.START));
    }

    private void clickToolbarNavigation() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The first ImageButton child of the toolbar is taken to be the navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                settleDrawer();
                return;
            }
        }
        throw new AssertionError("no navigation button");
    }

    /** Lets the drawer's slide finish (Robolectric draws no frames, which would drive it). */
    private void settleDrawer() {
        // Twenty steps of 50 ms give the slide one second. Each computeScroll call advances the
        // drawer's settling, which would otherwise wait for drawn frames.
        for (int i = 0; i < 20; i++) {
            advance(50);
            drawer().computeScroll();
        }
    }

    /**
     * Taps a drawer row. The rows are looked up inside view_menu: the NavigationView holds its own
     * header container under the id the language row has.
     */
    private void menu(int rowId) {
        activity.binding.menuView.getRoot().findViewById(rowId).performClick();
        settleDrawer();
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.device_status)).getText().toString();
    }

    private List<ErrorFragment> errorDialogs() {
        List<ErrorFragment> dialogs = new ArrayList<>();
        // Only fragments that are still added count, so a closed error dialog drops out of the
        // list.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ErrorFragment && f.isAdded()) dialogs.add((ErrorFragment) f);
        }
        return dialogs;
    }

    private void clickText(View root, int stringId) {
        // The match is on the exact string, and the first view in tree order with that text is
        // clicked.
        View view = find(root, TextView.class, activity.getString(stringId));
        if (view == null) throw new AssertionError("no text " + activity.getString(stringId));
        view.performClick();
        advance(100);
    }

    // Job 1

    @Test
    public void drawerEntriesOpenTheirScreens() {
        start();
        connectDemo();
        clickToolbarNavigation();
        assertTrue(drawer().isDrawerOpen(Gravity.START));
        // Each row holds the drawer row id, the expected screen class and the expected tag. Each
        // of the four top screens is tagged with its class's simple name and keeps drawer mode.
        Object[][] rows = {
                {R.id.navigation_care, CareFragment.class, "CareFragment"},
                {R.id.navigation_settings, SettingsFragment.class, "SettingsFragment"},
                {R.id.navigation_guide, GuideFragment.class, "GuideFragment"},
                {R.id.navigation_home, HomeFragment.class, "HomeFragment"}};
        for (Object[] row : rows) {
            menu((Integer) row[0]);
            assertEquals(row[1], currentFragment().getClass());
            assertEquals(row[2], currentFragment().getTag());
            assertFalse(drawer().isDrawerOpen(Gravity.START));
            assertDrawerMode(true);
        }
        // The header container is the language row. The language screen is a back screen, so the
        // toolbar switches to the up arrow.
        menu(R.id.navigation_header_container);
        assertEquals(LanguageFragment.class, currentFragment().getClass());
        assertDrawerMode(false);
    }

    @Test
    public void navigationModeFollowsTheTag() {
        start();
        connectDemo();
        assertDrawerMode(true);
        // the current screen chosen again is kept as it is
        Fragment home = currentFragment();
        menu(R.id.navigation_home);
        // assertSame shows the fragment instance itself was kept, and not a new HomeFragment.
        assertSame(home, currentFragment());
        // any tag besides the four top screens is a back screen, also after pause and resume
        activity.showFragment(new CareFragment(), "OtherFragment");
        assertDrawerMode(false);
        // Checks that the lock mode is applied again from the current tag after resume.
        controller.pause().resume();
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer().getDrawerLockMode(Gravity.START));
        // the up arrow goes back home, which unlocks the drawer again
        clickToolbarNavigation();
        assertEquals("HomeFragment", currentFragment().getTag());
        controller.pause().resume();
        assertDrawerMode(true);
    }

    // Job 2

    @Test
    public void toolbarFollowsTheConnection() {
        start();
        View progress = activity.findViewById(R.id.toolbar_progress);
        View arrow = activity.findViewById(R.id.toolbar_arrow);
        connectDemo();
        assertEquals("Demo Mode", status());
        // Once connected, the spinner is hidden and the arrow shows.
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertEquals("HomeFragment", currentFragment().getTag());
        click(R.id.btn_connection);
        assertEquals(PickDeviceFragment.class, currentFragment().getClass());
        click(R.id.iv_logo);
        assertEquals("HomeFragment", currentFragment().getTag());
        // Renaming the entry with id "0" changes the toolbar text at once.
        activity.getBluetoothViewModel().renameDevice("0", "Bathroom");
        assertEquals("Bathroom", status());
    }

    @Test
    public void connectionTextPerState() {
        start();
        View progress = activity.findViewById(R.id.toolbar_progress);
        androidx.lifecycle.MutableLiveData<ConnectionState> state = activity.getBluetoothViewModel().getController().getState();
        // Each case holds the state to set, the expected text and the expected spinner visibility.
        // Only SCANNING shows the spinner. A null state shows the scanning text without the
        // spinner.
        Object[][] cases = {
                {ConnectionState.CONNECTING, R.string.conenction_connecting, View.GONE},
                {ConnectionState.DISCONNECTED, R.string.connection_disconnected, View.GONE},
                {ConnectionState.SCANNING, R.string.connection_scanning, View.VISIBLE},
                {null, R.string.connection_scanning, View.GONE}};
        for (Object[] c : cases) {
            state.setValue((ConnectionState) c[0]);
            advance(50);
            assertEquals(activity.getString((Integer) c[1]), status());
            assertEquals(c[2], progress.getVisibility());
        }
        // connected without a device keeps the previous text
        state.setValue(ConnectionState.CONNECTED);
        // Checked without advancing, right after setValue. On the main thread, setValue notifies
        // active observers synchronously, so the unchanged text is the final text.
        assertEquals(activity.getString(R.string.connection_scanning), status());
    }

    // Job 3

    @Test
    public void backKeyBranches() {
        start();
        // the picker is suppressed while not connected
        if (!(currentFragment() instanceof PickDeviceFragment)) click(R.id.btn_connection);
        // The first branch: while not connected, back on the picker keeps the picker.
        activity.onBackPressed();
        advance(100);
        assertEquals(PickDeviceFragment.class, currentFragment().getClass());
        connectDemo();
        clickToolbarNavigation();
        assertTrue(drawer().isDrawerOpen(Gravity.START));
        // The second branch: with the drawer open, back only closes the drawer and doesn't finish
        // the activity.
        activity.onBackPressed();
        settleDrawer();
        assertFalse(drawer().isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        menu(R.id.navigation_care);
        // The third branch: back on a screen other than home goes home. The last branch: back on
        // home finishes, and isFinishing is already true without advancing.
        activity.onBackPressed();
        advance(100);
        assertEquals("HomeFragment", currentFragment().getTag());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // Job 4

    @Test
    public void stopButtonSendsStop() {
        start();
        connectDemo();
        // The 500 ms wait leaves time for the state to come back through polling.
        click(R.id.btn_rear_wash);
        advance(500);
        // the device's state comes back by polling: washing, then its defaults after stop
        assertNotEquals(new DeviceFlags(), activity.getBluetoothViewModel().getDeviceState().getValue());
        click(R.id.fab_stop);
        advance(500);
        assertEquals(new DeviceFlags(), activity.getBluetoothViewModel().getDeviceState().getValue());
    }

    @Test
    public void stopButtonVisibility() {
        start();
        connectDemo();
        View fab = activity.findViewById(R.id.fab_stop);
        // nothing running: shown on no screen
        assertEquals(View.GONE, fab.getVisibility());
        menu(R.id.navigation_care);
        assertEquals(View.GONE, fab.getVisibility());
        menu(R.id.navigation_home);
        // a repeatable function running: shown on home only, and hidden while the drawer is open
        click(R.id.btn_rear_wash);
        advance(500);
        assertEquals(View.VISIBLE, fab.getVisibility());
        menu(R.id.navigation_care);
        assertEquals(View.GONE, fab.getVisibility());
        menu(R.id.navigation_home);
        assertEquals(View.VISIBLE, fab.getVisibility());
        // An alpha of exactly 1 shows the button is fully shown and not still fading.
        assertEquals(1f, fab.getAlpha(), 0f);
        clickToolbarNavigation();
        // Opening the drawer hides the button, even though the home screen stays current.
        assertEquals(View.GONE, fab.getVisibility());
    }

    // Job 5

    @Test
    public void deviceErrorsOpenDialogs() {
        start();
        // Connecting this simulated device leads to three error dialogs.
        connect(new DebugDevice(3, "SW Starck f Light", "3", "612001012002310"));
        advance(500);
        List<ErrorFragment> dialogs = errorDialogs();
        assertEquals(3, dialogs.size());
        View view = dialogs.get(0).getView();
        // The first dialog shows the number 726.5 with the title, description and image for error
        // code 27.
        assertEquals("726.5", ((TextView) view.findViewById(R.id.error_nr)).getText().toString());
        assertEquals(activity.getString(R.string.error_code_27_title), ((TextView) view.findViewById(R.id.error_title)).getText().toString());
        assertEquals(activity.getString(R.string.error_code_27_description), ((TextView) view.findViewById(R.id.error_descr)).getText().toString());
        assertNotNull(((ImageView) view.findViewById(R.id.error_image)).getDrawable());
        view.findViewById(R.id.fragment_error_close).performClick();
        advance(100);
        // Closing one dialog leaves the other two open, so each error has a dialog of its own.
        assertEquals(2, errorDialogs().size());
    }

    @Test
    public void errorDialogsOnlyWhenHasErrorCodes() {
        start();
        connectDemo();
        assertEquals(0, errorDialogs().size());
        // The flag is set before the codes each time. While the flag is false, the same codes open
        // nothing. While it is true, one code opens exactly one dialog.
        activity.getBluetoothViewModel().getHasErrorCodes().setValue(false);
        activity.getBluetoothViewModel().getErrorCodes().setValue(Arrays.asList(new ErrorCode(2)));
        advance(100);
        assertEquals(0, errorDialogs().size());
        activity.getBluetoothViewModel().getHasErrorCodes().setValue(true);
        activity.getBluetoothViewModel().getErrorCodes().setValue(Arrays.asList(new ErrorCode(2)));
        advance(100);
        assertEquals(1, errorDialogs().size());
    }

    // Job 6

    @Test
    public void onboardingShowsOnFirstStart() {
        start(false);
        // The dialog is found by the tag "TAG". The preference is already true while the dialog is
        // still open.
        OnboardingFragment onboarding = (OnboardingFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG");
        assertNotNull(onboarding);
        assertTrue(PreferencesHelper.INSTANCE.getBooleanPreference(activity, "onboarding_shown", false));
        View root = onboarding.getView();
        ViewPager pager = root.findViewById(R.id.view_pager);
        View arrow = root.findViewById(R.id.arrow_right);
        assertEquals(3, pager.getAdapter().getCount());
        // the first page's animation plays once its transition to the end layout has run
        com.airbnb.lottie.LottieAnimationView lottie = pager.getChildAt(0).findViewById(R.id.lottieAnimationView);
        advance(4000);
        // A progress above zero only shows that the animation has started.
        assertTrue(lottie.getProgress() > 0f);
        arrow.performClick();
        advance(100);
        assertEquals(1, pager.getCurrentItem());
        arrow.performClick();
        advance(100);
        assertEquals(2, pager.getCurrentItem());
        // On the last page, the forward arrow is hidden.
        assertEquals(View.INVISIBLE, arrow.getVisibility());
        root.findViewById(R.id.dismiss_button).performClick();
        advance(100);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG"));
    }

    @Test
    public void onboardingOnlyOnceAndFromGuide() {
        start(false);
        // The first activity is destroyed fully, so only the saved preference links it to the
        // second start.
        controller.pause().stop().destroy();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(100);
        assertNull(second.getSupportFragmentManager().findFragmentByTag("TAG"));
        // Pointing activity at the second instance makes the helpers act on it. The controller
        // field still holds the first one.
        activity = second;
        connectDemo();
        menu(R.id.navigation_guide);
        View guide = currentFragment().getView();
        clickText(guide, R.string.guide_device_management);
        clickText(guide, R.string.guide_onboarding);
        // Opened from the guide, the onboarding uses the tag "OnboardingDialog" and not "TAG".
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("OnboardingDialog"));
    }

    // Job 7

    @Test
    public void chosenLanguageIsUsed() {
        start();
        connectDemo();
        menu(R.id.navigation_header_container);
        RecyclerView list = currentFragment().getView().findViewById(R.id.recycler_view);
        // The language screen lists 29 entries.
        assertEquals(29, list.getAdapter().getItemCount());
        // location granted: the recreated activity's restored pending permission request would
        // otherwise come back cancelled at once and restart the controller without end
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        clickText(list, R.string.language_german_identifier);
        assertEquals("de", PreferencesHelper.INSTANCE.getStringPreference(RuntimeEnvironment.getApplication(), "app_language"));
        // Choosing a language recreates the activity, so the controller now returns a new
        // instance.
        MainActivity recreated = controller.get();
        assertNotSame(activity, recreated);
        // The new instance already shows German texts in the drawer and in its resources.
        assertEquals("Sprache", ((TextView) recreated.binding.menuView.getRoot().findViewById(R.id.navigation_header_container)).getText().toString());
        assertEquals("Fernbedienung", recreated.getString(R.string.app_name));
    }

    @Test
    public void everyListedLanguageHasStrings() {
        start();
        connectDemo();
        menu(R.id.navigation_header_container);
        List<MenuAdapter.MenuItem2> languages = ((LanguageFragment) currentFragment()).getViewModel().getLanguages();
        Context app = RuntimeEnvironment.getApplication();
        String english = LanguageManager.INSTANCE.createContext(app, "en").getString(R.string.app_name);
        // Every assertion uses the language code as its message, so a failure names the language.
        // Only "en" may match the English app name. The application's default resources serve as
        // the English baseline for each entry's own title.
        for (MenuAdapter.MenuItem2 item : languages) {
            Context context = LanguageManager.INSTANCE.createContext(app, item.getValue());
            boolean isEnglish = item.getValue().equals("en");
            assertEquals(item.getValue(), isEnglish, english.equals(context.getString(R.string.app_name)));
            assertEquals(item.getValue(), isEnglish, app.getString(item.getTitle()).equals(context.getString(item.getTitle())));
        }
        // a one-off lookup in another language leaves the default locale as it was
        java.util.Locale before = java.util.Locale.getDefault();
        assertEquals("Fernbedienung", LanguageManager.INSTANCE.getStringForLanguage(app, "de", R.string.app_name));
        // getStringForLanguage leaves the default locale unchanged.
        assertEquals(before, java.util.Locale.getDefault());
    }
}
