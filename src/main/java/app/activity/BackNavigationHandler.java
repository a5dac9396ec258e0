/*
 * Dispatches back presses to a stack of callbacks and keeps a platform OnBackInvokedCallback
 * registered only while some callback is enabled. updateEnabledState recomputes that flag and,
 * when it changes, calls updateBackInvokedCallback, which registers or unregisters once per
 * transition. handleBackPress picks the target callback or runs the fallback.
 */
package app.activity;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Iterator;
import java.util.ListIterator;

import kotlin.collections.ArrayDeque;

public final class BackNavigationHandler {
    public BackCallback currentCallback;
    public OnBackInvokedDispatcher dispatcher;
    public boolean registered;
    public boolean hasEnabledCallbacks;
    public final Runnable fallbackOnBackPressed;
    public final ArrayDeque<BackCallback> callbacks;
    public OnBackInvokedCallback backInvokedCallback;

    public BackNavigationHandler(Runnable fallbackOnBackPressed) {
        this.fallbackOnBackPressed = fallbackOnBackPressed;
        this.callbacks = new ArrayDeque<>();
        // Below API 33 no platform callback is created, so updateBackInvokedCallback does nothing;
        // API 34 adds progress listeners, while API 33 gets a single action listener.
        if (Build.VERSION.SDK_INT >= 33) {
            this.backInvokedCallback = Build.VERSION.SDK_INT >= 34 ? BackAnimationCompat.INSTANCE.createCallback(
                    new BackEventListener(this, 0),
                    new BackEventListener(this, 1),
                    new BackActionListener(this, 0),
                    new BackActionListener(this, 1))
                    : BackInvokedCompat.INSTANCE.createCallback(new BackActionListener(this, 2));
        }
    }

    // Hands the back press to the most recently added enabled callback, else to the fallback.
    public final void handleBackPress() {
        ArrayDeque<BackCallback> backStack = this.callbacks;
        ListIterator iterator = backStack.listIterator(backStack.size());
        BackCallback callback = null;
        // Walks from the end backward; with callbacks [A enabled, B disabled], B is skipped and A
        // handles the press.
        while (iterator.hasPrevious()) {
            BackCallback previous = (BackCallback) iterator.previous();
            if (previous.enabled) {
                callback = previous;
                break;
            }
        }
        this.currentCallback = null;
        if (callback != null) {
            BackStackOwner fragmentManager = callback.owner;
            // Pending actions run first so the enabled check and the pop see current state; if the
            // owner's own callback is disabled, the press goes to the owner's nested dispatcher
            // instead.
            fragmentManager.executePendingActions();
            if (fragmentManager.callback.enabled) {
                fragmentManager.popBackStack();
            } else {
                fragmentManager.dispatcher.handleBackPress();
            }
        } else {
            this.fallbackOnBackPressed.run();
        }
    }

    public final void updateBackInvokedCallback(boolean active) {
        OnBackInvokedDispatcher dispatcher = this.dispatcher;
        OnBackInvokedCallback callback = this.backInvokedCallback;
        // Nothing happens until a dispatcher is set; the registered flag stops a second register
        // or unregister of the same callback.
        if (dispatcher != null && callback != null) {
            BackInvokedCompat dispatcherCompat = BackInvokedCompat.INSTANCE;
            if (active && !this.registered) {
                dispatcherCompat.register(dispatcher, 0, callback);
                this.registered = true;
            } else if (!active && this.registered) {
                dispatcherCompat.unregister(dispatcher, callback);
                this.registered = false;
            }
        }
    }

    public final void updateEnabledState() {
        boolean hadCallbacks = this.hasEnabledCallbacks;
        boolean hasCallbacks = false;
        ArrayDeque<BackCallback> backStack = this.callbacks;
        // An empty deque leaves hasCallbacks false.
        if (backStack == null || !backStack.isEmpty()) {
            Iterator iterator = backStack.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                if (((BackCallback) iterator.next()).enabled) {
                    hasCallbacks = true;
                    break;
                }
            }
        }
        this.hasEnabledCallbacks = hasCallbacks;
        // Registration changes only when the answer flips, not on every call.
        if (hasCallbacks != hadCallbacks && Build.VERSION.SDK_INT >= 33) {
            this.updateBackInvokedCallback(hasCallbacks);
        }
    }
}
