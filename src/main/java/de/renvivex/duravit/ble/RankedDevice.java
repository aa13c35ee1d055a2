/*
 * Adds an optional integer rank to a device that is not a debug device, and overrides ordering so
 * that ranked devices sort first by descending rank. Two unranked devices, or a comparison against
 * another DeviceData subtype, fall back to the base order by name and then MAC.
 */
package de.renvivex.duravit.ble;

public final class RankedDevice extends DeviceData {

    /**
     * Null means unranked, and such devices sort after every ranked one.
     */
    private final Integer rank;

    public RankedDevice(String name, String macAddress, String articleNumber, Integer rank) {
        super(macAddress, FACTORY.createModel(articleNumber), false);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(name, "name");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(macAddress, "macAddress");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(articleNumber, "articleNumber");
        this.rank = rank;
        setName(name);
    }

    /**
     * Mask bit 8 discards the given rank and uses null instead; the marker is ignored.
     */
    public RankedDevice(String name, String macAddress, String articleNumber, Integer rank, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(name, macAddress, articleNumber, (mask & 8) != 0 ? null : rank);
    }

    @Override
    public int compareTo(DeviceData other) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(other, "other");
        if (kotlin.jvm.internal.Intrinsics.areEqual(this, other)) {
            return 0;
        }
        // Ranked devices come before unranked ones, higher ranks first
        if (other instanceof RankedDevice) {
            Integer ownRank = this.rank;
            if (ownRank != null) {
                Integer otherRank = ((RankedDevice) other).rank;
                if (otherRank != null) {
                    // Multiplying by -1 reverses the natural order: ranks 5 and 2 compare to 1,
                    // which becomes -1, so rank 5 sorts first.
                    return kotlin.jvm.internal.Intrinsics.compare(ownRank.intValue(), otherRank.intValue()) * (-1);
                }
                return -1;
            } else if (((RankedDevice) other).rank != null) {
                return 1;
            }
        }
        return super.compareTo(other);
    }
}
