/*
 * Handles the edit button by invoking the adapter's long-click callback with the row's device, so
 * editing starts the same action as a long press on the label.
 */
package de.renvivex.duravit.device;

import android.view.View;

import de.renvivex.duravit.ble.DeviceData;

import kotlin.jvm.functions.Function1;

final class EditClickListener implements View.OnClickListener {

    EditClickListener(DeviceData item, DeviceAdapter adapter, DeviceAdapter.DeviceViewHolder viewHolder) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        // A null callback makes the tap do nothing.
        Function1 callback = DeviceAdapter.getOnItemLongClick(this.adapter);
        if (callback != null) {
            Boolean result = (Boolean)callback.invoke(this.item);
        }

    }

     final DeviceData item;
     final DeviceAdapter adapter;
}
