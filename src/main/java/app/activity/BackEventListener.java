package app.activity;

import android.window.BackEvent;

import java.util.function.Consumer;

/**
 * Progress events of a back gesture (API 34+) for a BackNavigationHandler. Kind 0, the start,
 * picks the newest enabled callback as the one driven; kind 1 passes it the progress.
 */
public final class BackEventListener implements Consumer<BackEvent> {
    public final BackNavigationHandler handler;
    public final int kind;

    public BackEventListener(BackNavigationHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void accept(BackEvent event) {
        if (kind == 0) {
            handler.currentCallback = null;
            for (int i = handler.callbacks.size() - 1; i >= 0 && handler.currentCallback == null; i--) {
                if (handler.callbacks.get(i).enabled) {
                    handler.currentCallback = handler.callbacks.get(i);
                }
            }
        }
        if (handler.currentCallback != null) {
            handler.currentCallback.progress = BackEventCompat.INSTANCE.getProgress(event);
        }
    }
}
