package engines;

import engine.Engine;

/**
 * The engine that EngineFactory.fastEngine() returns.
 */
public final class FastEngine implements Engine {
}
