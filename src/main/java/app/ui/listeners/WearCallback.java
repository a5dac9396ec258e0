/*
 * Carries the watch-link callbacks for MainActivity, with mode picking what success and failure
 * mean: on success, mode 0 is a granted permission, mode 3 the list of connected nodes and other
 * modes a sent message; on failure, modes 1 and 4 report the permission and the device lookup.
 * Incoming messages are handled the same way in every mode.
 */
package app.ui.listeners;

import android.util.Log;
import android.widget.Toast;

import com.Melreza.AngryBalls.activities.MainActivity;
import com.xiaomi.xms.wearable.message.OnMessageReceivedListener;
import com.xiaomi.xms.wearable.node.Node;
import com.xiaomi.xms.wearable.tasks.OnFailureListener;
import com.xiaomi.xms.wearable.tasks.OnSuccessListener;

import app.ui.ResultDispatcher;

import java.util.List;

import org.json.JSONObject;

import ui.UiTask;

// Wear 相关回调：节点获取、权限、发送、接收
public final class WearCallback implements OnSuccessListener, OnFailureListener, OnMessageReceivedListener {
    private final int mode;
    private final MainActivity activity;

    public WearCallback(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        switch (mode) {
            case 1:
                Toast.makeText(activity, "获取权限失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            case 4:
                Log.e("MainActivity", "获取连接设备失败: " + e.getMessage());
                Toast.makeText(activity, "获取连接设备失败", Toast.LENGTH_SHORT).show();
                return;
            default:
                Log.e("MainActivity", "发送失败: " + e.getMessage());
                Toast.makeText(activity, "发送失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @Override
    public void onMessageReceived(String path, byte[] data) {
        try {
            // The bytes are decoded with the platform default charset, and lastLevelJson is
            // replaced only when parsing succeeds, so a bad message keeps the previous level.
            activity.lastLevelJson = new JSONObject(new String(data));
            activity.runOnUiThread(new UiTask(12, activity));
        } catch (Exception e) {
            e.printStackTrace();
            // Both outcomes are posted to the UI thread, the parse error going along with its
            // exception.
            activity.runOnUiThread(new ResultDispatcher(activity, 12, e));
        }
    }

    @Override
    public void onSuccess(Object result) {
        switch (mode) {
            case 0:
                Log.d("MainActivity", "获取权限成功");
                activity.registerMessageListener();
                // After the listener is registered, a level already received is sent at once.
                if (activity.lastLevelJson != null) {
                    activity.sendLevel(activity.lastLevelJson);
                    return;
                }
                return;
            case 3:
                List nodes = (List) result;
                // Only the first node is used and the others are ignored; its id is what the
                // leaderboard button later uses to remove the listener.
                if (!nodes.isEmpty()) {
                    activity.connectedNode = (Node) nodes.get(0);
                    activity.nodeId = activity.connectedNode.id;
                    Toast.makeText(activity, "已连接设备: " + activity.connectedNode.name, Toast.LENGTH_SHORT).show();
                    activity.verifyDevicePermission();
                    return;
                }
                Log.d("MainActivity", "没有连接的设备");
                Toast.makeText(activity, "没有连接的设备", Toast.LENGTH_SHORT).show();
                return;
            default:
                Log.d("MainActivity", "发送成功: " + result);
                Toast.makeText(activity, "关卡数据已发送到手表", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
