/*
 * Checks that ThreadLocalRandomSource draws ints from origin inclusive to bound exclusive, exposes
 * the current thread's ThreadLocalRandom, and rejects ranges whose origin is not below the bound.
 */
package random.impl;

import static org.junit.Assert.*;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;

import random.RandomBase;

public class ThreadLocalRandomSourceTest {
    @Test
    public void drawsFromOriginInclusiveToBoundExclusive() {
        RandomBase source = new ThreadLocalRandomSource();
        boolean[] seen = new boolean[5];
        for (int i = 0; i < 1000; i++) {
            int v = source.nextInt(-2, 3);
            assertTrue(v >= -2 && v < 3);
            // v + 2 maps -2..2 onto indexes 0..4; 1000 draws are expected to hit all five values.
            seen[v + 2] = true;
        }
        for (boolean s : seen) assertTrue(s);
        // A range of width one can only yield its origin.
        assertEquals(7, source.nextInt(7, 8));
        assertSame(ThreadLocalRandom.current(), source.random());
        int r = source.random().nextInt(10);
        assertTrue(r >= 0 && r < 10);
    }

    @Test
    public void refusesOriginNotBelowBound() {
        RandomBase source = new ThreadLocalRandomSource();
        // Equal bounds, origin above bound, and the widest reversed pair must all throw.
        for (int[] ob : new int[][] {{5, 5}, {6, 5}, {Integer.MAX_VALUE, Integer.MIN_VALUE}}) {
            try {
                source.nextInt(ob[0], ob[1]);
                fail("accepted " + ob[0] + ", " + ob[1]);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
