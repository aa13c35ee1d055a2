/*
 * Builds a device flagged as debug from a name, a MAC and an article number, and keeps an integer
 * index with it. The article number is parsed into a Model before the null checks run, and the
 * name is set afterwards because the base constructor starts it empty.
 */
package de.renvivex.duravit.ble;

public final class DebugDevice extends DeviceData {

    private final int index;

    public DebugDevice(int index, String name, String mac, String articleNumber) {
        super(mac, FACTORY.createModel(articleNumber), true);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(name, "name");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(mac, "mac");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(articleNumber, "articleNumber");
        this.index = index;
        setName(name);
    }

    public final int getIndex() {
        return this.index;
    }
}
