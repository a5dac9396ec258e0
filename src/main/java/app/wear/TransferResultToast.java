package app.wear;

import android.widget.Toast;

import com.Melreza.AngryBalls.LeaderboardActivity;

/**
 * Mode 0 shows the transfer-failed toast. Every other mode shows transfer succeeded. Runs via
 * runOnUiThread.
 */
public final class TransferResultToast implements Runnable {
    public final int mode;

    public final LeaderboardActivity activity;

    public TransferResultToast(LeaderboardActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }



    @Override
    public final void run() {
        LeaderboardActivity activity = this.activity;
        switch (mode) {
            case 0:
                int value = LeaderboardActivity.NONE;
                // Fails with NullPointerException before the toast if activity is null.
                activity.getClass();
                // Duration 0 equals Toast.LENGTH_SHORT.
                Toast.makeText(activity, "传输失败", 0).show();
                break;
            default:
                int value2 = LeaderboardActivity.NONE;
                activity.getClass();
                Toast.makeText(activity, "传输成功", 0).show();
                break;
        }
    }
}
