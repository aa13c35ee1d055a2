/*
 * Base class that drives the real MainActivity under Robolectric and moves time forward by hand.
 * Each test runs setUpSchedulers() before anything else, then start(), then usually connectDemo()
 * or connect(). After that, click(), openDrawer() and advance() play the user's steps, and each of
 * them ends by letting 50 ms or more of time pass. Time moves only when advance() steps both the
 * Rx test clock and the main looper together. recordFrames() can then swap the view model's
 * connection for a recording proxy.
 */
package de.renvivex.duravit;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import de.renvivex.duravit.adapters.PreferencesHelper;
import de.renvivex.duravit.ble.BluetoothDeviceManager;
import de.renvivex.duravit.ble.ConnectionState;
import de.renvivex.duravit.ble.DebugDevice;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;

import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the app tests: MainActivity as the launcher starts it, Rx timers on a test clock, and
 * the steps a user takes (drawer entries, the device picker's Demo Mode).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * A TestScheduler never runs anything by itself. Delayed Rx work on the computation scheduler
     * waits until advance() moves this clock.
     */
    protected final TestScheduler clock = new TestScheduler();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /** The simulated device's connection, once recordFrames() stands in front of it. */
    protected RxBleConnection device;

    /**
     * Static state outlives a test in this JVM: the view model factory keeps the first test's
     * application (the device store would read its preferences), and the manager's scan and
     * handshake limits are timers made on the first test's clock.
     */
    @Before
    public void setUpSchedulers() throws Exception {
        // Only computation work is held back on the test clock. IO and new-thread work runs inline
        // on the trampoline, so it finishes inside the call that started it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Clearing the cached singleton makes the next view model lookup build a new factory
        // around the current test's application.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // Re-points each static timer's internal scheduler field at this test's clock. If either
        // static field is missing, is null, or has no field named scheduler, setup fails with an
        // exception before the test runs.
        for (String name : new String[]{"SCAN_TIMEOUT", "INITIAL_REQUEST_TIMEOUT"}) {
            Field field = BluetoothDeviceManager.class.getDeclaredField(name);
            field.setAccessible(true);
            Object timer = field.get(null);
            Field scheduler = timer.getClass().getDeclaredField("scheduler");
            scheduler.setAccessible(true);
            scheduler.set(timer, clock);
        }
    }

    @After
    public void resetSchedulers() {
        // Restores the default Rx schedulers. The static timers keep this clock until the next
        // setUpSchedulers() replaces it.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Starts MainActivity; the onboarding dialog is taken as seen unless a test wants it. */
    protected MainActivity start(boolean onboardingSeen) {
        // The preference is written before the activity is built, so the activity already sees it
        // while it starts up.
        PreferencesHelper.INSTANCE.saveBooleanPreference(RuntimeEnvironment.getApplication(), "onboarding_shown", onboardingSeen);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Lets start-up timers and posted messages run, so callers get an activity that has
        // settled.
        advance(100);
        return activity;
    }

    protected MainActivity start() {
        return start(true);
    }

    /** Lets the given time pass on the Rx clock and the main looper. */
    protected void advance(long millis) {
        // Moves time in 50 ms steps, alternating the Rx clock and the main looper, so work that
        // one side schedules for the other runs in order. The total rounds up: advance(120) makes
        // three steps, or 150 ms. advance(0) makes no step and only runs what is already due.
        for (long t = 0; t < millis; t += 50) {
            clock.advanceTimeBy(50, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // Runs whatever the last step has made due at the current time.
        ShadowLooper.idleMainLooper();
    }

    /** Chooses Demo Mode in the device picker, as a user does, and waits until it is connected. */
    protected void connectDemo() {
        // The connection button is clicked only when the picker isn't already the current screen.
        if (!(currentFragment() instanceof de.renvivex.duravit.device.PickDeviceFragment)) {
            click(R.id.btn_connection);
        }
        click(R.id.device_picker_demo);
        advance(500);
        // Checking CONNECTED here makes a failed connection fail at this step, not later in the
        // test.
        assertEquals(ConnectionState.CONNECTED,
                activity.getBluetoothViewModel().getController().getState().getValue());
    }

    /** Connects a simulated device, as the picker connects the one it lists, and waits until it is connected. */
    protected void connect(DebugDevice device) {
        activity.getBluetoothViewModel().getController().connect(device);
        advance(500);
        assertEquals(ConnectionState.CONNECTED, activity.getBluetoothViewModel().getController().getState().getValue());
    }

    /** Opens a drawer entry by its row id (navigation_home, navigation_care, ...). */
    protected void openDrawer(int rowId) {
        click(rowId);
        advance(100);
    }

    protected void click(int id) {
        View view = activity.findViewById(id);
        // Names the missing view by its resource entry name, which makes the failure readable.
        if (view == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        view.performClick();
        // Gives the click's posted work 50 ms to run.
        advance(50);
    }

    /**
     * Puts a pass-through recorder in front of the connected device: the returned list gets every
     * frame the app writes (plain and long writes); the device still answers as before.
     */
    protected List<byte[]> recordFrames() throws Exception {
        // Reflection reads the view model's private connection field once, at call time. Only
        // calls made through that field after this point are recorded, so call this after
        // connecting.
        List<byte[]> sent = new ArrayList<>();
        Field field = BluetoothViewModel.class.getDeclaredField("connection");
        field.setAccessible(true);
        device = (RxBleConnection) field.get(activity.getBluetoothViewModel());
        // In the outer proxy, args[1] of writeCharacteristic is the value it writes. Every call is
        // still passed on to the real connection.
        field.set(activity.getBluetoothViewModel(), Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{RxBleConnection.class}, (proxy, method, args) -> {
            if (method.getName().equals("writeCharacteristic")) sent.add((byte[]) args[1]);
            Object result = method.invoke(device, args);
            // Only the long-write builder needs wrapping, because its bytes are handed over
            // through setBytes and not through writeCharacteristic.
            if (!method.getName().equals("createNewLongWriteBuilder")) return result;
            return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{RxBleConnection.LongWriteOperationBuilder.class}, (builder, m, a) -> {
                if (m.getName().equals("setBytes")) sent.add((byte[]) a[0]);
                Object r = m.invoke(result, a);
                // Fluent builder methods return the real builder. Handing back the proxy in its
                // place keeps chained calls, including a later setBytes, running through the
                // recorder. Other results, such as the built operation, pass through unchanged.
                return r == result ? builder : r;
            });
        }));
        return sent;
    }

    /** The first view under root, itself included, of this type and, unless text is null, showing exactly that text. */
    protected static <T extends View> T find(View root, Class<T> type, String text) {
        // Searches depth-first in preorder, so the match that comes first in tree order wins. When
        // text is not null, type must be TextView or a subclass of it, because root is cast to
        // TextView.
        if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    protected Fragment currentFragment() {
        // R.id.container is the screen slot, so its fragment is the screen currently shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
