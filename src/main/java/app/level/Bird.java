package app.level;

/**
 * Level requires a type for every bird when reading.
 */
public final class Bird {
    public String type;
}
