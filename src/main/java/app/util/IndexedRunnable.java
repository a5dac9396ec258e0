package app.util;

import app.activity.FullyDrawnReporter;

/**
 * A task posted by index. Index 7, the one in use, runs a FullyDrawnReporter's pending work on the
 * next animation frame, once.
 */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final Object target;

    public IndexedRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        FullyDrawnReporter reporter = (FullyDrawnReporter) target;
        Runnable pending = reporter.pendingRunnable;
        if (pending != null) {
            pending.run();
            reporter.pendingRunnable = null;
        }
    }
}
