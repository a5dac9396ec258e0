package app.support;

import android.util.Log;

import com.xiaomi.xms.wearable.tasks.OnFailureListener;

/**
 * Logs a failed band call of the leaderboard. mode 3 is the launch of the band app's page.
 */
public final class TaskFailureListener implements OnFailureListener {
    public final int mode;

    public TaskFailureListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("LeaderboardActivity", "启动手环小程序失败: " + e.getMessage());
    }
}
