package app.util;

import kotlin.jvm.internal.ReflectionFactory;

/**
 * The reflection factory that lambdas render their names with.
 */
public final class ReflectionSupport {
    public static final ReflectionFactory factory = new ReflectionFactory();

    private ReflectionSupport() {
    }
}
