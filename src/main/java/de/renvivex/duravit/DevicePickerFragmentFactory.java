/*
 * A no-argument Kotlin function object that produces a PickDeviceFragment through the companion's
 * newInstance and is shared through one static instance.
 */
package de.renvivex.duravit;

import de.renvivex.duravit.device.PickDeviceFragment;

import kotlin.jvm.internal.Lambda;

final class DevicePickerFragmentFactory extends Lambda<PickDeviceFragment> implements kotlin.jvm.functions.Function0<PickDeviceFragment> {

    public static final DevicePickerFragmentFactory INSTANCE = new DevicePickerFragmentFactory();

    DevicePickerFragmentFactory() {
        // Arity 0 passed to Lambda must agree with the Function0 interface.
        super(0);
    }

    @Override public final PickDeviceFragment invoke() {
        return PickDeviceFragment.companion.newInstance();
    }
}
