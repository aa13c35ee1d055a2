/*
 * Shows one cleaning advice entry, passed in as a parcelable argument, with a link to a web page
 * for more details. newInstance stores the item in the arguments bundle. The lazy item property
 * reads it back, and onViewCreated hands it to the view model. The link is underlined and re-bound
 * whenever the view model's demoMode changes, so its target follows the current mode. Going back
 * opens the advice list.
 */
package de.renvivex.duravit.care.advice

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.lifecycle.Observer
import de.renvivex.duravit.R
import de.renvivex.duravit.RootActivity
import de.renvivex.duravit.base.BaseBluetoothFragment
import de.renvivex.duravit.ble.DeviceData
import de.renvivex.duravit.databinding.AdviceDetailFragmentBinding
import kotlinx.android.synthetic.main.fragment_cleaning_advice_details.*

class AdviceDetailFragment : BaseBluetoothFragment<AdviceDetailsViewModel, AdviceDetailFragmentBinding>() {

    // Read on first access in onViewCreated; a fragment created without newInstance has no item
    // and throws IllegalStateException here.
    private val item: AdviceDataItem by lazy {
        this.arguments?.getParcelable<AdviceDataItem>(KEY_ADVICE_ITEM)
            ?: throw IllegalStateException("No AdviceDataItem was provided.")
    }

    // Opens the advice list under the tag "AdviceFragment" through RootActivity and reports true
    // to the base class.
    override fun isSuppressed(): Boolean {
        (activity as RootActivity).openFragment("AdviceFragment") { AdviceFragment.newInstance() }
        return true
    }


    override fun getViewModelClass(deviceData: DeviceData?): Class<out AdviceDetailsViewModel> = AdviceDetailsViewModel::class.java

    override fun getLayoutId() = R.layout.fragment_cleaning_advice_details

    // data binding variable id of the view model
    override fun getViewModelId() = 6

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view selects the same item again from the
        // restored arguments.
        viewModel.selectAdvice(item)
        // Each emission rebuilds the link text and replaces the click listener, so only the latest
        // mode decides the URL.
        viewModel.demoMode.observe(viewLifecycleOwner, Observer<Boolean> {
            isDemoMode ->

            val link = SpannableString(getString(R.string.care_cleaning_detail_more_details)).apply {
                // The span covers the whole string, from index 0 to its length, to make it look
                // like a link.
                setSpan(UnderlineSpan(), 0, length, 0)
            }

            moreDetailsTextView.text = link
            moreDetailsTextView.setOnClickListener {
                // The URL is resolved from string resources at click time: the demo link in demo
                // mode, the connected link otherwise.
                val uri = Uri.parse(
                    this.getString(
                        when (isDemoMode) {
                            true -> R.string.cleaning_advice_demomode_detail_link
                            false -> R.string.cleaning_advice_connected_detail_link
                        }
                    )
                )
                // ACTION_VIEW lets the system choose an app to open the URI.
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        })
    }

    companion object {
        private const val KEY_ADVICE_ITEM = "item"

        /**
         * Putting the item in the arguments lets the framework restore it when the fragment is
         * recreated.
         */
        fun newInstance(item: AdviceDataItem) = AdviceDetailFragment().apply {
            this.arguments = Bundle().apply {
                this.putParcelable(KEY_ADVICE_ITEM, item)
            }
        }
    }
}
