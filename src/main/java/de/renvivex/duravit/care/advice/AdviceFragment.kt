/*
 * Shows the cleaning advice entries as a two-column grid and opens a detail screen for the tapped
 * entry. onCreateView lets the base class inflate the view and then configures the RecyclerView.
 * It sets a grid layout and spacing decoration, plus an adapter over items built from five
 * parallel string-array resources. A click passes through onItemClicked to showDetail, which asks
 * RootActivity to open AdviceDetailFragment for that item. Going back opens the guide screen.
 */
package de.renvivex.duravit.care.advice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import de.renvivex.duravit.R
import de.renvivex.duravit.RootActivity
import de.renvivex.duravit.base.BaseBluetoothFragment
import de.renvivex.duravit.ble.DeviceData
import de.renvivex.duravit.component.GridSpacingItemDecoration
import de.renvivex.duravit.databinding.AbstractAdviceBinding
import de.renvivex.duravit.guide.GuideFragment

class AdviceFragment : BaseBluetoothFragment<AdviceViewModel, AbstractAdviceBinding>() {

    override fun getLayoutId() = R.layout.fragment_cleaning_advice

    // data binding variable id of the view model
    override fun getViewModelId() = 6

    override fun getViewModelClass(deviceData: DeviceData?): Class<AdviceViewModel> = AdviceViewModel::class.java

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is used only after the base class has inflated the view; the safe calls
        // below skip setup if it is still null.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The column count of 2 must match the span count passed to the spacing decoration, so
        // gaps are computed for the same columns.
        binding?.adviceList?.layoutManager = GridLayoutManager(context, 2)
        binding?.adviceList?.addItemDecoration(
            GridSpacingItemDecoration(2, resources.getDimension(R.dimen.card_inner_margin).toInt())
        )
        // Items are rebuilt from resources each time the view is created; the lambda forwards each
        // clicked item to onItemClicked.
        binding?.adviceList?.adapter = AdviceAdapter(buildItems()) { onItemClicked(it) }
        return view
    }

    /**
     * Opens the guide screen under the tag "GuideFragment" and reports true to the base class.
     */
    override fun isSuppressed(): Boolean {
        (activity as RootActivity).openFragment("GuideFragment") { GuideFragment.newInstance() }
        return true
    }

    private fun onItemClicked(item: AdviceDataItem) {
        showDetail(item)
    }

    private fun showDetail(item: AdviceDataItem) {
        (activity as RootActivity).openFragment("AdviceDetailFragment") {
            // The factory creates a new detail fragment that carries the clicked item in its
            // arguments.
            AdviceDetailFragment.newInstance(item)
        }
    }

    /**
     * The five arrays are parallel: entry i of each one describes the same advice. Every array
     * needs at least as many entries as titles, or indexing throws ArrayIndexOutOfBoundsException.
     */
    private fun buildItems(): ArrayList<AdviceDataItem> {
        val items = arrayListOf<AdviceDataItem>()

        val titles = resources.getStringArray(R.array.cleaning_advice_title)
        val cleaningSubtitles = resources.getStringArray(R.array.cleaning_advice_subtitle)
        val agentInfo = resources.getStringArray(R.array.cleaning_advice_agent)
        val equipmentInfo = resources.getStringArray(R.array.cleaning_advice_equipment)
        val advice = resources.getStringArray(R.array.cleaning_advice_advice)

        // One item per title; with 4 titles, indices 0 to 3 read the same position from all five
        // arrays.
        for (i in titles.indices) {
            items += AdviceDataItem(
                titles[i],
                cleaningSubtitles[i],
                agentInfo[i],
                equipmentInfo[i],
                advice[i]
            )
        }

        return items
    }

    companion object {
        fun newInstance() = AdviceFragment()
    }


}
