package de.renvivex.duravit.ble;

public final class DebugDevice extends DeviceData {

    private final int index;

    /**
     * The model is parsed from articleNumber before this body runs, and the device is flagged
     * debug.
     */
    public DebugDevice(int index, String name, String mac, String articleNumber) {
        super(mac, FACTORY.createModel(articleNumber), true);
        f.r.d.k.b(name, "name");
        f.r.d.k.b(mac, "mac");
        f.r.d.k.b(articleNumber, "articleNumber");
        this.index = index;
        setName(name);
    }

    public final int getIndex() {
        return this.index;
    }
}
