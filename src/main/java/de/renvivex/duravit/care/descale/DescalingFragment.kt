/*
 * Runs the descaling screen. `newInstance` packs a `DescalingInfo` into the arguments, and
 * `onCreate` unpacks it. When the view is created, the info goes to the view model and three
 * streams are observed. A false `isRunning` collapses the intro, and each alert event opens one of
 * three dialogs. Each progress value moves the view pager, and -1 leaves for the care screen.
 * Every resume asks the view model for status and reloads the descaling info.
 */
package de.renvivex.duravit.care.descale

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import de.renvivex.duravit.RootActivity
import de.renvivex.duravit.R
import de.renvivex.duravit.adapters.AnimationHelper
import de.renvivex.duravit.base.BaseBluetoothFragment
import de.renvivex.duravit.ble.DeviceData
import de.renvivex.duravit.care.CareFragment
import de.renvivex.duravit.databinding.DescalingBaseBinding
import de.renvivex.duravit.databinding.DialogWarningBinding
import de.renvivex.duravit.databinding.NoticeDialogBinding

class DescalingFragment : BaseBluetoothFragment<DescalingViewModel, DescalingBaseBinding>() {

    companion object {
        /**
         * The info is stored under "descaling_info", the same key `onCreate` reads; changing only
         * one of them makes `onCreate` fall back to the default info.
         */
        fun newInstance(descalingInfo: DescalingInfo): DescalingFragment {
            return DescalingFragment().apply {
                arguments = Bundle().apply { putParcelable("descaling_info", descalingInfo) }
            }
        }
    }

    lateinit var descalingInfo: DescalingInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(arguments) {
            if (this != null) {
                this.getParcelable<DescalingInfo>("descaling_info")?.let { descalingInfo = it };
            }
        }
        // If the arguments or the parcel are missing, a default DescalingInfo is used so the
        // lateinit is always set before onViewCreated reads it. The problem is logged instead of
        // crashing.
        if (!::descalingInfo.isInitialized) {
            descalingInfo = DescalingInfo.Companion.createDefault()
            Log.e("DescalingFragment", "Descaling info was not provided. DescalingFragment.newInstance(DescalingInfo) should be used in order to initialize DescalingFragment");
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model gets the info and handles its initial state before any observer is
        // registered, so observers only start receiving values after that setup.
        viewModel.setDescalingInfo(descalingInfo)
        viewModel.handleInitialState()
        // Only an explicit false collapses the intro; null or true leave it as it is.
        viewModel.isRunning.observe(viewLifecycleOwner, Observer { if (it == false) { animateIntro() } })
        viewModel.alertEvent.observe(viewLifecycleOwner, Observer { alert -> handleAlert(alert) })
        // Null progress values are dropped; any other value is treated as a page index or the -1
        // exit marker.
        viewModel.progress.observe(viewLifecycleOwner, Observer { progress -> progress?.let { goToPage(it) } })
    }

    override fun onResume() {
        super.onResume()
        viewModel.requestStatus()
        viewModel.reloadDescalingInfo()
    }

    override fun clearResources() {}

    override fun getViewModelClass(device: DeviceData?): Class<DescalingViewModel> { return DescalingViewModel::class.java }
    override fun getLayoutId(): Int { return R.layout.fragment_descaling }
    override fun getViewModelId(): Int { return 6 }


    /**
     * Each call navigates to the care screen as a side effect and then reports true.
     */
    override fun isSuppressed(): Boolean {
        navigateToCare()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearResources()
    }

    /**
     * Null and any message other than these three do nothing.
     */
    private fun handleAlert(alert: DescalingMessage?) {
        when (alert) {
            DescalingMessage.WARNING -> showWarningDialog()
            DescalingMessage.NOTICE -> showNoticeDialog()
            DescalingMessage.CANCEL -> showCancelDialog()
            else -> {}
        }
    }

    //region navigation and animation

    private fun goToPage(page: Int) {
        // -1 from the progress stream means the flow is over and the care screen replaces this
        // one.
        if (page == -1) {
            navigateToCare()
        } else {
            // The pager ignores the page while its adapter, set by the pending binding, is missing.
            binding?.executePendingBindings()
            binding?.viewPager?.setCurrentItem(page, true)
        }
    }

    private fun animateIntro() {
        binding?.let {
            AnimationHelper.collapse(it.introLayout.contentLayout, 300)
        }
    }

    /**
     * The cast assumes the host is a `RootActivity`; any other host throws a `ClassCastException`
     * here.
     */
    private fun navigateToCare() {
        (activity as RootActivity).openFragment("CareFragment") { CareFragment.newInstance() }
    }
    //endregion

    //region dialogs
    private fun showCancelDialog() {
        // Only the positive button calls `cancel()` on the view model; the negative button has no
        // listener and just closes the dialog.
        AlertDialog.Builder(context)
            .setMessage(R.string.care_descaling_canel_dialog)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ -> viewModel.cancel() }
            .show()
    }

    private fun showNoticeDialog() {
        val binding = NoticeDialogBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = AlertDialog.Builder(activity)
            .setView(binding.root)
            .show()

        // The dialog returned by `show()` is captured so that the layout's own click listener can
        // dismiss it.
        binding.setClickListener { dialog.dismiss() }
    }

    private fun showWarningDialog() {
        val binding = DialogWarningBinding.inflateLayout(LayoutInflater.from(context), null, false)
        val dialog = AlertDialog.Builder(activity)
            .setView(binding.root)
            .show()

        binding.setClickHandler { dialog.dismiss() }
    }
    //endregion
}
