/*
 * Immutable value object for one cleaning advice entry, made of five strings that can be written
 * to and read from a Parcel. writeToParcel writes the fields in one fixed order and
 * AdviceDataItemCreator reads them back in that same order through the constructor, so adding or
 * moving a field means changing both together. equals, hashCode and toString cover all five fields
 * and tolerate null in each.
 */
package de.renvivex.duravit.care.advice;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class AdviceDataItem implements Parcelable {
    /**
     * Android's Parcelable machinery finds the creator through this public static field named
     * CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new AdviceDataItemCreator();
    private final String title;
    private final String subtitle;
    private final String cleaningAgent;
    private final String cleaningEquipment;
    private final String cleaningAdvice;

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getCleaningAgent() {
        return this.cleaningAgent;
    }

    public final String getCleaningEquipment() {
        return this.cleaningEquipment;
    }

    public final String getCleaningAdvice() {
        return this.cleaningAdvice;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * subtitle is the only argument not passed to Intrinsics.checkParameterIsNotNull; the other four go through it before being
     * stored.
     */
    public AdviceDataItem(String title, String subtitle, String cleaningAgent, String cleaningEquipment, String cleaningAdvice) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(cleaningAgent, "cleaningAgent");
        Intrinsics.checkParameterIsNotNull(cleaningEquipment, "cleaningEquipment");
        Intrinsics.checkParameterIsNotNull(cleaningAdvice, "cleaningAdvice");
        this.title = title;
        this.subtitle = subtitle;
        this.cleaningAgent = cleaningAgent;
        this.cleaningEquipment = cleaningEquipment;
        this.cleaningAdvice = cleaningAdvice;
    }

    public static final class AdviceDataItemCreator implements Parcelable.Creator {

        public final AdviceDataItem createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Java evaluates the five readString calls left to right, matching the write order; a
            // null read for any field except subtitle makes the constructor throw.
            return new AdviceDataItem(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        public final AdviceDataItem[] newArray(int size) {
            return new AdviceDataItem[size];
        }
    }


    public int describeContents() {
        // 0 means no file descriptors are among the written values.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // flags is unused; every call writes the same five strings.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.cleaningAgent);
        parcel.writeString(this.cleaningEquipment);
        parcel.writeString(this.cleaningAdvice);
    }

    public boolean equals(Object obj) {
        // Identity returns true at once; otherwise all five fields must match, with areEqual
        // treating two nulls as equal.
        if (this != obj) {
            if (obj instanceof AdviceDataItem) {
                AdviceDataItem adviceDataItem = (AdviceDataItem)obj;
                if (Intrinsics.areEqual(this.title, adviceDataItem.title) && Intrinsics.areEqual(this.subtitle, adviceDataItem.subtitle) && Intrinsics.areEqual(this.cleaningAgent, adviceDataItem.cleaningAgent) && Intrinsics.areEqual(this.cleaningEquipment, adviceDataItem.cleaningEquipment) && Intrinsics.areEqual(this.cleaningAdvice, adviceDataItem.cleaningAdvice)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String titleValue = this.title;
        // Each field adds its hash, 0 for null, and the sum is multiplied by 31 before the next,
        // giving title*31^4 + subtitle*31^3 + cleaningAgent*31^2 + cleaningEquipment*31 +
        // cleaningAdvice with int overflow wrapping; for example field hashes 1, 0, 0, 0, 0 give
        // 31^4 = 923521.
        int result = (titleValue != null ? titleValue.hashCode() : 0) * 31;
        String subtitleValue = this.subtitle;
        result = (result + (subtitleValue != null ? subtitleValue.hashCode() : 0)) * 31;
        String agentValue = this.cleaningAgent;
        result = (result + (agentValue != null ? agentValue.hashCode() : 0)) * 31;
        String equipmentValue = this.cleaningEquipment;
        result = (result + (equipmentValue != null ? equipmentValue.hashCode() : 0)) * 31;
        String adviceValue = this.cleaningAdvice;
        return result + (adviceValue != null ? adviceValue.hashCode() : 0);
    }

    public String toString() {
        return "AdviceDataItem(title=" + this.title + ", subtitle=" + this.subtitle + ", cleaningAgent=" + this.cleaningAgent + ", cleaningEquipment=" + this.cleaningEquipment + ", cleaningAdvice=" + this.cleaningAdvice + ")";
    }
}
