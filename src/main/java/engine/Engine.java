package engine;

/**
 * The type of every engine that EngineFactory makes.
 */
public interface Engine {
}
