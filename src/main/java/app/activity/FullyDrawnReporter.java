/*
 * Acts as an executor whose queued task runs on a later draw of the host's decor view. It is also
 * a draw listener that stops listening once the host reports fully drawn or a ten-second window
 * passes.
 */
package app.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import base.ActivityHost;
import app.util.IndexedRunnable;

import java.util.concurrent.Executor;

public final class FullyDrawnReporter implements Executor, ViewTreeObserver.OnDrawListener, Runnable {
    public final ActivityHost activity;
    public Runnable pendingRunnable;
    public final long timeoutAt;
    public boolean nextFrameRequested;

    public FullyDrawnReporter(ActivityHost componentActivity) {
        this.activity = componentActivity;
        // The timeout is ten seconds of uptime from construction; onDraw checks it only when
        // nothing is pending.
        this.timeoutAt = SystemClock.uptimeMillis() + 10000L;
        this.nextFrameRequested = false;
    }

    public void execute(Runnable r) {
        // Only the latest task is kept; an earlier one that has not yet run on a draw is replaced.
        this.pendingRunnable = r;
        View decor = this.activity.getWindow().getDecorView();
        if (this.nextFrameRequested) {
            // invalidate() must be called on the UI thread; from other threads postInvalidate()
            // schedules it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decor.invalidate();
            } else {
                decor.postInvalidate();
            }
        } else {
            decor.postOnAnimation(new IndexedRunnable(7, this));
        }
    }

    /**
     * Pending work runs on a draw. Once the state reports the activity fully drawn (read under its
     * lock), removal is posted to run() instead of done here, since draw listeners are being
     * dispatched.
     */
    public void onDraw() {
        Runnable runnable = this.pendingRunnable;
        if (runnable != null) {
            runnable.run();
            // Cleared after running, so a later draw without a new execute falls through to the
            // timeout check.
            this.pendingRunnable = null;
            androidx.activity.FullyDrawnReporter state = this.activity.drawnState;
            boolean reported = state.isFullyDrawnReported();
            if (reported) {
                this.nextFrameRequested = false;
                this.activity.getWindow().getDecorView().post(this);
            }
        } else if (SystemClock.uptimeMillis() > this.timeoutAt) {
            this.nextFrameRequested = false;
            this.activity.getWindow().getDecorView().post(this);
        }
    }

    public void run() {
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
