/*
 * Binds a list of AdviceDataItem entries to RecyclerView rows, one inflated
 * ItemCleaningAdviceBinding per row held by AdviceViewHolder. onBindViewHolder puts the row's item
 * into the binding and wires a tap on the row root to the listener given to the constructor. The
 * list is stored by reference, not copied, so getItemCount follows its current size.
 */
package de.renvivex.duravit.care.advice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.renvivex.duravit.databinding.ItemCleaningAdviceBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class AdviceAdapter extends RecyclerView.Adapter<AdviceAdapter.AdviceViewHolder> {
    private final ArrayList<AdviceDataItem> items;
    private final Function1<AdviceDataItem, Unit> itemClickListener;

    public int getItemCount() {
        return this.items.size();
    }

    public AdviceAdapter.AdviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        ItemCleaningAdviceBinding binding = ItemCleaningAdviceBinding.inflate(LayoutInflater.from(parent.getContext()));
        Intrinsics.checkExpressionValueIsNotNull(binding, "ItemCleaningAdviceBindin…ter.from(parent.context))");
        return new AdviceAdapter.AdviceViewHolder(binding);
    }

    public void onBindViewHolder(AdviceAdapter.AdviceViewHolder viewholder, int position) {
        Intrinsics.checkParameterIsNotNull(viewholder, "viewholder");
        final AdviceDataItem data = this.items.get(position);
        viewholder.getBinding().setItem(data);
        // Applies the binding now instead of on the next frame, so a recycled row does not briefly
        // show its previous item.
        viewholder.getBinding().executePendingBindings();
        // Each bind replaces the row's listener; the click passes the item captured here, so a
        // recycled row reports its current item, not an earlier one.
        viewholder.getBinding().getRoot().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View it) {
                AdviceAdapter.this.itemClickListener.invoke(data);
            }
        }));
    }

    public AdviceAdapter(ArrayList<AdviceDataItem> data, Function1<? super AdviceDataItem, Unit> itemClickListener) {
        super();
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(itemClickListener, "listener");
        this.items = data;
        // The cast only narrows the wildcard; invoke is only ever given AdviceDataItem values.
        this.itemClickListener = (Function1<AdviceDataItem, Unit>)itemClickListener;
    }

    public static final class AdviceViewHolder extends RecyclerView.ViewHolder {
        private final ItemCleaningAdviceBinding binding;

        public final ItemCleaningAdviceBinding getBinding() {
            return this.binding;
        }

        public AdviceViewHolder(ItemCleaningAdviceBinding binding) {
            // binding.getRoot() runs in the super call, before Intrinsics.checkParameterIsNotNull receives binding.
            super(binding.getRoot());
            Intrinsics.checkParameterIsNotNull(binding, "binding");
            this.binding = binding;
        }
    }
}
