/*
 * Holds shared BigInteger values: public zero, one and two, plus a private three, a large constant
 * parsed from a base-16 string, and bitLength, which the static block sets to the bit count of
 * 743, that is 10.
 */
package codec;

import java.math.BigInteger;

public final class BigConstants {
	public static final BigInteger ZERO = BigInteger.valueOf(0);
	public static final BigInteger ONE = BigInteger.valueOf(1);
	public static final BigInteger TWO = BigInteger.valueOf(2);
	private static final BigInteger THREE = BigInteger.valueOf(3);
	private static final BigInteger hexConstant = new BigInteger(
			"8138e8a0fcf3a4e84a771d40fd305d7f4aa59306d7251de54d98af8fe95729a1f73d893fa424cd2edc8636a6c3285e022b0e3866a565ae8108eed8591cd4fe8d2ce86165a978d719ebf647f362d33fca29cd179fb42401cbaf3df0c614056f9c8f3cfd51e474afb6bc6974f78db8aba8e9e517fded658591ab7502bd41849462f",
			16);
	private static final int bitLength;
	static {
		bitLength = BigInteger.valueOf(743).bitLength();
	}
}
