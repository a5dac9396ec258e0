/*
 * Exercises small helpers one assertion block at a time, mostly on plain objects rather than a
 * running activity. The first test covers comparators, an IP address pattern, generated toString
 * text, the shared random source and the task runner singleton. The second lays out a child view
 * and checks the edge sums from ChildEdgeCalc, then runs SideSheetDispatcher moves. The third runs
 * ResultDispatcher kinds 0 and 9 and a SerialExecutor backed by a direct executor.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.activity.BackNavigationHandler;
import app.activity.DarkThemeChecker;
import app.random.RandomSource;
import app.task.TaskRunner;
import app.executor.SerialExecutor;
import app.ui.ColorUtils;
import app.ui.ResultDispatcher;
import app.ui.SideSheetDispatcher;
import app.ui.layout.ChildEdgeCalc;
import app.ui.layout.ChildLayoutParams;
import app.ui.layout.ListLayoutManager;
import app.util.compare.ComparableComparator;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LibraryUtilitiesTest {
    /** Comparators, the IP pattern, lambda names, random source and the task runner. */
    @Test
    public void helpersDoTheirPart() throws Exception {
        ArrayList<Integer> numbers = new ArrayList<>(Arrays.asList(3, 1, 2));
        // REVERSED sorts descending; reversing it again gives ascending order.
        numbers.sort(ComparableComparator.REVERSED);
        assertEquals(Arrays.asList(3, 2, 1), numbers);
        numbers.sort(ComparableComparator.REVERSED.reversed());
        assertEquals(Arrays.asList(1, 2, 3), numbers);
        // Each pair has null on one side; NATURAL throws NullPointerException whose message ends
        // with "a" when the first argument is null and "b" when the second is.
        for (Object[] pair : new Object[][] {{null, 1}, {1, null}}) {
            try {
                ComparableComparator.NATURAL.compare(pair[0], pair[1]);
                fail();
            } catch (NullPointerException e) {
                assertTrue(e.getMessage().endsWith(pair[0] == null ? "a" : "b"));
            }
        }

        // Kind 1 holds a Pattern matching both IPv4 and IPv6 text, and toString returns the
        // pattern source.
        Pattern ip = (Pattern) new IpAddressPattern(1).payload;
        assertTrue(ip.matcher("192.168.0.1").matches() && ip.matcher("fe80::1").matches());
        assertEquals(ip.pattern(), new IpAddressPattern(1).toString());
        // With kind 0, toString comes from whatever payload is set.
        IpAddressPattern carried = new IpAddressPattern(0);
        carried.payload = new app.model.Payload("host");
        assertEquals("host", carried.toString());

        assertEquals("interface callback.ValueProvider", DarkThemeChecker.INSTANCE.toString());
        // ReflectionFallback instances compare equal and report BackNavigationHandler as their
        // Java class.
        assertEquals(new ReflectionFallback(), new ReflectionFallback());
        assertSame(BackNavigationHandler.class, new ReflectionFallback().getJavaClass());
        assertTrue(new ReflectionFallback().toString().endsWith("(Kotlin reflection is not available)"));

        int drawn = RandomSource.shared.nextBelowLimit();
        // Draws fall in [0, 2147418112), the range the request-code test offsets by 65536.
        assertTrue(drawn >= 0 && drawn < 2147418112);
        // The shared source gives each thread its own Random, so another thread's instance differs
        // from this one.
        assertNotSame(RandomSource.shared.getRandom(), runOnOtherThread());

        TaskRunner runner = TaskRunner.getInstance();
        assertSame(runner, TaskRunner.getInstance());
        assertSame(Object.class, ((TaskRunner) runner.lock).lock.getClass());
        // Tasks on the pool run on threads whose names start with task_runner_.
        assertTrue(runner.pool.submit(() -> Thread.currentThread().getName()).get().startsWith("task_runner_"));
    }

    /**
     * Reads the shared random on a new thread; join makes that thread's write to the array visible
     * here.
     */
    private static Object runOnOtherThread() {
        Object[] random = new Object[1];
        Thread thread = new Thread(() -> random[0] = RandomSource.shared.getRandom());
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return random[0];
    }

    /** Child edges with insets and margins for both orientations, and the side sheet's posted moves. */
    @Test
    public void layoutEdgesAndSideSheet() {
        FrameLayout list = new FrameLayout(RuntimeEnvironment.getApplication());
        list.setPadding(16, 8, 16, 8);
        ListLayoutManager manager = new ListLayoutManager(list);
        manager.width = 300;
        manager.height = 200;
        View child = new View(list.getContext());
        ChildLayoutParams params = new ChildLayoutParams(80, 40);
        params.setMargins(8, 8, 8, 8);
        params.decorInsets.set(4, 2, 4, 2);
        child.setLayoutParams(params);
        // Child spans 20 to 100 across and 30 to 70 down, with 8 margins and decor insets of 4
        // across and 2 down.
        child.layout(20, 30, 100, 70);
        ChildEdgeCalc horizontal = new ChildEdgeCalc(manager, 0);
        ChildEdgeCalc vertical = new ChildEdgeCalc(manager, 1);
        // Start is left minus decor inset minus margin, 20 - 4 - 8 = 8; end is 100 + 4 + 8 = 112.
        assertEquals(8, horizontal.getStartWithMargin(child));
        assertEquals(112, horizontal.getEndWithMargin(child));
        // 284 is width 300 less one 16 of padding; vertically 192 is height 200 less one 8.
        assertEquals(284, horizontal.getAvailableSpace());
        assertEquals(16, horizontal.getTotalSpace());
        // Vertically the same sums give 30 - 2 - 8 = 20 and 70 + 2 + 8 = 80.
        assertEquals(20, vertical.getStartWithMargin(child));
        assertEquals(80, vertical.getEndWithMargin(child));
        assertEquals(192, vertical.getAvailableSpace());
        assertEquals(8, vertical.getTotalSpace());

        list.layout(0, 0, 300, 200);
        SideSheetBehavior behavior = new SideSheetBehavior(child);
        list.addView(child);
        // The 80-wide child sits just past the parent's right edge; expanding brings its left to
        // 300 - 80 = 220.
        child.layout(300, 0, 380, 40);
        new SideSheetDispatcher(behavior, SideSheetBehavior.STATE_EXPANDED, 1).run();
        assertEquals(220, child.getLeft());
        TextView label = new TextView(list.getContext());
        label.layout(0, 0, 50, 20);
        // With a ColorUtils target, the dispatcher moves the label's left edge to the given 12.
        new SideSheetDispatcher(new ColorUtils(label), 12, 0).run();
        assertEquals(12, label.getLeft());
    }

    /** ResultDispatcher kinds 0, 9 and 10: a late typeface, the delayed profile write, the serial executor. */
    @Test
    public void resultDispatcherKinds() {
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        // Kind 0 applies the given typeface to the label held by ColorUtils.
        new ResultDispatcher(new ColorUtils(label), 0, Typeface.MONOSPACE).run();
        assertSame(Typeface.MONOSPACE, label.getTypeface());

        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Kind 9 posts a main-looper task roughly five seconds ahead; idling six seconds runs it
        // and leaves nothing scheduled.
        new ResultDispatcher(null, 9, RuntimeEnvironment.getApplication()).run();
        long delay = main.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(delay >= 5000 && delay < 6000);
        main.idleFor(Duration.ofMillis(6000));
        assertEquals(Duration.ZERO, main.getNextScheduledTaskTime());

        ArrayList<String> ran = new ArrayList<>();
        // Runnable::run runs each task on the calling thread, so an exception from a task surfaces
        // in execute.
        SerialExecutor serial = new SerialExecutor(Runnable::run);
        serial.execute(() -> ran.add("a"));
        try {
            serial.execute(() -> {
                ran.add("b");
                throw new IllegalStateException();
            });
            fail();
        } catch (IllegalStateException expected) {
            // The next task is scheduled even when one throws.
        }
        serial.execute(() -> ran.add("c"));
        // Tasks ran one at a time in the order submitted.
        assertEquals(Arrays.asList("a", "b", "c"), ran);
    }
}
