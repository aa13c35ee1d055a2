/*
 * Runs descaling: it keeps the latest DescalingInfo, exposes LiveData for the screen, and takes
 * step numbers and the pager adapter from a DescalingState picked by device. requestCountdown
 * sends command 99; its reply calls startCountdown, which moves progress to the target step and
 * posts a runnable that, after the remaining seconds, shows the end-page warning and moves
 * progress to the current step. cancel removes that runnable and sends command 1, whose reply
 * hides the warning and moves progress to the current step. Slider changes send the hardness level
 * as command 103 while connected.
 */
package de.renvivex.duravit.care.descale;

import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import de.renvivex.duravit.R;
import de.renvivex.duravit.adapters.ByteUtils;
import de.renvivex.duravit.adapters.OptionValuesKt;
import de.renvivex.duravit.adapters.PreferencesHelper;
import de.renvivex.duravit.base.BaseViewModel;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.ble.PacketCodec;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;
import de.renvivex.duravit.care.descale.item.DescalingEndItem;
import de.renvivex.duravit.care.descale.item.DescalingProgressView;
import de.renvivex.duravit.component.SettingBar;
import de.renvivex.duravit.component.ViewFactoryPagerAdapter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * state is built from the device data in the constructor and again in createPagerAdapter.
 * descalingInfo must be set, by a 0x65 reply or setDescalingInfo, before startCountdown, the time
 * getters or handleInitialState run.
 */
public final class DescalingViewModel extends BaseViewModel {
    /**
     * Replaced, not updated, on each 0x65 reply; every reader checks it for null and throws
     * UninitializedPropertyAccessException while it is unset.
     */
    public DescalingInfo descalingInfo;
    private Handler handler;
    /**
     * Both are null until the first startCountdown, which replaces them each time; cancel and
     * onCleared remove only the runnable stored here.
     */
    private Runnable countdownRunnable;
    /**
     * Created during field initialization, after super() but before the constructor body assigns
     * the LiveData fields, so any getter of this model called from its constructor returns null.
     */
    private final DescalingProgressView descalingController = new DescalingProgressView(this);
    private final DescalingEndItem endPage = new DescalingEndItem();
    private final MutableLiveData<Integer> hardness;
    private final MutableLiveData<Boolean> isRunning;
    private final MutableLiveData<Boolean> isActive;
    private final MutableLiveData<Integer> progress;
    /**
     * Set by onCancelClicked, showWarning and showNotice; handleInitialState clears it to null.
     */
    private final MutableLiveData<DescalingMessage> alertEvent;
    private final MutableLiveData<String> statusText;
    private final SettingBar.SliderListener settingBarListener;
    /**
     * Read only by sendIfConnected; resetState and restoreDefaults are the only writers and both
     * set true.
     */
    private final MutableLiveData<Boolean> isConnected;
    private DescalingState state;

    /**
     * Static entry points through which the anonymous callbacks reach the private steps.
     */
    public static final void startFromCallback(DescalingViewModel model) {
        model.startDescaling();
    }

    private void startDescaling() {
        endPage.setWarningVisible(true);
        setProgress(getCurrentValue());
    }

    public static final void stopFromCallback(DescalingViewModel model) {
        model.stopDescaling();
    }

    private void stopDescaling() {
        endPage.setWarningVisible(false);
        setProgress(getCurrentValue());
    }

    public static final void countdownFromCallback(DescalingViewModel model) {
        model.startCountdown();
    }

    private void startCountdown() {
        // Progress moves to the target step before the wait is scheduled.
        setProgress(getTargetProgress());
        // The no-argument Handler binds to the calling thread's Looper and throws without one, so
        // this must run on a Looper thread such as the main one.
        this.handler = new Handler();
        this.countdownRunnable = (Runnable) (new Runnable() {
            public final void run() {
                startFromCallback(DescalingViewModel.this);
            }
        });
        DescalingInfo info = this.descalingInfo;
        String propertyName = "descalingInfo";
        if (info == null) {
            Intrinsics.throwUninitializedPropertyAccessException(propertyName);
        }

        // A zero remaining time would post with no delay, so the total is copied into the
        // remaining bytes first; for example total bytes 1 and 10 then give 265 * 1000 = 265000
        // ms.
        if (info.getRemainingSeconds() == 0) {
            info = this.descalingInfo;
            if (info == null) {
                Intrinsics.throwUninitializedPropertyAccessException(propertyName);
            }

            info.resetRemainingTime();
        }

        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            Runnable runnable = this.countdownRunnable;
            info = this.descalingInfo;
            if (info == null) {
                Intrinsics.throwUninitializedPropertyAccessException(propertyName);
            }

            currentHandler.postDelayed(runnable, info.getRemainingSeconds() * 1000L);
        }

        this.descalingController.restart();
        this.isActive.setValue(false);
    }

    private void resetState() {
        this.progress.setValue(this.getTargetProgress());
        this.isActive.setValue(false);
        this.isRunning.setValue(false);
        this.isConnected.setValue(true);
    }

    private void restoreDefaults() {
        // Falls back to level 1 when no water_hardness value was saved; the slider writes the same
        // key.
        this.hardness.setValue(PreferencesHelper.INSTANCE.getIntPreference(this.getAppContext(), "water_hardness", 1));
        this.progress.setValue(0);
        this.isActive.setValue(true);
        this.isRunning.setValue(true);
        this.isConnected.setValue(true);
    }
    private void sendIfConnected(byte service, byte start) {
        // areEqual(null, true) is false, so nothing is sent before handleInitialState has set
        // isConnected.
        if (Intrinsics.areEqual(this.isConnected.getValue(), true)) {
            this.sendCommand(service, start, null);
        }
    }

    public final void cancel() {
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            // Removing the runnable first keeps a pending countdown from showing the warning after
            // the cancel; with a null handler no countdown was started and only the command goes
            // out.
            currentHandler.removeCallbacks(this.countdownRunnable);
        }

        this.sendEmptyCommand((byte) 1, (Function1) (new Function1() {
            public Object invoke(Object response) {
                this.handleResponse((byte[])response);
                return kotlin.Unit.INSTANCE;
            }

            public final void handleResponse(byte[] it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                stopFromCallback(DescalingViewModel.this);
            }
        }));
    }

    public final int getCurrentValue() {
        // state is set in the constructor and only replaced after that, so it is never null here.
        return this.state.getCurrentValue();
    }

    public final MutableLiveData<Boolean> getIsActive() {
        return this.isActive;
    }

    public final MutableLiveData<String> getStatusText() {
        return this.statusText;
    }

    public final MutableLiveData<DescalingMessage> getAlertEvent() {
        return this.alertEvent;
    }

    public final DescalingEndItem getEndPage() {
        return this.endPage;
    }

    public final SettingBar.SliderListener getSettingBarListener() {
        return this.settingBarListener;
    }

    public final MutableLiveData<Integer> getProgress() {
        return this.progress;
    }

    public final DescalingProgressView getDescalingController() {
        return this.descalingController;
    }

    public final void requestStatus() {
        this.sendEmptyCommand((byte) 105, (Function1) (new Function1() {
            public Object invoke(Object response) {
                this.handleResponse((byte[])response);
                return kotlin.Unit.INSTANCE;
            }

            public final void handleResponse(byte[] it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
            }
        }));
    }

    public final int getRemainingSeconds() {
        DescalingInfo info = this.descalingInfo;
        if (info == null) {
            Intrinsics.throwUninitializedPropertyAccessException("descalingInfo");
        }

        return info.getRemainingSeconds();
    }

    public final int getTotalSeconds() {
        DescalingInfo info = this.descalingInfo;
        if (info == null) {
            Intrinsics.throwUninitializedPropertyAccessException("descalingInfo");
        }

        return info.getTotalSeconds();
    }

    public final MutableLiveData<Integer> getHardness() {
        return this.hardness;
    }

    public final MutableLiveData<Boolean> getIsRunning() {
        return this.isRunning;
    }

    public final void onCancelClicked() {
        this.alertEvent.setValue(DescalingMessage.CANCEL);
    }

    public final void onRunningDismissed() {
        this.isRunning.setValue(false);
    }

    public final void showWarning() {
        this.alertEvent.setValue(DescalingMessage.WARNING);
    }

    public final void showStepAfterWarnings() {
        this.setProgress(this.getStepAfterWarnings());
    }

    public final void showNotice() {
        this.alertEvent.setValue(DescalingMessage.NOTICE);
    }

    // Picks the descaling steps that match the connected device model.
    private DescalingState createState(DeviceData dataSource) {
        // A device for which isFPrefix and isEu both hold gets FPlusDescalingSteps, isFPrefix
        // alone gives NonEuDescalingSteps, and any other device IPlusDescalingSteps.
        return DeviceData.FACTORY.isFPrefix(dataSource) ? (DeviceData.FACTORY.isEu(dataSource) ? new FPlusDescalingSteps(this) : new NonEuDescalingSteps(this)) : new IPlusDescalingSteps(this);
    }

    public final ViewFactoryPagerAdapter createPagerAdapter() {
        // Rebuilt from the current device data, so step numbers read later come from the state
        // behind the returned adapter.
        this.state = this.createState(this.getDataSource());

        return this.state.createView();
    }

    public final int getTargetProgress() {
        return this.state.getTargetProgress();
    }

    public final void reloadDescalingInfo() {
        // Passes no callback; descalingInfo changes only when a 0x65 reply reaches onResponse.
        this.sendEmptyCommand((byte) 0x64, null);
    }

    public final void handleInitialState() {
        // Cleared first so an observer attaching later does not receive the last alert again,
        // since LiveData replays its current value.
        this.alertEvent.setValue(null);

        DescalingInfo info = this.descalingInfo;
        if (info == null) {
            Intrinsics.throwUninitializedPropertyAccessException("descalingInfo");
        }

        // A started run shows the target step with isActive and isRunning false; otherwise
        // progress starts at 0, both are true and hardness is reloaded from preferences.
        if (info.isStarted()) {
            this.resetState();
        } else {
            this.restoreDefaults();
        }
    }

    public final void requestCountdown() {
        this.sendEmptyCommand((byte) 99, (Function1) (new Function1() {
            public Object invoke(Object response) {
                this.handleResponse((byte[])response);
                return kotlin.Unit.INSTANCE;
            }

            public final void handleResponse(byte[] it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                countdownFromCallback(DescalingViewModel.this);
            }
        }));
    }

    public final int getStepAfterWarnings() {
        return this.state.getStepAfterWarnings();
    }

    public DescalingViewModel(Application appContext, BluetoothViewModel parent) {
        super(appContext, parent, parent.getController());
        this.hardness = new MutableLiveData<>();
        this.isRunning = new MutableLiveData<>();
        this.isActive = new MutableLiveData<>();
        this.progress = new MutableLiveData<>();
        this.alertEvent = new MutableLiveData<>();
        this.statusText = new MutableLiveData<>();
        this.isConnected = new MutableLiveData<>();
        // Both handlers ignore the service argument, save the level from the OptionValuesKt helper
        // under water_hardness and send it as a byte with command 103.
        this.settingBarListener = (SettingBar.SliderListener) (new SettingBar.SliderListener() {
            public void onValueDragged(byte service, float value) {
                int level = OptionValuesKt.changeOptionValueByFraction(hardness, 0, 2, 0, value);
                PreferencesHelper.INSTANCE.saveIntPreference(appContext, "water_hardness", level);
                sendIfConnected((byte) 103, (byte) level);
            }

            public void onValueStepped(byte service, int value) {
                int level = OptionValuesKt.changeOptionValueByAmount(hardness, 0, 2, 0, value);
                PreferencesHelper.INSTANCE.saveIntPreference(appContext, "water_hardness", level);
                sendIfConnected((byte) 103, (byte) level);
            }
        });
        // Built here as well, so state is set before createPagerAdapter is ever called.
        this.state = this.createState(this.getDataSource());
    }

    public final void setProgress(int value) {
        this.progress.setValue(value);
    }

    @Override
    public void onResponse(byte service, byte[] response) {
        Intrinsics.checkParameterIsNotNull(response, "response");

        // Each 0x65 reply replaces descalingInfo with a wrapper around the raw array, not a copy,
        // then restarts the controller.
        if (service == ((byte) 0x65)) {

            this.descalingInfo = new DescalingInfo(response);
            this.descalingController.restart();
        }
        if(service == ((byte)0x66)) {
            // Only the 0x66 reply goes through extractPayload; the day count is payload byte 1,
            // and a payload of one byte or less leaves statusText unchanged, while byte 1 of 12
            // yields the days-remaining string, a space, 12, a space and the days string.
            byte[] payload = PacketCodec.INSTANCE.extractPayload(response);
            if (payload.length > 1) {
                statusText.setValue(getAppContext().getString(R.string.care_descaling_days_remaining) + " " + ByteUtils.INSTANCE.unsignedValue(payload[1]) + " " + getAppContext().getString(R.string.days));
            }
        }
    }

    public final void setDescalingInfo(DescalingInfo descalingInfo) {
        Intrinsics.checkParameterIsNotNull(descalingInfo, "<set-?>");
        this.descalingInfo = descalingInfo;
    }

    protected void onCleared() {
        // Removing the runnable keeps a pending countdown from posting to LiveData after clearing;
        // nulling handler makes a later cancel skip removal.
        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            currentHandler.removeCallbacks(this.countdownRunnable);
        }

        this.handler = (Handler) null;
        super.onCleared();
    }
}
