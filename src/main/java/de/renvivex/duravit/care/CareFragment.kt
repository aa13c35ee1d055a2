/*
 * Hosts the care screen and turns navigation requests from CareViewModel into child screens.
 * onViewCreated observes the view model's fragmentTarget, and each non-null tag goes to
 * showFragment. showFragment maps the tag to a new fragment instance and clears the target. It
 * then hands the fragment to RootActivity together with the tag.
 */
package de.renvivex.duravit.care

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import de.renvivex.duravit.R
import de.renvivex.duravit.RootActivity
import de.renvivex.duravit.base.BaseBluetoothFragment
import de.renvivex.duravit.ble.DeviceData
import de.renvivex.duravit.care.advice.AdviceFragment
import de.renvivex.duravit.care.descale.DescalingFragment
import de.renvivex.duravit.care.descale.DescalingInfo
import de.renvivex.duravit.care.disuse.DisuseFragment
import de.renvivex.duravit.care.manual.ManualCleaningFragment
import de.renvivex.duravit.care.self.SelfCleaningFragment
import de.renvivex.duravit.databinding.AbstractCareBinding

class CareFragment : BaseBluetoothFragment<CareViewModel, AbstractCareBinding>() {

    override fun getLayoutId() = R.layout.fragment_care

    // data binding variable id of the view model
    override fun getViewModelId() = 6
    /**
     * The device data is ignored; the same view model class is returned whether or not a device is
     * known.
     */
    override fun getViewModelClass(deviceData: DeviceData?) = CareViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle so the observer is dropped with the view; null values are
        // skipped, including the null written back by showFragment.
        viewModel.fragmentTarget.observe(viewLifecycleOwner, Observer {
            it?.let { showFragment(it) }
        })
    }

    private fun showFragment(fragmentTag: String) {
        // An unrecognised tag yields null, so nothing is opened, but the target is still cleared
        // below.
        val fragment: BaseBluetoothFragment<*, *>? =
            when (fragmentTag) {
                "SelfCleaningFragment" -> SelfCleaningFragment.newInstance()
                "ManualCleaningFragment" -> ManualCleaningFragment.newInstance()
                "DisuseFragment" -> DisuseFragment.newInstance()
                "DescalingFragment" -> DescalingFragment.newInstance(
                    viewModel.getDescaling() ?: DescalingInfo.Companion.createDefault()
                )
                "AdviceFragment" -> AdviceFragment.newInstance()
                else -> null
            }
        // Resetting to null keeps LiveData from replaying the same tag to a new observer after the
        // view is recreated, which would open the screen twice.
        viewModel.fragmentTarget.value = null
        fragment?.let {
            (activity as RootActivity).showFragment(it, fragmentTag)
        }
    }

    companion object {
        fun newInstance() = CareFragment()
    }


}
