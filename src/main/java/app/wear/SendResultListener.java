package app.wear;

import android.widget.Toast;

import com.Melreza.AngryBalls.LeaderboardActivity;
import com.xiaomi.xms.wearable.tasks.OnFailureListener;
import com.xiaomi.xms.wearable.tasks.OnSuccessListener;

/**
 * The same instance handles both outcomes of a message send.
 */
public final class SendResultListener implements OnFailureListener, OnSuccessListener {
    public final LeaderboardActivity activity;

    public SendResultListener(LeaderboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        // A null exception message shows as "null".
        String str = "发送数据失败: " + e.getMessage();
        Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast fails unless the send task yields no value.
        Void result = (Void) obj;
        String str = "发送数据成功";
        Toast.makeText(this.activity, str, Toast.LENGTH_SHORT).show();
    }
}
