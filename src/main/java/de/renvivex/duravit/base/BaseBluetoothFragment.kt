/*
 * Gives Bluetooth fragments a view model tied to the hosting activity's Bluetooth host. The
 * selected device is read live from the host's controller and picks the view model class. The view
 * model subscribes once the view exists, and resources are cleared when the view is destroyed.
 */
package de.renvivex.duravit.base

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import de.renvivex.duravit.ble.DeviceData
import de.renvivex.duravit.bluetooth.BluetoothActivity
import de.renvivex.duravit.bluetooth.BluetoothHost

abstract class BaseBluetoothFragment<VM : BaseViewModel, B : ViewDataBinding> :
    BaseFragment<VM, B>() {

    /**
     * The selected device, or null while none is selected; hasDevice and createViewModel read it
     * too.
     */
    val device: DeviceData?
        get() = bluetoothHost.controller.getSelectedDevice().value

    fun hasDevice(): Boolean =
        DeviceData.hasDevice(device)

    /**
     * Requires the fragment to be attached to a BluetoothActivity, and both device and
     * createViewModel go through this.
     */
    val bluetoothHost: BluetoothHost
        get() = (activity as BluetoothActivity).bluetoothViewModel

    override fun onDestroyView() {
        super.onDestroyView()
        clearResources()
    }

    abstract fun getViewModelClass(device: DeviceData?): Class<out VM>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.subscribe()
    }

    /**
     * The provider is scoped to the activity, so fragments asking for the same class get the same
     * instance.
     */
    final override fun createViewModel(): VM {
        return ViewModelProviders
            .of(activity!!, ViewModelFactory(activity?.application!!, bluetoothHost))
            .get(getViewModelClass(device))
    }
}
