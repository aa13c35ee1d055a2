package de.renvivex.duravit.base

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.v
import de.renvivex.duravit.ble.DeviceData
import de.renvivex.duravit.bluetooth.BluetoothActivity
import de.renvivex.duravit.bluetooth.BluetoothHost

abstract class BaseBluetoothFragment<VM : BaseViewModel, B : ViewDataBinding> :
    BaseFragment<VM, B>() {

    /**
     * Unchecked cast of the selected device; hasDevice and createViewModel read it too, so each
     * shares this cast.
     */
    val device: DeviceData
        get() = bluetoothHost.controller.getSelectedDevice().a() as DeviceData

    val hasDevice: Boolean
        get() = DeviceData.hasDevice(device)

    /**
     * Only works inside a BluetoothActivity; any other host activity makes this cast throw.
     */
    val bluetoothHost: BluetoothHost
        get() = (activity as BluetoothActivity).bluetoothViewModel

    override fun L() {
        super.L()
        clearResources()
    }

    abstract fun getViewModelClass(device: DeviceData): Class<out VM>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.subscribe()
    }

    abstract override fun clearResources()

    /**
     * Final, so subclasses pick the ViewModel class only through getViewModelClass. Throws if
     * called while detached from an activity.
     */
    final override fun createViewModel(): VM {
        return v
            .a(activity!!, ViewModelFactory(activity?.application!!, bluetoothHost))
            .a(getViewModelClass(device))
    }
}
