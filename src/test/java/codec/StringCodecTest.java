/*
 * Tests StringCodec: byte-per-char round trips over all 256 byte values, UTF-8 decoding of one- to
 * four-byte sequences up to the highest code point, IllegalArgumentException on malformed UTF-8,
 * and lowercasing that touches only ASCII whatever the default locale.
 */
package codec;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.Test;

public class StringCodecTest {
    @Test
    public void bytesToCharsAndBackKeepEachByte() {
        byte[] all = new byte[256];
        for (int i = 0; i < 256; i++) all[i] = (byte) i;
        char[] cs = StringCodec.toChars(all);
        // Each byte maps to the char of the same unsigned value, so 0xE9 becomes U+00E9 and not a
        // negative number.
        for (int i = 0; i < 256; i++) assertEquals(i, cs[i]);
        assertEquals("\u00e9A", StringCodec.bytesToString(new byte[] {(byte) 0xE9, 0x41}));
        assertArrayEquals(all, StringCodec.toBytes(new String(cs)));
        // Only the low byte of each char is kept.
        assertArrayEquals(new byte[] {0x41, (byte) 0xFF}, StringCodec.toBytes("\u0141\u01FF"));
    }

    @Test
    public void decodesMultiByteUtf8() {
        // The string mixes one-, two-, three- and four-byte forms; the last surrogate pair is one
        // code point above U+FFFF, so pair output is tested too.
        String s = "a\u00e7\u00df\u011f\u0130\u20ac\u6f22\uD83D\uDE00z";
        assertEquals(s, StringCodec.decodeUtf8(s.getBytes(StandardCharsets.UTF_8)));
        assertEquals("", StringCodec.decodeUtf8(new byte[0]));
        // F4 8F BF BF is U+10FFFF, the largest code point, which must come out as this surrogate
        // pair.
        assertEquals("\uDBFF\uDFFF", StringCodec.decodeUtf8(new byte[] {(byte) 0xF4, (byte) 0x8F, (byte) 0xBF, (byte) 0xBF}));
    }

    @Test
    public void refusesMalformedUtf8() {
        int[][] bad = {
            {0x80}, {0x41, 0xBF},              // stray continuation
            {0xC3, 0x41}, {0xE2, 0x28, 0xA1},  // missing continuation
            {0xE2, 0x82}, {0xF0, 0x9F, 0x98},  // truncated
            {0xC0, 0x80}, {0xE0, 0x80, 0x80}, {0xF0, 0x80, 0x80, 0x80}, // overlong
            {0xED, 0xA0, 0x80},                // surrogate U+D800
            {0xF4, 0x90, 0x80, 0x80}, {0xF5, 0x80, 0x80, 0x80}, {0xFF}, // above U+10FFFF
        };
        for (int[] in : bad) {
            byte[] bs = new byte[in.length];
            for (int i = 0; i < in.length; i++) bs[i] = (byte) in[i];
            try {
                StringCodec.decodeUtf8(bs);
                fail("accepted " + java.util.Arrays.toString(in));
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void lowersOnlyAsciiWhateverTheLocale() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals("title iz \u00c7\u0130", StringCodec.toLowerAscii("TITLE Iz \u00c7\u0130"));
        } finally {
            Locale.setDefault(saved);
        }
        String lower = "already lower 1!";
        // An input with no ASCII capitals is expected back as the same instance.
        assertSame(lower, StringCodec.toLowerAscii(lower));
    }
}
