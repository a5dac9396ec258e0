package callback;

/**
 * Gives a value for an input, such as whether resources use a dark theme.
 */
public interface ValueProvider {
    Object provide(Object input);
}
