package app.activity;

/**
 * The end of a back gesture for a BackNavigationHandler: kinds 0 (API 34+) and 2 (API 33) hand
 * the press on; kind 1, a cancelled gesture, releases the callback being driven.
 */
public final class BackActionListener implements Runnable {
    public final BackNavigationHandler handler;
    public final int kind;

    public BackActionListener(BackNavigationHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            handler.handleBackPress();
        } else if (handler.currentCallback != null) {
            handler.currentCallback.progress = 0f;
            handler.currentCallback = null;
        }
    }
}
