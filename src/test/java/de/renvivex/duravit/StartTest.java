/*
 * Checks the start path: the launcher intent resolves to SplashActivity, and its delay then starts
 * MainActivity. launch() builds a splash from the launcher intent and moves the main looper to 50
 * ms before the wait, then the last 50 ms. It returns what was started, so the delay is pinned to
 * that window. Native graphics mode lets saveScreen draw real pixels into a PNG of the started
 * main screen.
 */
package de.renvivex.duravit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The start: the launcher intent opens the splash, whose delay leads into MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * The intent comes from the package manager's launcher entry, the same one a home screen would
     * use.
     */
    static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("de.renvivex.duravit");
    }

    /** Starts the launcher activity and returns the intent it starts after the given wait. */
    static Intent launch(long waitMs) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        // setup itself takes a few milliseconds of the clock after the delay was posted
        ShadowLooper.idleMainLooper(waitMs - 50, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // Returns null when the splash started nothing within the wait.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launcherShowsMainActivity() throws Exception {
        assertEquals(SplashActivity.class.getName(), launcherIntent().getComponent().getClassName());
        Intent next = launch(5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(main.findViewById(R.id.toolbar));
        assertNotNull(main.findViewById(R.id.drawer_layout));
        assertNotNull(main.findViewById(R.id.fab_stop));
        // Writes the rendered screen to target/start.png for a person to look at.
        saveScreen(main, new File("target/start.png"));
    }

    @Test
    public void splashWaitsLongerOnlyOnFirstLaunch() {
        // Within one test, the first launch needs 5000 ms and the second already opens within 1000
        // ms.
        assertNotNull(launch(5000));
        assertNotNull(launch(1000));
        // left before the delay ends: nothing opens
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        // The splash is destroyed before its delay ends, and a full second later it has still
        // started nothing.
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    static void saveScreen(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the activity must be laid out first.
        // A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
