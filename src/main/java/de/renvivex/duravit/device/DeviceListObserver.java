/*
 * Pushes each new device set into a DeviceAdapter: the set is copied to a list in iteration order,
 * stored with setItems and announced with notifyDataSetChanged so all rows rebind.
 */
package de.renvivex.duravit.device;

import androidx.lifecycle.Observer;

import de.renvivex.duravit.ble.DeviceData;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

final class DeviceListObserver<T> implements Observer<Set<? extends DeviceData>> {

    DeviceListObserver(DeviceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Set<? extends DeviceData> it) {
        DeviceAdapter target = this.adapter;

        // A null set throws instead of clearing the list.
        if (it == null) {
            Intrinsics.throwNpe();
            return;
        }
        target.setItems(CollectionsKt.toList(it));
        this.adapter.notifyDataSetChanged();
    }

     final DeviceAdapter adapter;
}
