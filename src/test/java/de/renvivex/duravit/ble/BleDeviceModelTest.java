/*
 * Checks how DeviceData turns an article number into a prefix, flavour, country, display name and
 * image set. The check helper compares one device against all of these derived values at once. It
 * includes the factory shortcuts isFPrefix, isEu, productImage and images, so these cannot drift
 * apart from the model. The cases covered are the debug devices, unlisted article numbers, numbers
 * too short to decode and a null device.
 */
package de.renvivex.duravit.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.renvivex.duravit.R;

import org.junit.Test;

/** The device model decoded from the article number, for each debug device and the fallbacks. */
public class BleDeviceModelTest {
    private static final DeviceData.DeviceDataFactory F = DeviceData.FACTORY;

    /**
     * The flavour is tied to the display name, because the last word of nameEnd must equal the
     * enum name. A renamed flavour or a changed name suffix therefore fails here.
     */
    private static void check(DeviceData device, DeviceData.Prefix prefix, DeviceData.Flavour flavour,
                              DeviceData.Country country, int product, String nameEnd) {
        DeviceData.Model model = device.getModel();
        assertEquals(prefix, model.getPrefix());
        assertEquals(country, model.getCountry());
        assertEquals(prefix == DeviceData.Prefix.F, F.isFPrefix(device));
        assertEquals(country == DeviceData.Country.EU, F.isEu(device));
        assertEquals(product, F.productImage(device));
        assertTrue(model.getDisplayName(), model.getDisplayName().endsWith(nameEnd));
        assertEquals(flavour.name(), nameEnd.substring(nameEnd.lastIndexOf(' ') + 1));
        DeviceData.ImageSet images = F.images(device);
        boolean f = prefix == DeviceData.Prefix.F;
        // The backgrounds depend only on the prefix, while the closed-toilet info picture always
        // equals the product image.
        assertEquals(f ? R.drawable.fplus_bg_full_screen_white : R.drawable.iplus_bg_full_screen_white, images.getBgFullScreenBlur());
        assertEquals(f ? R.drawable.fplus_bg_home : R.drawable.iplus_bg_home, images.getBgHome());
        assertEquals(f ? R.drawable.fplus_bg_home_white : R.drawable.iplus_bg_home_white, images.getBgHomeBlur());
        assertEquals(product, images.getInfoClosedToilet());
    }

    @Test
    public void debugDevicesDecode() {
        DebugDevice demo = DebugDevices.INSTANCE.getDemoDevice();
        // The demo device's article number is fixed, and it decodes to F, Lite and EU.
        assertEquals("650001012004310", demo.getModel().getArticleNumber());
        assertTrue(demo.isDebug());
        check(demo, DeviceData.Prefix.F, DeviceData.Flavour.Lite, DeviceData.Country.EU, R.drawable.f_plus_lite_wallhung, " f Lite");
        check(new DebugDevice(1, "a", "1", "620000002002310"),
                DeviceData.Prefix.I, DeviceData.Flavour.Lite, DeviceData.Country.China, R.drawable.iplus_lite_stainless, " i Lite");
        check(new DebugDevice(2, "b", "2", "650000012004320"),
                DeviceData.Prefix.F, DeviceData.Flavour.Plus, DeviceData.Country.EU, R.drawable.f_plus_lite_wallhung, " f Plus");
        check(new DebugDevice(3, "c", "3", "612001012002310"),
                DeviceData.Prefix.F, DeviceData.Flavour.Lite, DeviceData.Country.China, R.drawable.f_plus_lite_wallhung, " f Lite");
        // The debug devices are listed under the addresses "0" to "3" in order; devices 1 to 3 use
        // "1" to "3".
        assertEquals(java.util.Arrays.asList("0", "1", "2", "3"), DebugDevices.INSTANCE.getAddresses());
        // the F and I names share the series word
        String f = demo.getModel().getDisplayName();
        String i = F.createModel("620000002002310").getDisplayName();
        // Only the text before the first space is compared, so the words after it may differ while
        // the series word must match.
        assertEquals(f.substring(0, f.indexOf(' ')), i.substring(0, i.indexOf(' ')));
    }

    @Test
    public void unlistedAndShortNumbersFallBack() {
        // unlisted article numbers keep their prefix's closed-toilet image; '3' at -4 is neither China nor EU
        check(new RankedDevice("x", "AA", "651234567893300", null),
                DeviceData.Prefix.F, DeviceData.Flavour.Lite, DeviceData.Country.USAsia, R.drawable.fplus_info_closed_toilet, " f Lite");
        check(new RankedDevice("x", "AB", "620000000004320", null),
                DeviceData.Prefix.I, DeviceData.Flavour.Plus, DeviceData.Country.EU, R.drawable.iplus_info_closed_toilet, " i Plus");
        // too short to decode: I, Lite, neither China nor EU
        DeviceData.Model tiny = F.createModel("5");
        assertEquals(DeviceData.Prefix.I, tiny.getPrefix());
        assertEquals(DeviceData.Country.USAsia, tiny.getCountry());
        assertTrue(tiny.getDisplayName().endsWith(" i Lite"));
        // no device: I images and closed-toilet image, not F, not EU
        assertFalse(F.isFPrefix(null));
        assertFalse(F.isEu(null));
        assertEquals(R.drawable.iplus_info_closed_toilet, F.productImage(null));
        assertEquals(R.drawable.iplus_bg_home, F.images(null).getBgHome());
    }
}
