/*
 * Reads descaling status from fixed positions of a raw reply array: testBit on byte 4 with index 0
 * for the started flag, bytes 5 and 6 for the total time and bytes 7 and 8 for the remaining time.
 * The array is stored without copying, so resetRemainingTime changes it for every holder, and the
 * getters need at least nine bytes.
 */
package de.renvivex.duravit.care.descale;

import android.os.Parcel;
import android.os.Parcelable;

import de.renvivex.duravit.adapters.ByteUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DescalingInfo implements Parcelable {
    public static final DescalingInfo.Companion Companion = new DescalingInfo.Companion(null);
    public static final Parcelable.Creator CREATOR = new DescalingInfoCreator();
    private final byte[] payload;

    // Two-byte counters are combined as high * 255 + low.
    public final int getRemainingSeconds() {
        return ByteUtils.INSTANCE.unsignedValue(this.payload[7]) * 255 + ByteUtils.INSTANCE.unsignedValue(this.payload[8]);
    }

    /**
     * For example bytes 1 and 10 give 1 * 255 + 10 = 265.
     */
    public final int getTotalSeconds() {
        return ByteUtils.INSTANCE.unsignedValue(this.payload[5]) * 255 + ByteUtils.INSTANCE.unsignedValue(this.payload[6]);
    }

    public final boolean isStarted() {
        return ByteUtils.INSTANCE.testBit(this.payload[4], 0);
    }

    public final void resetRemainingTime() {
        // Afterwards getRemainingSeconds equals getTotalSeconds.
        this.payload[7] = this.payload[5];
        this.payload[8] = this.payload[6];
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeByteArray(this.payload);
    }

    public DescalingInfo(byte[] payload) {
        Intrinsics.checkParameterIsNotNull(payload, "payload");
        this.payload = payload;
    }

    public static final class Companion {
        /**
         * Builds a fresh ten-byte array on each call, so resetting one default does not affect
         * another; its bytes 5 and 6 equal bytes 7 and 8, so remaining starts equal to total.
         */
        public static DescalingInfo createDefault() {
            byte[] defaultPayload = new byte[]{(byte) 0x55, (byte) 0x05, (byte) 0x08, (byte) 0x65, (byte) 0x00, (byte) 0x07, (byte) 0x0F, (byte) 0x07, (byte) 0x0F, (byte) 0xEC};
            return new DescalingInfo(defaultPayload);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker markerObject) {
            this();
        }
    }

    public static final class DescalingInfoCreator implements Parcelable.Creator {
        public final DescalingInfo createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            return new DescalingInfo(in.createByteArray());
        }

        public final DescalingInfo[] newArray(int size) {
            return new DescalingInfo[size];
        }
    }
}
