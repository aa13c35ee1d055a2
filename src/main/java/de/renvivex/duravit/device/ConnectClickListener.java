/*
 * Handles the connect button on an unselected row of an active-mode list by passing the row's
 * device to the adapter's item-select callback.
 */
package de.renvivex.duravit.device;

import android.view.View;

import de.renvivex.duravit.ble.DeviceData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class ConnectClickListener implements View.OnClickListener {

    ConnectClickListener(DeviceData item, DeviceAdapter adapter, DeviceAdapter.DeviceViewHolder viewHolder) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        // The callback is read at click time, not at bind time, and with no callback set the click
        // does nothing.
        Function1 callback = DeviceAdapter.getOnItemSelect(this.adapter);
        if (callback != null) {
            Unit result = (Unit)callback.invoke(this.item);
        }

    }

     final DeviceData item;
     final DeviceAdapter adapter;
}
