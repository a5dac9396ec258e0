package app.compat;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class PermissionRequester {
    private PermissionRequester() {
    }

    /** The answer comes to the activity's onRequestPermissionsResult with requestCode. */
    public static void request(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
