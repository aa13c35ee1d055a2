/*
 * Binds DeviceData entries to RecyclerView rows, one row per list element. Each row gets a label,
 * an edit button and a connect/disconnect button, whose icon and listener depend on whether the
 * device is selected and on the activeMode flag fixed at construction. The click listeners it
 * creates read the callbacks back from the adapter through the static accessors when clicked. The
 * long-click listener instead keeps the callback it was given at bind time. setItems replaces the
 * list, and callers must notify the adapter themselves afterwards.
 */
package de.renvivex.duravit.device;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.renvivex.duravit.R;
import de.renvivex.duravit.ble.DeviceData;
import de.renvivex.duravit.databinding.PairedDeviceBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {
    private LayoutInflater inflater;
    private List<? extends DeviceData> items;
    private Function1<? super DeviceData, Unit> onItemSelect;
    private Function1<? super DeviceData, Boolean> onItemLongClick;
    private Function1<? super DeviceData, Unit> onDeviceAction;
    private final boolean activeMode;
    /**
     * A color resource id, not a resolved color. It is resolved against the label's context on
     * every bind.
     */
    private final int textColor;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(DeviceAdapter.DeviceViewHolder viewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        // A position past the end of the list yields null, and the row is then left unchanged.
        DeviceData item = this.items.size() > position ? (DeviceData) this.items.get(position) : null;

        if (item != null) {
            viewHolder.getItemBinding().setDevice(item);
            TextView label = viewHolder.getItemBinding().label;
            Intrinsics.checkExpressionValueIsNotNull(label, "viewHolder.itemBinding.label");
            label.setTextColor(ContextCompat.getColor(label.getContext(), this.textColor));
            // Bold marks the selected device. The plain face is set explicitly because recycled
            // rows keep whatever typeface they had before.
            label.setTypeface(item.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

            label.setOnClickListener(new ItemClickListener(item, this, viewHolder));

            // Unlike the click listeners, the long-click listener captures this callback value
            // now, so a later setOnItemLongClick only reaches rows bound afterwards.
            Function1<? super DeviceData, Boolean> longClick = onItemLongClick;

            if (longClick != null) {
                label.setOnLongClickListener(new ItemLongClickListener(longClick, label, item));
            }
            View.OnClickListener listener;
            ImageView btnEdit = viewHolder.getItemBinding().btnEdit;
            Intrinsics.checkExpressionValueIsNotNull(btnEdit, "viewHolder.itemBinding.btnEdit");
            ImageView btnActive = viewHolder.getItemBinding().btnPairedActive;

            Intrinsics.checkExpressionValueIsNotNull(btnActive, "viewHolder.itemBinding.btnPairedActive");
            // Selected rows get a disconnect icon and a listener routed to onDeviceAction, the
            // others a connect icon and a listener routed to onItemSelect. activeMode picks the
            // _active or _inactive icon variant and the listener class used.
            if (activeMode) {
                btnEdit.setImageResource(R.drawable.ic_edit_active);
                if (item.isSelected()) {
                    btnActive.setImageResource(R.drawable.ic_disconnect_active);
                    listener = new DisconnectClickListener(item, this, viewHolder);
                } else {
                    btnActive.setImageResource(R.drawable.ic_connect_active);
                    listener = new ConnectClickListener(item, this, viewHolder);
                }
            } else {
                btnEdit.setImageResource(R.drawable.ic_edit_inactive);
                if (item.isSelected()) {
                    btnActive.setImageResource(R.drawable.ic_disconnect_inactive);
                    listener = new DisconnectInactiveClickListener(item, this, viewHolder);
                } else {
                    btnActive.setImageResource(R.drawable.ic_connect_inactive);
                    listener = new ConnectInactiveClickListener(item, this, viewHolder);
                }
            }

            btnActive.setOnClickListener(listener);
            // The edit button triggers the same long-click callback that a long press on the label
            // uses.
            btnEdit.setOnClickListener(new EditClickListener(item, this, viewHolder));
        }
    }

    /**
     * Does not notify the RecyclerView, and DeviceListObserver calls notifyDataSetChanged right
     * after it.
     */
    public final void setItems(List<? extends DeviceData> items) {
        Intrinsics.checkParameterIsNotNull(items, "<set-?>");
        this.items = items;
    }

    @Override
    public DeviceAdapter.DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
        // The inflater is created from the first parent's context and reused for every later row.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(viewGroup.getContext());
        }

        LayoutInflater layoutInflater = this.inflater;
        if (layoutInflater == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            // Inflated unattached because RecyclerView attaches rows itself. The binding is cast
            // to PairedDeviceBinding for the view holder.
            ViewDataBinding dataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_device, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(dataBinding, "DataBindingUtil\n        \u2026device, viewGroup, false)");
            return new DeviceAdapter.DeviceViewHolder((PairedDeviceBinding) dataBinding);
        }
    }

    public final void setOnDeviceAction(Function1<? super DeviceData, Unit> lambda) {
        Intrinsics.checkParameterIsNotNull(lambda, "lambda");
        this.onDeviceAction = lambda;
    }

    public final void setOnItemLongClick(Function1<? super DeviceData, Boolean> lambda) {
        Intrinsics.checkParameterIsNotNull(lambda, "lambda");
        this.onItemLongClick = lambda;
    }

    public final void setOnItemSelect(Function1<? super DeviceData, Unit> lambda) {
        Intrinsics.checkParameterIsNotNull(lambda, "lambda");
        this.onItemSelect = lambda;
    }

    /**
     * These accessors let the package-level click listeners read the current callback at click
     * time. Each returns null until its setter has run.
     */
    public static final Function1 getOnItemSelect(DeviceAdapter instance) {
        return instance.onItemSelect;
    }

    public static final Function1 getOnDeviceAction(DeviceAdapter instance) {
        return instance.onDeviceAction;
    }

    public static final Function1 getOnItemLongClick(DeviceAdapter instance) {
        return instance.onItemLongClick;
    }

    public DeviceAdapter(List<? extends DeviceData> itemList, boolean activeMode) {
        this.items = itemList;
        this.activeMode = activeMode;
        // Example: activeMode true gives R.color.black for every label, false gives
        // R.color.text_disabled.
        this.textColor = this.activeMode ? R.color.black : R.color.text_disabled;
    }

    /**
     * Keeps the row binding so onBindViewHolder reaches label, btnEdit and btnPairedActive
     * directly.
     */
    public static final class DeviceViewHolder extends RecyclerView.ViewHolder {
        private final PairedDeviceBinding itemBinding;

        public final PairedDeviceBinding getItemBinding() {
            return this.itemBinding;
        }

        public DeviceViewHolder(PairedDeviceBinding itemBinding) {
            super(itemBinding.getRoot());
            this.itemBinding = itemBinding;
        }
    }
}
