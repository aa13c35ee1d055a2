/*
 * Handles the disconnect button on the selected row of an inactive-mode list by passing the row's
 * device to the adapter's onDeviceAction callback.
 */
package de.renvivex.duravit.device;

import android.view.View;

import de.renvivex.duravit.ble.DeviceData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class DisconnectInactiveClickListener implements View.OnClickListener {

    DisconnectInactiveClickListener(DeviceData item, DeviceAdapter adapter, DeviceAdapter.DeviceViewHolder viewHolder) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        // Resolved per click, so a callback set after the row was bound still applies.
        Function1 callback = DeviceAdapter.getOnDeviceAction(this.adapter);
        if (callback != null) {
            Unit result = (Unit)callback.invoke(this.item);
        }

    }

     final DeviceData item;
     final DeviceAdapter adapter;
}
