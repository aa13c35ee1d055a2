/*
 * Holds a device's settings as mutable integer fields plus a trailing byte array, and serializes
 * them for sending. Setters and setEnergySaveCommand change the fields in place. toBytes packs the
 * integer settings into three bytes and appends energySave. Default construction gives all
 * settings 0 and a two-byte zero energySave.
 */
package de.renvivex.duravit.ble;

import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProtocolState {
  private int beep;
  private int autoFlush;
  private int nightLight;
  private int autoDeoDelay;
  private int autoOpen;
  private int autoClose;
  private int autoPreflush;
  private int comfortWash;
  private int autoDeo;
  private int seatHeat;
  /**
   * Appended unchanged after the three packed bytes by toBytes. setEnergySave stores the given
   * array itself; setEnergySaveCommand replaces it with a copy of the payload after byte 0.
   */
  private byte[] energySave;
  // Bit 0 of byte 2 in toBytes, set by command 71.
  private int energySaving;

  public ProtocolState() {
      // All settings 0 and energySave {0, 0}; energySaving keeps its field default 0.
      this(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, 2047, null);
  }

  // Each bit set in mask replaces the matching argument with its default value.
  public ProtocolState(int beep, int autoFlush, int nightLight, int autoDeoDelay, int autoOpen, int autoClose, int autoPreflush, int comfortWash, int autoDeo, int seatHeat, byte[] energySave, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? 0 : beep, (mask & 2) != 0 ? 0 : autoFlush, (mask & 4) != 0 ? 0 : nightLight, (mask & 8) != 0 ? 0 : autoDeoDelay, (mask & 16) != 0 ? 0 : autoOpen, (mask & 32) != 0 ? 0 : autoClose, (mask & 64) != 0 ? 0 : autoPreflush, (mask & 128) != 0 ? 0 : comfortWash, (mask & 256) != 0 ? 0 : autoDeo, (mask & 512) != 0 ? 0 : seatHeat, (mask & 1024) != 0 ? new byte[]{(byte) 0, (byte) 0} : energySave);
  }

  public final void setEnergySave(byte[] energySave) {
      this.energySave = energySave;
  }

  @Override
  public boolean equals(Object other) {
      if (this == other) {
          return true;
      }
      if (!(other instanceof ProtocolState)) {
          return false;
      }
      ProtocolState protocolState = (ProtocolState) other;
      if ((this.beep == protocolState.beep ? 1 : 0) == 0 || (this.autoFlush == protocolState.autoFlush ? 1 : 0) == 0 || (this.nightLight == protocolState.nightLight ? 1 : 0) == 0 || (this.autoDeoDelay == protocolState.autoDeoDelay ? 1 : 0) == 0 || (this.autoOpen == protocolState.autoOpen ? 1 : 0) == 0 || (this.autoClose == protocolState.autoClose ? 1 : 0) == 0 || (this.autoPreflush == protocolState.autoPreflush ? 1 : 0) == 0 || (this.comfortWash == protocolState.comfortWash ? 1 : 0) == 0 || (this.autoDeo == protocolState.autoDeo ? 1 : 0) == 0 || (this.seatHeat == protocolState.seatHeat ? 1 : 0) == 0 || !Objects.equals(this.energySave, protocolState.energySave)) {
          return false;
      }
      return true;
  }

  @Override
  public int hashCode() {
      // Combines the ten settings in declaration order with multiplier 31, then adds the content
      // hash of energySave, or nothing when it is null.
      int i = (((((((((this.beep * 31 + this.autoFlush) * 31 + this.nightLight) * 31 + this.autoDeoDelay) * 31 + this.autoOpen) * 31 + this.autoClose) * 31 + this.autoPreflush) * 31 + this.comfortWash) * 31 + this.autoDeo) * 31 + this.seatHeat) * 31;
      byte[] bytes = this.energySave;
      if (bytes != null) {
          return i + Arrays.hashCode(bytes);
      }
      return i;
  }

  @Override
  public String toString() {
      return "Settings(beep=" + this.beep + ", autoFlush=" + this.autoFlush + ", nightLight=" + this.nightLight + ", autoDeoDelay=" + this.autoDeoDelay + ", autoOpen=" + this.autoOpen + ", autoClose=" + this.autoClose + ", autoPreflush=" + this.autoPreflush + ", comfortWash=" + this.comfortWash + ", autoDeo=" + this.autoDeo + ", seatHeat=" + this.seatHeat + ", energySave=" + Arrays.toString(this.energySave) + ")";
  }

    public ProtocolState(int beep, int autoFlush, int nightLight, int autoDeoDelay, int autoOpen, int autoClose, int autoPreflush, int comfortWash, int autoDeo, int seatHeat, byte[] energySave) {
        this.beep = beep;
        this.autoFlush = autoFlush;
        this.nightLight = nightLight;
        this.autoDeoDelay = autoDeoDelay;
        this.autoOpen = autoOpen;
        this.autoClose = autoClose;
        this.autoPreflush = autoPreflush;
        this.comfortWash = comfortWash;
        this.autoDeo = autoDeo;
        this.seatHeat = seatHeat;
        this.energySave = energySave;
    }

    /**
     * The value is not masked, so it must fit below the next field's bit position or it spills
     * into that field.
     */
    private final int shift(int $this$shift, int amount) {
        return $this$shift << amount;
    }

    public final void setBeep(int value) {
        this.beep = value;
    }

    public final void setAutoOpen(int value) {
        this.autoOpen = value;
    }

    public final void setAutoFlush(int value) {
        this.autoFlush = value;
    }

    public final void setNightLight(int value) {
        this.nightLight = value;
    }

    public final void setAutoPreflush(int value) {
        this.autoPreflush = value;
    }

    public final void setAutoClose(int value) {
        this.autoClose = value;
    }

    /**
     * Command 71: payload byte 0 is status byte 2 (seat temperature at bit 4, energy saving at
     * bit 0), as IntervalPayloadBuilder writes it; the rest are the periods, kept as energySave.
     */
    public final void setEnergySaveCommand(byte[] payload) {
        // The payload must hold at least one byte. Masking with 0xFF before the shift keeps a set
        // top bit from extending the sign. Example: payload[0] = 0x91 is the byte -111; masked it
        // is 145, giving seatHeat 9, whereas -111 >> 4 would give -7.
        this.seatHeat = (payload[0] & 0xFF) >> 4;
        this.energySaving = payload[0] & 1;
        // A one-byte payload leaves energySave empty, so toBytes then returns only three bytes.
        this.energySave = kotlin.collections.ArraysKt.copyOfRange(payload, 1, payload.length);
    }

    // Packs the settings into bit fields, combined with energySave.
    public final byte[] toBytes() {
        // Byte 0 holds beep at bit 0, nightLight at 2, autoDeoDelay at 4, autoOpen at 6 and
        // autoClose at 7. Byte 1 holds autoFlush at 0, autoPreflush at 1, comfortWash at 2 and
        // autoDeo at 4. Byte 2 holds seatHeat at 4 plus energySaving at 0. Example: beep 1,
        // nightLight 1 and autoClose 1 give byte 0 = 1 + 4 + 128 = 133, stored as -123.
        return kotlin.collections.ArraysKt.plus(new byte[]{(byte) (shift(this.beep, 0) + shift(this.nightLight, 2) + shift(this.autoDeoDelay, 4) + shift(this.autoOpen, 6) + shift(this.autoClose, 7)), (byte) (shift(this.autoFlush, 0) + shift(this.autoPreflush, 1) + shift(this.comfortWash, 2) + shift(this.autoDeo, 4)), (byte) (shift(this.seatHeat, 4) + this.energySaving)}, this.energySave);
    }
}
