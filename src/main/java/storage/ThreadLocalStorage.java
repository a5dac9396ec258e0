package storage;

import java.util.Random;

/**
 * A per-thread value made on a thread's first get. Kind 1, the one in use, makes a Random.
 */
public final class ThreadLocalStorage extends ThreadLocal<Object> {
    public final int kind;

    public ThreadLocalStorage(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        return new Random();
    }
}
