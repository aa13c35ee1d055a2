/*
 * Represents which of eight functions a device supports and converts them to and from one flag
 * byte. fromBytes tests the byte at index 5 of a received array at bit indices 0 to 7. toBytes
 * writes the flags as the second of two bytes, and both use the same order: washing 0, lid 1, seat
 * 2, deodorization 3, dryer 4, flushing 5, seat heating 6, descaling 7. The masked constructor
 * turns on each function whose mask bit is set, and the no-argument constructor passes 255, so
 * every function is on. equals and hashCode cover only the eight flags.
 */
package de.renvivex.duravit.ble;

import de.renvivex.duravit.adapters.ByteUtils;

public final class FunctionModel {

    /**
     * A shared factory with no state that parses incoming flag arrays.
     */
    public static final FunctionModelFactory FACTORY = new FunctionModelFactory(null);

    private final boolean hasDryer;

    private final boolean hasDeodorization;

    private final boolean hasFlushing;

    private final boolean hasLid;

    private final boolean hasSeat;

    private final boolean hasSeatHeating;

    private final boolean hasDescaling;

    // Shifted left by the bit index when the flags are encoded
    private final int baseBit;
    private final boolean hasWashing;

    public static final class FunctionModelFactory {
        private FunctionModelFactory() {
        }

        public FunctionModelFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        // The supported functions are a bit field in the sixth byte; shorter input means all functions.
        public final FunctionModel fromBytes(byte[] arg) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(arg, "arg");
            // Uses the masked constructor with 255, where each of the eight bits forces one flag
            // to true and overrides the false arguments. Lengths 0 to 5 all land here, so index 5
            // is read only when it exists.
            if (arg.length <= 5) {
                return new FunctionModel(false, false, false, false, false, false, false, false, 255, null);
            }
            byte flags = arg[5];
            boolean washing = ByteUtils.INSTANCE.testBit(flags, 0);
            boolean lid = ByteUtils.INSTANCE.testBit(flags, 1);
            boolean seat = ByteUtils.INSTANCE.testBit(flags, 2);
            boolean deodorization = ByteUtils.INSTANCE.testBit(flags, 3);
            boolean dryer = ByteUtils.INSTANCE.testBit(flags, 4);
            boolean flushing = ByteUtils.INSTANCE.testBit(flags, 5);
            boolean seatHeating = ByteUtils.INSTANCE.testBit(flags, 6);
            boolean descaling = ByteUtils.INSTANCE.testBit(flags, 7);
            // The constructor's argument order differs from the bit order, since dryer is tested
            // at index 4 but passed second, so match arguments by name when editing.
            return new FunctionModel(washing, dryer, deodorization, flushing, lid, seat, seatHeating, descaling);
        }
    }

    /**
     * Every function is on, through mask 255 in the masked constructor.
     */
    public FunctionModel() {
        this(false, false, false, false, false, false, false, false, 255, null);
    }

    /**
     * Stores each flag as given; baseBit is always 1 here, so bit() yields plain powers of two.
     */
    public FunctionModel(boolean hasWashing, boolean hasDryer, boolean hasDeodorization, boolean hasFlushing, boolean hasLid, boolean hasSeat, boolean hasSeatHeating, boolean hasDescaling) {
        this.hasWashing = hasWashing;
        this.hasDryer = hasDryer;
        this.hasDeodorization = hasDeodorization;
        this.hasFlushing = hasFlushing;
        this.hasLid = hasLid;
        this.hasSeat = hasSeat;
        this.hasSeatHeating = hasSeatHeating;
        this.hasDescaling = hasDescaling;
        this.baseBit = 1;
    }

    /**
     * Each set mask bit forces its parameter to true in parameter order: 1 washing, 2 dryer, 4
     * deodorization, 8 flushing, 16 lid, 32 seat, 64 seat heating, 128 descaling. This is not the
     * order toBytes uses; for example, mask 2 forces dryer, while value 2 in the encoded byte is
     * lid. The marker is ignored.
     */
    public FunctionModel(boolean hasWashing, boolean hasDryer, boolean hasDeodorization, boolean hasFlushing, boolean hasLid, boolean hasSeat, boolean hasSeatHeating, boolean hasDescaling, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? true : hasWashing, (mask & 2) != 0 ? true : hasDryer, (mask & 4) != 0 ? true : hasDeodorization, (mask & 8) != 0 ? true : hasFlushing, (mask & 16) != 0 ? true : hasLid, (mask & 32) != 0 ? true : hasSeat, (mask & 64) != 0 ? true : hasSeatHeating, (mask & 128) != 0 ? true : hasDescaling);
    }

    /**
     * The eight indices used by toBytes are distinct, so adding the results there gives the same
     * value as OR-ing them.
     */
    private final int bit(boolean isSet, int index) {
        return isSet ? this.baseBit << index : 0;
    }

    public final boolean getHasDeodorization() {
        return this.hasDeodorization;
    }

    public final boolean getHasDescaling() {
        return this.hasDescaling;
    }

    public final boolean getHasDryer() {
        return this.hasDryer;
    }

    public final boolean getHasFlushing() {
        return this.hasFlushing;
    }

    public final boolean getHasLid() {
        return this.hasLid;
    }

    public final boolean getHasSeat() {
        return this.hasSeat;
    }

    public final boolean getHasSeatHeating() {
        return this.hasSeatHeating;
    }

    public final boolean getHasWashing() {
        return this.hasWashing;
    }

    public final byte[] toBytes() {
        // Example: washing and seat only give 1 + 4 = 5, so the result is {0, 5}. Descaling alone
        // gives 128, which the byte cast stores as -128. The first byte is always 0.
        return new byte[]{0, (byte) (bit(this.hasWashing, 0) + bit(this.hasLid, 1) + bit(this.hasSeat, 2) + bit(this.hasDeodorization, 3) + bit(this.hasDryer, 4) + bit(this.hasFlushing, 5) + bit(this.hasSeatHeating, 6) + bit(this.hasDescaling, 7))};
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FunctionModel) {
                FunctionModel functionModel = (FunctionModel) obj;
                // Compares only the eight flags; baseBit is left out because every constructor
                // sets it to 1.
                if (this.hasWashing == functionModel.hasWashing && this.hasDryer == functionModel.hasDryer && this.hasDeodorization == functionModel.hasDeodorization && this.hasFlushing == functionModel.hasFlushing && this.hasLid == functionModel.hasLid && this.hasSeat == functionModel.hasSeat && this.hasSeatHeating == functionModel.hasSeatHeating && this.hasDescaling == functionModel.hasDescaling) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A 31-based polynomial over the flags in the same order as equals, with true counting 1
        // and false 0, so equal models get equal hashes.
        int result = (this.hasWashing ? 1 : 0) * 31;
        result = (result + (this.hasDryer ? 1 : 0)) * 31;
        result = (result + (this.hasDeodorization ? 1 : 0)) * 31;
        result = (result + (this.hasFlushing ? 1 : 0)) * 31;
        result = (result + (this.hasLid ? 1 : 0)) * 31;
        result = (result + (this.hasSeat ? 1 : 0)) * 31;
        result = (result + (this.hasSeatHeating ? 1 : 0)) * 31;
        return result + (this.hasDescaling ? 1 : 0);
    }

    public String toString() {
        return "FunctionModel(hasWashing=" + this.hasWashing + ", hasDryer=" + this.hasDryer + ", hasDeodorization=" + this.hasDeodorization + ", hasFlushing=" + this.hasFlushing + ", hasLid=" + this.hasLid + ", hasSeat=" + this.hasSeat + ", hasSeatHeating=" + this.hasSeatHeating + ", hasDescaling=" + this.hasDescaling + ")";
    }
}
