/*
 * A RecyclerView adapter that shows one title row per MenuItem2 and hands the tapped item to an
 * optional listener. Rows are inflated from MenuItemBinding, and each holder keeps that binding.
 * Each bind sets the title from the item's string resource and replaces the row's click handler so
 * that it reports the item now bound to that row.
 */
package de.renvivex.duravit.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.renvivex.duravit.databinding.MenuItemBinding;

import java.util.List;

/**
 * List of menu rows, one title each. A tap on a row reports its item to the click listener.
 */
public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    /**
     * The list is kept as passed and read on every count and bind. Changes to it show only after
     * the adapter is notified.
     */
    private final List<MenuItem2> items;
    private OnMenuItemClickListener onMenuItemClickListener;

    public MenuAdapter(List<MenuItem2> items) {
        this.items = items;
    }

    /**
     * The listener may be set or replaced at any time. Clicks read the field when they happen, so
     * rows that are already bound use the new listener.
     */
    public final void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(MenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MenuItem2 item = items.get(position);
        holder.binding.title.setText(item.getTitle());
        // A fresh handler on each bind captures this position's item, so a recycled row never
        // reports the item it showed before.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final MenuItemBinding binding;

        ViewHolder(MenuItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnMenuItemClickListener {
        void onItemClick(MenuItem2 item);
    }

    /**
     * One row: a string resource shown as the title and the value it stands for.
     */
    public static final class MenuItem2 {
        /**
         * A string resource id, passed to setText as an id rather than as text.
         */
        private final int title;
        /**
         * The adapter never reads this. Listeners get it through the item they receive.
         */
        private final String value;

        public MenuItem2(int title, String value) {
            this.title = title;
            this.value = value;
        }

        public final int getTitle() {
            return title;
        }

        public final String getValue() {
            return value;
        }
    }
}
