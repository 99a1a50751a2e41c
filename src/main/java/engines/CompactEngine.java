package engines;

import engine.Engine;

/**
 * The engine that EngineFactory.compactEngine() returns.
 */
public final class CompactEngine implements Engine {
}
