/*
 * Builds and parses the frames exchanged with the device. A frame is a start byte 85, a frame
 * type, a length, a command, the payload and a one-byte checksum. encodeCommand always uses frame
 * type 5.
 */
package de.renvivex.duravit.ble;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.ByteSpreadBuilder;
import kotlin.ranges.IntRange;

public final class PacketCodec {
    public static final PacketCodec INSTANCE = new PacketCodec();

    private PacketCodec() {
    }

    private final byte[] buildFrame(byte frameType, byte length, byte command, byte[] payload, byte checksum) {
        ByteSpreadBuilder builder = new ByteSpreadBuilder(6);
        builder.add((byte) 85);
        builder.add(frameType);
        builder.add(length);
        builder.add(command);
        builder.addSpread(payload);
        builder.add(checksum);
        return builder.toArray();
    }

    private final byte[] buildPacket(byte frameType, byte command, byte[] payload) {
        // Example: command 81 with payload 1, 2 gives length 5 and checksum 5 + 81 + 1 + 2 = 89,
        // so the frame is 85, 5, 5, 81, 1, 2, 89.
        return buildFrame(frameType, lengthByte(payload), command, payload, checksum(command, payload));
    }

    private final byte checksum(byte command, byte[] payload) {
        // Signed byte values are summed in an int and only the low eight bits are kept, so any
        // overflow wraps.
        int length = (payload.length + 3) + command;
        for (byte value : payload) {
            length += value;
        }
        return (byte) length;
    }

    private final byte lengthByte(byte[] payload) {
        return (byte) (payload.length + 3);
    }

    /**
     * Reads the command at index 3, or 0 for frames too short to hold one.
     */
    public final byte getCommand(byte[] payload) {
        return payload.length > 3 ? payload[3] : (byte) 0;
    }

    public final byte[] encodeCommand(byte command, byte[] payload) {
        return (byte[]) buildPacket((byte) 5, command, payload);
    }

    /**
     * Drops the four header bytes and the final checksum byte. Frames of five bytes or fewer give
     * an empty array.
     */
    public final byte[] extractPayload(byte[] response) {
        return response.length <= 4 ? new byte[0] : CollectionsKt.toByteArray(ArraysKt.slice(response, new IntRange(4, response.length - 2)));
    }
}
