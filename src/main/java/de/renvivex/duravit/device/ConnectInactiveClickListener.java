/*
 * Handles the connect button on an unselected row of an inactive-mode list. Like a label tap, it
 * hands the row's device to the adapter's item-select callback.
 */
package de.renvivex.duravit.device;

import android.view.View;

import de.renvivex.duravit.ble.DeviceData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class ConnectInactiveClickListener implements View.OnClickListener {

    ConnectInactiveClickListener(DeviceData item, DeviceAdapter adapter, DeviceAdapter.DeviceViewHolder viewHolder) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        // Looked up on each click, so a callback installed after the row was bound is still used.
        // If none is set, the click has no effect.
        Function1 callback = DeviceAdapter.getOnItemSelect(this.adapter);
        if (callback != null) {
            Unit result = (Unit)callback.invoke(this.item);
        }

    }

     final DeviceData item;
     final DeviceAdapter adapter;
}
