package de.renvivex.duravit.care.manual

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import de.renvivex.duravit.R
import de.renvivex.duravit.RootActivity
import de.renvivex.duravit.base.BaseBluetoothFragment
import de.renvivex.duravit.ble.DeviceData
import de.renvivex.duravit.care.CareFragment
import de.renvivex.duravit.databinding.ManualCleaningPagerBinding

class ManualCleaningFragment : BaseBluetoothFragment<ManualCleaningViewModel, ManualCleaningPagerBinding>() {
	companion object {
		fun newInstance() = ManualCleaningFragment()
	}

	/**
	 * Each call also opens the care screen, so every call navigates; it always reports
	 * true.
	 */
	override fun isSuppressed(): Boolean {
			navigateToCare()
			return true
		}
	override fun getLayoutId() = R.layout.fragment_manual_cleaning
	override fun getViewModelId() = 6

	override fun onDestroyView(){
		super.onDestroyView()
	}

	/**
	 * Devices for which DeviceData.FACTORY.isFPrefix holds get ManualCleaningFPlusViewModel; all others get
	 * ManualCleaningIPlusViewModel.
	 */
	override fun getViewModelClass(deviceData: DeviceData?): Class<out ManualCleaningViewModel> {
		return if (DeviceData.FACTORY.isFPrefix(deviceData)) {
			ManualCleaningFPlusViewModel::class.java
		} else {
			ManualCleaningIPlusViewModel::class.java
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val vm = viewModel
		// Null steps are ignored; -1 leaves the flow and any other value scrolls the pager to that
		// page.
		vm.currentStep.observe(viewLifecycleOwner, Observer { page ->
			page?.let { selectPage(it) }
		})
	}

	// -1 leaves the manual cleaning flow and returns to the care screen
	private fun selectPage(page: Int) {
		if (page == -1) {
			navigateToCare()
		} else {
			// Without a binding the step is skipped.
			binding?.pager?.setCurrentItem(page, true)
		}
	}

	private fun navigateToCare() {
		(activity as RootActivity).openFragment("CareFragment") { CareFragment.newInstance() }
	}
}
