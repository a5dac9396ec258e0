package app.compat;

import android.os.Build;

public final class VersionChecks {
    private VersionChecks() {
    }

    /** POST_NOTIFICATIONS is a runtime permission from API 33 on. */
    public static boolean supportsNotificationPermission() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
