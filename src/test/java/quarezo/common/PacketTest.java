/*
 * Tests Packet's incremental parser: readData is given a buffer and returns how many bytes it
 * consumed, 0 until a whole packet is present. The cases cover a packet split across reads, a huge
 * declared length, junk before the start marker, an invalid type and a signed parameter.
 */
package quarezo.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PacketTest {

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    @Test
    void packetSplitAcrossReadsIsAssembledOnceComplete() {
        byte[] wire = new Packet(PacketType.PACKET_MESSAGE, 7, "hello".getBytes()).toBytes();
        Packet p = new Packet();
        // Four bytes, and then all but one byte, are not enough, so nothing is consumed and the
        // packet stays unassembled.
        assertEquals(0, p.readData(Arrays.copyOf(wire, 4)));
        assertEquals(0, p.readData(Arrays.copyOf(wire, wire.length - 1)));
        assertFalse(p.isAssembled());
        assertEquals(wire.length, p.readData(wire));
        assertTrue(p.isAssembled());
        assertEquals(PacketType.PACKET_MESSAGE, p.getType());
        assertEquals(7, p.getParam());
        assertEquals("hello", new String(p.getData()));
    }

    @Test
    void lengthNearTheIntLimitWaitsForTheRest() {
        byte[] wire = new Packet(PacketType.PACKET_MESSAGE, 0).toBytes();
        // Per the test name, these header bytes are rewritten so the declared length nears the int
        // limit; the parser must consume nothing and keep waiting.
        wire[2] = 0x7F;
        wire[3] = wire[4] = (byte) 0xFF;
        wire[5] = (byte) 0xFE;
        Packet p = new Packet();
        assertEquals(0, p.readData(wire));
        assertFalse(p.isAssembled());
    }

    @Test
    void bytesBeforeTheMarkerAreSkipped() {
        byte[] wire = concat("xyz".getBytes(), new Packet(PacketType.PACKET_GET_UNITS, 0).toBytes());
        Packet p = new Packet();
        assertEquals(wire.length, p.readData(wire));
        assertTrue(p.isAssembled());
        assertEquals(PacketType.PACKET_GET_UNITS, p.getType());
        assertEquals(0, p.getData().length);
    }

    @Test
    void invalidTypeIsMarkedAndOneByteSkipped() {
        byte[] wire = new Packet(200, 0, new byte[3]).toBytes();
        byte[] buffer = concat("ab".getBytes(), wire);
        Packet p = new Packet();
        // 3 is the two junk bytes plus the one byte skipped past the bad type.
        assertEquals(3, p.readData(buffer));
        assertTrue(p.isInvalid());
        assertFalse(p.isAssembled());
    }

    @Test
    void negativeParamComesBackSigned() {
        Packet p = new Packet();
        // -42 must survive the round trip with its sign intact.
        p.readData(new Packet(PacketType.PACKET_ACKNOWLEDGE_UNIT, -42, new byte[0]).toBytes());
        assertEquals(-42, p.getParam());
    }
}
