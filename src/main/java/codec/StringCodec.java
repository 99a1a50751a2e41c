/*
 * Converts between bytes and strings either with one char per byte or through UTF-8 decoding, and
 * lowercases ASCII letters without regard to locale.
 */
package codec;

import java.security.AccessController;
import java.security.PrivilegedAction;

import encoding.Utf8Decoder;

public final class StringCodec
{
	private static String lineSeparator;

	/**
	 * Reads line.separator under a privileged action. If that throws, it falls back to the newline
	 * from %n, then to a bare \n.
	 */
	static
	{
		try
		{
			lineSeparator = AccessController.doPrivileged(
					new PrivilegedAction<String>()
					{
						public String run()
						{
							return System.getProperty("line.separator");
						}
					}
			);
		}
		catch (Exception e)
		{
			try
			{
				lineSeparator = String.format("%n");
			}
			catch (Exception ex)
			{
				lineSeparator = "\n";
			}
		}
	}

	/**
	 * Each byte becomes the char with the same unsigned value, 0 to 255, so 0xE9 maps to U+00E9.
	 */
	public static char[] toChars(byte[] bs)
	{
		char[] cs = new char[bs.length];
		int src = 0;
		for (int dst = 0; dst != cs.length; dst++)
		{
			cs[dst] = (char)(bs[src++] & 0xff);
		}
		return cs;
	}

	public static String bytesToString(byte[] bs)
	{
		return new String(toChars(bs));
	}

	public static String decodeUtf8(byte[] bs)
	{
		char[] cs = new char[bs.length];
		// UTF-8 never yields more chars than bytes, so bs.length gives enough room; a negative
		// count is treated as invalid input.
		int len = Utf8Decoder.decode(bs, cs);
		if (len < 0)
		{
			throw new IllegalArgumentException("Invalid UTF-8 input");
		}

		return new String(cs, 0, len);
	}

	public static byte[] toBytes(String s)
	{
		byte[] bs = new byte[s.length()];
		int dst = 0;
		for (int src = 0; src != bs.length; src++)
		{
			// Keeps only the low 8 bits of each char, so U+20AC becomes 0xAC.
			bs[dst++] = (byte)(s.charAt(src));
		}
		return bs;
	}

	/**
	 * A locale independent version of toLower.
	 * @param s The string to convert to lowercase.
	 *
	 * @return The lowercase version of s.
	 */
	public static String toLowerAscii(String s)
	{
		char[] chrs = s.toCharArray();
		boolean changed = false;
		for (int i = 0; i != chrs.length; i++)
		{
			char ch = chrs[i];
			if ('A' <= ch && 'Z' >= ch)
			{
				changed = true;
				chrs[i] = (char)(ch - 'A' + 'a');
			}
		}
		// The original string is returned when no letter A to Z was found, which avoids a copy.
		if (changed)
		{
			return new String(chrs);
		}
		return s;
	}
}
