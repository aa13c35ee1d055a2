/*
 * Saves and restores HomeViewModel settings in preferences, under keys made of the model's
 * analytics prefix plus a fixed suffix. loadOptions turns input off, records the prefix, fills
 * each setting from preferences or a default, and posts EnableFlagRunnable to turn input back on
 * 100 ms later. saveOptions writes the current values back under the prefix set by the last load.
 * The prefix "dryer_" limits both methods to the dryer level alone.
 */
package de.renvivex.duravit.home;

import android.os.Handler;

import de.renvivex.duravit.adapters.PreferencesHelper;

import kotlin.jvm.internal.Intrinsics;

public final class HomeOptions {

    /**
     * A single shared instance; the class has no state of its own.
     */
    public static final HomeOptions INSTANCE = new HomeOptions();

    private HomeOptions() {
    }

    /**
     * Writes only the settings that hold a value; a null LiveData value leaves the stored
     * preference unchanged.
     */
    public final void saveOptions(HomeViewModel $this$saveOptions) {
        Intrinsics.checkParameterIsNotNull($this$saveOptions, "$this$saveOptions");
        Integer dryerLevel = $this$saveOptions.getDryerLevel().getValue();
        if (dryerLevel != null) {
            // dryerLevel is stored under the "temperature" suffix, and loadOptions reads it back
            // from the same key.
            PreferencesHelper.INSTANCE.saveIntPreference($this$saveOptions.getAppContext(),
                    $this$saveOptions.getAnalyticsPrefix() + "temperature", dryerLevel);
        }
        // Under the "dryer_" prefix only the dryer level is saved; the other three settings are
        // skipped.
        if (!Intrinsics.areEqual((Object) $this$saveOptions.getAnalyticsPrefix(), (Object) "dryer_")) {
            Integer spraySetting = $this$saveOptions.getSpraySetting().getValue();
            if (spraySetting != null) {
                PreferencesHelper.INSTANCE.saveIntPreference($this$saveOptions.getAppContext(),
                        $this$saveOptions.getAnalyticsPrefix() + "water_flow", spraySetting);
            }
            Integer temperatureSetting = $this$saveOptions.getTemperatureSetting().getValue();
            if (temperatureSetting != null) {
                // temperatureSetting is kept under the "nozzle" suffix; loadOptions uses the same
                // key, so the two must change together.
                PreferencesHelper.INSTANCE.saveIntPreference($this$saveOptions.getAppContext(),
                        $this$saveOptions.getAnalyticsPrefix() + "nozzle", temperatureSetting);
            }

            Integer switchState = $this$saveOptions.getSwitchState().getValue();
            if (switchState != null) {
                PreferencesHelper.INSTANCE.saveIntPreference($this$saveOptions.getAppContext(),
                        $this$saveOptions.getAnalyticsPrefix() + "comfort_wash", switchState);
            }
        }
    }

    /**
     * Must be called on a thread with a Looper: setValue runs on the main thread, and new
     * Handler() binds to the calling thread.
     */
    public final void loadOptions(HomeViewModel $this$loadOptions, String analyticsPrefix) {
        Intrinsics.checkParameterIsNotNull($this$loadOptions, "$this$loadOptions");
        Intrinsics.checkParameterIsNotNull(analyticsPrefix, "prefix");

        // Input stays off while the values below are set and until the posted runnable runs.
        $this$loadOptions.getInputEnabled().setValue(false);
        // Set before loading so that a later saveOptions writes to the same keys that were read
        // here.
        $this$loadOptions.setAnalyticsPrefix(analyticsPrefix);

        // For example, with prefix "dryer_" and nothing stored yet, the key "dryer_temperature" is
        // missing and dryerLevel becomes 2.
        $this$loadOptions.getDryerLevel().setValue(
                PreferencesHelper.INSTANCE.getIntPreference($this$loadOptions.getAppContext(), analyticsPrefix + "temperature", 2));

        // With "dryer_" the other three settings are not touched and keep their previous values.
        if (!Intrinsics.areEqual((Object) analyticsPrefix, (Object) "dryer_")) {
            $this$loadOptions.getSpraySetting().setValue(
                    PreferencesHelper.INSTANCE.getIntPreference($this$loadOptions.getAppContext(), analyticsPrefix + "water_flow", 1));
            $this$loadOptions.getTemperatureSetting().setValue(
                    PreferencesHelper.INSTANCE.getIntPreference($this$loadOptions.getAppContext(), analyticsPrefix + "nozzle", 2));
            $this$loadOptions.getSwitchState().setValue(
                    PreferencesHelper.INSTANCE.getIntPreference($this$loadOptions.getAppContext(), analyticsPrefix + "comfort_wash", 1));
        }

        Handler handler = new Handler();
        // Turns input back on 100 ms after loading; nothing cancels the posted runnable.
        handler.postDelayed(new EnableFlagRunnable($this$loadOptions), 100L);
    }
}
