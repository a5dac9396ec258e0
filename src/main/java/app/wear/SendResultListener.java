/*
 * Reports the outcome of sending data to the device as a short toast on the activity. Success
 * shows a data-sent message, and failure shows a send-failed message followed by the exception
 * text.
 */
package app.wear;

import android.widget.Toast;

import com.Melreza.AngryBalls.LeaderboardActivity;
import com.xiaomi.xms.wearable.tasks.OnFailureListener;
import com.xiaomi.xms.wearable.tasks.OnSuccessListener;

public final class SendResultListener implements OnFailureListener, OnSuccessListener {
    public final LeaderboardActivity activity;

    public SendResultListener(LeaderboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(activity, "发送数据失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object obj) {
        Toast.makeText(activity, "发送数据成功", Toast.LENGTH_SHORT).show();
    }
}
