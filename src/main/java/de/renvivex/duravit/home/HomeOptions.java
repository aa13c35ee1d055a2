package de.renvivex.duravit.home;

import android.app.Application;
import android.os.Handler;

import de.renvivex.duravit.adapters.PreferencesHelper;

import f.r.d.k;

/**
 * Stateless singleton that stores each mode's options under keys made of the analytics prefix plus
 * a fixed suffix. For example, prefix "dryer_" gives the key "dryer_temperature".
 */
public final class HomeOptions {

    public static final HomeOptions instance = new HomeOptions();

    private HomeOptions() {
    }

    /**
     * Values that come back null are not written, so the stored value stays. For the "dryer_"
     * prefix only the dryer level is saved.
     */
    public final void saveOptions(HomeViewModel $this$saveOptions) {
        k.b($this$saveOptions, "$this$saveOptions");
        Integer dryerLevel = $this$saveOptions.getDryerLevel().a();
        if (dryerLevel != null) {
            PreferencesHelper.INSTANCE.saveIntPreference($this$saveOptions.getAppContext(),
                    $this$saveOptions.getAnalyticsPrefix() + "temperature", dryerLevel);
        }
        if (!k.a((Object) $this$saveOptions.getAnalyticsPrefix(), (Object) "dryer_")) {
            Integer spraySetting = $this$saveOptions.getSpraySetting().a();
            if (spraySetting != null) {
                PreferencesHelper.INSTANCE.saveIntPreference($this$saveOptions.getAppContext(),
                        $this$saveOptions.getAnalyticsPrefix() + "water_flow", spraySetting);
            }
            Integer temperatureSetting = $this$saveOptions.getTemperatureSetting().a();
            if (temperatureSetting != null) {
                // Keys do not follow the getter names: the temperature setting goes under "nozzle"
                // and the spray setting under "water_flow". loadOptions must read the same keys.
                PreferencesHelper.INSTANCE.saveIntPreference($this$saveOptions.getAppContext(),
                        $this$saveOptions.getAnalyticsPrefix() + "nozzle", temperatureSetting);
            }

            Integer switchState = $this$saveOptions.getSwitchState().a();
            if (switchState != null) {
                PreferencesHelper.INSTANCE.saveIntPreference($this$saveOptions.getAppContext(),
                        $this$saveOptions.getAnalyticsPrefix() + "comfort_wash", switchState);
            }
        }
    }

    /**
     * Defaults when nothing is stored are dryer level 2, spray 1, temperature 2 and switch 1. For
     * "dryer_" only the dryer level is loaded, and the other settings keep their current values.
     */
    public final void loadOptions(HomeViewModel $this$loadOptions, String analyticsPrefix) {
        k.b($this$loadOptions, "$this$loadOptions");
        k.b(analyticsPrefix, "prefix");

        // Set to false before any value is loaded. The posted task sets it back to true 100 ms
        // later, after the loaded values are in place.
        $this$loadOptions.getInputLocked().b(false);
        $this$loadOptions.setAnalyticsPrefix(analyticsPrefix);

        $this$loadOptions.getDryerLevel().b(
                PreferencesHelper.INSTANCE.getIntPreference($this$loadOptions.getAppContext(), analyticsPrefix + "temperature", 2));

        if (!k.a((Object) analyticsPrefix, (Object) "dryer_")) {
            $this$loadOptions.getSpraySetting().b(
                    PreferencesHelper.INSTANCE.getIntPreference($this$loadOptions.getAppContext(), analyticsPrefix + "water_flow", 1));
            $this$loadOptions.getTemperatureSetting().b(
                    PreferencesHelper.INSTANCE.getIntPreference($this$loadOptions.getAppContext(), analyticsPrefix + "nozzle", 2));
            $this$loadOptions.getSwitchState().b(
                    PreferencesHelper.INSTANCE.getIntPreference($this$loadOptions.getAppContext(), analyticsPrefix + "comfort_wash", 1));
        }

        // Handler() binds to the calling thread's Looper, so loadOptions must run on a thread that
        // has one. The posted task holds the view model until it runs.
        Handler handler = new Handler();
        handler.postDelayed(new EnableFlagRunnable($this$loadOptions), 100L);
    }
}
