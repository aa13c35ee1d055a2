/*
 * Turns navigation events from GuideViewModel into screens. Each Screen value opens one of four
 * things: a full fragment through RootActivity, a dialog fragment, a WebViewFragment dialog built
 * from a link and a title, or a reset confirmation. The subscription is made in onViewCreated,
 * kept in disposable and disposed in onDestroyView, so events are handled only while a view
 * exists. Confirming the reset sends a command through bluetoothHost and clears the locally stored
 * preferences.
 */
package de.renvivex.duravit.guide

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import de.renvivex.duravit.R
import de.renvivex.duravit.RootActivity
import de.renvivex.duravit.adapters.PreferencesHelper
import de.renvivex.duravit.base.BaseBluetoothFragment
import de.renvivex.duravit.ble.DeviceData
import de.renvivex.duravit.databinding.GuideBaseBinding
import de.renvivex.duravit.guide.GuideViewModel.Screen
import de.renvivex.duravit.guide.quick.QuickGuideFragment
import de.renvivex.duravit.onboarding.OnboardingFragment
import io.reactivex.disposables.Disposable

class GuideFragment : BaseBluetoothFragment<GuideViewModel, GuideBaseBinding>() {

    /**
     * Screen values without their own branch fall to the else branch and open nothing.
     */
    private fun showPage(screen: Screen) {
        when(screen){
            Screen.QuickGuide -> (activity as RootActivity).showFragment(QuickGuideFragment(),"QuickGuideFragment")

            Screen.Info -> (activity  as RootActivity).showFragment(DeviceInfoFragment.newInstance(),"DeviceInfoFragment")

            // Opens as a dialog over the current content instead of replacing it.
            Screen.OnBoarding -> OnboardingFragment().show(requireFragmentManager(), "OnboardingDialog")

            Screen.Reset -> showResetDialog()

            // context?.apply opens nothing while the fragment is detached; inside the block,
            // getString resolves against that context.
            Screen.Imprint -> context?.apply {
                WebViewFragment.factory.newInstance(
                        getString(R.string.device_guide_imprint_link),
                        getString(R.string.info_impressum)
                ).show(requireFragmentManager(), "Imprint")
            }

            Screen.Privacy -> context?.apply {
                WebViewFragment.factory.newInstance(
                        getString(R.string.device_guide_data_privacy_link),
                        getString(R.string.info_data_protection)
                ).show(requireFragmentManager(), "Privacy")
            }

            Screen.Contact -> {
                (activity as RootActivity).showFragment(ContactFragment.factory.newInstance(),"ContactFragment")
            }
            // The connected-manual link is formatted with the device model's article number. The
            // demo link is used instead when there is no device, model or article number, or when
            // demoMode is true. For example, demoMode true with an article number present still
            // gives the demo link.
            Screen.HelpManual -> context?.apply {
                val articleNumber = device?.model?.articleNumber
                        ?.takeUnless { viewModel.demoMode.value == true }
                WebViewFragment.factory.newInstance(
                        articleNumber?.let {
                            getString(R.string.device_guide_user_manual_connected_link, it)
                        } ?: getString(R.string.device_guide_user_manual_demomode_link),
                        getString(R.string.help_manual)
                ).show(requireFragmentManager(), "HELP_MANUAL")
            }

            Screen.TermOfUse -> context?.apply {
                WebViewFragment.factory.newInstance(
                        getString(R.string.device_guide_terms_of_use),
                        getString(R.string.terms_of_use)
                ).show(requireFragmentManager(), "TERM_OF_USE")
            }

            Screen.Videos -> context?.apply {
                WebViewFragment.factory.newInstance(
                        "https://www.youtube.com/user/ExampleBrand/videos",
                        getString(R.string.extras_videos)
                ).show(requireFragmentManager(), "EXTRAS")
            }

            else -> {}
        }
    }

    /**
     * The No button has a null listener, so it only dismisses the dialog.
     */
    private fun showResetDialog(){
        AlertDialog.Builder(activity).apply {
            setMessage(R.string.alert_restart_settings_title)
            setNegativeButton(R.string.alert_button_no, null)
            // Sends the reset command first and then clears the stored preferences; both happen
            // only on Yes.
            setPositiveButton(R.string.alert_button_yes) { _, _ ->

                // reset device settings
                bluetoothHost.sendResetCommand(94.toByte())

                // delete local settings
                activity?.let { with(PreferencesHelper) { it.clearPreferences() } }
            }
        }.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Ends the navigation subscription so that later events no longer call showPage once the
        // view is gone.
        disposable?.dispose()
    }

    /**
     * Holds the current navigation subscription; it is replaced on every onViewCreated.
     */
    private var disposable: Disposable? = null

    override fun getLayoutId() = R.layout.fragment_guide
    override fun getViewModelClass(device: DeviceData?): Class<out GuideViewModel> = GuideViewModel::class.java
    override fun getViewModelId() = 6

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Disposes any earlier subscription before subscribing again, so a recreated view never
        // has two handlers that would each open the page.
        disposable?.dispose()
        disposable = viewModel.navigationEvents.subscribe { tag -> showPage(tag) }
    }

    companion object {
        fun newInstance() = GuideFragment()
    }
}
