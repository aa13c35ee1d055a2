/*
 * Handles a tap on a row's label by passing the row's device to the adapter's item-select
 * callback.
 */
package de.renvivex.duravit.device;

import android.view.View;

import de.renvivex.duravit.ble.DeviceData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class ItemClickListener implements View.OnClickListener {

    ItemClickListener(DeviceData item, DeviceAdapter adapter, DeviceAdapter.DeviceViewHolder viewHolder) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        // Read from the adapter on every tap. Without a callback the tap is ignored.
        Function1 callback = DeviceAdapter.getOnItemSelect(this.adapter);
        if (callback != null) {
            Unit result = (Unit)callback.invoke(this.item);
        }

    }

     final DeviceData item;
     final DeviceAdapter adapter;
}
