/*
 * Keeps the user's language choice in preferences under "app_language" and produces Contexts whose
 * configuration uses that language. When nothing has been saved, the first locale of the current
 * configuration is used. setLanguage and wrapContext both write the preference and then build the
 * context through updateLocale, which also changes the process-wide default Locale.
 * getStringForLanguage reads a single string in another language and then puts the previous
 * default Locale back.
 */
package de.renvivex.duravit.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.os.ConfigurationCompat;

import de.renvivex.duravit.adapters.PreferencesHelper;

import java.util.Locale;

public final class LanguageManager {
    public static final LanguageManager INSTANCE = new LanguageManager();

    private LanguageManager() {}

    /**
     * The default Locale is set on every path. On API 17 and later a new Context is returned and
     * the passed one's resources stay untouched; older versions overwrite the shared Resources
     * configuration and return the same Context.
     */
    private final Context updateLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        Configuration newConfig = new Configuration(config);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            newConfig.setLocale(locale);
            context = context.createConfigurationContext(newConfig);
        } else {
            newConfig.locale = locale;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return context;
    }

    private final String getSavedLanguage(Context context) {
        // Falls back to the current configuration's language, so a first launch follows the device
        // setting.
        return PreferencesHelper.INSTANCE.getStringPreference(context, "app_language", getCurrentLanguage(context));
    }

    private final void saveLanguage(Context context, String language) {
        PreferencesHelper.INSTANCE.saveStringPreference(context, "app_language", language);
    }

    public final Context setLanguage(Context context, String language) {
        // Saving comes first, so the choice persists even if a caller ignores the returned
        // Context.
        saveLanguage(context, language);
        return createContext(context, language);
    }

    public final String getCurrentLanguage(Context context) {
        Resources res = context.getResources();
        // Takes only the first locale of the list and keeps only its language part, dropping any
        // region.
        Locale locale = ConfigurationCompat.getLocales(res.getConfiguration()).get(0);
        return locale.getLanguage();
    }

    public final String getStringForLanguage(Context context, String language, int stringId) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        Configuration newConfig = new Configuration(config);
        Locale defaultLocale = Locale.getDefault();
        String string = createContext(context, language).getString(stringId);
        // Restores the earlier default locale and configuration so a one-off lookup does not leave
        // the whole app switched.
        Locale.setDefault(defaultLocale);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return string;
    }

    public final Context wrapContext(Context context) {
        // The saved value is written back again on each call through setLanguage.
        return setLanguage(context, getSavedLanguage(context));
    }

    /**
     * Creates a context whose resources and configuration use the given language.
     */
    public final Context createContext(Context context, String language) {
        // The string is used as a language alone, with no country.
        return updateLocale(context, new Locale(language));
    }
}
