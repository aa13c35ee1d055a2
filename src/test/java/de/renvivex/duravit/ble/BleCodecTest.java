/*
 * Checks the byte-level encoding the app uses with the toilet controller, and the answers of the
 * simulated device. One helper builds every frame through PacketCodec. The flag, function and
 * settings models are then checked in both directions against bytes worked out by hand. The last
 * test writes command frames to a MockConnection's write characteristic and reads back the reply
 * frame the simulated device sends for each. Every test builds its own objects, so no state is
 * shared between tests.
 */
package de.renvivex.duravit.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.renvivex.duravit.error.ErrorCode;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

/** The wire codecs (frames, flags 83 and 93, settings 81) and the simulated device's answers. */
public class BleCodecTest {
    /**
     * Every frame in these tests comes from this helper, so a change to the header or checksum
     * shows up in all tests at once.
     */
    private static byte[] frame(int command, byte... payload) {
        return PacketCodec.INSTANCE.encodeCommand((byte) command, payload);
    }

    @Test
    public void frameLayoutAndChecksum() {
        // 55 | 05 | payload length + 3 | command | payload | (length + command + payload) & 0xFF
        assertArrayEquals(new byte[]{0x55, 5, 5, 81, 1, 2, 89}, frame(81, (byte) 1, (byte) 2));
        // With no payload the length byte is 3, and the checksum is 3 + 82 = 85.
        assertArrayEquals(new byte[]{0x55, 5, 3, 82, 85}, frame(82));
        byte[] wrapped = frame(0x53, (byte) 0xCC, (byte) 0);
        // The sum 5 + 0x53 + 0xCC + 0 is 292, and masking with 0xFF leaves 36, which is 0x24. The
        // checksum therefore wraps around instead of overflowing.
        assertArrayEquals(new byte[]{0x55, 5, 5, 0x53, (byte) 0xCC, 0, 0x24}, wrapped);

        assertEquals(0x53, PacketCodec.INSTANCE.getCommand(wrapped));
        // A frame that ends before the command byte reads as command 0 and does not throw.
        assertEquals(0, PacketCodec.INSTANCE.getCommand(new byte[]{0x55, 5, 3}));
        assertArrayEquals(new byte[]{(byte) 0xCC, 0}, PacketCodec.INSTANCE.extractPayload(wrapped));
        assertArrayEquals(new byte[0], PacketCodec.INSTANCE.extractPayload(frame(82)));
        // A two-byte fragment yields an empty payload rather than an exception.
        assertArrayEquals(new byte[0], PacketCodec.INSTANCE.extractPayload(new byte[]{0x55, 5}));
    }

    @Test
    public void statusFlagsBothWays() {
        // byte 0: washing, -initializing, -seated, -powered, drying, -initializing, -seated, -powered;
        // byte 1: deodorizing idle, paused, running
        DeviceFlags flags = new DeviceFlags(true, false, true, false, false, false, false, true, false, true, true);
        // 133 is 0x85, which sets bits 0, 2 and 7, exactly where the first eight arguments are
        // true. The 6 sets bits 1 and 2, which come from the tenth and eleventh arguments.
        assertArrayEquals(new byte[]{(byte) 133, 6}, flags.toBytes());
        // fromBytes reads the whole frame; bits 3-7 of the second byte are not read
        assertEquals(flags, DeviceFlags.Companion.fromBytes(frame(83, (byte) 133, (byte) 0xFE)));
        DeviceFlags other = new DeviceFlags(false, true, false, true, true, true, true, false, true, false, false);
        assertEquals(other, DeviceFlags.Companion.fromBytes(frame(83, other.toBytes())));
        // too short: the idle defaults, seated and powered
        DeviceFlags idle = DeviceFlags.Companion.fromBytes(frame(83));
        assertEquals(new DeviceFlags(false, false, true, true, false, false, true, true, false, false, false), idle);
        assertEquals(new DeviceFlags(), idle);
        assertTrue(idle.isSeated());
    }

    @Test
    public void functionFlagsBothWays() {
        // wire bits: washing, lid, seat, deodorization, dryer, flushing, seat heating, descaling
        assertArrayEquals(new byte[]{0, 5}, new FunctionModel(true, false, false, false, false, true, false, false).toBytes());
        FunctionModel lidAndDryer = new FunctionModel(false, true, false, false, true, false, false, false);
        // The function flags sit in the second payload byte. 0x12 sets bits 1 and 4, which are the
        // lid and dryer bits in the wire order above.
        assertEquals(lidAndDryer, FunctionModel.FACTORY.fromBytes(frame(93, (byte) 0, (byte) 0x12)));
        FunctionModel other = new FunctionModel(false, false, true, true, false, false, true, true);
        assertEquals(other, FunctionModel.FACTORY.fromBytes(frame(93, other.toBytes())));
        // no flag byte: every function is present
        FunctionModel all = new FunctionModel(true, true, true, true, true, true, true, true);
        // An empty payload means every function is present, the same as the no-argument
        // constructor.
        assertEquals(all, FunctionModel.FACTORY.fromBytes(frame(93)));
        assertEquals(all, new FunctionModel());
    }

    @Test
    public void settingsRecordBitFields() {
        // byte 0: beep 0, nightLight 2, autoDeoDelay 4, autoOpen 6, autoClose 7; byte 1: autoFlush 0,
        // autoPreflush 1, comfortWash 2, autoDeo 4; byte 2: seatHeat 4; then energySave
        assertArrayEquals(new byte[]{89, 23, 48, 9, 8}, new ProtocolState(1, 1, 2, 1, 1, 0, 1, 1, 1, 3, new byte[]{9, 8}).toBytes());
        // Only the sixth argument is set, and it lands on bit 7 of byte 0, the autoClose position.
        // Because the energySave array is empty, the record is three bytes long.
        assertArrayEquals(new byte[]{(byte) 128, 0, 0}, new ProtocolState(0, 0, 0, 0, 0, 1, 0, 0, 0, 0, new byte[0]).toBytes());
        // The defaults give five zero bytes, so the default energySave part is two bytes long.
        assertArrayEquals(new byte[5], new ProtocolState().toBytes());
        // fields are added, not masked: the simulated device's autoFlush 3 also sets the autoPreflush bit
        assertArrayEquals(new byte[]{(byte) 0xDC, 7, 0x20, 0, 0},
                new ProtocolState(0, 3, 3, 1, 1, 1, 0, 1, 0, 2, null, 1024, null).toBytes());
    }

    @Test
    public void simulatedDeviceAnswers() {
        MockConnection mock = new MockConnection(new DebugDevice(3, "c", "3", "612001012002310"), PublishSubject.create());
        // Frames written to this characteristic are treated as commands, while the key
        // characteristic further down echoes its input instead.
        UUID write = UUID.fromString("00013333-0405-0607-0809-0A0B0C0D11FF");
        // blockingGet waits for the single reply, so each ask call returns the complete answer
        // frame synchronously.
        java.util.function.IntFunction<byte[]> ask = command -> mock.writeCharacteristic(write, frame(command)).blockingGet();
        // 82 -> 83: idle; 2 washes, 4 dries, 13 deodorizes, 1 stops
        assertEquals(new DeviceFlags(), DeviceFlags.Companion.fromBytes(ask.apply(82)));
        ask.apply(2);
        // After command 2 the first flag is set, and the seated and powered defaults stay on.
        assertEquals(new DeviceFlags(true, false, true, true, false, false, true, true, false, false, false), DeviceFlags.Companion.fromBytes(ask.apply(82)));
        ask.apply(4);
        assertEquals(new DeviceFlags(false, false, true, true, true, false, true, true, false, false, false), DeviceFlags.Companion.fromBytes(ask.apply(82)));
        ask.apply(13);
        assertEquals(new DeviceFlags(false, false, true, true, false, false, true, true, false, false, true), DeviceFlags.Companion.fromBytes(ask.apply(82)));
        ask.apply(1);
        // Command 1 returns every flag to the idle defaults.
        assertEquals(new DeviceFlags(), DeviceFlags.Companion.fromBytes(ask.apply(82)));
        // 84 -> 85: this device's error codes
        List<Integer> codes = new ArrayList<>();
        // extractPayload strips the header and checksum before parseErrorCodes reads the bytes.
        // The codes come back in the device's order: 27, 26, 25.
        for (ErrorCode code : ErrorCode.Companion.parseErrorCodes(PacketCodec.INSTANCE.extractPayload(ask.apply(84)))) codes.add(code.getCode());
        assertEquals(Arrays.asList(27, 26, 25), codes);
        // 92 -> 93 all functions; 105 -> 102; 99 starts a 15 s timer that 100 -> 101 reports
        assertEquals(new FunctionModel(), FunctionModel.FACTORY.fromBytes(ask.apply(92)));
        // Command 105 is answered with a command 102 frame whose payload is 0, 30.
        assertArrayEquals(frame(102, (byte) 0, (byte) 30), ask.apply(105));
        // Byte 4 is the first payload byte of reply 101, and 0 means no timer is running yet.
        assertEquals(0, ask.apply(100)[4]);
        ask.apply(99);
        byte[] timer = ask.apply(100);
        assertEquals(101, timer[3]);
        assertEquals(1, timer[4]);
        // Byte 8 is the fifth payload byte. Right after command 99 starts the 15 s timer it reads
        // at least 14, which leaves one second of slack for test timing.
        assertTrue(timer[8] >= 14);
        // unknown commands get an empty answer; the key is echoed
        assertEquals(0, ask.apply(43).length);
        byte[] key = "0000".getBytes();
        // Writes to this characteristic come back unchanged, and the app tests rely on this when
        // they read back the stored key.
        assertArrayEquals(key, mock.writeCharacteristic(UUID.fromString("00014444-0405-0607-0809-0A0B0C0D11FF"), key).blockingGet());
    }
}
