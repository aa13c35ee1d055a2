/*
 * Runs the app's single host screen and routes every top-level navigation through openFragment and
 * showFragment. onCreate builds the binding, creates the HomeViewModel through ViewModelFactory,
 * wires the toolbar and the stop button, and then opens home. Drawer-menu callbacks, the logo, the
 * connection button and the back key all end in openFragment. openFragment reuses or creates the
 * fragment, and showFragment sets the drawer lock and up arrow, records currentTag and commits the
 * transaction synchronously. Connection-state and message LiveData from the BluetoothViewModel
 * rewrite the toolbar status text. currentTag is the shared state that onResume,
 * updateFabVisibility and onBackPressed all read to decide drawer lock, stop-button visibility and
 * where back leads.
 */
package de.renvivex.duravit;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import de.renvivex.duravit.ble.ConnectionState;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.adapters.PreferencesHelper;
import de.renvivex.duravit.base.Suppressible;
import de.renvivex.duravit.base.ViewModelFactory;
import de.renvivex.duravit.bluetooth.BluetoothActivity;
import de.renvivex.duravit.component.DrawerStateToggle;
import de.renvivex.duravit.databinding.ActivityMainBinding;
import de.renvivex.duravit.error.ErrorCode;
import de.renvivex.duravit.error.ErrorFragment;
import de.renvivex.duravit.home.HomeViewModel;
import de.renvivex.duravit.language.LanguageManager;
import de.renvivex.duravit.onboarding.OnboardingFragment;
import de.renvivex.duravit.adapters.AnimationHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Abstract host activity: swaps top-level screens into R.id.container by tag, drives the toolbar
 * connection indicator, and finishes itself only from the home screen.
 */
public abstract class RootActivity extends BluetoothActivity
        implements StepListener {

    /**
     * Assigned in onCreate by DataBindingUtil.setContentView. Every toolbar, drawer and button
     * access below goes through it, so none of those methods may run before onCreate.
     */
    public ActivityMainBinding binding;

    /**
     * Tags of the four drawer screens. showFragment passes this list with the tag to choose the
     * navigation mode, so a new drawer screen needs its tag here.
     */
    private final String[] fragmentTags = new String[] {
            "HomeFragment",
            "CareFragment",
            "SettingsFragment",
            "GuideFragment"
    };

    /**
     * Tag of the screen last passed to showFragment. It is null until onCreate opens home through
     * onConnected. openFragment compares against it to skip re-showing the same screen.
     */
    private String currentTag;

    /**
     * Created in onCreate through ViewModelFactory with the BluetoothViewModel as parent. Its
     * repeatable value decides whether the stop button shows.
     */
    private HomeViewModel homeViewModel;

    /**
     * Built in setUpToolbar. onPostCreate, setNavigationMode and onOptionsItemSelected all
     * dereference it.
     */
    private DrawerStateToggle drawerToggle;

    /**
     * The spinner and the arrow never show together: the spinner shows only for SCANNING. A null
     * state shows the scanning text but keeps the spinner hidden, since null is not SCANNING.
     */
    private void handleState(ConnectionState connectionState) {
        boolean isSearching = connectionState == ConnectionState.SCANNING;

        ProgressBar progress = binding.toolbar.findViewById(R.id.toolbar_progress);
        progress.setVisibility(isSearching ? View.VISIBLE : View.GONE);

        ImageView arrowView = binding.toolbar.findViewById(R.id.toolbar_arrow);
        arrowView.setVisibility(isSearching ? View.GONE : View.VISIBLE);

        if (connectionState != null) {
            int message;

            switch (connectionState) {
                // The device name replaces the status text only when device data exists. Otherwise
                // the previous text stays, because this case returns before showMessage.
                case CONNECTED:
                    // Read once from the controller when the CONNECTED state is delivered, not
                    // observed, so it holds whatever device is selected at that moment.
                    DeviceData device = getBluetoothViewModel().getController().getSelectedDevice().getValue();
                    if (device != null) {
                        showDeviceStatus(device.getName());
                        // Runs on every CONNECTED delivery, so each reconnect while the error flag
                        // is TRUE shows all stored error dialogs again.
                        showErrorDialogs();
                    }
                    return;

                case CONNECTING:
                    message = R.string.conenction_connecting;
                    break;
                case DISCONNECTED:
                    message = R.string.connection_disconnected;
                    break;
                case SCANNING:
                // Every state not named above also lands here. For example, BLUETOOTH_REQUESTED
                // shows the scanning text with the arrow visible and the spinner hidden.
                default:
                    message = R.string.connection_scanning;
                    break;
            }

            showMessage(message);
        } else {
            showMessage(R.string.connection_scanning);
        }
    }

    /**
     * Takes a string resource id, while showDeviceStatus takes raw text. Both write the same
     * TextView, so whichever call runs last wins.
     */
    private void showMessage(int message) {
        TextView stateView = binding.toolbar.findViewById(R.id.device_status);
        stateView.setText(message);
    }

    private void showDeviceStatus(String status) {
        TextView stateView = binding.toolbar.findViewById(R.id.device_status);
        stateView.setText(status);
    }

    /**
     * Shows one ErrorFragment per reported code, and only when hasErrorCodes is TRUE. A null or FALSE
     * flag, or a null list, shows nothing. Each call walks the whole list again, so repeated calls
     * repeat every code.
     */
    private void showErrorDialogs() {
        if (Boolean.TRUE.equals(getBluetoothViewModel().getHasErrorCodes().getValue())) {
            List<ErrorCode> errorCodes = getBluetoothViewModel().getErrorCodes().getValue();
            if (errorCodes != null) {
                for (ErrorCode code : errorCodes) {
                    // Each dialog is shown with a null tag, so several can be added at once
                    // without replacing one another.
                    ErrorFragment.Companion.newInstance(code.getCode()).show(getSupportFragmentManager(), null);
                }
            }
        }
    }

    private void showOnboarding() {
        // Opens as a dialog over the current screen and leaves currentTag unchanged.
        new OnboardingFragment().show(getSupportFragmentManager(), "TAG");
    }

    /**
     * Must run after binding is set and before onPostCreate and the first showFragment, which both
     * use drawerToggle.
     */
    private void setUpToolbar() {
        // Comes before the toggle and before setNavigationMode, so getSupportActionBar returns
        // this toolbar's bar.
        setSupportActionBar(binding.toolbar);
        // Every drawer state change refreshes the options menu and the stop button, because the
        // button's visibility depends on the drawer.
        drawerToggle = new DrawerStateToggle(this, binding.drawerLayout, binding.toolbar) {
            @Override
            public void onDrawerStateChanged() {
                RootActivity.this.invalidateOptionsMenu();
                updateFabVisibility();
            }
        };

        // Registers the toggle with the drawer so that drawer events reach it.
        binding.drawerLayout.addDrawerListener(drawerToggle);

        ImageView logoView = binding.toolbar.findViewById(R.id.iv_logo);
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the logo goes home. If home is already shown, openFragment only closes
                // the drawer.
                onConnected();
            }
        });

        LinearLayout bluetoothView = binding.toolbar.findViewById(R.id.btn_connection);
        bluetoothView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the device picker, a non-drawer screen, so the drawer locks and the up
                // arrow appears.
                onScanning();
            }
        });

        // Observed with the activity as lifecycle owner, so toolbar updates arrive only while the
        // activity is at least started.
        getBluetoothViewModel().getController().getState().observe(this, new Observer<ConnectionState>() {
            @Override
            public void onChanged(ConnectionState connectionState) {
                handleState(connectionState);
            }
        });
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the restored state is applied, so the toggle's indicator matches whether the
        // drawer is open.
        drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the crash reporter again on every resume.
        net.hockeyapp.android.CrashManager.register(this);
        // restores the lock of the current screen, which onPause left undefined
        binding.drawerLayout.setDrawerLockMode(kotlin.collections.ArraysKt.contains(fragmentTags, currentTag) ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void onPause() {
        // lock mode 3: undefined
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
        super.onPause();
    }

    /**
     * The stop button fades out when repeatable is not TRUE (a null repeatable included), the screen
     * is not home or drawerLayout.isDrawerOpen(Gravity.START) holds. Only while a repeatable function
     * runs on home with the drawer closed does it fade in. homeViewModel must already be assigned.
     */
    private void updateFabVisibility() {
        if (!Boolean.TRUE.equals(homeViewModel.getRepeatable().getValue())
                || (!"HomeFragment".equals(currentTag) || binding.drawerLayout.isDrawerOpen(Gravity.START))) {
            // Runs whenever the test fails, even if the button is already hidden, for example on
            // every drawer state change off home.
            AnimationHelper.INSTANCE.fadeOut(binding.fabStop, 200);
        } else {
            AnimationHelper.INSTANCE.fadeIn(binding.fabStop, 200);
        }
    }

    /**
     * The observed value is ignored because updateFabVisibility reads repeatable again itself.
     */
    private void setUpStopButton() {
        homeViewModel.getRepeatable().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRepeatable) {
                updateFabVisibility();
            }
        });

        binding.fabStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the tap. The activity changes no state of its own here.
                homeViewModel.onStopClicked();
            }
        });
    }

    @Override
    public void onScanning() {
        // The picker tag is not in fragmentTags, so showFragment locks the drawer for it.
        openFragment("DevicePickerFragment", DevicePickerFragmentFactory.INSTANCE);
    }

    @Override
    public void onConnected() {
        // Shared by onCreate, the logo and the back key, so all of them land on home.
        onHomeSelected();
    }

    /**
     * Order matters. Binding is used by every later step. homeViewModel must exist before
     * setUpStopButton and before the first showFragment, which calls updateFabVisibility.
     * drawerToggle must exist before onConnected, because showFragment calls setNavigationMode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Lets LiveData bound in the layout update the views while the activity is active.
        binding.setLifecycleOwner(this);
        // Menu selections call back into onHomeSelected, onCareSelected and the other StepListener
        // methods below.
        binding.menuView.setStepListener(this);

        getBluetoothViewModel().getErrorCodes().observe(this, new Observer<List<ErrorCode>>() {
            @Override
            public void onChanged(List<ErrorCode> errorCodes) {
                // The delivered list is only logged. showErrorDialogs reads the list and the flag
                // from the view model again.
                handleErrorCodes(errorCodes);
            }

            private void handleErrorCodes(List<ErrorCode> errorCodes) {
                Log.e("RootActivity", "ErrorCodes Update: " + errorCodes);
                showErrorDialogs();
            }
        });

        // Scoped to this activity, so the instance survives recreation. The factory runs only when
        // the store holds no HomeViewModel yet.
        homeViewModel = ViewModelProviders.of(this, new ViewModelFactory(getApplication(), getBluetoothViewModel()))
                .get(HomeViewModel.class);

        // data binding variable id 6 holds the home view model
        binding.setVariable(6, homeViewModel);

        setUpToolbar();
        setUpStopButton();

        // Runs on every create, including recreation. currentTag starts null, so openFragment
        // always proceeds, and findFragmentByTag may return a fragment the manager restored.
        onConnected();

        // The flag is saved right after the first show, so onboarding appears once even if the
        // user leaves it early.
        if (!PreferencesHelper.INSTANCE.getBooleanPreference(this, "onboarding_shown", false)) {
            showOnboarding();
            PreferencesHelper.INSTANCE.saveBooleanPreference(this, "onboarding_shown", true);
        }

        getBluetoothViewModel().getMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // Each message overwrites the status text that handleState also writes.
                showDeviceStatus(message);
            }
        });
    }

    /**
     * The tag is recorded before the transaction and the stop button is refreshed afterwards, so
     * updateFabVisibility sees the new screen.
     */
    public final void showFragment(Fragment fragment, String tag) {
        // For example, "CareFragment" gives true (drawer unlocked, hamburger icon) and
        // "LanguageFragment" gives false (drawer locked, up arrow).
        boolean isDrawerScreen = kotlin.collections.ArraysKt.contains(fragmentTags, tag);
        setNavigationMode(isDrawerScreen);
        currentTag = tag;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Clears a hidden state on a reused fragment before it goes into the container.
        transaction.show(fragment);
        // 4097: fragment open transition
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Removes whatever R.id.container holds and adds this fragment under tag, so later
        // findFragmentByTag calls find it.
        transaction.replace(R.id.container, fragment, tag);
        transaction.commit();

        // Makes the commit take effect now, so the fragment is attached before updateFabVisibility
        // and before any later lookup by tag.
        getSupportFragmentManager().executePendingTransactions();

        updateFabVisibility();
    }

    @Override
    public void onLanguageSelected() {
        // Language is not a drawer screen, so it opens with the up arrow and the drawer locked.
        openFragment("LanguageFragment", LanguageFragmentFactory.INSTANCE);
    }

    @Override
    public void onCareSelected() {
        openFragment("CareFragment", CareFragmentFactory.INSTANCE);
    }

    @Override
    public void onSettingsSelected() {
        openFragment("SettingsFragment", SettingsFragmentFactory.INSTANCE);
    }

    @Override
    public void onHomeSelected() {
        openFragment("HomeFragment", HomeFragmentFactory.INSTANCE);
    }

    @Override
    public void onGuideSelected() {
        openFragment("GuideFragment", GuideFragmentFactory.INSTANCE);
    }

    /**
     * Re-selecting the current screen skips the transaction but still reaches drawerLayout.closeDrawers(). A
     * fragment found under the tag is reused, and the factory runs only when that lookup returns
     * null.
     */
    public final void openFragment(String tag, kotlin.jvm.functions.Function0<? extends Fragment> fragmentCreator) {
        // Intrinsics.areEqual accepts nulls. A null currentTag never equals a screen tag, so the
        // first call always shows a screen.
        if (!Intrinsics.areEqual(currentTag, tag)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                // A new fragment is built only here. It gets its tag from showFragment's replace.
                fragment = fragmentCreator.invoke();
            }
            showFragment(fragment, tag);
        }

        // Runs on both paths, so choosing a menu entry always closes the drawer.
        binding.drawerLayout.closeDrawers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button while it handles it, for example to open the drawer.
        // Other items go to the superclass.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * True unlocks the drawer and clears the toggle's click listener. False locks it closed and
     * routes toggle clicks to onBackPressed.
     */
    private void setNavigationMode(boolean isDrawerScreen) {
        if (isDrawerScreen) {
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }

            // lock mode 0: unlocked
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerToggle.setDrawerIndicatorEnabled(true);
            drawerToggle.setToolbarNavigationClickListener(null);
            // Redraws the drawer indicator after it is re-enabled.
            drawerToggle.syncState();
        } else {
            drawerToggle.setDrawerIndicatorEnabled(false);
            // lock mode 1: locked closed
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The up arrow behaves exactly like the back key, including the Suppressible
                    // check.
                    onBackPressed();
                }
            });

            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        if (newBase != null) {
            // The activity's base context is LanguageManager's wrapper around newBase, not newBase
            // itself.
            super.attachBaseContext(LanguageManager.INSTANCE.wrapContext(newBase));
        }
    }

    /**
     * Drawer first. Then the home screen finishes the activity. Any other screen returns home,
     * unless its fragment is Suppressible and reports suppressed, in which case back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawers();
        } else if ("HomeFragment".equals(currentTag)) {
            finish();
        } else  {
            // A screen shown as a dialog never becomes currentTag. If the lookup returns null, it
            // fails the Suppressible test and back goes home.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentTag);
            // With the BaseFragment default of false, back from any non-home screen returns home.
            if (fragment instanceof Suppressible && ((Suppressible) fragment).isSuppressed()) return;
            onConnected();
        }
    }
}
