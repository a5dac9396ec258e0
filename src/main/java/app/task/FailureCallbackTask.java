/*
 * Runnable that passes its stored message to the target's showMessage when run.
 */
package app.task;

import app.listener.CommunityActivityCallback;

public final class FailureCallbackTask implements Runnable {

    public final CommunityActivityCallback target;
    public final String message;
    public final int kind;

    public FailureCallbackTask(CommunityActivityCallback target, String message, int kind) {
        this.kind = kind;
        this.target = target;
        this.message = message;
    }

    @Override public void run() {
        // Both branches call showMessage, so kind does not change the outcome.
        switch (kind) {
            default:
                target.showMessage(message);
                return;
            case 0:
                target.showMessage(message);
                return;
        }
    }
}
