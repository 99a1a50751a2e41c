package runtime;

/**
 * Null checks on values the code relies on.
 */
public final class Checks {
    /**
     * Throws NullPointerException naming the expression when value is null.
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        // Only null throws; the expression text goes into the message as given.
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
