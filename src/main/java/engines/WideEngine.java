package engines;

import engine.Engine;

/**
 * The engine that EngineFactory.wideEngine() returns.
 */
public final class WideEngine implements Engine {
}
