package de.renvivex.duravit;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import de.renvivex.duravit.language.LanguageManager;

public abstract class LocalizedApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        if (base != null) {
            // The base goes through LanguageManager.INSTANCE.wrapContext before it is attached, so
            // contexts derived from the application see that result.
            super.attachBaseContext(LanguageManager.INSTANCE.wrapContext(base));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repeated on every configuration change; the returned context is not used.
        LanguageManager.INSTANCE.wrapContext(this);
    }
}
