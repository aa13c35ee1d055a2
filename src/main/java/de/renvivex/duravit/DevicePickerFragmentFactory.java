package de.renvivex.duravit;

import de.renvivex.duravit.device.PickDeviceFragment;

import f.r.d.l;

/**
 * Stateless creator of a new PickDeviceFragment, opened under the DevicePickerFragment tag.
 * openFragment calls it only when no fragment exists under that tag.
 */
final class DevicePickerFragmentFactory extends l<PickDeviceFragment> implements f.r.c.a_2<PickDeviceFragment> {

    public static final DevicePickerFragmentFactory INSTANCE = new DevicePickerFragmentFactory();

    DevicePickerFragmentFactory() {
        super(0);
    }

    @Override public final PickDeviceFragment b() {
        return PickDeviceFragment.Companion.newInstance();
    }
}
