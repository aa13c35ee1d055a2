/*
 * Models a BLE device identified by its MAC address, with a display name, a selection flag, a
 * debug flag and a Model parsed from an article number. The nested factory derives the Model's
 * flavour, country and prefix from single characters of the article number. It picks drawable
 * resources either from the prefix or from an exact match on the whole number. Identity is the MAC
 * alone: equals and hashCode use only it, and compareTo orders by name and then MAC. Subclasses
 * pass a Model built by FACTORY to the constructor and set the name afterwards.
 */
package de.renvivex.duravit.ble;

import android.annotation.SuppressLint;

import de.renvivex.duravit.R;

public abstract class DeviceData implements Comparable<DeviceData> {

    /**
     * One shared factory with no state, so every caller can use it; subclasses call
     * FACTORY.createModel inside their super call.
     */
    public static final DeviceDataFactory FACTORY = new DeviceDataFactory(null);
    /**
     * DebugDevice passes true here and RankedDevice passes false; nothing in this class changes it
     * after construction.
     */
    private final boolean debug;

    /**
     * Starts as the empty string and stays non-null because setName rejects null, which compareTo
     * and toString rely on.
     */
    private String name;

    /**
     * Mutable and left out of equals, hashCode and compareTo, so toggling it never changes a
     * device's identity or its sort position.
     */
    private boolean selected;

    private final Model model;
    /**
     * The only field that equals and hashCode use: two objects with the same MAC are equal
     * whatever their name or model.
     */
    private final String macAddress;

    /**
     * Produced by parseCountry; USAsia is also the fallback for article numbers that are too short
     * or unrecognised.
     */
    public enum Country {
        China,
        USAsia,
        EU
    }

    public enum Flavour {
        Plus,
        Lite
    }

    public static final class DeviceDataFactory {
        private DeviceDataFactory() {
        }

        /**
         * The public entry point used to build FACTORY; the marker argument is ignored and may be
         * null.
         */
        public DeviceDataFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private final int infoClosedToiletImage(DeviceData deviceData) {
            return isFPrefix(deviceData) ? R.drawable.fplus_info_closed_toilet : R.drawable.iplus_info_closed_toilet;
        }

        // The country is encoded in the fourth character from the end of the article number.
        private final Country parseCountry(String articleNumber) {
            // Numbers shorter than four characters fall back to USAsia. Example: "12345678" has
            // length 8, so index 4 holds '5', which is neither '2' nor '4' and gives USAsia; '2'
            // there would give China and '4' would give EU.
            if (articleNumber.length() >= 4) {
                char charAt = articleNumber.charAt(articleNumber.length() - 4);
                return charAt != '2' ? charAt != '4' ? Country.USAsia : Country.EU : Country.China;
            }
            return Country.USAsia;
        }

        // The flavour is encoded in the second character from the end of the article number.
        private final Flavour parseFlavour(String articleNumber) {
            // Only '2' at that position gives Plus; any other character, and any number shorter
            // than two, gives Lite. Example: "12345678" has '7' at index 6, so the result is Lite.
            if (articleNumber.length() >= 2) {
                char charAt = articleNumber.charAt(articleNumber.length() - 2);
                if (charAt != '1' && charAt == '2') {
                    return Flavour.Plus;
                }
                return Flavour.Lite;
            }
            return Flavour.Lite;
        }

        // The prefix is encoded in the second character of the article number.
        private final Prefix parsePrefix(String articleNumber) {
            // Needs at least two characters; '1' or '5' at index 1 gives F, and every other
            // character, or a shorter number, gives I. Example: "12345678" has '2' there, so the
            // result is I.
            if (articleNumber.length() > 1) {
                char charAt = articleNumber.charAt(1);
                if (charAt == '1' || charAt != '2' && charAt == '5') {
                    return Prefix.F;
                }
                return Prefix.I;
            }
            return Prefix.I;
        }

        /**
         * Rejects a null article number, then parses each field on its own; none of the parsers
         * throws on short input, so any non-null string yields a complete Model.
         */
        public final Model createModel(String articleNumber) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(articleNumber, "articleNumber");
            return new Model(articleNumber, parseFlavour(articleNumber), parseCountry(articleNumber), parsePrefix(articleNumber));
        }

        /**
         * Tolerates null: a null device yields a null country and therefore false.
         */
        public final boolean isEu(DeviceData deviceData) {
            Model model;
            Country country;
            if (deviceData != null && (model = deviceData.getModel()) != null) {
                country = model.getCountry();
            } else {
                country = null;
            }
            return country == Country.EU;
        }

        /**
         * Short-circuits to false on a null device, model or prefix, so it returns true only for
         * Prefix.F.
         */
        public final boolean isFPrefix(DeviceData deviceData) {
            Model model;
            Prefix prefix;
            return deviceData != null && (model = deviceData.getModel()) != null && (prefix = model.getPrefix()) != null && prefix == Prefix.F;
        }

        /**
         * Wraps the given device as is, null included, without any check.
         */
        public final Wrapper wrap(DeviceData deviceData) {
            return new Wrapper(deviceData);
        }

        public final ImageSet images(DeviceData deviceData) {
            return isFPrefix(deviceData) ? new ImageSet(R.drawable.fplus_bg_full_screen_blur, R.drawable.fplus_bg_full_screen_white, R.drawable.fplus_bg_home, R.drawable.fplus_bg_home_white, productImage(deviceData)) : new ImageSet(R.drawable.iplus_bg_full_screen_blur, R.drawable.iplus_bg_full_screen_white, R.drawable.iplus_bg_home, R.drawable.iplus_bg_home_white, productImage(deviceData));
        }

        /**
         * A null device returns the I-prefix closed image. Otherwise the full article number must
         * match a listed case exactly, and numbers not listed fall back to the prefix-based closed
         * image. The parsed Country, Flavour and Prefix play no part in the match, so a new
         * article number needs its own case here.
         */
        public final int productImage(DeviceData deviceData) {
            if (deviceData == null) {
                return infoClosedToiletImage(deviceData);
            }
            // The constructors reject a null Model and a null article number, so the string switch
            // below never sees null.
            String articleNumber = deviceData.getModel().getArticleNumber();
            switch (articleNumber) {
                case "620000021401310":
                    return R.drawable.iplus_lite_rose_gold;
                case "620000021401311":
                    return R.drawable.iplus_lite_rose_gold;
                case "620000021401320":
                    return R.drawable.iplus_lite_rose_gold;
                case "620000021401321":
                    return R.drawable.iplus_lite_rose_gold;
                case "620000022002310":
                    return R.drawable.iplus_lite_rose_gold;
                case "620000022002320":
                    return R.drawable.iplus_lite_rose_gold;
                case "620000001401310":
                    return R.drawable.iplus_lite_stainless;
                case "620000001401311":
                    return R.drawable.iplus_lite_stainless;
                case "620000001401320":
                    return R.drawable.iplus_lite_stainless;
                case "620000001401321":
                    return R.drawable.iplus_lite_stainless;
                case "620000022400310":
                    return R.drawable.iplus_lite_rose_gold;
                case "620000022400320":
                    return R.drawable.iplus_lite_rose_gold;
                case "620000022402310":
                    return R.drawable.iplus_lite_rose_gold;
                case "620000022402320":
                    return R.drawable.iplus_lite_rose_gold;
                case "620000002002310":
                    return R.drawable.iplus_lite_stainless;
                case "620000002002320":
                    return R.drawable.iplus_lite_stainless;
                case "650001012004310":
                    return R.drawable.f_plus_lite_wallhung;
                case "620000002400310":
                    return R.drawable.iplus_lite_stainless;
                case "620000002400320":
                    return R.drawable.iplus_lite_stainless;
                case "620000002402310":
                    return R.drawable.iplus_lite_stainless;
                case "620000002402320":
                    return R.drawable.iplus_lite_stainless;
                case "650000012004320":
                    return R.drawable.f_plus_lite_wallhung;
                case "612001011001311":
                    return R.drawable.f_plus_lite_wallhung;
                case "612001011041310":
                    return R.drawable.f_plus_lite_wallhung;
                case "612000011001321":
                    return R.drawable.f_plus_lite_wallhung;
                case "612000011041320":
                    return R.drawable.f_plus_lite_wallhung;
                case "620000011401310":
                    return R.drawable.iplus_lite_white;
                case "620000011401311":
                    return R.drawable.iplus_lite_white;
                case "620000011401320":
                    return R.drawable.iplus_lite_white;
                case "620000011401321":
                    return R.drawable.iplus_lite_white;
                case "612001012000310":
                    return R.drawable.f_plus_lite_wallhung;
                case "612001012002310":
                    return R.drawable.f_plus_lite_wallhung;
                case "612001012012310":
                    return R.drawable.f_plus_lite_wallhung;
                case "612000012000320":
                    return R.drawable.f_plus_lite_wallhung;
                case "612000012002320":
                    return R.drawable.f_plus_lite_wallhung;
                case "612000012012320":
                    return R.drawable.f_plus_lite_wallhung;
                case "620000012002310":
                    return R.drawable.iplus_lite_white;
                case "620000012002320":
                    return R.drawable.iplus_lite_white;
                case "620000012400310":
                    return R.drawable.iplus_lite_white;
                case "620000012400320":
                    return R.drawable.iplus_lite_white;
                case "620000012402310":
                    return R.drawable.iplus_lite_white;
                case "620000012402320":
                    return R.drawable.iplus_lite_white;
                // Reached for every number not listed above, including numbers whose parsed prefix
                // is F, which then get the F closed image.
                default:
                    return infoClosedToiletImage(deviceData);
            }
        }
    }

    /**
     * Value object whose four fields are fixed once built; all four take part in equals, hashCode
     * and toString.
     */
    public static final class Model {
        private final String articleNumber;

        private final Flavour flavour;

        private final Country country;

        private final Prefix prefix;

        /**
         * Rejects null for every argument, so a Model built here never returns null from its
         * getters.
         */
        public Model(String articleNumber, Flavour flavour, Country country, Prefix prefix) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(articleNumber, "articleNumber");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(flavour, "flavour");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(country, "country");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(prefix, "prefix");
            this.articleNumber = articleNumber;
            this.flavour = flavour;
            this.country = country;
            this.prefix = prefix;
        }

        public final String getArticleNumber() {
            return this.articleNumber;
        }

        public final Country getCountry() {
            return this.country;
        }

        @SuppressLint({"DefaultLocale"})
        public final String getDisplayName() {
            String prefixName;
            switch (this.prefix) {
                case I:
                    prefixName = "i";
                    break;
                case F:
                    prefixName = "Starck f";
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            return "SensoWash " + prefixName + " " + this.flavour;
        }

        public final Prefix getPrefix() {
            return this.prefix;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof Model) {
                Model model = (Model) obj;
                // Compares all four fields. createModel derives the other three from the article
                // number, so two Models it builds from the same number compare equal.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.articleNumber, model.articleNumber) && kotlin.jvm.internal.Intrinsics.areEqual(this.flavour, model.flavour) && kotlin.jvm.internal.Intrinsics.areEqual(this.country, model.country) && kotlin.jvm.internal.Intrinsics.areEqual(this.prefix, model.prefix)) {
                    return true;
                }
                return false;
            }
            return false;
        }

        public int hashCode() {
            int flavourHash;
            String articleNumber = this.articleNumber;
            int countryHash = 0;
            // A 31-based polynomial over the four fields in the same order as equals, so equal
            // Models get equal hashes.
            int hashCode = (articleNumber != null ? articleNumber.hashCode() : 0) * 31;
            Flavour flavour = this.flavour;
            if (flavour != null) {
                flavourHash = flavour.hashCode();
            } else {
                flavourHash = 0;
            }
            int withFlavour = (hashCode + flavourHash) * 31;
            Country country = this.country;
            if (country != null) {
                countryHash = country.hashCode();
            }
            int withCountry = (withFlavour + countryHash) * 31;
            Prefix prefix = this.prefix;
            return withCountry + (prefix != null ? prefix.hashCode() : 0);
        }

        public String toString() {
            return "Model(articleNumber=" + this.articleNumber + ", flavour=" + this.flavour + ", country=" + this.country + ", prefix=" + this.prefix + ")";
        }
    }

    /**
     * Holds the device of the current connection, or null before any device connects.
     */
    public static final class Wrapper {
        private final DeviceData value;

        public Wrapper(DeviceData value) {
            this.value = value;
        }

        public final DeviceData getValue() {
            return this.value;
        }
    }

    public static boolean hasDevice(DeviceData deviceData) {
        return deviceData != null;
    }

    public enum Prefix {
        F,
        I
    }

    /**
     * Holds five drawable resource ids; equals, hashCode and toString use all five.
     */
    public static final class ImageSet {

        private final int bgFullScreen;

        private final int bgFullScreenBlur;

        private final int bgHome;

        private final int bgHomeBlur;

        /**
         * Stores the arguments by position. All five are plain ints, so a swapped argument still
         * compiles and only shows up as the wrong picture.
         */
        public ImageSet(int bgFullScreen, int bgFullScreenBlur, int bgHome, int bgHomeBlur, int infoClosedToilet) {
            this.bgFullScreen = bgFullScreen;
            this.bgFullScreenBlur = bgFullScreenBlur;
            this.bgHome = bgHome;
            this.bgHomeBlur = bgHomeBlur;
            this.infoClosedToilet = infoClosedToilet;
        }

        public final int getBgFullScreenBlur() {
            return this.bgFullScreenBlur;
        }

        public final int getBgHome() {
            return this.bgHome;
        }

        public final int getBgHomeBlur() {
            return this.bgHomeBlur;
        }

        public final int getInfoClosedToilet() {
            return this.infoClosedToilet;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ImageSet) {
                    ImageSet imageSet = (ImageSet) obj;
                    if (this.bgFullScreen == imageSet.bgFullScreen && this.bgFullScreenBlur == imageSet.bgFullScreenBlur && this.bgHome == imageSet.bgHome && this.bgHomeBlur == imageSet.bgHomeBlur && this.infoClosedToilet == imageSet.infoClosedToilet) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Each step multiplies by 31 and adds the next id; int overflow simply wraps, and
            // equal sets still hash equally.
            return (((((((this.bgFullScreen * 31) + this.bgFullScreenBlur) * 31) + this.bgHome) * 31) + this.bgHomeBlur) * 31) + this.infoClosedToilet;
        }

        public String toString() {
            return "Images(bgFullScreen=" + this.bgFullScreen + ", bgFullScreenBlur=" + this.bgFullScreenBlur + ", bgHome=" + this.bgHome + ", bgHomeBlur=" + this.bgHomeBlur + ", infoClosedToilet=" + this.infoClosedToilet + ")";
        }

        /**
         * Declared last but assigned in the constructor; images() fills it with the result of
         * productImage.
         */
        private final int infoClosedToilet;
    }

    /**
     * Checks both arguments for null before storing them; the name starts empty, so subclasses
     * call setName afterwards.
     */
    public DeviceData(String macAddress, Model model, boolean debug) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(macAddress, "macAddress");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(model, "model");
        this.macAddress = macAddress;
        this.model = model;
        this.debug = debug;
        this.name = "";
    }

    /**
     * Devices with the same MAC return 0 first, even when their names differ; otherwise devices
     * are ordered by name, with ties broken by MAC. Example: names "A" and "B" give a negative
     * result whatever the MACs.
     */
    @Override
    public int compareTo(DeviceData other) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(other, "other");
        if (kotlin.jvm.internal.Intrinsics.areEqual(this, other)) {
            return 0;
        }
        // Sort by name, devices with the same name by MAC address
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.name, other.name)) {
            return this.macAddress.compareTo(other.macAddress);
        }
        return this.name.compareTo(other.name);
    }

    /**
     * Rejecting null keeps name non-null for compareTo and toString.
     */
    public final void setName(String name) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final String getMacAddress() {
        return this.macAddress;
    }

    public final Model getModel() {
        return this.model;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Equality is by MAC only, matching hashCode; any argument that is not a DeviceData goes to
     * Object.equals and is never equal.
     */
    public boolean equals(Object obj) {
        if (obj instanceof DeviceData) {
            return kotlin.jvm.internal.Intrinsics.areEqual(this.macAddress, ((DeviceData) obj).macAddress);
        }
        return super.equals(obj);
    }

    public final boolean isDebug() {
        return this.debug;
    }

    /**
     * Must stay consistent with equals, which also uses only the MAC.
     */
    public int hashCode() {
        return this.macAddress.hashCode();
    }

    public String toString() {
        return "DeviceData(name='" + this.name + "', macAddress='" + this.macAddress + "', model='" + this.model + "', isDebug=" + this.debug + ")";
    }
}
