/*
 * Hands out Engine implementations by name. Each method builds a new instance of one of five
 * engine classes, so callers never share an engine object through this factory.
 */
package engine.factory;

import engine.Engine;
import engines.DefaultEngine;
import engines.FastEngine;
import engines.CompactEngine;
import engines.WideEngine;
import engines.SecureEngine;

public final class EngineFactory {
    public static Engine defaultEngine() {
        return new DefaultEngine();
    }

    public static Engine fastEngine() {
        return new FastEngine();
    }

    public static Engine compactEngine() {
        return new CompactEngine();
    }

    public static Engine wideEngine() {
        return new WideEngine();
    }

    public static Engine secureEngine() {
        return new SecureEngine();
    }
}
