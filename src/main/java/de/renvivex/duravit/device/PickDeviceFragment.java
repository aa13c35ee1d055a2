/*
 * Shows two device lists, available devices in active mode and stored devices in inactive mode,
 * each backed by a DeviceAdapter from createAdapter and fed by a DeviceListObserver. Adapters are
 * rebuilt when the view is created and whenever the connection state becomes SCANNING. Label taps
 * and connect buttons select a device through the view model, and disconnect buttons go to
 * onDeviceDisconnected. The edit button or a long press opens RenameDeviceDialog, whose result
 * returns through onRename to renameDevice. The fragment also posts scanReady from the connection
 * state and emptyState from the available set.
 */
package de.renvivex.duravit.device;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import de.renvivex.duravit.R;
import de.renvivex.duravit.adapters.PreferencesHelper;
import de.renvivex.duravit.base.BaseBluetoothFragment;
import de.renvivex.duravit.ble.ConnectionState;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.databinding.AbstractDevicePickerBinding;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Shows the available and stored device lists and receives rename results from RenameDeviceDialog.
 */
public final class PickDeviceFragment extends BaseBluetoothFragment<DevicePickerViewModel, AbstractDevicePickerBinding> implements RenameDeviceDialog.RenameListener {
    public static final Companion companion;
    private HashMap cache;

    /**
     * Seeds a new adapter with the holder's current content, falling back to an empty list when that
     * content or its conversion is null. Later changes arrive through DeviceListObserver,
     * registered with this fragment as owner.
     */
    private final DeviceAdapter createAdapter(MutableLiveData<Set<DeviceData>> list, boolean activeMode) {

        Set<DeviceData> current = list.getValue();
        List itemList;
        if (current == null) {
            // With no value yet, the adapter starts empty and fills on the first observer
            // delivery.
            itemList = CollectionsKt.emptyList();
        } else {
            List converted = CollectionsKt.toList(current);
            if (converted == null) {
                itemList = CollectionsKt.emptyList();
            } else {
                itemList = converted;
            }
        }

        DeviceAdapter adapter = new DeviceAdapter(itemList, activeMode);

        DeviceListObserver observer = new DeviceListObserver(adapter);

        // the adapter built before this one is no longer shown
        list.removeObservers(this);
        // Removal matches by owner, so every observer of this holder registered with the fragment
        // as owner is gone. Observers registered with getViewLifecycleOwner() in onViewCreated
        // have a different owner and stay. The new observer uses the fragment itself as owner.
        list.observe(this, observer);

        class SelectFunction extends Lambda implements Function1 {
            /**
             * A label tap or connect button selects the device by its address.
             */
            public void onSelect(DeviceData item) {
                Intrinsics.checkParameterIsNotNull(item, "item");
                ((DevicePickerViewModel)PickDeviceFragment.this.getViewModel()).selectDevice(item.getMacAddress());
            }

            @Override
            public Object invoke(Object argument) {
                this.onSelect((DeviceData)argument);
                return Unit.INSTANCE;
            }

            SelectFunction() {
                super(1);
            }
        }


        adapter.setOnItemSelect(new SelectFunction());

        class LongClickFunction extends Lambda implements Function1 {
            /**
             * Always yields true because showRenameDialog always returns true, so the long press
             * counts as handled.
             */
            public boolean onLongClick(DeviceData item) {
                Intrinsics.checkParameterIsNotNull(item, "item");
                return PickDeviceFragment.onDeviceLongClick(PickDeviceFragment.this, item);
            }

            @Override
            public Object invoke(Object argument) {
                return this.onLongClick((DeviceData)argument);
            }

            LongClickFunction() {
                super(1);
            }
        }
        adapter.setOnItemLongClick(new LongClickFunction());


        class ActionFunction extends Lambda implements Function1 {
            public void onAction(DeviceData item) {
                Intrinsics.checkParameterIsNotNull(item, "item");
                // Debug devices ignore the disconnect button. For others, notifyDataSetChanged
                // rebinds the rows so icons and bold text follow isSelected again.
                if (!item.isDebug()) {
                    ((DevicePickerViewModel)PickDeviceFragment.this.getViewModel()).onDeviceDisconnected(item.getMacAddress());
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public Object invoke(Object argument) {
                this.onAction((DeviceData)argument);
                return Unit.INSTANCE;
            }

            ActionFunction() {
                super(1);
            }
        }


        adapter.setOnDeviceAction(new ActionFunction());
        return adapter;
    }

    private final void updateScanUi(ConnectionState state) {
        // Example: SCANNING rebuilds both adapters and posts scanReady false. CONNECTED, or any
        // other state, only posts true.
        boolean isScanning = state == ConnectionState.SCANNING;
        if (isScanning) {
            this.refreshAdapters();
        }

        this.getViewModel().getScanReady().postValue(!isScanning);
    }

    private final boolean showRenameDialog(DeviceData device) {
        RenameDeviceDialog dialog = new RenameDeviceDialog();
        dialog.setListener((RenameDeviceDialog.RenameListener)this);
        String addr = device.getMacAddress();
        dialog.setDeviceAddress(addr);

        String name;

        Context context = this.getContext();
        // The name stored under "device_name_" plus the address is used first. The device's own
        // name is used when there is no context or the lookup returns null.
        if (context == null || (name = PreferencesHelper.INSTANCE.getStringPreference(context, "device_name_" + addr, device.getName())) == null) {
            name = device.getName();
        }


        dialog.setCurrentName(name);
        dialog.show(this.getFragmentManager(), "ChangeNameDialog");
        // Returning true marks the long press as handled for the caller.
        return true;
    }

    private final void refreshAdapters() {

        // The available adapter is built in active mode and the stored one in inactive mode.
        DeviceAdapter availableAdapter = this.createAdapter(this.getViewModel().getAvailableDevices(), true);
        DeviceAdapter storedAdapter = this.createAdapter(this.getViewModel().getStoredDevices(), false);
        // The binding is read again before each use. When it is null, the adapters are built but
        // not attached.
        AbstractDevicePickerBinding pickerBinding = (AbstractDevicePickerBinding)this.getBinding();
        if (pickerBinding != null) {
            RecyclerView recyclerView = pickerBinding.availableList;
            if (recyclerView != null) {
                recyclerView.setAdapter(availableAdapter);
            }
        }


        pickerBinding = (AbstractDevicePickerBinding)this.getBinding();
        if (pickerBinding != null) {
            RecyclerView recyclerView = pickerBinding.storedList;
            if (recyclerView != null) {
                recyclerView.setAdapter(storedAdapter);
            }
        }

        ViewDataBinding binding = (AbstractDevicePickerBinding)this.getBinding();
        if (binding != null) {
            // Applies pending data-binding changes immediately instead of waiting for the next
            // scheduled pass.
            binding.executePendingBindings();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearResources();
    }

    @Override
    public void clearResources() {
        if (this.cache != null) {
            this.cache.clear();
        }
    }

    @Override
    public Class<DevicePickerViewModel> getViewModelClass(DeviceData currentDevice) {

        return DevicePickerViewModel.class;
    }


    @Override
    public int getViewModelId() {
        return 6;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pick_device;
    }

    @Override
    public boolean isSuppressed() {
        // True for any state other than CONNECTED, including a null value.
        return ConnectionState.CONNECTED != this.getBluetoothHost().getController().getState().getValue();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Registered with the view lifecycle owner, so delivery stops when the view is destroyed.
        // Null states are skipped.
        this.getViewModel().getConnectionState().observe(getViewLifecycleOwner(), new Observer<ConnectionState>() {
            @Override
            public final void onChanged(ConnectionState state) {
                if (state != null) {
                    PickDeviceFragment.dispatchConnectionState(PickDeviceFragment.this, state);
                }

            }
        });


        this.getViewModel().getAvailableDevices().observe(getViewLifecycleOwner(), new Observer<Set<? extends DeviceData>>() {
            // emptyState follows only the available set. A null set counts as empty.
            @Override
            public final void onChanged(Set<? extends DeviceData> devices) {
                PickDeviceFragment.this.getViewModel().getEmptyState().postValue(devices != null ? devices.isEmpty() : true);
            }
        });


        // Builds the initial adapters whatever the connection state is. Later rebuilds come only
        // from SCANNING.
        this.refreshAdapters();
    }

    @Override
    public void onRename(String deviceId, String deviceName) {
        // A null id or name is dropped. Any other pair goes to renameDevice.
        if (deviceName != null && deviceId != null) {
            ((DevicePickerViewModel)this.getViewModel()).renameDevice(deviceId, deviceName);
        }

    }

    /**
     * These static bridges let the local and anonymous classes above reach the private
     * showRenameDialog and updateScanUi.
     */
    public static final boolean onDeviceLongClick(PickDeviceFragment instance, DeviceData device) {
        return instance.showRenameDialog(device);
    }

    public static final void dispatchConnectionState(PickDeviceFragment instance, ConnectionState state) {
        instance.updateScanUi(state);
    }

    static {
        companion = new Companion((DefaultConstructorMarker) null);
    }

    public static final class Companion {

        /**
         * Creates a fragment without arguments.
         */
        public final PickDeviceFragment newInstance() {
            return new PickDeviceFragment();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
