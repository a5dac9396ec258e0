package app.listener;

import android.util.Log;

import com.xiaomi.xms.wearable.tasks.OnFailureListener;

/**
 * Logs a failed permission check of the leaderboard. mode 1 is the DEVICE_MANAGER check.
 */
public final class CheckFailureListener implements OnFailureListener {
    public final int mode;

    public CheckFailureListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("LeaderboardActivity", "Failed to check permission: " + e.getMessage());
    }
}
