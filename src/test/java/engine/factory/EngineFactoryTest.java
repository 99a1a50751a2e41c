/*
 * Checks that each of the five EngineFactory methods returns a new engine on every call, of a
 * class named engines.<Kind>Engine, and that the five classes differ.
 */
package engine.factory;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.Test;

import engine.Engine;

public class EngineFactoryTest {
    @Test
    public void makesANewEngineOfEachKindOnEachCall() {
        @SuppressWarnings("unchecked")
        Supplier<Engine>[] makers = new Supplier[] {EngineFactory::defaultEngine, EngineFactory::fastEngine,
            EngineFactory::compactEngine, EngineFactory::wideEngine, EngineFactory::secureEngine};
        // kinds[i] names the class expected of makers[i]; index 1, for instance, expects
        // engines.FastEngine.
        String[] kinds = {"Default", "Fast", "Compact", "Wide", "Secure"};
        Set<Class<?>> classes = new HashSet<>();
        for (int i = 0; i < makers.length; i++) {
            Engine a = makers[i].get(), b = makers[i].get();
            assertNotNull(a);
            assertNotSame(a, b);
            assertSame(a.getClass(), b.getClass());
            assertEquals("engines." + kinds[i] + "Engine", a.getClass().getName());
            classes.add(a.getClass());
        }
        // Five distinct classes in the set mean no two makers share a class.
        assertEquals(5, classes.size());
    }
}
