/*
 * Performs the atomic field operations that AtomicHelper declares by delegating to five
 * AtomicReferenceFieldUpdater instances passed in by the caller. Three of them reach the
 * listeners, value and waiters fields of a Future, and two reach the next and thread fields of a
 * Waiter. The three compare-and-set methods share one retry shape. The two put methods use
 * lazySet, an ordered store that other threads may see later than a volatile write.
 */
package app.atomic;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import concurrent.AtomicHelper;

public final class FieldUpdaterHelper extends AtomicHelper {
  public final AtomicReferenceFieldUpdater listenersUpdater;
  public final AtomicReferenceFieldUpdater nextUpdater;
  public final AtomicReferenceFieldUpdater valueUpdater;
  public final AtomicReferenceFieldUpdater waitersUpdater;
  public final AtomicReferenceFieldUpdater threadUpdater;

  /**
   * The parameter order (thread, next, waiters, listeners, value) differs from the field
   * declaration order, so callers must pass the updaters in exactly this order.
   */
  public FieldUpdaterHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
    this.threadUpdater = threadUpdater;
    this.nextUpdater = nextUpdater;
    this.waitersUpdater = waitersUpdater;
    this.listenersUpdater = listenersUpdater;
    this.valueUpdater = valueUpdater;
  }

  // Replaces the listeners with the tombstone marker while they still equal expect
  @Override // concurrent.AtomicHelper
  public final boolean casListeners(Future future, Listener expect) {
    Object current;
    // If the swap fails but a fresh read still finds expect, compared by reference, the loop tries
    // again; it returns false only after reading some other value.
    while (true) {
      Listener tombstone = Listener.TOMBSTONE;
      AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = this.listenersUpdater;
      if (atomicReferenceFieldUpdater.compareAndSet(future, expect, tombstone)) {
        return true;
      }
      current = atomicReferenceFieldUpdater.get(future);
      if (current != expect) {
        return false;
      }
    }
  }

  @Override // concurrent.AtomicHelper
  public final boolean casValue(Future future, Object expect, Object update) {
    Object current;
    while (true) {
      // Same loop as casListeners, but it stores the caller's update instead of the tombstone.
      AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = this.valueUpdater;
      if (atomicReferenceFieldUpdater.compareAndSet(future, expect, update)) {
        return true;
      }
      current = atomicReferenceFieldUpdater.get(future);
      if (current != expect) {
        return false;
      }
    }
  }

  @Override // concurrent.AtomicHelper
  public final boolean casWaiters(Future future, Waiter expect, Waiter update) {
    Object current;
    while (true) {
      AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = this.waitersUpdater;
      if (atomicReferenceFieldUpdater.compareAndSet(future, expect, update)) {
        return true;
      }
      current = atomicReferenceFieldUpdater.get(future);
      if (current != expect) {
        return false;
      }
    }
  }

  @Override // concurrent.AtomicHelper
  public final void putNext(Waiter waiter, Waiter next) {
    this.nextUpdater.lazySet(waiter, next);
  }

  @Override // concurrent.AtomicHelper
  public final void putThread(Waiter waiter, Thread thread) {
    this.threadUpdater.lazySet(waiter, thread);
  }
}
