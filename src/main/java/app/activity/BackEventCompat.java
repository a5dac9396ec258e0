/*
 * Thin singleton wrapper over the platform BackEvent. Each getter checks its argument with
 * Preconditions.checkNotNull and reads the matching property, and one method builds a new event.
 */
package app.activity;

import android.window.BackEvent;

import app.util.Preconditions;

public final class BackEventCompat {
    public final float getProgress(BackEvent backEvent) {
        Preconditions.checkNotNull(backEvent, "backEvent");
        return backEvent.getProgress();
    }

    public static final BackEventCompat INSTANCE = new BackEventCompat();

    public final BackEvent createBackEvent(float touchX, float touchY, float progress, int triggerButton) {
        // The fourth argument becomes the event's swipe edge, the value getSwipeEdge later
        // returns.
        return new BackEvent(touchX, touchY, progress, triggerButton);
    }

    public final int getSwipeEdge(BackEvent backEvent) {
        Preconditions.checkNotNull(backEvent, "backEvent");
        return backEvent.getSwipeEdge();
    }

    public final float getTouchX(BackEvent backEvent) {
        Preconditions.checkNotNull(backEvent, "backEvent");
        return backEvent.getTouchX();
    }

    public final float getTouchY(BackEvent backEvent) {
        Preconditions.checkNotNull(backEvent, "backEvent");
        return backEvent.getTouchY();
    }
}
