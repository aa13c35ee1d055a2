/*
 * Gives each screen view model one route to the device through the parent BluetoothViewModel. The
 * many send methods all build a payload and end in parent.sendRequest, except sendPayload, which
 * uses parent.sendWrite. Reply frames come back through the CommandSender hooks once subscribe has
 * registered the view model. The getters pass through the parent's LiveData and the current device
 * without observing them.
 */
package de.renvivex.duravit.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import de.renvivex.duravit.ble.CommandSender;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.ble.DeviceFlags;
import de.renvivex.duravit.ble.DeviceManager;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base of the screen view models. Commands go through the parent BluetoothViewModel to the device;
 * the callback gets the result of the write. Replies that the parent does not handle itself reach
 * the screen that subscribed last, through sendPacket and onResponse.
 */
public abstract class BaseViewModel extends AndroidViewModel implements CommandSender {
    private final BluetoothViewModel parent;
    /**
     * Stored only to be returned by getConnection. No method here uses it.
     */
    private final DeviceManager connection;

    public BaseViewModel(Application appContext, BluetoothViewModel parent, DeviceManager connection) {
        super(appContext);
        this.parent = parent;
        this.connection = connection;
    }

    /**
     * Registers this view model as the parent's only reply receiver.
     */
    public void subscribe() {
        parent.setCallback(this);
    }

    /**
     * A reply frame (command and whole frame) that the parent passed on. A null payload instead
     * sends the command as a request without payload.
     */
    @Override
    public void sendPacket(byte command, byte[] payload) {
        // A null payload is never treated as a reply. It goes out as a request with an empty byte
        // array and no callback.
        if (payload == null) {
            sendEmptyCommand(command, null);
            return;
        }
        try {
            onResponse(command, payload);
        } catch (IOException e) {
            // Rethrown unchecked, because this hook declares no checked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Reply frames passed on by sendPacket; ignored unless overridden.
     */
    public void onResponse(byte command, byte[] response) throws IOException {
    }

    /**
     * Each status reply (83) of the device; ignored unless overridden.
     */
    @Override
    public void onDeviceFlags(DeviceFlags deviceFlags) {
    }

    /**
     * Every overload below except sendPayload reaches the parent through this method.
     */
    public final void sendCommand(byte command, byte[] payload, Function1<? super byte[], Unit> callback) {
        parent.sendRequest(command, payload, callback);
    }

    public final void sendCommand(byte command, byte value, Function1<? super byte[], Unit> callback) {
        // Wraps one byte as a one-element payload. For example, value 5 sends {5}.
        sendCommand(command, new byte[]{value}, callback);
    }

    public final void sendEmptyCommand(byte command, Function1<? super byte[], Unit> callback) {
        // Sends a zero-length array, not null.
        sendCommand(command, new byte[0], callback);
    }

    public final void sendCommandWithValue(byte command, byte value, Function1<? super byte[], Unit> callback) {
        // Identical to the single-byte sendCommand.
        sendCommand(command, value, callback);
    }

    public final void sendParameter(byte command, byte value, Function1<? super byte[], Unit> callback) {
        // Identical to the single-byte sendCommand.
        sendCommand(command, value, callback);
    }

    public final void requestPayload(byte command, byte[] payload, Function1<? super byte[], Unit> callback) {
        // Identical to the array sendCommand.
        sendCommand(command, payload, callback);
    }

    /**
     * Longer payloads go out as a long write.
     */
    public final void sendPayload(byte command, byte[] payload, Function1<? super byte[], Unit> callback) {
        parent.sendWrite(command, payload, callback);
    }

    public final Application getAppContext() {
        return getApplication();
    }

    public final BluetoothViewModel getParent() {
        return parent;
    }

    public final DeviceManager getConnection() {
        return connection;
    }

    /**
     * The device of the current connection, or null.
     */
    public final DeviceData getDataSource() {
        // Reads the current value once, so callers get a snapshot, not updates.
        return parent.getConnectionMeta().getValue();
    }

    /**
     * Background images for the current device; the I-prefix set without one.
     */
    public final DeviceData.ImageSet getImageSet() {
        // Receives getDataSource's result directly, null included.
        return DeviceData.FACTORY.images(getDataSource());
    }

    public final DeviceData.ImageSet getSettings() {
        // Returns the same ImageSet as getImageSet.
        return getImageSet();
    }

    public final LiveData<Boolean> getDemoMode() {
        return parent.getDemoMode();
    }

    /**
     * Whether the device has the descaling function.
     */
    public final LiveData<Boolean> getHasDescaling() {
        return parent.getHasDescaling();
    }

    public final LiveData<DeviceFlags> getStateModel() {
        return parent.getDeviceState();
    }
}
