/*
 * Drives ActivityHost under Robolectric to check three things it wires together: the
 * activity-result registry, back-press dispatch, and the retained store with the fully-drawn
 * reporter. The registry test launches keys through ResponseCallback launchers. It feeds results
 * back through the shadow activity or straight into onActivityResult, and rebuilds the activity
 * from a saved bundle to see that held results survive. The back test queues actions on two
 * BackStackOwner instances that share one BackNavigationHandler, then drives the platform gesture
 * callback by hand. Each delivered result is appended to one shared list, so its size shows how
 * many deliveries happened.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.window.OnBackAnimationCallback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;

import app.random.RandomSource;
import app.random.ThreadLocalRandomSource;
import app.ui.ResponseCallback;
import base.ActivityHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityHostTest {
    /**
     * Receives each delivered result through results::add; tests read it by position, so its size
     * also shows whether a result was delivered or held back.
     */
    private final ArrayList<Object> results = new ArrayList<>();
    /**
     * One contract serves every register call; it yields ActivityResult objects, hence the casts
     * when results are read.
     */
    private final ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();

    /** A registered key launches through its launcher and its result comes straight back. */
    @Test
    public void launchedKeyGetsItsResult() {
        ActivityHost host = Robolectric.buildActivity(ActivityHost.class).setup().get();
        ResponseCallback launcher = host.activityResultRegistry.register("pick", contract, results::add);
        launcher.launch(host, new Intent("pick"));
        // The shadow records the launch instead of starting anything, so the test takes the
        // started intent and answers it itself.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("pick", started.intent.getAction());
        // The key is still registered, so the result reaches the callback at once as an
        // ActivityResult carrying the "done" intent.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, new Intent("done"));
        assertEquals("done", ((ActivityResult) results.get(0)).getData().getAction());
        // Once its result is delivered, the key no longer counts as launched.
        assertFalse(host.activityResultRegistry.launchedKeys.contains("pick"));
    }

    /** Codes drawn twice are drawn again; a result with no callback waits, across recreation too. */
    @Test
    public void requestCodesAndPendingResults() {
        ActivityController<ActivityHost> controller = Robolectric.buildActivity(ActivityHost.class).setup();
        ActivityResultRegistry registry = controller.get().activityResultRegistry;
        ((ThreadLocalRandomSource) RandomSource.shared).storage.set(new Random(7));
        // Same draw as the registry: a value in [0, 2147418112) plus 65536. Since 2147418112 +
        // 65536 = 2147483648, codes run from 65536 to 2147483647.
        int taken = new Random(7).nextInt(2147418112) + 65536;
        // Marking the first seeded code as taken makes register draw again, which assertNotEquals
        // then checks.
        registry.requestCodeToKey.put(taken, "other");
        ResponseCallback launcher = registry.register("pick", contract, results::add);
        int code = registry.keyToRequestCode.get("pick");
        assertNotEquals(taken, code);
        // Registering a key that already has a code keeps that code rather than drawing a new one.
        registry.register("pick", contract, results::add);
        assertEquals(code, (int) registry.keyToRequestCode.get("pick"));
        launcher.launch(controller.get(), new Intent("pick"));

        Bundle saved = new Bundle();
        // The saved bundle carries the launched key and its code into the rebuilt activity's
        // registry.
        controller.saveInstanceState(saved);
        ActivityResultRegistry restored = Robolectric.buildActivity(ActivityHost.class).setup(saved).get().activityResultRegistry;
        // Code 1 was never handed out, so the registry does not claim it and returns false.
        assertFalse(restored.onActivityResult(1, Activity.RESULT_OK, null));
        // The code is known but the restored registry has no callback yet, so the result is
        // claimed and held, and nothing reaches results.
        assertTrue(restored.onActivityResult(code, Activity.RESULT_CANCELED, null));
        assertTrue(results.isEmpty());
        // The first register delivers the held result; the second finds none left, so exactly one
        // result arrives.
        restored.register("pick", contract, results::add);
        restored.register("pick", contract, results::add);
        assertEquals(1, results.size());
        assertEquals(Activity.RESULT_CANCELED, ((ActivityResult) results.get(0)).getResultCode());

        // Unregistered, a launched key keeps its code; one never launched gives it up.
        launcher.unregister();
        // The launched key's code still maps after unregister, so the result is claimed (true) but
        // not passed to the dropped callback.
        assertTrue(registry.onActivityResult(code, Activity.RESULT_OK, null));
        assertEquals(1, results.size());
        ResponseCallback idle = registry.register("idle", contract, results::add);
        idle.unregister();
        assertNull(registry.keyToRequestCode.get("idle"));
    }

    /** Back presses go to the newest enabled callback, then the platform's; the pieces follow the activity's life. */
    @Test
    public void backStackRetainedStoreAndFullyDrawn() {
        ActivityController<ActivityHost> controller = Robolectric.buildActivity(ActivityHost.class).setup();
        ActivityHost host = controller.get();
        BackNavigationHandler back = host.backNavigationHandler;
        // Both owners share one handler; presses reach the newer owner first.
        BackStackOwner older = new BackStackOwner(back);
        BackStackOwner newer = new BackStackOwner(back);
        // Nothing is registered with the platform while both back stacks are still empty.
        assertFalse(back.registered);
        older.pendingActions.add(() -> older.backStack.add("a"));
        // Runs the queued action that pushes "a"; once a stack holds entries, the handler
        // registers, as the later assertTrue shows.
        older.executePendingActions();
        newer.pendingActions.add(() -> newer.backStack.addAll(Arrays.asList("b", "c")));
        newer.executePendingActions();
        assertTrue(back.registered);

        // The platform callback is an OnBackAnimationCallback, so gesture start, progress and
        // invoke can each be called directly.
        OnBackAnimationCallback gesture = (OnBackAnimationCallback) back.backInvokedCallback;
        gesture.onBackStarted(BackEventCompat.INSTANCE.createBackEvent(0f, 0f, 0.1f, 0));
        gesture.onBackProgressed(BackEventCompat.INSTANCE.createBackEvent(5f, 0f, 0.6f, 0));
        // The progress value 0.6 passed to onBackProgressed reaches the newer owner's callback
        // unchanged.
        assertEquals(0.6f, newer.callback.progress, 0f);
        // Completing the gesture pops one entry from the newer stack, taking ["b", "c"] to ["b"],
        // and clears currentCallback.
        gesture.onBackInvoked();
        assertEquals(Arrays.asList("b"), newer.backStack);
        assertNull(back.currentCallback);
        // A queued action that empties the newer stack sends the press on to the older one.
        newer.pendingActions.add(newer.backStack::clear);
        // The press runs the queued clear first; with the newer stack empty it falls to the older
        // owner, whose "a" is popped, and with both stacks empty the handler unregisters.
        host.onBackPressed();
        assertTrue(older.backStack.isEmpty());
        assertFalse(back.registered);

        ViewModelStore store = host.getRetainedStore();
        store.put("kept", new ViewModel() { });
        // Two lifecycle observers are attached once the retained store has been obtained.
        assertEquals(2, host.lifecycleRegistry.getObserverCount());
        // recreate builds a new activity instance, yet the same store object and its entries come
        // back.
        ActivityHost next = controller.recreate().get();
        assertSame(store, next.getRetainedStore());
        assertTrue(store.keys().contains("kept"));

        next.setContentView(new View(next));
        next.drawnState.addReporter();
        // Adding then removing one reporter leaves none pending, so the next draw can report fully
        // drawn.
        next.drawnState.removeReporter();
        // A draw pass on the decor view completes the report and clears the next-frame request.
        next.getWindow().getDecorView().getViewTreeObserver().dispatchOnDraw();
        assertTrue(next.drawnState.isFullyDrawnReported());
        assertFalse(next.fullyDrawnReporter.nextFrameRequested);
        // With no enabled callbacks left, the press goes to the platform default, which finishes
        // the activity.
        next.onBackPressed();
        assertTrue(next.isFinishing());
        controller.destroy();
        // Idling the main looper runs the posted clean-up, after which the store is empty and no
        // context is held.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.keys().isEmpty());
        assertNull(next.contextHelper.peekAvailableContext());
    }
}
