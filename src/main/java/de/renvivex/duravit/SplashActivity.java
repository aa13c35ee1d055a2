package de.renvivex.duravit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Splash screen of the project
 */
public final class SplashActivity extends AppCompatActivity {

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scheduleSplashExit();
    }

    private void scheduleSplashExit() {
        long delay = getSplashDelay();
        // The no-argument Handler uses the creating thread's looper, here the main thread, so the
        // exit runs on the UI thread.
        handler.postDelayed(() -> {
            goToMain();
            finish();
        }, delay);
    }

    // a splash that is left or recreated before its delay opens nothing
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    // the first launch shows the splash longer
    private long getSplashDelay() {
        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        // A missing key counts as a first launch and waits 5000 ms; the flag is cleared at once,
        // so later launches wait 1000 ms.
        boolean isFirstTime = prefs.getBoolean("pref_first_launch", true);
        long splashDelay;
        if (isFirstTime) {
            prefs.edit().putBoolean("pref_first_launch", false).apply();
            splashDelay = 5000;
        } else {
            splashDelay = 1000;
        }
        return splashDelay;
    }

}
