/*
 * Backs the device picker by exposing the connection's device sets and state as LiveData and
 * turning row actions into connection calls. selectDevice resolves an address in the available
 * set, then the stored set, and connects to the result. onDeviceDisconnected disconnects only when
 * the address is that of the selected device. renameDevice saves the new name, edits the matching
 * entries of both sets in place, reposts the sets and then passes the rename to the parent view
 * model. PickDeviceFragment posts emptyState and scanReady.
 */
package de.renvivex.duravit.device;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import de.renvivex.duravit.adapters.PreferencesHelper;
import de.renvivex.duravit.base.BaseViewModel;
import de.renvivex.duravit.ble.ConnectionState;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.bluetooth.BluetoothViewModel;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.Set;

/**
 * View model for the device picker. The available, stored and connection-state holders are taken
 * from getConnection() when the instance is built. emptyState and scanReady are created here.
 */
public final class DevicePickerViewModel extends BaseViewModel {
    /**
     * Field initializers run after the BaseViewModel constructor returns, so getConnection() can
     * already be called here.
     */
    private final MutableLiveData<Set<DeviceData>> storedDevices = getConnection().getStoredDevices();
    private final MutableLiveData<Set<DeviceData>> availableDevices = getConnection().getAvailableDevices();
    private final MutableLiveData<Boolean> emptyState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> scanReady = new MutableLiveData<>();
    private final MutableLiveData<ConnectionState> connectionState = getConnection().getState();

    public final MutableLiveData<Set<DeviceData>> getAvailableDevices() {
        return this.availableDevices;
    }

    public final MutableLiveData<Boolean> getScanReady() {
        return this.scanReady;
    }

    public final MutableLiveData<ConnectionState> getConnectionState() {
        return this.connectionState;
    }

    public final MutableLiveData<Set<DeviceData>> getStoredDevices() {
        return this.storedDevices;
    }

    public final MutableLiveData<Boolean> getEmptyState() {
        return this.emptyState;
    }

    public final void startScan() {
        getConnection().start();
    }

    public final void connectDemoDevice() {
        getConnection().connectDemoDevice();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void sendPacket(byte command, byte[] response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
    }

    /**
     * Applies f to each holder's current value, which may be null, and posts the result. postValue
     * delivers later on the main thread, so getValue() right after this call can still return the
     * old set.
     */
    public final void transformLists(MutableLiveData<Set<DeviceData>> list1,
                                     MutableLiveData<Set<DeviceData>> list2,
                                     Function1<? super Set<? extends DeviceData>, ? extends Set<? extends DeviceData>> f) {
        Intrinsics.checkParameterIsNotNull(list1, "list1");
        Intrinsics.checkParameterIsNotNull(list2, "list2");
        Intrinsics.checkParameterIsNotNull(f, "f");
        list1.postValue((Set) f.invoke(list1.getValue()));
        list2.postValue((Set) f.invoke(list2.getValue()));
    }

    public final void selectDevice(String macAddress) {
        Intrinsics.checkParameterIsNotNull(macAddress, "macAddress");
        // When already connected to this exact address, the method returns early so tapping the
        // connected device does not reconnect it. Any other state, or another address, falls
        // through to connect.
        if (getConnection().getState().getValue() == ConnectionState.CONNECTED) {
            DeviceData currentlySelected = getConnection().getSelectedDevice().getValue();

            if (Intrinsics.areEqual(currentlySelected != null ? currentlySelected.getMacAddress() : null, macAddress)) {
                return;
            }
        }

        DeviceData newSelection = this.findDevice(macAddress);

        // An address found in neither set is ignored.
        if (newSelection != null) {
            getConnection().connect(newSelection);
        }
    }

    // Searches available devices first, then stored ones
    private final DeviceData findDevice(String macAddress) {

        Set<DeviceData> available = this.availableDevices.getValue();
        Set set;
        // A null available set is replaced with an empty set, so the iteration below never sees null.
        if (available == null) {
            set = SetsKt.emptySet();
        } else {
            set = available;
        }

        Set<DeviceData> stored = this.storedDevices.getValue();
        // Available entries come before stored ones, so when both sets hold the address, the
        // available entry wins.
        Iterable allDevices = SetsKt.plus(set, (Iterable) (stored == null ? SetsKt.emptySet() : stored));
        Iterator iterator = allDevices.iterator();

        // Walks the combined set and returns the first device whose address equals macAddress, or
        // null once the iterator is exhausted.
        Object element;
        DeviceData device;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            element = iterator.next();
            device = (DeviceData) element;
        } while (!Intrinsics.areEqual(device.getMacAddress(), macAddress));

        return (DeviceData) element;
    }


    public final void renameDevice(String macAddress, String newName) {
        Intrinsics.checkParameterIsNotNull(macAddress, "macAddress");
        Intrinsics.checkParameterIsNotNull(newName, "newName");
        // The preference is written before the in-memory sets are changed.
        PreferencesHelper.INSTANCE.saveDevicePreference(getAppContext(), newName, macAddress);

        final class RenameFunction extends Lambda implements Function1 {

            RenameFunction() {
                super(1);
            }

            /**
             * Renames matching devices in place through setName and returns the same set instance,
             * or null if it was given null. transformLists therefore reposts that same set, which
             * notifies its observers.
             */
            public final Set<DeviceData> renameInSet(Set<? extends DeviceData> devices) {
                if (devices != null) {
                    Iterator iterator = devices.iterator();

                    while (iterator.hasNext()) {
                        DeviceData element = (DeviceData) iterator.next();
                        if (Intrinsics.areEqual(element.getMacAddress(), macAddress)) {
                            element.setName(newName);
                        }
                    }
                }
                return (Set<DeviceData>) devices;
            }

            @Override
            public Object invoke(Object argument) {
                return renameInSet((Set<? extends DeviceData>) argument);
            }
        }
        Function1 function = new RenameFunction();

        // Update the name in both lists so the shown devices pick it up
        this.transformLists(availableDevices, storedDevices, function);

        // The parent is told only after the preference write and both set updates have been
        // queued.
        getParent().renameDevice(macAddress, newName);
    }

    public final void onDeviceDisconnected(String macAddress) {
        Intrinsics.checkParameterIsNotNull(macAddress, "macAddress");
        DeviceData currentlySelected = (getParent()).getController().getSelectedDevice().getValue();
        // macAddress is non-null, so a null selection never matches and nothing is disconnected.
        if (Intrinsics.areEqual(macAddress, currentlySelected != null ? currentlySelected.getMacAddress() : null)) {
            getConnection().disconnect();
        }
    }

    public DevicePickerViewModel(Application appContext, BluetoothViewModel parent) {
        // The base receives both the parent view model and the parent's controller.
        super(appContext, parent, parent.getController());
    }
}
