package concurrent;

/**
 * Compare-and-set on the fields of a Future and its Waiters. Subclasses choose how: atomic field
 * updaters or the future's monitor.
 */
public abstract class AtomicHelper {
    /** Swaps the listeners for Listener.TOMBSTONE while they are still expect. */
    public abstract boolean casListeners(Future future, Listener expect);

    public abstract boolean casValue(Future future, Object expect, Object update);

    public abstract boolean casWaiters(Future future, Waiter expect, Waiter update);

    public abstract void putNext(Waiter waiter, Waiter next);

    public abstract void putThread(Waiter waiter, Thread thread);

    /** The future's state: its value, the listeners to run on completion and the waiting threads. */
    public static class Future {
        public volatile Object value;
        public volatile Listener listeners;
        public volatile Waiter waiters;
    }

    /** A completion listener; TOMBSTONE marks listeners already taken for running. */
    public static final class Listener {
        public static final Listener TOMBSTONE = new Listener();
    }

    /** A thread blocked on the future, linked to the next one. */
    public static final class Waiter {
        public volatile Thread thread;
        public volatile Waiter next;
    }
}
