/*
 * Unit tests for ByteCodec's fixed-width reads and writes. Each test writes values into a byte
 * array at some offset, checks the exact bytes where byte order matters, and reads them back in
 * the same order. Values with the top bit of a byte, short, int or long set probe sign handling,
 * and the array writer is checked to fill only the eight-byte slots it is given.
 */
package codec;

import static org.junit.Assert.*;

import org.junit.Test;

public class ByteCodecTest {
    @Test
    public void writesAndReadsBackIntLongAndShortInBothOrders() {
        byte[] bs = new byte[8];
        ByteCodec.writeIntBigEndian(0x12345678, bs, 0);
        ByteCodec.writeIntLittleEndian(0x12345678, bs, 4);
        // Big-endian puts the most significant byte first, so 0x12345678 at offset 0 gives 12 34
        // 56 78, and little-endian at offset 4 mirrors it as 78 56 34 12.
        assertArrayEquals(new byte[] {0x12, 0x34, 0x56, 0x78, 0x78, 0x56, 0x34, 0x12}, bs);
        assertEquals(0x12345678, ByteCodec.readIntBigEndian(bs, 0));
        assertEquals(0x12345678, ByteCodec.readIntLittleEndian(bs, 4));

        ByteCodec.writeLongBigEndian(0x0102030405060708L, bs, 0);
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}, bs);
        assertEquals(0x0102030405060708L, ByteCodec.readLongBigEndian(bs, 0));
        ByteCodec.writeLongLittleEndian(0x0102030405060708L, bs, 0);
        assertArrayEquals(new byte[] {8, 7, 6, 5, 4, 3, 2, 1}, bs);
        assertEquals(0x0102030405060708L, ByteCodec.readLongLittleEndian(bs, 0));

        ByteCodec.writeShortBigEndian((short) 0x1234, bs, 0);
        ByteCodec.writeShortLittleEndian((short) 0x1234, bs, 2);
        // Only four bytes are compared, since bytes 4 to 7 still hold the little-endian long
        // written just above.
        assertArrayEquals(new byte[] {0x12, 0x34, 0x34, 0x12}, java.util.Arrays.copyOf(bs, 4));
        assertEquals(0x1234, ByteCodec.readShortLittleEndian(bs, 2));
    }

    @Test
    public void signBitsNeitherLeakNorGetLost() {
        byte[] bs = new byte[16];
        // Offsets 1 and 3 check that both directions honour a nonzero start index; each value has
        // a byte with its high bit set, so a byte widened without masking would spoil the result.
        for (int v : new int[] {0x80, 0x8000, 0x800000, 0x80000000, -1, 0x7fffffff, 0xff00ff00}) {
            ByteCodec.writeIntBigEndian(v, bs, 1);
            assertEquals(v, ByteCodec.readIntBigEndian(bs, 1));
            ByteCodec.writeIntLittleEndian(v, bs, 1);
            assertEquals(v, ByteCodec.readIntLittleEndian(bs, 1));
        }
        for (long v : new long[] {Long.MIN_VALUE, -1L, 0xffffffffL, 0x80000000L, 0xffffffff00000000L, 0x80L}) {
            ByteCodec.writeLongBigEndian(v, bs, 3);
            assertEquals(v, ByteCodec.readLongBigEndian(bs, 3));
            ByteCodec.writeLongLittleEndian(v, bs, 3);
            assertEquals(v, ByteCodec.readLongLittleEndian(bs, 3));
        }
        // A low int of -1 gives 0x00000000FFFFFFFF, not -1L.
        assertEquals(0xffffffffL, ByteCodec.readLongBigEndian(new byte[] {0, 0, 0, 0, -1, -1, -1, -1}, 0));
        assertEquals(0xffffffffL, ByteCodec.readLongLittleEndian(new byte[] {-1, -1, -1, -1, 0, 0, 0, 0}, 0));
        assertEquals(-1, ByteCodec.readShortLittleEndian(new byte[] {-1, -1}, 0));
        assertEquals((short) 0x8001, ByteCodec.readShortLittleEndian(new byte[] {1, (byte) 0x80}, 0));
        ByteCodec.writeShortBigEndian((short) -2, bs, 0);
        // -2 as a short is 0xFFFE, so big-endian gives FF FE, which are -1 and -2 as signed bytes.
        assertArrayEquals(new byte[] {-1, -2}, java.util.Arrays.copyOf(bs, 2));
    }

    @Test
    public void writesLongArrayFromOffsetsEightBytesEach() {
        byte[] bs = new byte[2 + 16 + 1];
        // From index 1, two elements are written: -1 fills bs[2..9] and 0x0102030405060708 fills
        // bs[10..17], so the guard bytes at 0, 1 and 18 must stay zero.
        ByteCodec.writeLongArrayLittleEndian(new long[] {9L, -1L, 0x0102030405060708L, 7L}, 1, 2, bs, 2);
        assertEquals(0, bs[0] | bs[1] | bs[18]);
        assertEquals(-1L, ByteCodec.readLongLittleEndian(bs, 2));
        assertEquals(0x0102030405060708L, ByteCodec.readLongLittleEndian(bs, 10));
    }
}
