package callbacks;

import android.util.Log;

import com.xiaomi.xms.wearable.tasks.OnFailureListener;
import com.xiaomi.xms.wearable.tasks.OnSuccessListener;

/**
 * Logs how the main screen's removal of its band message listener ended: mode 8 for success, any
 * other mode for failure.
 */
public final class TaskCallback implements OnSuccessListener, OnFailureListener {
    public final int mode;

    public TaskCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public void onSuccess(Object result) {
        Log.d("MainActivity", "移除消息监听成功");
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("MainActivity", "移除消息监听失败: " + e.getMessage());
    }
}
