/*
 * Drives the leaderboard screen's link to a wearable device through three callbacks. onSuccess
 * takes the list of connected nodes and stores the first node's id as the activity's messagePath.
 * It shows a connected status, requests the Bluetooth permission if it is missing, and then checks
 * the device-manager permission. onMessageReceived parses incoming bytes as JSON into the
 * activity's levelData and reports the result on the UI thread. The mode field only chooses which
 * failure text onFailure shows.
 */
package app.wear;

import app.auth.PermissionCheckListener;
import app.compat.NotificationHelper;
import app.compat.PermissionRequester;
import app.compat.VersionChecks;
import app.listener.CheckFailureListener;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.Melreza.AngryBalls.LeaderboardActivity;
import com.xiaomi.xms.wearable.Wearable;
import com.xiaomi.xms.wearable.auth.AuthApi;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.message.OnMessageReceivedListener;
import com.xiaomi.xms.wearable.node.Node;
import com.xiaomi.xms.wearable.tasks.OnFailureListener;
import com.xiaomi.xms.wearable.tasks.OnSuccessListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public final class NodeConnectionListener implements OnSuccessListener, OnFailureListener, OnMessageReceivedListener {
    public final int mode;

    public final LeaderboardActivity activity;

    public NodeConnectionListener(LeaderboardActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onMessageReceived(String nodeId, byte[] data) {
        try {
            // Bytes decode with the platform default charset; a parse error jumps to the catch
            // before the assignment, so levelData keeps its old value.
            activity.levelData = new JSONObject(new String(data));
            // TransferResultToast mode 1 shows the success text and mode 0 the failure text;
            // runOnUiThread posts it to the activity's UI thread.
            activity.runOnUiThread(new TransferResultToast(activity, 1));
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new TransferResultToast(activity, 0));
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The result is treated as a list of Node; an empty list leaves the status text and
        // messagePath untouched and skips both permission steps.
        List list = (List) obj;
        if (!list.isEmpty()) {
            // Only the first connected node is used; its id is the target for later sends and app
            // launches.
            activity.messagePath = ((Node) list.get(0)).id;
            ((TextView) activity.findViewById(activity.getResources().getIdentifier("connection_status", "id", activity.getPackageName()))).setText("当前设备状态:已连接");
            // The two constant strings differ, so the notification branch is never taken and the
            // test becomes whether checkPermission for BLUETOOTH returns something other than 0,
            // the granted value.
            if ((!VersionChecks.supportsNotificationPermission() && TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.BLUETOOTH")
                    ? new NotificationHelper(activity).manager.areNotificationsEnabled() ? 0 : -1
                    : activity.checkPermission("android.permission.BLUETOOTH", android.os.Process.myPid(),
                    android.os.Process.myUid())) != 0) {
                String[] requested = {"android.permission.BLUETOOTH"};
                HashSet<Integer> skippedIndices = new HashSet<>();
                if (TextUtils.isEmpty(requested[0])) {
                    throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(requested) + " must not contain null or empty values");
                }
                // The notification permission is not requested at runtime on older versions
                if (!VersionChecks.supportsNotificationPermission() && TextUtils.equals(requested[0], "android.permission.POST_NOTIFICATIONS")) {
                    skippedIndices.add(0);
                }
                // BLUETOOTH is neither empty nor the notification permission, so no index is
                // skipped, size is 0 and the else branch requests it with code 1001.
                int size = skippedIndices.size();
                String[] permissions = size > 0 ? new String[1 - size] : requested;

                if (size > 0) {
                    if (size != 1) {
                        if (!skippedIndices.contains(0)) {
                            permissions[0] = requested[0];
                        }
                        PermissionRequester.request(activity, requested, 1001);
                    }
                } else {
                    PermissionRequester.request(activity, requested, 1001);
                }
            }
            AuthApi authApi = Wearable.getAuthApi(activity);
            String messagePath = activity.messagePath;
            // The device-manager check runs only for a non-empty node id; PermissionCheckListener
            // gets the result and CheckFailureListener(1) gets any failure.
            if (messagePath != null && !messagePath.isEmpty()) {
                authApi.checkPermission(messagePath, Permission.DEVICE_MANAGER).addOnSuccessListener(new PermissionCheckListener(activity, authApi, messagePath)).addOnFailureListener(new CheckFailureListener(1));
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Mode 1 shows the exception message; every other mode says the mini app is not installed
        // on the band and suggests restarting it.
        switch (mode) {
            case 1:
                Toast.makeText(activity, "Failed to get connected devices: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(activity, "手环未安装小程序！如果已经安装，请尝试重启手环", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
