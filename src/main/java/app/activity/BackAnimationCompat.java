/*
 * Wraps four handlers into one platform OnBackAnimationCallback: the gesture's start and each
 * progress step pass their BackEvent to the two consumers, while completion and cancellation run
 * the two runnables. The pairs suit BackEventListener kinds 0 and 1 and BackActionListener kinds 0
 * and 1.
 */
package app.activity;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;
import android.window.OnBackInvokedCallback;

import java.util.function.Consumer;

/**
 * Builds the platform callback that also reports a back gesture's progress. API 34 and later.
 */
public final class BackAnimationCompat {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final BackAnimationCompat INSTANCE = new BackAnimationCompat();

    public OnBackInvokedCallback createCallback(Consumer<BackEvent> onStarted, Consumer<BackEvent> onProgressed,
            Runnable onInvoked, Runnable onCancelled) {
        // The anonymous callback keeps the four arguments, so they live as long as the platform
        // keeps it registered.
        return new OnBackAnimationCallback() {
            @Override
            public void onBackStarted(BackEvent backEvent) {
                onStarted.accept(backEvent);
            }

            @Override
            public void onBackProgressed(BackEvent backEvent) {
                onProgressed.accept(backEvent);
            }

            @Override
            public void onBackInvoked() {
                onInvoked.run();
            }

            @Override
            public void onBackCancelled() {
                onCancelled.run();
            }
        };
    }
}
