package de.renvivex.duravit.care.advice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.renvivex.duravit.databinding.ItemCleaningAdviceBinding;

import f.o;
import f.r.c.b_2;
import f.r.d.k;

import java.util.ArrayList;

/**
 * The items list is kept as passed, not copied, so changes the caller makes to it show up in the
 * count and in binding.
 */
public final class AdviceAdapter extends RecyclerView.g_2<AdviceAdapter.AdviceViewHolder> {
    private final ArrayList<AdviceDataItem> items;
    private final b_2<AdviceDataItem, o> itemClickListener;

    public int a() {
        return this.items.size();
    }

    /**
     * viewType is not used; every row gets the same binding layout.
     */
    public AdviceAdapter.AdviceViewHolder b(ViewGroup parent, int viewType) {
        k.b(parent, "parent");
        ItemCleaningAdviceBinding binding = ItemCleaningAdviceBinding.inflate(LayoutInflater.from(parent.getContext()));
        k.a(binding, "ItemCleaningAdviceBindin…ter.from(parent.context))");
        return new AdviceAdapter.AdviceViewHolder(binding);
    }

    public void b(AdviceAdapter.AdviceViewHolder viewholder, int position) {
        k.b(viewholder, "viewholder");
        final AdviceDataItem data = this.items.get(position);
        viewholder.getBinding().setItem(data);
        viewholder.getBinding().a();
        // The listener is set again on every bind so that a recycled row reports the item at its
        // new position.
        viewholder.getBinding().d().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                AdviceAdapter.this.itemClickListener.a(data);
            }
        }));
    }

    public AdviceAdapter(ArrayList<AdviceDataItem> data, b_2<? super AdviceDataItem, o> itemClickListener) {
        super();
        k.b(data, "data");
        k.b(itemClickListener, "listener");
        this.items = data;
        this.itemClickListener = (b_2<AdviceDataItem, o>)itemClickListener;
    }

    public static final class AdviceViewHolder extends RecyclerView.d0 {
        private final ItemCleaningAdviceBinding binding;

        public final ItemCleaningAdviceBinding getBinding() {
            return this.binding;
        }

        public AdviceViewHolder(ItemCleaningAdviceBinding binding) {
            // binding.d() runs in the super call, before k.b receives binding.
            super(binding.d());
            k.b(binding, "binding");
            this.binding = binding;
        }
    }
}
