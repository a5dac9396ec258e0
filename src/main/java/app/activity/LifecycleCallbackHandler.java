/*
 * One lifecycle observer class with three behaviors chosen by stateKind. Kind 0 cancels pending
 * input on stop and kind 1 cleans up on destroy. Any other value sets up the host's retained
 * ViewModelStore on its first event and then unregisters itself.
 */
package app.activity;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import base.ActivityHost;

public final class LifecycleCallbackHandler implements LifecycleEventObserver {
    public final int stateKind;
    public final ActivityHost host;

    public LifecycleCallbackHandler(ActivityHost componentActivity, int stateKind) {
        this.stateKind = stateKind;
        this.host = componentActivity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (stateKind) {
            case 0:
                if (event == Lifecycle.Event.ON_STOP) {
                    Window window = this.host.getWindow();
                    // peekDecorView returns null rather than creating a decor view, so a window
                    // that was never shown is left alone.
                    View decorView = window != null ? window.peekDecorView() : null;
                    if (decorView != null) {
                        decorView.cancelPendingInputEvents();
                    }
                }

                return;
            case 1:
                if (event == Lifecycle.Event.ON_DESTROY) {
                    this.host.contextHelper.clearAvailableContext();
                    // The store is kept across a configuration change so retained instances
                    // survive; otherwise it is cleared.
                    if (!this.host.isChangingConfigurations()) {
                        this.host.getRetainedStore().clear();
                    }

                    FullyDrawnReporter reporter = this.host.fullyDrawnReporter;
                    Activity activity = reporter.activity;
                    // Both the posted detach runnable and the draw listener are removed, so the
                    // reporter touches no view after destroy.
                    activity.getWindow().getDecorView().removeCallbacks(reporter);
                    activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(reporter);
                }

                return;
            default:
                if (host.retainedStore == null) {
                    // The store handed over from the previous instance is reused first; a new one
                    // is made only when none came back.
                    RetainedInstances retained = (RetainedInstances) host.getLastNonConfigurationInstance();
                    if (retained != null) {
                        host.retainedStore = retained.store;
                    }

                    if (host.retainedStore == null) {
                        host.retainedStore = new ViewModelStore();
                    }
                }

                host.lifecycleRegistry.removeObserver(this);
                return;
        }
    }
}
