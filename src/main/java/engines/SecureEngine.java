package engines;

import engine.Engine;

/**
 * The engine that EngineFactory.secureEngine() returns.
 */
public final class SecureEngine implements Engine {
}
