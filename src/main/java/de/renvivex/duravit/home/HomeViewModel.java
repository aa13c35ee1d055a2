/*
 * Turns home screen taps and slider moves into device commands and exposes the screen state as
 * LiveData. Each button handler sets dryerSliderCode and hands pressButton a command closure.
 * pressButton then refuses the press, runs the command at once through scheduleCommand, or parks
 * it in queued until onDeviceFlags passes it to sendIfSeated. setSelectedButton fills the label,
 * description and display flags the screen binds to, and clearIfSelected resets them once a timed
 * press ends. Slider and switch changes go through changeParameter.
 */
package de.renvivex.duravit.home;

import android.app.Application;
import android.os.Handler;

import androidx.databinding.ObservableByte;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.renvivex.duravit.R;
import de.renvivex.duravit.adapters.OptionValuesKt;
import de.renvivex.duravit.adapters.ResourceReader;
import de.renvivex.duravit.adapters.ToastHelper;
import de.renvivex.duravit.base.BaseViewModel;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;
import de.renvivex.duravit.ble.DeviceFlags;
import de.renvivex.duravit.component.SettingBar;
import de.renvivex.duravit.debug.DebugToast;
import de.renvivex.duravit.home.model.HomeButtonModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Drives the home screen buttons. One button is selected at a time. Its command runs at once for
 * buttons with a press time, or on the next device state passed to onDeviceFlags.
 */
public final class HomeViewModel extends BaseViewModel {

    private final HomeButtonModel rearWashButton;
    private final HomeButtonModel ladyWashButton;
    private final HomeButtonModel dryerButton;
    private final HomeButtonModel freshenerButton;
    private final HomeButtonModel flushFullButton;
    private final HomeButtonModel flushEcoButton;
    private final HomeButtonModel lidButton;
    private final HomeButtonModel stopButton;
    private final MutableLiveData<Integer> dryerLevel = new MutableLiveData<>();
    private final MutableLiveData<Integer> spraySetting = new MutableLiveData<>();
    private final MutableLiveData<Integer> temperatureSetting = new MutableLiveData<>();
    private final MutableLiveData<Integer> switchState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enabledState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> activeState = new MutableLiveData<>();
    private final MutableLiveData<Integer> selectedButtonId = new MutableLiveData<>();
    private final MutableLiveData<String> labelText = new MutableLiveData<>();
    private final MutableLiveData<Boolean> repeatable = new MutableLiveData<>();
    private final MutableLiveData<String> descriptionText = new MutableLiveData<>();
    private final ObservableByte dryerSliderCode = new ObservableByte();
    private String analyticsPrefix;
    /**
     * Command waiting for the next device state, null when none waits; selectQueued sets it and
     * clearPending drops it.
     */
    private QueuedCommand queued;
    /** Dryer slider code of the last accepted press; a refused press puts it back. */
    private byte acceptedCode;
    /**
     * Posts the delayed clearIfSelected after a timed press; scheduleCommand removes every pending
     * callback on it before it posts again.
     */
    private final Handler handler = new Handler();
    private final SettingBar.SliderListener settingListener = new SettingBar.SliderListener() {
        @Override
        public void onValueDragged(byte code, float fraction) {
            // Maps the slider code to the setting it moves: 34 spray, 35 or 36 dryer level, 33
            // temperature. Any other code leaves value at -1 and nothing is sent.
            int value = -1;
            if (code == 34) {
                value = OptionValuesKt.changeOptionValueByFraction(getSpraySetting(), 0, 2, 1, fraction);
            } else if ((code == 35) || (code == 36)) {
                value = OptionValuesKt.changeOptionValueByFraction(getDryerLevel(), 0, 3, 2, fraction);
            } else if (code == 33) {
                value = OptionValuesKt.changeOptionValueByFraction(getTemperatureSetting(), 0, 4, 2, fraction);
            }
            if (value != -1)
                changeParameter(code, (byte) value);
        }

        @Override
        public void onValueStepped(byte code, int direction) {
            // Uses the same code mapping as onValueDragged, but moves the setting by the direction
            // steps instead of by a fraction.
            int value = -1;
            if (code == 34) {
                value = OptionValuesKt.changeOptionValueByAmount(getSpraySetting(), 0, 2, 1, direction);
            } else if ((code == 35) || (code == 36)) {
                value = OptionValuesKt.changeOptionValueByAmount(getDryerLevel(), 0, 3, 2, direction);
            } else if (code == 33) {
                value = OptionValuesKt.changeOptionValueByAmount(getTemperatureSetting(), 0, 4, 2, direction);
            }
            if (value != -1)
                changeParameter(code, (byte) value);
        }
    };
    /**
     * Holds no value at first, so changeParameter sends nothing until HomeFragment sets it to
     * true, which happens 100 ms after view creation.
     */
    private MutableLiveData<Boolean> inputEnabled = new MutableLiveData<>();

    public HomeViewModel(final Application appContext, BluetoothViewModel parent) {
        super(appContext, parent, parent.getController());
        // Only dryerButton passes a feature code, 36, which the slider listener treats as dryer
        // level. The flush and lid buttons share the button_press_time resource, stop passes 0 and
        // the rest pass null.
        rearWashButton = new HomeButtonModel(R.id.btn_rear_wash, ResourceReader.INSTANCE.readString(appContext, R.string.rearwash), true, true, true, null, null);
        ladyWashButton = new HomeButtonModel(R.id.btn_lady_wash, ResourceReader.INSTANCE.readString(appContext, R.string.ladywash), true, true, true, null, null);
        dryerButton = new HomeButtonModel(R.id.btn_dryer, ResourceReader.INSTANCE.readString(appContext, R.string.dryer), true, false, true, null, null, (byte) 36);
        freshenerButton = new HomeButtonModel(R.id.btn_freshener, ResourceReader.INSTANCE.readString(appContext, R.string.freshner), false, false, false, R.string.freshner_description, null);
        flushFullButton = new HomeButtonModel(R.id.btn_flush_full, ResourceReader.INSTANCE.readString(appContext, R.string.flush_full), false, false, false, R.string.flush_full_description, ResourceReader.INSTANCE.readInteger(appContext, R.integer.button_press_time));
        flushEcoButton = new HomeButtonModel(R.id.btn_flush_eco, ResourceReader.INSTANCE.readString(appContext, R.string.flush_eco), false, false, false, R.string.flush_eco_description, ResourceReader.INSTANCE.readInteger(appContext, R.integer.button_press_time));
        lidButton = new HomeButtonModel(R.id.btn_lid, ResourceReader.INSTANCE.readString(appContext, R.string.lid_open), false, false, false, R.string.lid_description, ResourceReader.INSTANCE.readInteger(appContext, R.integer.button_press_time));
        // Stop has a null title, so labelText becomes null while stop is selected.
        stopButton = new HomeButtonModel(R.id.btn_stop, null, false, false, false, null, 0);
    }

    // Button visibility follows the functions the device reports (reply 93). The parent keeps them
    // as flags in FunctionModel order: washing, dryer, deodorization, flushing, lid.

    /** Washing function: rear and lady wash buttons. */
    public LiveData<Boolean> getWashingVisible() {
        return getParent().getHasWashing();
    }

    /** Dryer function: dryer button. */
    public LiveData<Boolean> getDryerVisible() {
        return getParent().getHasDryer();
    }

    /** Deodorization function: freshener button. */
    public LiveData<Boolean> getFreshenerVisible() {
        return getParent().getHasDeodorization();
    }

    /** Flushing function: both flush buttons. */
    public LiveData<Boolean> getFlushVisible() {
        return getParent().getHasFlushing();
    }

    /** Lid function: lid button. */
    public LiveData<Boolean> getLidVisible() {
        return getParent().getHasLid();
    }

    public MutableLiveData<Boolean> getActiveState() {
        return activeState;
    }

    public MutableLiveData<Integer> getSwitchState() {
        return switchState;
    }

    public MutableLiveData<String> getDescriptionText() {
        return descriptionText;
    }

    public ObservableByte getDryerSliderCode() {
        return dryerSliderCode;
    }

    public SettingBar.SliderListener getSettingListener() {
        return settingListener;
    }

    public String getAnalyticsPrefix() {
        return analyticsPrefix;
    }

    public MutableLiveData<Integer> getTemperatureSetting() {
        return temperatureSetting;
    }

    public MutableLiveData<String> getLabelText() {
        return labelText;
    }

    public MutableLiveData<Integer> getSelectedButtonId() {
        return selectedButtonId;
    }

    public MutableLiveData<Boolean> getEnabledState() {
        return enabledState;
    }

    public MutableLiveData<Integer> getDryerLevel() {
        return dryerLevel;
    }

    public MutableLiveData<Integer> getSpraySetting() {
        return spraySetting;
    }

    public MutableLiveData<Boolean> getRepeatable() {
        return repeatable;
    }

    public MutableLiveData<Boolean> getInputEnabled() {
        return inputEnabled;
    }

    public void onFreshenerClicked() {
        // Each handler sets dryerSliderCode before pressButton so that an accepted press stores it
        // in acceptedCode and a refused one can restore the old code.
        dryerSliderCode.set(freshenerButton.getFeatureCode());
        pressButton(freshenerButton, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                sendCommand((byte) 13);
                return Unit.INSTANCE;
            }
        });
    }

    public void onDryerClicked() {
        dryerSliderCode.set(dryerButton.getFeatureCode());
        pressButton(dryerButton, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Options load before dryerLevel is read, so whatever the load sets there is what
                // parameter 4 carries; with no level it sends 0. The reply callback does nothing.
                HomeOptions.INSTANCE.loadOptions(HomeViewModel.this, "dryer_");
                Integer levelSetting = getDryerLevel().getValue();
                sendParameter((byte) 4, levelSetting != null ? levelSetting.byteValue() : 0, new Function1<byte[], Unit>() {
                    @Override
                    public Unit invoke(byte[] bytes) {
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    public void onFlushEcoClicked() {
        dryerSliderCode.set(flushEcoButton.getFeatureCode());
        pressButton(flushEcoButton, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                sendCommand((byte) 12);
                return Unit.INSTANCE;
            }
        });
    }

    public void onFlushFullClicked() {
        dryerSliderCode.set(flushFullButton.getFeatureCode());
        pressButton(flushFullButton, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                sendCommand((byte) 11);
                return Unit.INSTANCE;
            }
        });
    }

    public void onLadyWashClicked() {
        dryerSliderCode.set(ladyWashButton.getFeatureCode());
        pressButton(ladyWashButton, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The payload packs spray, temperature, switch state and dryer level into two
                // bytes. If all four are unset, OptionsPayloadBuilder's defaults (1, 2, 1, 2) give
                // {0x12, 0x12}.
                HomeOptions.INSTANCE.loadOptions(HomeViewModel.this, "lady_wash_");
                sendOptionsPayload((byte) 3);
                return Unit.INSTANCE;
            }
        });
    }

    public void onLidClicked() {
        dryerSliderCode.set(lidButton.getFeatureCode());
        pressButton(lidButton, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                sendCommand((byte) 9);
                return Unit.INSTANCE;
            }
        });
    }

    public void onRearWashClicked() {
        dryerSliderCode.set(rearWashButton.getFeatureCode());
        pressButton(rearWashButton, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Works like lady wash but loads the rear_wash_ options and sends command code 2.
                HomeOptions.INSTANCE.loadOptions(HomeViewModel.this, "rear_wash_");
                sendOptionsPayload((byte) 2);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Unlike the other buttons, stop leaves dryerSliderCode untouched.
     */
    public void onStopClicked() {
        pressButton(stopButton, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                sendCommand((byte) 1);
                return Unit.INSTANCE;
            }
        });
    }

    private void pressButton(HomeButtonModel button, Function0<Unit> onExecute) {
        final Integer viewId = selectedButtonId.getValue();

        // Tapping the button that is already selected does nothing.
        if (viewId != null && viewId == button.getViewId()) {
            return;
        }

        // A press is accepted only when nothing is selected, when stop is selected, or when the
        // press is stop itself. With rear wash selected, a dryer tap is refused, while a stop tap
        // is accepted and then any button is accepted again.
        if (Intrinsics.areEqual(button, stopButton) || (viewId != null && viewId == R.id.btn_stop) || viewId == null) {
            // The caller has already set dryerSliderCode to this button's code, so that code
            // becomes acceptedCode; stop leaves the current code in place.
            acceptedCode = dryerSliderCode.get();
            final QueuedCommand queuedCommand = new QueuedCommand(button, onExecute);
            // Timed buttons run now. The others are only marked selected and wait in queued until
            // onDeviceFlags delivers the next device state.
            if (!button.hasNoPressedTime()) {
                scheduleCommand(queuedCommand);
            } else {
                selectQueued(queuedCommand);
            }
        } else {
            // Restores the code from the last accepted press. Once dryer is accepted, acceptedCode
            // holds 36, so a refused lady wash tap puts the slider code back to 36.
            dryerSliderCode.set(acceptedCode);
            ToastHelper.INSTANCE.showToast(R.string.stop_error_popup, getAppContext());
        }
    }

    private void sendCommand(final byte command) {
        // Sends the command code with an empty payload and no reply callback.
        sendCommand(command, new byte[0], null);
    }

    /**
     * Sends one parameter and then saves the options, but only once inputEnabled is TRUE; before
     * that the change is dropped. The debug toast shows the code in hex, e.g. code 34 with value 1
     * reads "PARAM CHANGE 0x22 1".
     */
    public void changeParameter(final byte command, final byte value) {
        if (Boolean.TRUE.equals(inputEnabled.getValue())) {
            sendParameter(command, value, new Function1<byte[], Unit>() {
                @Override
                public Unit invoke(byte[] bytes) {
                    DebugToast.INSTANCE.show(getAppContext(), "PARAM CHANGE 0x" + String.format("%02X", command) + " " + value, 0);
                    return Unit.INSTANCE;
                }
            });

            // Options are saved right after sendParameter returns, not from its reply callback.
            final HomeOptions options = HomeOptions.INSTANCE;
            options.saveOptions(this);
        }
    }

    private void sendOptionsPayload(final byte code) {
        // buildPayload reads the four settings when the command is sent, so it picks up values the
        // options load has just set.
        sendCommand(code, OptionsPayloadBuilder.INSTANCE.buildPayload(this), null);
    }

    private void scheduleCommand(final QueuedCommand queuedCommand) {
        executeQueued(queuedCommand);
        // Removing all callbacks cancels the timer of an earlier press, so it cannot clear this
        // new selection early.
        handler.removeCallbacksAndMessages(null);
        // A press time of 0 or less posts nothing, so the button stays selected until another step
        // clears it.
        if (queuedCommand.getButton().getPressedTime() > 0L)
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearIfSelected(queuedCommand.getButton().getViewId());
                }
            }, queuedCommand.getButton().getPressedTime());
    }

    private void setSelectedButton(HomeButtonModel button) {
        // With null the screen resets: no id or label, both display flags and repeatable false,
        // and an empty description.
        selectedButtonId.setValue(button != null ? button.getViewId() : null);
        labelText.setValue(button != null ? button.getTitle() : null);
        enabledState.setValue(button != null ? button.isDisplayTemperatureSettings() : false);
        activeState.setValue(button != null ? button.isDisplayOptions() : false);
        repeatable.setValue(button != null ? button.hasNoPressedTime() : false);
        descriptionText.setValue(button != null && button.getDescription() != null ? getAppContext().getString(button.getDescription()) : "");
    }

    private void selectQueued(QueuedCommand currentCommand) {
        // Only the id is set here, so the radio button shows as pressed while the label,
        // description and flags wait for executeQueued.
        selectedButtonId.setValue(currentCommand.getButton().getViewId());
        setQueued(currentCommand);
    }

    private void setQueued(final QueuedCommand queuedCommand) {
        this.queued = queuedCommand;
    }

    /**
     * clearPending drops queued before the command runs, so a later onDeviceFlags cannot run it a
     * second time.
     */
    private void executeQueued(final QueuedCommand queuedCommand) {
        clearPending();
        // Observers of selectedButtonId therefore receive null from clearPending and then this
        // button's id.
        setSelectedButton(queuedCommand.getButton());
        queuedCommand.getCommand().invoke();
    }

    private void clearIfSelected(int viewId) {
        final Integer selected = selectedButtonId.getValue();
        // Clears only if the timed button is still selected, so a selection made since then stays.
        if (selected != null && selected == viewId) {
            setSelectedButton(null);
        }
    }

    private void clearPending() {
        setQueued(null);
        setSelectedButton(null);
    }

    private void sendIfSeated(QueuedCommand currentCommand) {
        boolean isSeated = false;
        // With no device state yet, the user counts as not seated. The seat state comes from
        // getStateModel(), not from the flags passed to onDeviceFlags.
        final DeviceFlags state = getStateModel().getValue();
        if (state != null) {
            isSeated = state.isSeated();
        }

        // A button that needs a seated user is dropped with a toast when nobody is seated.
        // Clearing queued and the selection keeps the next state from retrying it.
        if (!isSeated && currentCommand.getButton().isRequireSeated()) {
            ToastHelper.INSTANCE.showToast(R.string.alert_not_seated, getAppContext());
            clearPending();
        } else {
            executeQueued(currentCommand);
        }
    }

    @Override
    public void onDeviceFlags(final DeviceFlags toiletStateModel) {
        // A queued command is tried once, on the first state after it was queued; a state that
        // arrives with nothing queued is ignored.
        final QueuedCommand currentCommand = queued;

        if (currentCommand != null) {
            sendIfSeated(currentCommand);
        } else {
            ignoreState(toiletStateModel);
        }

    }

    private void ignoreState(DeviceFlags toiletStateModel) {
        // ignored
    }

    public void setAnalyticsPrefix(String prefix) {
        analyticsPrefix = prefix;
    }

    public void onSwitchChecked(boolean state) {
        // Stores 1 for on and 0 for off and sends that value as parameter 32. While input is off
        // the send is dropped, but switchState keeps the new value.
        switchState.setValue(state ? 1 : 0);
        changeParameter((byte) 32, switchState.getValue() != null ? switchState.getValue().byteValue() : (byte) 0);
    }

    /**
     * Pairs a button with the closure its handler built. Equality uses both fields, and each tap
     * builds a new anonymous closure, so commands from separate taps never compare equal.
     */
    public static final class QueuedCommand {
        private final HomeButtonModel button;
        private final Function0<Unit> command;

        public QueuedCommand(final HomeButtonModel button, final Function0<Unit> command) {
            this.button = button;
            this.command = command;
        }

        public HomeButtonModel getButton() {
            return button;
        }

        public Function0<Unit> getCommand() {
            return command;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof QueuedCommand)) return false;

            QueuedCommand queued = (QueuedCommand) other;

            return Intrinsics.areEqual(button, queued.button)
                    && Intrinsics.areEqual(command, queued.command);
        }

        @Override
        public int hashCode() {
            // Combines the two hashes as 31 * button hash + command hash, counting null as 0.
            int result = button != null ? button.hashCode() : 0;
            result = 31 * result + (command != null ? command.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Queued(button=" + button + ", command=" + command + ")";
        }
    }
}
