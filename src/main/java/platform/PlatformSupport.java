package platform;

import app.random.RandomSource;
import app.random.ThreadLocalRandomSource;

/**
 * What the running platform offers the app's helpers.
 */
public class PlatformSupport {
    public static final PlatformSupport current = new PlatformSupport();

    /** The random source shared by the app: one java.util.Random per thread. */
    public RandomSource defaultRandom() {
        return new ThreadLocalRandomSource();
    }
}
