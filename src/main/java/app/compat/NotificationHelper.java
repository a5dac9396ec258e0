package app.compat;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Holds the notification manager of a context.
 */
public final class NotificationHelper {
    public final NotificationManagerCompat manager;

    public NotificationHelper(Context context) {
        this.manager = NotificationManagerCompat.from(context);
    }
}
