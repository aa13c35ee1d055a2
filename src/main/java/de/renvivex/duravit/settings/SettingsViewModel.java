package de.renvivex.duravit.settings;

import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.o;

import de.renvivex.duravit.adapters.ByteUtils;
import de.renvivex.duravit.adapters.OptionValuesKt;
import de.renvivex.duravit.adapters.PreferencesHelper;
import de.renvivex.duravit.base.BaseViewModel;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;
import de.renvivex.duravit.component.SettingBar;
import de.renvivex.duravit.settings.IntervalData;
import de.renvivex.duravit.settings.IntervalEntry;

import java.util.List;

/**
 * Handles the actions of the setting controls
 */
public final class SettingsViewModel extends BaseViewModel {

    private final o<Boolean> modeEnabled = new o<>();
    private final o<Integer> seatTemperature = new o<>();

    private final o<Boolean> dryingEnabled = new o<>();
    private final o<Boolean> heatedSeatEnabled = new o<>();
    private final o<Boolean> nightLightEnabled = new o<>();
    private final o<IntervalData> intervalData = new o<>();

    private final o<Boolean> showerEnabled = new o<>();
    private final o<Boolean> dryerEnabled = new o<>();
    private final o<Boolean> oscillationEnabled = new o<>();
    private final o<Boolean> deodorizerEnabled = new o<>();

    private final o<Boolean> rearWashEnabled = new o<>();
    private final o<Boolean> ladyWashEnabled = new o<>();

    private final o<Boolean> seatHeatEnabled = new o<>();
    private final o<Boolean> seatWarmEnabled = new o<>();
    private final o<Boolean> lidOpenEnabled = new o<>();

    /**
     * Every outgoing command goes through a check of this flag. It is cleared on subscribe and by
     * the fragment, and set 100 ms after a status response is parsed.
     */
    private o<Boolean> readyFlag = new o<>();

    /**
     * Holds the status response that parseStatus reads. Packets from address 81 replace it, and
     * other packets may be appended.
     */
    private byte[] responseBuffer = new byte[0];
    private boolean bufferComplete = true;

    private final SettingBar.SliderListener sliderListener = new SettingBar.SliderListener() {
        @Override
        public void onValueDragged(byte id, float fraction) {
            // Seat temperature runs from 1 to 3, with 2 used when no value is stored.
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
     * Empties the local intervals and sends a payload with an interval count of 0 and the current
     * seat temperature. This happens only when ready.
     */
    private final void resetIntervalData() {
        if (f.r.d.k.a(readyFlag.a(), true)) {
            IntervalData intervalData = new IntervalData();
            this.intervalData.b(intervalData);

            IntervalPayloadBuilder builder = new IntervalPayloadBuilder();
            builder.setIntervalCount(Integer.valueOf(0));
            builder.setSeatTemperature(seatTemperature.a());
            requestPayload((byte) 71, builder.build(), null);
        }
    }

    public final void clearReadyFlag() {
        readyFlag.b(false);
    }

    private final void sendWhenReady(byte adress, byte value) {
        if (f.r.d.k.a(readyFlag.a(), true)) {
            sendCommand(adress, value, null);
        }
    }

    private final void sendFlag(byte adress, boolean value) {
        byte byteValue = ByteUtils.INSTANCE.boolToByte(value);
        sendWhenReady(adress, byteValue);
    }

    private final void sendSeatTemperature(int seatTemp) {
        // The value is 0 when mode is off, otherwise 1 to 3, so the byte cast never truncates.
        sendWhenReady((byte) 37, (byte) seatTemp);
    }

    private final boolean isCompleteFrame(byte[] payload) {
        // A frame needs at least 20 bytes and byte 7 above 2. The comparison is signed, so values
        // from 0x80 to 0xFF fail.
        if (payload.length < 20) return false;

        return payload.length < 7 || payload[7] > 2;
    }

    private final void sendIntervalData(IntervalData intervalData) {
        if (f.r.d.k.a(readyFlag.a(), true)) {
            IntervalPayloadBuilder builder = new IntervalPayloadBuilder();
            builder.setSeatTemperature(seatTemperature.a());
            builder.setEntries(intervalData.getEntries());
            sendPayload((byte) 71, builder.build(), null);
        }
    }

    /**
     * Each byte is read only when the response is long enough. A short response therefore updates
     * only the fields before its end.
     */
    private final void parseStatus(byte[] response) {
        if (response.length > 4) {
            lidOpenEnabled.b(ByteUtils.INSTANCE.testBit(response[4], 0));
            // seatHeat is on when bit 2 or bit 3 is set, and seatWarm follows bit 3 alone.
            // rearWash and ladyWash share bits 4 and 5 the same way.
            seatHeatEnabled.b(ByteUtils.INSTANCE.testBit(response[4], 2) || ByteUtils.INSTANCE.testBit(response[4], 3));
            seatWarmEnabled.b(ByteUtils.INSTANCE.testBit(response[4], 3));
            rearWashEnabled.b(ByteUtils.INSTANCE.testBit(response[4], 4) || ByteUtils.INSTANCE.testBit(response[4], 5));
            ladyWashEnabled.b(ByteUtils.INSTANCE.testBit(response[4], 5));
            heatedSeatEnabled.b(ByteUtils.INSTANCE.testBit(response[4], 6));
            nightLightEnabled.b(ByteUtils.INSTANCE.testBit(response[4], 7));
        }

        if (response.length > 5) {
            showerEnabled.b(ByteUtils.INSTANCE.testBit(response[5], 2));
            dryerEnabled.b(ByteUtils.INSTANCE.testBit(response[5], 0));
            oscillationEnabled.b(ByteUtils.INSTANCE.testBit(response[5], 1));
            deodorizerEnabled.b(ByteUtils.INSTANCE.testBit(response[5], 4));
        }

        if (response.length > 6) {
            // Bit 4 adds 1 and bit 5 adds 2, giving a mode of 0 to 3. For example, both bits set
            // give 3, and 0 means off.
            int mode = 0;
            if (ByteUtils.INSTANCE.testBit(response[6], 4)) {
                mode = 1;
            }
            if (ByteUtils.INSTANCE.testBit(response[6], 5)) {
                mode += 2;
            }

            modeEnabled.b(mode > 0);
            seatTemperature.b(mode);

            // A fresh IntervalData is published even when the response carries no interval bytes,
            // so earlier entries are replaced.
            IntervalData intervalData = new IntervalData();

            if (response.length > 8) {
                dryingEnabled.b(ByteUtils.INSTANCE.testBit(response[6], 0));

                intervalData.getEntries().clear();

                // The range starts at byte 6, which also carries the mode and drying bits, and
                // ends before the last response byte.
                byte[] intervalsSource = f.p.d_2.a(response, 6, response.length - 1);

                List<IntervalEntry> intervals = IntervalParser.INSTANCE.parseIntervals(intervalsSource);

                for (IntervalEntry entry : intervals) {
                    // Each entry gets a back reference to its owning IntervalData before it is
                    // added.
                    entry.setIntervalData(intervalData);
                    intervalData.addEntry(entry);
                }
            }

            this.intervalData.b(intervalData);

            // Until this runs, sends stay blocked, so switch callbacks triggered by the values
            // published above send no commands. new Handler() needs a Looper on the calling
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    readyFlag.b(true);
                }
            }, 100L);
        }
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Commands stay blocked from here until the next status response has been parsed.
        readyFlag.b(false);
        sendPacket((byte) 80, null);
    }

    public final o<Boolean> getNightLightEnabled() {
        return nightLightEnabled;
    }

    public final o<Boolean> getDryerEnabled() {
        return dryerEnabled;
    }

    public final o<Boolean> getHeatedSeatEnabled() {
        return heatedSeatEnabled;
    }
    
    public final o<Boolean> getLidOpenEnabled() {
        return lidOpenEnabled;
    }

    public final o<Boolean> getShowerEnabled() {
        return showerEnabled;
    }

    public final o<Boolean> getDryingEnabled() {
        return dryingEnabled;
    }

    public final o<Boolean> getLadyWashEnabled() {
        return ladyWashEnabled;
    }

    public final o<Boolean> getDeodorizerEnabled() {
        return deodorizerEnabled;
    }

    public final o<Boolean> getSeatWarmEnabled() {
        return seatWarmEnabled;
    }

    public final o<Boolean> getSeatHeatEnabled() {
        return seatHeatEnabled;
    }

    public final o<Boolean> getRearWashEnabled() {
        return rearWashEnabled;
    }

    public final o<Boolean> getOscillationEnabled() {
        return oscillationEnabled;
    }

    public final o<Boolean> getModeEnabled() {
        return modeEnabled;
    }

    public final o<Integer> getSeatTemperature() {
        return seatTemperature;
    }

    public final SettingBar.SliderListener getSliderListener() {
        return sliderListener;
    }

    public final o<IntervalData> getIntervalData() {
        return intervalData;
    }

    /**
     * Treats payload as an incoming response and builds responseBuffer from it.
     */
    @Override
    public void sendPacket(byte adress, byte[] payload) {
        f.r.d.k.b(payload, "response");

        boolean completeFrame = isCompleteFrame(payload);

        if (adress == 81) {
            responseBuffer = payload;
            bufferComplete = completeFrame;
        } else if (bufferComplete) {
            // Packets that start with 85 and whose byte 2 equals their length minus one are
            // dropped, not appended. For example, a 10-byte packet starting with 85 whose byte 2
            // is 9 is skipped.
            if (payload[0] != 85 || (int) payload[2] != payload.length - 1) {
                responseBuffer = f.p.d_2.a(responseBuffer, payload);
                bufferComplete = completeFrame;
            }
        }

        // parseStatus runs on the whole buffer only while bufferComplete is false.
        if (!bufferComplete) parseStatus(responseBuffer);
    }

    public final void updateIntervalData(IntervalData intervalData) {
        f.r.d.k.b(intervalData, "intervalData");
        sendIntervalData(intervalData);
    }

    public final void setDryer(boolean isOn) {
        sendFlag((byte) 69, isOn);
    }


    public final void setComfortWash(boolean isOn) {
        sendFlag((byte) 32, isOn);
        // Both wash programs share this one switch, so the same value is stored under both keys.
        PreferencesHelper.INSTANCE.saveIntPreference(getAppContext(),"rear_wash_comfort_wash", isOn ? 1 : 0);
        PreferencesHelper.INSTANCE.saveIntPreference(getAppContext(),"lady_wash_comfort_wash", isOn ? 1 : 0);
    }

    public final void setOscillation(boolean isOn) {
        sendFlag((byte) 64, isOn);
    }

    public final void setDryingEnabled(boolean isOn) {
        // Turning drying off also resets the intervals, if ready. Turning it on only changes local
        // state.
        if (!isOn) resetIntervalData();
        dryingEnabled.b(isOn);
    }

    public final void setModeEnabled(boolean isOn) {
        modeEnabled.b(isOn);

        Integer it = seatTemperature.a();
        // A missing or out-of-range temperature is reset to 2 first, so switching on always sends
        // a value from 1 to 3.
        if (!(it != null && it >= 1 && it <= 3)) seatTemperature.b(2);

        Integer value = isOn ? seatTemperature.a() : 0;
        f.r.d.k.a(value, "if (isOn) (seatTempVal.value!!) else 0");
        sendSeatTemperature(value);
    }

    public final void setSeatHeatEnabled(boolean isOn) {
        // Address 65 carries both switches: off sends 0 and on sends 2. In setSeatHeatMode, on
        // sends 1 and off sends 2.
        sendWhenReady((byte) 65, isOn ? (byte) 2 : (byte) 0);
        seatHeatEnabled.b(isOn);
    }

    public final void setSeatHeatMode(boolean isOn) {
        sendWhenReady((byte) 65, isOn ? (byte) 1 : (byte) 2);

    }

    public final void setHeatedSeat(boolean isOn) {
        sendFlag((byte) 66, isOn);
    }

    public final void setRearWashEnabled(boolean isOn) {
        // Address 72 carries both switches: off sends 0 and on sends 1. In setRearWashMode, on
        // sends 2 and off sends 1.
        sendWhenReady((byte) 72, isOn ? (byte) 1 : (byte) 0);
        rearWashEnabled.b(isOn);
    }

    public final void setRearWashMode(boolean isOn) {
        sendWhenReady((byte) 72, isOn ? (byte) 2 : (byte) 1);
    }


    public final void setLadyWash(boolean isOn) {
        sendFlag((byte) 70, isOn);
    }

    public final void setShower(boolean isOn) {
        sendFlag((byte) 68, isOn);
    }

    public final void setDeodorizer(boolean isOn) {
        sendFlag((byte) 67, isOn);
    }

    public SettingsViewModel(Application appContext, BluetoothViewModel parent) {
        super(appContext, parent, parent.getController());

        f.r.d.k.b(appContext, "appContext");
        f.r.d.k.b(parent, "parent");
    }
}
