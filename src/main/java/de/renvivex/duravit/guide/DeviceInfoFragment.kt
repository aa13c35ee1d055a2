/*
 * Shows the error codes published by the parent view model as a vertical list with dividers.
 * onCreateView lets the base class create the view first, then attaches an observer that refills
 * the adapter and sets up the RecyclerView. When isSuppressed is queried, the fragment opens the
 * guide screen through RootActivity instead and reports true.
 */
package de.renvivex.duravit.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import de.renvivex.duravit.R
import de.renvivex.duravit.RootActivity
import de.renvivex.duravit.base.BaseBluetoothFragment
import de.renvivex.duravit.ble.DeviceData
import de.renvivex.duravit.databinding.FragmentDeviceInfoBinding
import de.renvivex.duravit.error.ErrorCode
import de.renvivex.duravit.error.ErrorListAdapter

class DeviceInfoFragment : BaseBluetoothFragment<DeviceInfoViewModel, FragmentDeviceInfoBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding read below comes from this base call, so it has to run first; the returned
        // root is passed through unchanged.
        val root = super.onCreateView(inflater, container, savedInstanceState)

        // Starts with an empty list; items arrive only through the observer below.
        val adapter = ErrorListAdapter(ArrayList<ErrorCode>())

        // Tied to viewLifecycleOwner, so the observer ends with the view rather than the fragment.
        // Each emission replaces the whole item list and redraws every row.
        viewModel.parent.errorCodes.observe(viewLifecycleOwner, Observer { result ->
            adapter.setItems(result)
            adapter.notifyDataSetChanged()
        })

        val manager = LinearLayoutManager(context)
        // The divider orientation is taken from the layout manager, which is vertical by default,
        // so the dividers run between rows.
        val dividerItemDecoration = DividerItemDecoration(context, manager.orientation)
        // binding is nullable, so each assignment is null-safe; with no binding the list stays
        // unconfigured while the observer keeps filling the adapter.
        with(binding?.infoList) {
            this?.layoutManager = manager
            this?.adapter = adapter
            this?.addItemDecoration(dividerItemDecoration)
        }

        return root
    }

    override fun getLayoutId() = R.layout.fragment_device_info
    override fun getViewModelClass(device: DeviceData?) = DeviceInfoViewModel::class.java
    override fun getViewModelId() = 6

    /**
     * Asks the hosting RootActivity to open the fragment tagged "GuideFragment" and passes the
     * factory used to create it, then returns true; any other host makes the cast throw.
     */
    override fun isSuppressed(): Boolean {
        (activity as RootActivity).openFragment("GuideFragment") { GuideFragment.newInstance() }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        fun newInstance() = DeviceInfoFragment()
    }
}
