package random;

import java.util.Random;

/**
 * A source of random numbers.
 */
public abstract class RandomBase {
    /**
     * A random int from origin (inclusive) to bound (exclusive).
     */
    public abstract int nextInt(int origin, int bound);

    /**
     * The java.util.Random that this source draws from.
     */
    public abstract Random random();
}
