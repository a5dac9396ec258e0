/*
 * Provides the same AtomicHelper operations as plain field reads and writes. Each compare-and-set
 * is made atomic by holding the Future's monitor while it checks and replaces the field. The
 * comparison is done once under the lock, with no retry loop.
 */
package app.atomic;

import concurrent.AtomicHelper;

public final class LockingHelper extends AtomicHelper {
  // Replaces the listeners with the tombstone marker while they still equal expect
  @Override // concurrent.AtomicHelper
  public final boolean casListeners(Future future, Listener expect) {
    Listener tombstone = Listener.TOMBSTONE;
    synchronized (future) {
      if (future.listeners != expect) {
        return false;
      }
      future.listeners = tombstone;
      return true;
    }
  }

  @Override // concurrent.AtomicHelper
  public final boolean casValue(Future future, Object expect, Object update) {
    synchronized (future) {
      if (future.value != expect) {
        return false;
      }
      future.value = update;
      return true;
    }
  }

  @Override // concurrent.AtomicHelper
  public final boolean casWaiters(Future future, Waiter expect, Waiter update) {
    synchronized (future) {
      if (future.waiters != expect) {
        return false;
      }
      future.waiters = update;
      return true;
    }
  }

  @Override // concurrent.AtomicHelper
  public final void putNext(Waiter waiter, Waiter next) {
    waiter.next = next;
  }

  @Override // concurrent.AtomicHelper
  public final void putThread(Waiter waiter, Thread thread) {
    waiter.thread = thread;
  }
}
