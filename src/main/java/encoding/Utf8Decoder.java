package encoding;

/**
 * Decodes UTF-8 bytes into UTF-16 chars.
 */
public final class Utf8Decoder
{
    /**
     * Decodes all of bs into cs, from index 0. A code point above U+FFFF becomes a surrogate pair.
     *
     * @param bs the UTF-8 bytes.
     * @param cs the output; bs.length chars are always enough.
     * @return the number of chars written, or -1 when bs is not well-formed UTF-8 (a stray or
     * missing continuation byte, an overlong form, a surrogate, or a value above U+10FFFF).
     */
    public static int decode(byte[] bs, char[] cs)
    {
        int src = 0, dst = 0;
        while (src < bs.length)
        {
            // The mask turns the signed byte into 0 to 255, so 0xC3 is 195 and not -61.
            int b = bs[src++] & 0xff;
            if (b < 0x80)
            {
                cs[dst++] = (char)b;
                continue;
            }
            int extra, cp, min;
            // 0xC0 and 0xC1 are left out, as they could only start an overlong two-byte form.
            if (b >= 0xC2 && b <= 0xDF)
            {
                extra = 1; cp = b & 0x1F; min = 0x80;
            }
            else if (b >= 0xE0 && b <= 0xEF)
            {
                extra = 2; cp = b & 0x0F; min = 0x800;
            }
            else if (b >= 0xF0 && b <= 0xF4)
            {
                extra = 3; cp = b & 0x07; min = 0x10000;
            }
            else
            {
                return -1;
            }
            // Checked before reading the continuation bytes, so a truncated sequence returns -1
            // and never reads past the end.
            if (src + extra > bs.length)
            {
                return -1;
            }
            for (int i = 0; i < extra; i++)
            {
                int c = bs[src++] & 0xff;
                if ((c & 0xC0) != 0x80)
                {
                    return -1;
                }
                cp = (cp << 6) | (c & 0x3F);
            }
            // min catches overlong forms: E0 80 80 builds 0, which is below 0x800.
            if (cp < min || cp > 0x10FFFF || (cp >= 0xD800 && cp <= 0xDFFF))
            {
                return -1;
            }
            // A pair needs four input bytes for two chars, so output never outgrows bs.length.
            if (cp >= 0x10000)
            {
                cs[dst++] = Character.highSurrogate(cp);
                cs[dst++] = Character.lowSurrogate(cp);
            }
            else
            {
                cs[dst++] = (char)cp;
            }
        }
        return dst;
    }
}
