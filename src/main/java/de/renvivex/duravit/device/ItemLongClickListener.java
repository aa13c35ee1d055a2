/*
 * Handles a long press on a row's label by calling the callback captured at bind time with the
 * row's device and returning its result as the handled flag.
 */
package de.renvivex.duravit.device;

import android.view.View;
import android.widget.TextView;

import de.renvivex.duravit.ble.DeviceData;

import kotlin.jvm.functions.Function1;

final class ItemLongClickListener implements View.OnLongClickListener {

    ItemLongClickListener(Function1 onItemLongClick, TextView label, DeviceData item) {
        this.onItemLongClick = onItemLongClick;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View it) {
        final Function1 callback = this.onItemLongClick;
        final DeviceData device = this.item;
        // The adapter creates this listener only with a non-null callback. The unboxed true or
        // false tells Android whether the long press was consumed.
        return (Boolean)callback.invoke(device);
    }

     final Function1 onItemLongClick;
     final DeviceData item;
}
