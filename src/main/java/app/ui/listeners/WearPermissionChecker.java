/*
 * Runs after the watch permission query. When permission is missing it requests DEVICE_MANAGER; on
 * success WearCallback mode 0 does the same listener registration and level send, and on failure
 * mode 1 shows a toast. When permission is present it does those steps at once.
 */
package app.ui.listeners;

import android.util.Log;

import com.Melreza.AngryBalls.activities.MainActivity;
import com.xiaomi.xms.wearable.auth.AuthApi;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.tasks.OnSuccessListener;

// 检查权限：没有则申请，已有则注册监听并发送关卡
public final class WearPermissionChecker implements OnSuccessListener {
    private final MainActivity activity;
    private final AuthApi authApi;
    private final String nodeId;

    public WearPermissionChecker(MainActivity activity, AuthApi authApi, String nodeId) {
        this.activity = activity;
        this.authApi = authApi;
        this.nodeId = nodeId;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a non-null Boolean; a null would throw when the check below unboxes
        // it.
        Boolean hasPermission = (Boolean) result;
        MainActivity activity = this.activity;
        if (!hasPermission) {
            Permission[] permissions = {Permission.DEVICE_MANAGER};
            authApi.requestPermission(nodeId, permissions)
                .addOnSuccessListener(new WearCallback(activity, 0))
                .addOnFailureListener(new WearCallback(activity, 1));
            return;
        }
        Log.d("MainActivity", "已有权限");
        activity.registerMessageListener();
        if (activity.lastLevelJson != null) {
            activity.sendLevel(activity.lastLevelJson);
        }
    }
}
