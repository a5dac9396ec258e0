/*
 * Runnable that shows a short transfer-result toast on the given activity. Mode 0 shows the
 * failure text and any other mode shows the success text.
 */
package app.wear;

import android.widget.Toast;

import com.Melreza.AngryBalls.LeaderboardActivity;

public final class TransferResultToast implements Runnable {
    public final int mode;

    public final LeaderboardActivity activity;

    public TransferResultToast(LeaderboardActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Toast.makeText(activity, "传输失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(activity, "传输成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
