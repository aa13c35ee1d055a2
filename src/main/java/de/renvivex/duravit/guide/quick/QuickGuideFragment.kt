/*
 * Shows the quick guide as a two-column grid of cards built from resource arrays. Tapping a card
 * opens a dialog bound to that item. The list is rebuilt on every chinaMode emission, and that
 * value, together with whether a device is present, picks the title and description arrays. When
 * isSuppressed is queried, the fragment redirects to GuideFragment and reports true.
 */
package de.renvivex.duravit.guide.quick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import de.renvivex.duravit.R
import de.renvivex.duravit.RootActivity
import de.renvivex.duravit.base.BaseBluetoothFragment
import de.renvivex.duravit.ble.DeviceData
import de.renvivex.duravit.component.GridSpacingItemDecoration
import de.renvivex.duravit.databinding.AbstractQuickGuideBinding
import de.renvivex.duravit.databinding.DialogQuickGuideBinding
import de.renvivex.duravit.guide.GuideFragment

class QuickGuideFragment : BaseBluetoothFragment<QuickGuideViewModel, AbstractQuickGuideBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)

        // The span count of 2 matches the column count passed to GridSpacingItemDecoration, so the
        // spacing is computed for the same number of columns.
        binding?.guideList?.layoutManager = GridLayoutManager(context, 2)

        binding?.guideList?.addItemDecoration(
                GridSpacingItemDecoration(2, resources.getDimension(R.dimen.card_inner_margin).toInt())
        )
        loadItems()

        return root
    }

    private fun loadItems() {
        // Every emission builds a new item list and installs a new adapter, so a mode change
        // redraws the whole grid.
        viewModel.chinaMode.observe(viewLifecycleOwner, Observer { isChinaMode ->
            val items = ArrayList<QuickGuideDataItem>()

            val imageArray = resources.obtainTypedArray(R.array.quick_guide_images)

            // The _f_china arrays are used only when a device is present and chinaMode is false.
            // For example, no device with chinaMode false still gives quick_guide_titles.
            val titles = if(hasDevice() && !isChinaMode)
                resources.getStringArray(R.array.quick_guide_titles_f_china)
            else
                resources.getStringArray(R.array.quick_guide_titles)

            val descriptions = if(hasDevice() && !isChinaMode)
                resources.getStringArray(R.array.quick_guide_desc_f_china)
            else
                resources.getStringArray(R.array.quick_guide_desc)

            // The loop runs over the titles, so the chosen descriptions array needs at least as
            // many entries. An image entry with no resource yields id 0 and a null drawable.
            for (index in 0 until titles.size) {
                val imageResId = imageArray.getResourceId(index, 0)
                items.add(
                        QuickGuideDataItem(
                                if (imageResId != 0) context?.getDrawable(imageResId) else null,
                                titles[index],
                                descriptions[index]
                        )
                )
            }

            // A TypedArray from obtainTypedArray must be recycled, and it is not read after this
            // line.
            imageArray.recycle()

            // The bound reference ::onItemClicked lets the adapter report taps back to this
            // fragment.
            binding?.guideList?.adapter = QuickGuideAdapter(items, ::onItemClicked)
        })
    }

    /**
     * Does nothing while the fragment has no context; otherwise it inflates the dialog layout and
     * sets the tapped item as its view model.
     */
    private fun onItemClicked(item: QuickGuideDataItem){
        context?.let {
            val dialogBinding = DialogQuickGuideBinding.inflate(LayoutInflater.from(it))
            dialogBinding.setViewModel(item)

            val alertDialogBuilder = AlertDialog.Builder(it)
            alertDialogBuilder.setView(dialogBinding.root)
            // show() builds and shows the dialog in one step; the returned dialog is kept so that
            // the dismiss button can close it.
            val alertDialog = alertDialogBuilder.show()

            dialogBinding.dismissButton.setOnClickListener {
                alertDialog.dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId() = R.layout.fragment_quickguide
    override fun getViewModelClass(device: DeviceData?): Class<out QuickGuideViewModel> = QuickGuideViewModel::class.java
    override fun getViewModelId() = 6

    /**
     * Asks RootActivity to open the fragment tagged "GuideFragment", creating it through the given
     * factory if needed, and returns true.
     */
    override fun isSuppressed(): Boolean {
        (activity as RootActivity).openFragment("GuideFragment") { GuideFragment.newInstance() }
        return true
    }

    companion object {
    }
}
