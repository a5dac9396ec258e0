/*
 * Checks that two AtomicHelper implementations, one built on AtomicReferenceFieldUpdater and one
 * on locking, behave alike. Both are tested on compare-and-set of a Future's value, listeners and
 * waiters, and on plain writes to a Waiter's next and thread. Each helper gets a fresh Future and
 * Waiters, so one helper's writes cannot affect the other's checks.
 */
package app.atomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import concurrent.AtomicHelper;
import concurrent.AtomicHelper.Future;
import concurrent.AtomicHelper.Listener;
import concurrent.AtomicHelper.Waiter;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AtomicHelperTest {
    /** Both helpers set a future's fields only while they still hold the expected reference. */
    @Test
    public void compareAndSetOnFutureFields() {
        // The updaters find fields by name string, so Waiter's thread and next and Future's
        // waiters, listeners and value must keep these names and types, or newUpdater throws.
        AtomicHelper[] helpers = {
                new FieldUpdaterHelper(AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Thread.class, "thread"),
                        AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Waiter.class, "next"),
                        AtomicReferenceFieldUpdater.newUpdater(Future.class, Waiter.class, "waiters"),
                        AtomicReferenceFieldUpdater.newUpdater(Future.class, Listener.class, "listeners"),
                        AtomicReferenceFieldUpdater.newUpdater(Future.class, Object.class, "value")),
                new LockingHelper()};
        for (AtomicHelper helper : helpers) {
            Future future = new Future();
            assertTrue(helper.casValue(future, null, "done"));
            assertFalse(helper.casValue(future, null, "again"));
            // A separate String equal to "done" still fails, so the comparison is by reference,
            // not equals.
            assertFalse(helper.casValue(future, new String("done"), "again"));
            assertEquals("done", future.value);

            Listener listener = new Listener();
            future.listeners = listener;
            // A listener other than the current one leaves the field alone; the matching one is
            // replaced by Listener.TOMBSTONE.
            assertFalse(helper.casListeners(future, new Listener()));
            assertTrue(helper.casListeners(future, listener));
            assertSame(Listener.TOMBSTONE, future.listeners);

            Waiter waiter = new Waiter();
            Waiter next = new Waiter();
            assertTrue(helper.casWaiters(future, null, waiter));
            // With waiter installed, expecting next fails and waiters stays unchanged.
            assertFalse(helper.casWaiters(future, next, null));
            // putNext and putThread write unconditionally, without an expected value.
            helper.putNext(waiter, next);
            helper.putThread(waiter, Thread.currentThread());
            assertSame(next, future.waiters.next);
            assertSame(Thread.currentThread(), waiter.thread);
        }
    }
}
