/*
 * RecyclerView adapter for the quick guide cards. Each holder keeps its ItemQuickGuideBinding.
 * Binding sets the card's item as the binding's view model, applies it at once and attaches a
 * click handler that passes that item to itemClickListener.
 */
package de.renvivex.duravit.guide.quick

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.renvivex.duravit.databinding.ItemQuickGuideBinding

/**
 * Shows the quick guide cards; a tap on a card passes its item to itemClickListener.
 */
class QuickGuideAdapter(
    private val items: ArrayList<QuickGuideDataItem>,
    private val itemClickListener: (QuickGuideDataItem) -> Unit
) : RecyclerView.Adapter<QuickGuideAdapter.QuickGuideViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        QuickGuideViewHolder(ItemQuickGuideBinding.inflate(LayoutInflater.from(parent.context)))

    override fun onBindViewHolder(holder: QuickGuideViewHolder, position: Int) {
        val item = items[position]
        holder.binding.setViewModel(item)
        // Applies the new item now rather than on the next frame, so the card shows its content
        // before RecyclerView measures it.
        holder.binding.executePendingBindings()
        // Set on every bind, so a recycled card reports the item at its new position.
        holder.binding.root.setOnClickListener { itemClickListener(item) }
    }

    class QuickGuideViewHolder(val binding: ItemQuickGuideBinding) : RecyclerView.ViewHolder(binding.root)
}
