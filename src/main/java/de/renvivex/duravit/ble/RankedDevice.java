package de.renvivex.duravit.ble;

public final class RankedDevice extends DeviceData {

    private final Integer rank;

    public RankedDevice(String name, String macAddress, String articleNumber, Integer rank) {
        super(macAddress, FACTORY.createModel(articleNumber), false);
        f.r.d.k.b(name, "name");
        f.r.d.k.b(macAddress, "macAddress");
        f.r.d.k.b(articleNumber, "articleNumber");
        this.rank = rank;
        setName(name);
    }

    public RankedDevice(String name, String macAddress, String articleNumber, Integer rank, int mask, f.r.d.h marker) {
        // Bit 8 of mask discards the passed rank and stores null; other mask bits are ignored.
        this(name, macAddress, articleNumber, (mask & 8) != 0 ? null : rank);
    }

    @Override
    public int compareTo(DeviceData other) {
        f.r.d.k.b(other, "other");
        if (f.r.d.k.a(this, other)) {
            return 0;
        }
        // Ranked devices come before unranked ones, higher ranks first
        if (other instanceof RankedDevice) {
            Integer ownRank = this.rank;
            if (ownRank != null) {
                Integer otherRank = ((RankedDevice) other).rank;
                if (otherRank != null) {
                    // The sign is flipped so a larger rank sorts earlier.
                    return f.r.d.k.a(ownRank.intValue(), otherRank.intValue()) * (-1);
                }
                return -1;
            } else if (((RankedDevice) other).rank != null) {
                return 1;
            }
        }
        // Also reached when both ranks are null or other is a plain DeviceData; then name and MAC
        // decide.
        return super.compareTo(other);
    }
}
