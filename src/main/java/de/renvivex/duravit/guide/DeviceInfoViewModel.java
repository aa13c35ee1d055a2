/*
 * Fills six LiveData fields with device details for display. The first two, product name and
 * serial number, come from the model of the device currently selected on the Bluetooth connection.
 * The app version is a fixed string. `subscribe` then sends three payload-free requests.
 * `onResponse` routes the replies by command code into the hardware version, firmware version and
 * manufacturing date fields. Any other code is ignored.
 */
package de.renvivex.duravit.guide;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import de.renvivex.duravit.base.BaseViewModel;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.ble.PacketCodec;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;
import de.renvivex.duravit.adapters.ByteUtils;

import java.io.IOException;

public final class DeviceInfoViewModel extends BaseViewModel {

    private final MutableLiveData<String> productName = new MutableLiveData<>();
    private final MutableLiveData<String> serialNumber = new MutableLiveData<>();
    private final MutableLiveData<String> firmwareVersion = new MutableLiveData<>();
    private final MutableLiveData<String> hardwareVersion = new MutableLiveData<>();
    private final MutableLiveData<String> manufacturingDate = new MutableLiveData<>();
    private final MutableLiveData<String> appVersion = new MutableLiveData<>();

    @Override public void subscribe() {
        super.subscribe();
        // The selected device can be absent. In that case the model is null, and both serial
        // number and product name are set to null rather than left unset.
        final DeviceData deviceData = getConnection().getSelectedDevice().getValue();
        final DeviceData.Model deviceInfo = deviceData != null ? deviceData.getModel() : null;
        serialNumber.setValue(deviceInfo != null ? deviceInfo.getArticleNumber() : null);
        productName.setValue(deviceInfo != null ? deviceInfo.getDisplayName() : null);
        // A literal, so it changes only when this line is edited.
        appVersion.setValue("1.0.116");
        // The requests go out only after the locally known fields are set. This way observers
        // already see those values while the replies are pending.
        sendPacket((byte) 90, null);
        sendPacket((byte) 86, null);
        sendPacket((byte) 88, null);
    }

    public DeviceInfoViewModel(final Application appContext, final BluetoothViewModel parent) {
        super(appContext, parent, parent.getController());
    }

    public final MutableLiveData<String> getAppVersion() {
        return appVersion;
    }

    public final MutableLiveData<String> getSerialNumber() {
        return serialNumber;
    }

    public final MutableLiveData<String> getManufacturingDate() {
        return manufacturingDate;
    }

    public final MutableLiveData<String> getProductName() {
        return productName;
    }

    public final MutableLiveData<String> getFirmwareVersion() {
        return firmwareVersion;
    }

    public final MutableLiveData<String> getHardwareVersion() {
        return hardwareVersion;
    }

    @Override
    public void onResponse(final byte command, final byte[] response) throws IOException {
        final String value;
        final MutableLiveData<String> target;

        // Codes other than the three below return early, so no field is touched and no payload is
        // extracted.
        switch (command) {
            case 87:
                value = ByteUtils.INSTANCE.toAsciiString(PacketCodec.INSTANCE.extractPayload(response));
                target = hardwareVersion;
                break;
            case 89:
                // Unlike the two ASCII fields, the firmware payload is shown as hex text.
                value = ByteUtils.INSTANCE.toHexString(PacketCodec.INSTANCE.extractPayload(response));
                target = firmwareVersion;
                break;
            case 91:
                value = ByteUtils.INSTANCE.toAsciiString(PacketCodec.INSTANCE.extractPayload(response));
                target = manufacturingDate;
                break;
            default:
                return;
        }

        // `LiveData.setValue` accepts calls only from the main thread.
        target.setValue(value);
    }
}
