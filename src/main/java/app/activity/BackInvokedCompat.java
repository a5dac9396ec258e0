/*
 * Turns a runnable into the platform's single-method back callback and adds it to or removes it
 * from a window's dispatcher, which then calls it on a back press.
 */
package app.activity;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * The platform back callback and its registration. API 33 and later.
 */
public final class BackInvokedCompat {
    public static final BackInvokedCompat INSTANCE = new BackInvokedCompat();

    public OnBackInvokedCallback createCallback(Runnable onInvoked) {
        // The method reference fits because OnBackInvokedCallback has the single method
        // onBackInvoked.
        return onInvoked::run;
    }

    public void register(OnBackInvokedDispatcher dispatcher, int priority, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(priority, callback);
    }

    public void unregister(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // Needs the same callback object that register was given.
        dispatcher.unregisterOnBackInvokedCallback(callback);
    }
}
