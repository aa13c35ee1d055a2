/*
 * Holds the settings switches as LiveData and talks to the device through the base class.
 * subscribe requests a status, sendPacket collects the reply chunks in responseBuffer, and
 * parseStatus decodes their bits into the LiveData, rebuilds the interval list and sets readyFlag
 * 100 ms later. Most setters send a one-byte value to a fixed address, and every setting command,
 * including the seat temperature and interval payloads, goes out only while readyFlag is true.
 * Changes made before the first status, or after the fragment pauses and clears the flag, are
 * therefore not sent.
 */
package de.renvivex.duravit.settings;

import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.renvivex.duravit.adapters.ByteUtils;
import de.renvivex.duravit.adapters.OptionValuesKt;
import de.renvivex.duravit.adapters.PreferencesHelper;
import de.renvivex.duravit.base.BaseViewModel;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;
import de.renvivex.duravit.component.SettingBar;
import de.renvivex.duravit.settings.IntervalData;
import de.renvivex.duravit.settings.IntervalEntry;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the actions of the setting controls
 */
public final class SettingsViewModel extends BaseViewModel {

    /**
     * True when seat heating is on; parseStatus derives it from the heating level, and
     * setModeEnabled sets it locally.
     */
    private final MutableLiveData<Boolean> modeEnabled = new MutableLiveData<>();
    /**
     * Heating level: 1 to 3 while on, and 0 when a status reports it off.
     */
    private final MutableLiveData<Integer> seatTemperature = new MutableLiveData<>();

    private final MutableLiveData<Boolean> energySavingEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> autoOpeningEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> autoClosingEnabled = new MutableLiveData<>();
    private final MutableLiveData<IntervalData> intervalData = new MutableLiveData<>();

    private final MutableLiveData<Boolean> comfortWashEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> autoFlushEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> preFlushEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> automaticEnabled = new MutableLiveData<>();

    private final MutableLiveData<Boolean> followUpEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> followUpDurationEnabled = new MutableLiveData<>();

    private final MutableLiveData<Boolean> nightLightEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> nightLightAutoEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> confirmationToneEnabled = new MutableLiveData<>();

    /**
     * Gate for every setting command. It is false from subscribe or clearReadyFlag until a status
     * is parsed and 100 ms pass. It is null before subscribe, which also counts as not ready.
     */
    private MutableLiveData<Boolean> readyFlag = new MutableLiveData<>();

    /**
     * Status bytes gathered across notifications; each address-81 packet replaces the buffer, and
     * later packets extend it.
     */
    private byte[] responseBuffer = new byte[0];
    /**
     * True while more chunks are expected: sendPacket appends while it is true and parses once it
     * turns false. It starts true.
     */
    private boolean bufferComplete = true;

    /**
     * Both callbacks map the slider to levels 1 to 3 with default 2, store the clamped level in
     * seatTemperature and then send it; the bar id is not used. E.g. fraction 0.5 gives round(1 +
     * 0.5 * 2) = 2.
     */
    private final SettingBar.SliderListener sliderListener = new SettingBar.SliderListener() {
        @Override
        public void onValueDragged(byte id, float fraction) {
            int temperature = OptionValuesKt.changeOptionValueByFraction(getSeatTemperature(), 1, 3, 2, fraction);

            sendSeatTemperature(temperature);
        }

        @Override
        public void onValueStepped(byte id, int increment) {
            int temperature = OptionValuesKt.changeOptionValueByAmount(getSeatTemperature(), 1, 3, 2, increment);

            sendSeatTemperature(temperature);
        }
    };

    /**
     * Only while ready: shows an empty IntervalData at once, then uses requestPayload at address
     * 71 with an interval count of 0 and the current seat temperature.
     */
    private final void resetIntervalData() {
        if (Intrinsics.areEqual(readyFlag.getValue(), true)) {
            IntervalData intervalData = new IntervalData();
            this.intervalData.setValue(intervalData);

            IntervalPayloadBuilder builder = new IntervalPayloadBuilder();
            builder.setIntervalCount(Integer.valueOf(0));
            builder.setSeatTemperature(seatTemperature.getValue());
            requestPayload((byte) 71, builder.build(), null);
        }
    }

    public final void clearReadyFlag() {
        readyFlag.setValue(false);
    }

    /**
     * areEqual treats a null flag as not ready, so nothing goes out while the flag is unset or
     * false.
     */
    private final void sendWhenReady(byte adress, byte value) {
        if (Intrinsics.areEqual(readyFlag.getValue(), true)) {
            sendCommand(adress, value, null);
        }
    }

    private final void sendFlag(byte adress, boolean value) {
        byte byteValue = ByteUtils.INSTANCE.boolToByte(value);
        sendWhenReady(adress, byteValue);
    }

    private final void sendSeatTemperature(int seatTemp) {
        sendWhenReady((byte) 37, (byte) seatTemp);
    }

    /**
     * True only for a chunk of exactly 20 bytes whose byte 7 is above 2. Byte 7 is signed, so 0x80
     * and higher count as not above 2.
     */
    private final boolean isCompleteFrame(byte[] payload) {
        if (payload.length < 20) return false;
        // Only a whole 20-byte notification is a first chunk; a longer frame (the simulated device
        // sends the status unsplit) has nothing more to come.
        if (payload.length > 20) return false;

        return payload.length < 7 || payload[7] > 2;
    }

    /**
     * Sends the whole current list in one address-71 payload with the seat temperature;
     * intervalData is not republished here.
     */
    private final void sendIntervalData(IntervalData intervalData) {
        if (Intrinsics.areEqual(readyFlag.getValue(), true)) {
            IntervalPayloadBuilder builder = new IntervalPayloadBuilder();
            builder.setSeatTemperature(seatTemperature.getValue());
            builder.setEntries(intervalData.getTimeChunks());
            sendPayload((byte) 71, builder.build(), null);
        }
    }

    /**
     * Each block runs only if the response reaches its byte, so a short frame updates only the
     * fields it covers and the rest keep their values.
     */
    private final void parseStatus(byte[] response) {
        if (response.length > 4) {
            confirmationToneEnabled.setValue(ByteUtils.INSTANCE.testBit(response[4], 0));
            // nightLight is on when bit 2 or bit 3 is set, and nightLightAuto follows bit 3 alone.
            // followUp and followUpDuration share bits 4 and 5 the same way.
            nightLightEnabled.setValue(ByteUtils.INSTANCE.testBit(response[4], 2) || ByteUtils.INSTANCE.testBit(response[4], 3));
            nightLightAutoEnabled.setValue(ByteUtils.INSTANCE.testBit(response[4], 3));
            followUpEnabled.setValue(ByteUtils.INSTANCE.testBit(response[4], 4) || ByteUtils.INSTANCE.testBit(response[4], 5));
            followUpDurationEnabled.setValue(ByteUtils.INSTANCE.testBit(response[4], 5));
            autoOpeningEnabled.setValue(ByteUtils.INSTANCE.testBit(response[4], 6));
            autoClosingEnabled.setValue(ByteUtils.INSTANCE.testBit(response[4], 7));
        }

        if (response.length > 5) {
            comfortWashEnabled.setValue(ByteUtils.INSTANCE.testBit(response[5], 2));
            autoFlushEnabled.setValue(ByteUtils.INSTANCE.testBit(response[5], 0));
            preFlushEnabled.setValue(ByteUtils.INSTANCE.testBit(response[5], 1));
            automaticEnabled.setValue(ByteUtils.INSTANCE.testBit(response[5], 4));
        }

        if (response.length > 6) {
            // Bits 4 and 5 of byte 6 form the level: bit 4 alone is 1, bit 5 alone is 2, and both
            // are 3. A level of 0 means off and also clears modeEnabled.
            int mode = 0;
            if (ByteUtils.INSTANCE.testBit(response[6], 4)) {
                mode = 1;
            }
            if (ByteUtils.INSTANCE.testBit(response[6], 5)) {
                mode += 2;
            }

            modeEnabled.setValue(mode > 0);
            seatTemperature.setValue(mode);

            // Published even when the frame is too short for intervals, so a 7- or 8-byte frame
            // leaves an empty list.
            IntervalData intervalData = new IntervalData();

            if (response.length > 8) {
                // Energy saving is read only inside this branch, so shorter frames leave it
                // unchanged.
                energySavingEnabled.setValue(ByteUtils.INSTANCE.testBit(response[6], 0));

                intervalData.getTimeChunks().clear();

                // The range starts at byte 6, which also carries the mode and energy-saving bits,
                // and ends before the last response byte.
                byte[] intervalsSource = ArraysKt.copyOfRange(response, 6, response.length - 1);

                // The parser drops the first byte of this copy, so response byte 7 becomes the
                // first count byte.
                List<IntervalEntry> intervals = IntervalParser.INSTANCE.parseIntervals(intervalsSource);

                for (IntervalEntry entry : intervals) {
                    // Each entry is linked to the new container before it is added.
                    entry.setParent(intervalData);
                    intervalData.addTimeChunk(entry);
                }
            }

            this.intervalData.setValue(intervalData);

            // If the flag was false, setters triggered by observers of these new values send
            // nothing. The flag turns true 100 ms later on the looper of the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    readyFlag.setValue(true);
                }
            }, 100L);
        }
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Cleared before the request, so no setting command goes out until the reply is parsed.
        readyFlag.setValue(false);
        // Requests the status. sendPacket is this class's reply handler, so the request goes out
        // through sendEmptyCommand.
        sendEmptyCommand((byte) 80, null);
    }

    public final MutableLiveData<Boolean> getAutoClosingEnabled() {
        return autoClosingEnabled;
    }

    public final MutableLiveData<Boolean> getAutoFlushEnabled() {
        return autoFlushEnabled;
    }

    public final MutableLiveData<Boolean> getAutoOpeningEnabled() {
        return autoOpeningEnabled;
    }
    
    public final MutableLiveData<Boolean> getConfirmationToneEnabled() {
        return confirmationToneEnabled;
    }

    public final MutableLiveData<Boolean> getComfortWashEnabled() {
        return comfortWashEnabled;
    }

    public final MutableLiveData<Boolean> getEnergySavingEnabled() {
        return energySavingEnabled;
    }

    public final MutableLiveData<Boolean> getFollowUpDurationEnabled() {
        return followUpDurationEnabled;
    }

    public final MutableLiveData<Boolean> getAutomaticEnabled() {
        return automaticEnabled;
    }

    public final MutableLiveData<Boolean> getNightLightAutoEnabled() {
        return nightLightAutoEnabled;
    }

    public final MutableLiveData<Boolean> getNightLightEnabled() {
        return nightLightEnabled;
    }

    public final MutableLiveData<Boolean> getFollowUpEnabled() {
        return followUpEnabled;
    }

    public final MutableLiveData<Boolean> getPreFlushEnabled() {
        return preFlushEnabled;
    }

    public final MutableLiveData<Boolean> getModeEnabled() {
        return modeEnabled;
    }

    public final MutableLiveData<Integer> getSeatTemperature() {
        return seatTemperature;
    }

    public final SettingBar.SliderListener getSliderListener() {
        return sliderListener;
    }

    public final MutableLiveData<IntervalData> getIntervalData() {
        return intervalData;
    }

    /**
     * Address 81 starts a frame and replaces the buffer. Other packets are appended only while
     * more chunks are expected, and only if they are not a standalone frame (first byte 85 and
     * byte 2 equal to length minus 1). E.g. a 20-byte address-81 chunk with byte 7 = 5 waits, a
     * following 12-byte chunk is appended, and the 32 bytes are parsed. Once the flag is false,
     * any non-81 packet reparses the same buffer.
     */
    @Override
    public void sendPacket(byte adress, byte[] payload) {
        Intrinsics.checkParameterIsNotNull(payload, "response");

        boolean completeFrame = isCompleteFrame(payload);

        if (adress == 81) {
            responseBuffer = payload;
            bufferComplete = completeFrame;
        } else if (bufferComplete) {
            if (payload[0] != 85 || (int) payload[2] != payload.length - 1) {
                responseBuffer = ArraysKt.plus(responseBuffer, payload);
                bufferComplete = completeFrame;
            }
        }

        if (!bufferComplete) parseStatus(responseBuffer);
    }

    public final void updateIntervalData(IntervalData intervalData) {
        Intrinsics.checkParameterIsNotNull(intervalData, "intervalData");
        sendIntervalData(intervalData);
    }

    /**
     * Each plain flag setter sends 1 or 0 to its own address through sendFlag and leaves the
     * LiveData to the next parsed status.
     */
    public final void setPreFlush(boolean isOn) {
        sendFlag((byte) 69, isOn);
    }


    public final void setComfortWash(boolean isOn) {
        // The two comfort wash preferences are saved as 1 or 0 even when not ready, unlike the
        // device command.
        sendFlag((byte) 32, isOn);
        PreferencesHelper.INSTANCE.saveIntPreference(getAppContext(),"rear_wash_comfort_wash", isOn ? 1 : 0);
        PreferencesHelper.INSTANCE.saveIntPreference(getAppContext(),"lady_wash_comfort_wash", isOn ? 1 : 0);
    }

    public final void setConfirmationTone(boolean isOn) {
        sendFlag((byte) 64, isOn);
    }

    public final void setEnergySavingEnabled(boolean isOn) {
        // Turning energy saving off also resets the intervals, if ready. Turning it on only changes
        // local state.
        if (!isOn) resetIntervalData();
        // The local value changes whether or not anything was sent.
        energySavingEnabled.setValue(isOn);
    }

    /**
     * An unset or out-of-range level becomes 2 first. Turning on then sends a stored level of 1 to
     * 3, and turning off sends 0 without changing the stored level. E.g. after a status that
     * stored 0, turning on sends 2. modeEnabled changes even when not ready.
     */
    public final void setModeEnabled(boolean isOn) {
        modeEnabled.setValue(isOn);

        Integer it = seatTemperature.getValue();
        if (!(it != null && it >= 1 && it <= 3)) seatTemperature.setValue(2);

        Integer value = isOn ? seatTemperature.getValue() : 0;
        Intrinsics.checkExpressionValueIsNotNull(value, "if (isOn) (seatTempVal.value!!) else 0");
        sendSeatTemperature(value);
    }

    public final void setNightLightEnabled(boolean isOn) {
        // Address 65 carries both switches: off sends 0 and on sends 2. In setNightLightPermanent,
        // on sends 1 and off sends 2.
        sendWhenReady((byte) 65, isOn ? (byte) 2 : (byte) 0);
        // Updated locally even if the command was not sent.
        nightLightEnabled.setValue(isOn);
    }

    public final void setNightLightPermanent(boolean isOn) {
        // Only sends; nightLightAutoEnabled is updated by the next parsed status, not here.
        sendWhenReady((byte) 65, isOn ? (byte) 1 : (byte) 2);

    }

    public final void setAutomatic(boolean isOn) {
        sendFlag((byte) 66, isOn);
    }

    public final void setFollowUpEnabled(boolean isOn) {
        // Address 72 carries both switches: off sends 0 and on sends 1. In setFollowUpDuration, on
        // sends 2 and off sends 1.
        sendWhenReady((byte) 72, isOn ? (byte) 1 : (byte) 0);
        // Updated locally even if the command was not sent.
        followUpEnabled.setValue(isOn);
    }

    public final void setFollowUpDuration(boolean isOn) {
        // Only sends; followUpDurationEnabled is updated by the next parsed status, not here.
        sendWhenReady((byte) 72, isOn ? (byte) 2 : (byte) 1);
    }


    public final void setAutoFlush(boolean isOn) {
        sendFlag((byte) 70, isOn);
    }

    public final void setAutoClosing(boolean isOn) {
        sendFlag((byte) 68, isOn);
    }

    public final void setAutoOpening(boolean isOn) {
        sendFlag((byte) 67, isOn);
    }

    /**
     * The parent's controller goes to the base class, and the parent also backs the visibility
     * getters below.
     */
    public SettingsViewModel(Application appContext, BluetoothViewModel parent) {
        super(appContext, parent, parent.getController());

        Intrinsics.checkParameterIsNotNull(appContext, "appContext");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
    }

    // Card and switch visibility follows the functions the device reports (reply 93). The parent
    // keeps them as flags in FunctionModel order: washing, dryer, deodorization, flushing, lid,
    // seat, seat heating, descaling.

    /** Washing function. */
    public final LiveData<Boolean> getComfortWashVisible() {
        return getParent().getHasWashing();
    }

    /** Deodorization function: the freshener and night light card. */
    public final LiveData<Boolean> getLightFeaturesVisible() {
        return getParent().getHasDeodorization();
    }

    /** Flushing function. */
    public final LiveData<Boolean> getFlushFeaturesVisible() {
        return getParent().getHasFlushing();
    }

    /** Lid function: auto opening and closing. */
    public final LiveData<Boolean> getLidFeaturesVisible() {
        return getParent().getHasLid();
    }

    /** Seat heating function: heat, seat temperature and energy saving. */
    public final LiveData<Boolean> getHeatFeaturesVisible() {
        return getParent().getHasSeatHeating();
    }
}
