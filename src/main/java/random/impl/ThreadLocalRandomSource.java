/*
 * Backs RandomBase with the calling thread's ThreadLocalRandom, both for ranged ints and as a
 * Random, and checks that the current instance is non-null before returning it.
 */
package random.impl;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import random.RandomBase;
import runtime.Checks;

public final class ThreadLocalRandomSource extends RandomBase {
    @Override
    public int nextInt(int origin, int bound) {
        return ThreadLocalRandom.current().nextInt(origin, bound);
    }

    @Override
    public Random random() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Checks.checkNotNullExpressionValue(current, "ThreadLocalRandom.current()");
        return current;
    }
}
