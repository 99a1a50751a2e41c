/*
 * Checks that IntBoxer.box gives equal Integers, and the very same instance for values from -128
 * to 127.
 */
package codec;

import static org.junit.Assert.*;

import org.junit.Test;

public class IntBoxerTest {
    @Test
    public void boxesValuesAndReusesCachedOnesFromMinus128To127() {
        assertSame(IntBoxer.box(-128), IntBoxer.box(-128));
        assertSame(IntBoxer.box(127), IntBoxer.box(127));
        assertEquals(Integer.valueOf(100000), IntBoxer.box(100000));
        assertEquals(Integer.valueOf(Integer.MIN_VALUE), IntBoxer.box(Integer.MIN_VALUE));
    }
}
