/*
 * Runnable that hands its stored message to the target's reportError when run.
 */
package app.task;

import app.listener.LevelDownloadCallback;

public final class NotifyTask implements Runnable {

    public final LevelDownloadCallback target;
    public final String message;
    public final int kind;

    public NotifyTask(LevelDownloadCallback target, String message, int kind) {
        this.kind = kind;
        this.target = target;
        this.message = message;
    }

    @Override public void run() {
        // Both branches call reportError, so kind does not change the outcome.
        switch (kind) {
            default:
                target.reportError(message);
                return;
            case 0:
                target.reportError(message);
                return;
        }
    }
}
