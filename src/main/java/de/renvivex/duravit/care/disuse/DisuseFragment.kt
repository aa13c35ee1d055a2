/*
 * Shows the disuse care flow as a pager whose current page follows the view model's `currentStep`.
 * Null steps and -1 leave the pager where it is. When the screen is suppressed, it opens the care
 * screen and reports true.
 */
package de.renvivex.duravit.care.disuse

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import de.renvivex.duravit.RootActivity
import de.renvivex.duravit.R
import de.renvivex.duravit.base.BaseBluetoothFragment
import de.renvivex.duravit.ble.DeviceData
import de.renvivex.duravit.care.CareFragment
import de.renvivex.duravit.databinding.DisusePagerBinding

class DisuseFragment : BaseBluetoothFragment<DisuseViewModel, DisusePagerBinding>() {

    companion object {
        fun newInstance(): DisuseFragment {
            return DisuseFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearResources()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to the view lifecycle, so it stops receiving steps once the view is
        // destroyed.
        viewModel.currentStep.observe(viewLifecycleOwner, Observer{
            it?.let { goToPage(it) }
        })
    }

    override fun getViewModelClass(deviceData: DeviceData?): Class<DisuseViewModel> { return DisuseViewModel::class.java }

    override fun getLayoutId(): Int { return R.layout.fragment_disuse }
    override fun getViewModelId(): Int { return 6 }

    override fun isSuppressed(): Boolean {
        (activity as RootActivity).openFragment("CareFragment") { CareFragment.newInstance() }
        return true
    }

    override fun clearResources() {}

    private fun goToPage(page: Int) {
        // -1 is ignored here rather than leading away, so the pager keeps its current page.
        if (page != -1) {
            binding?.pager?.setCurrentItem(page, true)
        }
    }

}
