package engines;

import engine.Engine;

/**
 * The engine that EngineFactory.defaultEngine() returns.
 */
public final class DefaultEngine implements Engine {
}
