/*
 * Supplies a java.util.Random from subclasses, a shared instance chosen by the platform, and ints
 * from 0 up to 2147418111.
 */
package app.random;

import platform.PlatformSupport;

import java.util.Random;

public abstract class RandomSource {
    public static final RandomSource shared = PlatformSupport.current.defaultRandom();

    public abstract Random getRandom();

    public final int nextBelowLimit() {
        return getRandom().nextInt(2147418112);
    }
}
