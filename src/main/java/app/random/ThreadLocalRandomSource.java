/*
 * Returns the Random kept in its storage object, casting it after a null check that fails when
 * nothing was stored.
 */
package app.random;

import app.util.Preconditions;

import storage.ThreadLocalStorage;

import java.util.Random;

public final class ThreadLocalRandomSource extends RandomSource {
    public final ThreadLocalStorage storage = new ThreadLocalStorage(1);

    @Override
    public final Random getRandom() {
        Object random = storage.get();
        Preconditions.checkNotNull(random, "implStorage.get()");
        return (Random) random;
    }
}
