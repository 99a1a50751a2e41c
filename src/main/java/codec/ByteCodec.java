package codec;

/**
 * Static byte-order helpers. None checks bounds: an off with fewer than 2, 4 or 8 bytes after it
 * throws ArrayIndexOutOfBoundsException.
 */
public abstract class ByteCodec
{

	   /**
     * Read the next 4 bytes out of the byte array as an int. In
     * big-endian order, that is the first 4 bytes make up a, followed
     * by b, followed by c, followed by d.
     *
     *
     * @param bs The array from where 4 bytes are to be read.
     * @param off The offset within the array of the first byte to be read.
     */
    public static int readIntBigEndian(final byte[] bs, final int off)
    {
        // The 0xff mask stops sign extension. Without it byte 0x80 would become 0xFFFFFF80 and
        // clobber the higher bytes.
        return  ((bs[off] & 0xff) << 24)
            |   ((bs[off + 1] & 0xff) << 16)
            |   ((bs[off + 2] & 0xff) << 8)
            |   (bs[off + 3] & 0xff);
    }

    public static long readLongBigEndian(final byte[] bs, final int off)
    {
        // Masking each half keeps the low int's sign out of the top 32 bits. A low int of -1 must
        // give 0x00000000FFFFFFFF, not -1L.
        return  (((long)readIntBigEndian(bs, off)  & 0xffffffffL) << 32)
            |   ((long)readIntBigEndian(bs, off + 4) & 0xffffffffL);
    }

    /**
     * Write an int into a byte array, in big-endian order - that is the
     * first byte provided will end up in the most significant position
     * in the integer.
     *
     *
     * @param val The int to be written.
     * @param bs The array into which the int is to be written
     * @param off The offset within the array of the first byte to be written.
     */
    public static void writeIntBigEndian(int val, byte[] bs, final int off)
    {
        // The byte cast keeps only the low 8 bits of each shift, so the sign of val does not
        // matter.
        bs[off] = (byte)(val >>> 24);
        bs[off + 1] = (byte)(val >>> 16);
        bs[off + 2] = (byte)(val >>> 8);
        bs[off + 3] = (byte)(val);
    }

    public static void writeIntLittleEndian(int val, byte[] bs, final int off)
    {
        bs[off]   = (byte)(val);
        bs[off + 1] = (byte)(val >>> 8);
        bs[off + 2] = (byte)(val >>> 16);
        bs[off + 3] = (byte)(val >>> 24);
    }

    /**
     * Read the next 4 bytes out of the byte array as an int. In
     * little-endian order, that is the first byte read is the least
     * significant byte of the int.
     *
     *
     * @param bs The array from where 4 bytes are to be read.
     * @param off The offset within the array of the first byte to be read.
     */
    public static int readIntLittleEndian(final byte[] bs, final int off)
    {
        // The top byte needs no mask, because shifting by 24 pushes its sign-extension bits out of
        // the int.
        return  ((bs[off] & 0xff))
            |   ((bs[off + 1] & 0xff) << 8)
            |   ((bs[off + 2] & 0xff) << 16)
            |   ((bs[off + 3] << 24));
    }

    public static long readLongLittleEndian(final byte[] bs, final int off)
    {
        // Shift binds tighter than |, so only the second word moves to the high half.
        return  (0xffffffffL & (long)readIntLittleEndian(bs, off  ))
            |   (0xffffffffL & (long)readIntLittleEndian(bs, off + 4) ) << 32;
    }

    public static short readShortLittleEndian(byte[] bs, int off)
    {
        // The cast keeps the low 16 bits, so bytes 0xFF, 0xFF read as -1.
        return (short)((bs[off] & 0xff) | ((bs[off + 1] & 0xff) << 8));
    }

    /**
     * Write a long into a byte array, in big-endian order - that is the
     * first byte provided will end up in the most significant position
     * in the integer.
     *
     *
     * @param val The long to be written.
     * @param bs The array into which the long is to be written
     * @param off The offset within the array of the first byte to be written.
     */
    public static void writeLongBigEndian(long val, byte[] bs, final int off)
    {
        writeIntBigEndian((int)(val >>> 32), bs,  off  );
        writeIntBigEndian((int)(val & 0xffffffffL), bs, off + 4);
    }

    public static void writeLongLittleEndian(long val, byte[] bs, final int off)
    {
        writeIntLittleEndian((int)(0xffffffffL & val), bs,  off  );
        writeIntLittleEndian((int)(val >>> 32), bs, off + 4);
    }

    public static void writeLongArrayLittleEndian(long[] lvs, int lvOff, int lvs_len, byte[] bs, int bOff)
    {
        // Writes lvs_len longs of 8 bytes each, so bs needs at least bOff + 8 * lvs_len bytes.
        for (int i = 0; i < lvs_len; ++i)
        {
            writeLongLittleEndian(lvs[lvOff + i], bs, bOff);
            bOff += 8;
        }
    }

    public static void writeShortBigEndian(short val, byte[] bs, final int off)
    {
        // val is sign-extended to int here, but the byte cast keeps only bits 8 to 15.
        bs[off] = (byte)(val >>> 8);
        bs[off + 1] = (byte)(val);
    }

    public static void writeShortLittleEndian(short val, byte[] bs, final int off)
    {
        bs[off]   = (byte)(val);
        bs[off + 1] = (byte)(val >>> 8);
    }
}
