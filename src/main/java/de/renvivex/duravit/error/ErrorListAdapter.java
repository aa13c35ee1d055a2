/*
 * RecyclerView adapter over a list of ErrorCode. onCreateViewHolder inflates one item_error
 * binding per holder. onBindViewHolder writes the error number and the description, resolved with
 * the row's context. setItems replaces the contents of the same list that getItemCount and binding
 * read.
 */
package de.renvivex.duravit.error;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.renvivex.duravit.R;
import de.renvivex.duravit.databinding.ErrorItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists error codes, one item_error row each: the error number and its description.
 */
public final class ErrorListAdapter extends RecyclerView.Adapter<ErrorListAdapter.ErrorViewHolder> {
    private final ArrayList<ErrorCode> items;

    public ErrorListAdapter(ArrayList<ErrorCode> items) {
        // The list is kept, not copied, so setItems also changes the list the caller passed in.
        this.items = items;
    }

    /**
     * Replaces the shown codes; the caller notifies the change.
     */
    public final void setItems(List<ErrorCode> newItems) {
        // Clearing first means the adapter ends up showing exactly newItems. RecyclerView keeps
        // the old rows until it is notified.
        items.clear();
        items.addAll(newItems);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ErrorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        ErrorItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_error, parent, false);
        return new ErrorViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ErrorViewHolder holder, int position) {
        ErrorCode errorCode = items.get(position);
        Context context = holder.itemView.getContext();
        // The holder keeps its binding, so a recycled row is refilled here without another view
        // lookup.
        holder.getBinding().errorItemCode.setText(errorCode.getErrorNumber());
        holder.getBinding().errorItemDescr.setText(errorCode.getDescription(context));
    }

    public static final class ErrorViewHolder extends RecyclerView.ViewHolder {
        private final ErrorItemBinding binding;

        public ErrorViewHolder(ErrorItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ErrorItemBinding getBinding() {
            return binding;
        }
    }
}
