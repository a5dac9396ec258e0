package app.util;

/**
 * Null checks that name what was null.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /** Fails when a parameter is null. */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** Fails when a value that a call returned is null. */
    public static void checkNotNullValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
