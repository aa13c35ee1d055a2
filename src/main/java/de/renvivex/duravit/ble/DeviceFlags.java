/*
 * Decodes and encodes eleven device status flags held as immutable booleans. Companion.fromBytes
 * reads them from bits of bytes 4 and 5 of a received array. toBytes packs them into a two-byte
 * array with the same bit positions, so encoding a decoded value reproduces byte 4 and the low
 * three bits of byte 5. The mask constructor supplies defaults, and the no-argument constructor
 * and the short-input case of fromBytes both use it. equals, hashCode and toString cover the
 * eleven flags only.
 */
package de.renvivex.duravit.ble;

import de.renvivex.duravit.adapters.ByteUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DeviceFlags {
  public static final Companion Companion = new Companion(null);
  private final boolean deodorizing;
  private final boolean deodorizingIdle;
  private final boolean deodorizingPaused;
  private final boolean drying;
  private final boolean dryingInitializing;
  private final boolean dryingPowered;
  private final boolean dryingSeated;
  private final boolean washing;
  private final boolean washingInitializing;
  private final boolean washingPowered;
  private final boolean washingSeated;
  /**
   * Set to 1 by the eleven-argument constructor and never changed; shiftIfSet shifts it, so each
   * set flag contributes 1 << position.
   */
  private final int unit;

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * The array must not be null. Bits 0 to 7 of byte 4 become the eight washing and drying flags,
     * and bits 0 to 2 of byte 5 the three deodorizing flags, in the constructor's parameter order.
     * Example: byte 4 = 0x45 sets washing (bit 0), washingSeated (bit 2) and dryingSeated (bit 6).
     */
    public final DeviceFlags fromBytes(byte[] arg) {
        if (arg.length > 5) {
            byte b = arg[4];
            byte b2 = arg[5];
            return new DeviceFlags(ByteUtils.INSTANCE.testBit(b, 0), ByteUtils.INSTANCE.testBit(b, 1), ByteUtils.INSTANCE.testBit(b, 2), ByteUtils.INSTANCE.testBit(b, 3), ByteUtils.INSTANCE.testBit(b, 4), ByteUtils.INSTANCE.testBit(b, 5), ByteUtils.INSTANCE.testBit(b, 6), ByteUtils.INSTANCE.testBit(b, 7), ByteUtils.INSTANCE.testBit(b2, 0), ByteUtils.INSTANCE.testBit(b2, 1), ByteUtils.INSTANCE.testBit(b2, 2));
        }
        // An array of five bytes or fewer has no byte 5, so a default-filled instance is returned
        // instead of reading out of bounds.
        return new DeviceFlags(false, false, false, false, false, false, false, false, false, false, false, 2047, null);
    }
  }

  public DeviceFlags() {
      // Mask 2047 sets all eleven low bits, so every flag takes its default and isSeated() is true
      // on this instance.
      this(false, false, false, false, false, false, false, false, false, false, false, 2047, null);
  }

  @Override
  public boolean equals(Object other) {
      if (this != other) {
          if (other instanceof DeviceFlags) {
              DeviceFlags flags = (DeviceFlags) other;
              // unit is not compared; every constructor path sets it to 1.
              if ((this.washing == flags.washing) && (this.washingInitializing == flags.washingInitializing) && (this.washingSeated == flags.washingSeated) && (this.washingPowered == flags.washingPowered) && (this.drying == flags.drying) && (this.dryingInitializing == flags.dryingInitializing) && (this.dryingSeated == flags.dryingSeated) && (this.dryingPowered == flags.dryingPowered) && (this.deodorizingIdle == flags.deodorizingIdle) && (this.deodorizingPaused == flags.deodorizingPaused) && (this.deodorizing == flags.deodorizing)) {
                  return true;
              }
              return false;
          }
          return false;
      }
      return true;
  }

  @Override
  public int hashCode() {
      int one = 1;
      // Folds the flags in field order as 0 or 1 with multiplier 31. Example: only washing set
      // gives 31^10, wrapped to int; only deodorizing set gives 1.
      int result = this.washing ? 1 : 0;
      if (result != 0) {
          result = 1;
      }
      result *= 31;
      int bit = this.washingInitializing ? 1 : 0;
      if (bit != 0) {
          bit = 1;
      }
      result = (result + bit) * 31;
      bit = this.washingSeated ? 1 : 0;
      if (bit != 0) {
          bit = 1;
      }
      result = (result + bit) * 31;
      bit = this.washingPowered ? 1 : 0;
      if (bit != 0) {
          bit = 1;
      }
      result = (result + bit) * 31;
      bit = this.drying ? 1 : 0;
      if (bit != 0) {
          bit = 1;
      }
      result = (result + bit) * 31;
      bit = this.dryingInitializing ? 1 : 0;
      if (bit != 0) {
          bit = 1;
      }
      result = (result + bit) * 31;
      bit = this.dryingSeated ? 1 : 0;
      if (bit != 0) {
          bit = 1;
      }
      result = (result + bit) * 31;
      bit = this.dryingPowered ? 1 : 0;
      if (bit != 0) {
          bit = 1;
      }
      result = (result + bit) * 31;
      bit = this.deodorizingIdle ? 1 : 0;
      if (bit != 0) {
          bit = 1;
      }
      result = (result + bit) * 31;
      bit = this.deodorizingPaused ? 1 : 0;
      if (bit != 0) {
          bit = 1;
      }
      result = (result + bit) * 31;
      // The last flag is added without a further multiply: one stays 1 when deodorizing is set and
      // becomes 0 otherwise.
      bit = this.deodorizing ? 1 : 0;
      if (bit == 0) {
          one = bit;
      }
      return result + one;
  }

  @Override
  public String toString() {
      // Lists only the set flags, each followed by a semicolon. No flags gives "[]", and washing
      // plus drying gives "[isWashing;isDrying;]".
      StringBuffer buffer = new StringBuffer();
      buffer.append("[");
      if (this.washing) {
          buffer.append("isWashing;");
      }
      if (this.washingInitializing) {
          buffer.append("isWashingInitializing;");
      }
      if (this.washingSeated) {
          buffer.append("isWashingSeated;");
      }
      if (this.washingPowered) {
          buffer.append("isWashingPowered;");
      }
      if (this.drying) {
          buffer.append("isDrying;");
      }
      if (this.dryingInitializing) {
          buffer.append("isDryingInitializing;");
      }
      if (this.dryingSeated) {
          buffer.append("isDryingSeated;");
      }
      if (this.dryingPowered) {
          buffer.append("isDryingPowered;");
      }
      if (this.deodorizing) {
          buffer.append("isDeodorizing;");
      }
      if (this.deodorizingIdle) {
          buffer.append("isDeodorizingIdle;");
      }
      if (this.deodorizingPaused) {
          buffer.append("isDeodorizingPaused;");
      }
      buffer.append("]");
      String text = buffer.toString();
      return text;
  }

    /**
     * This parameter order, not the field declaration order, matches the bit order of fromBytes
     * and toBytes, so callers must pass flags positionally in this order.
     */
    public DeviceFlags(boolean washing, boolean washingInitializing, boolean washingSeated, boolean washingPowered, boolean drying, boolean dryingInitializing, boolean dryingSeated, boolean dryingPowered, boolean deodorizingIdle, boolean deodorizingPaused, boolean deodorizing) {
        this.washing = washing;
        this.washingInitializing = washingInitializing;
        this.washingSeated = washingSeated;
        this.washingPowered = washingPowered;
        this.drying = drying;
        this.dryingInitializing = dryingInitializing;
        this.dryingSeated = dryingSeated;
        this.dryingPowered = dryingPowered;
        this.deodorizingIdle = deodorizingIdle;
        this.deodorizingPaused = deodorizingPaused;
        this.deodorizing = deodorizing;
        this.unit = 1;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public DeviceFlags(boolean washing, boolean washingInitializing, boolean washingSeated, boolean washingPowered, boolean drying, boolean dryingInitializing, boolean dryingSeated, boolean dryingPowered, boolean deodorizingIdle, boolean deodorizingPaused, boolean deodorizing, int mask, DefaultConstructorMarker marker) {
        // Defaults are false except washingSeated, washingPowered, dryingSeated and dryingPowered,
        // which default to true; the marker is not used.
        this((mask & 1) != 0 ? false : washing, (mask & 2) != 0 ? false : washingInitializing, (mask & 4) != 0 ? true : washingSeated, (mask & 8) != 0 ? true : washingPowered, (mask & 16) != 0 ? false : drying, (mask & 32) != 0 ? false : dryingInitializing, (mask & 64) != 0 ? true : dryingSeated, (mask & 128) != 0 ? true : dryingPowered, (mask & 256) != 0 ? false : deodorizingIdle, (mask & 512) != 0 ? false : deodorizingPaused, (mask & 1024) != 0 ? false : deodorizing);
    }

    /**
     * True when either seated flag is set, including on any default-filled instance.
     */
    public final boolean isSeated() {
        return this.washingSeated || this.dryingSeated;
    }

    /**
     * With unit 1, each flag yields a distinct single bit, so the additions in toBytes never carry
     * into a neighbouring bit.
     */
    private final int shiftIfSet(boolean isSet, int shiftBits) {
        return isSet ? this.unit << shiftBits : 0;
    }

    /**
     * Example: with only the two seated and two powered flags set, byte 0 is 4 + 8 + 64 + 128 =
     * 204, stored as the signed byte -52, and byte 1 is 0.
     */
    public final byte[] toBytes() {
        return new byte[]{(byte) ((((shiftIfSet(this.washing, 0) + shiftIfSet(this.washingInitializing, 1)) + shiftIfSet(this.washingSeated, 2)) + shiftIfSet(this.washingPowered, 3)) + shiftIfSet(this.drying, 4) + shiftIfSet(this.dryingInitializing, 5) + shiftIfSet(this.dryingSeated, 6) + shiftIfSet(this.dryingPowered, 7)), (byte) ((shiftIfSet(this.deodorizingIdle, 0) + shiftIfSet(this.deodorizingPaused, 1)) + shiftIfSet(this.deodorizing, 2))};
    }
}
