/*
 * Handles three main-screen buttons by mode: 0 opens the workshop, 1 opens the workshop web page
 * in a browser for the last level received from the watch, and any other mode detaches the watch
 * message listener and switches to the leaderboard, finishing this screen.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import callbacks.TaskCallback;

import com.Melreza.AngryBalls.LeaderboardActivity;
import com.Melreza.AngryBalls.activities.MainActivity;
import com.Melreza.AngryBalls.activities.WorkshopActivity;

import org.json.JSONException;
import org.json.JSONObject;

// 主页面按钮：打开工坊、打开网页、进入排行榜
public final class MainActivityClickListener implements View.OnClickListener {
    private final int mode;
    private final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.startActivity(new Intent(activity, WorkshopActivity.class));
                return;
            case 1:
                JSONObject lastLevelJson = activity.lastLevelJson;
                if (lastLevelJson == null) {
                    Toast.makeText(activity, "请先用手表点击+号", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // optString falls back to the given default for a missing key, so the isEmpty
                    // check below catches a missing publisher field as well as a blank one.
                    String publisherId = lastLevelJson.optString("publisherId", "");
                    String publisherName = activity.lastLevelJson.optString("publisherName", "");
                    if (publisherId.isEmpty() || publisherName.isEmpty()) {
                        Toast.makeText(activity, "关卡数据中缺少发布者信息", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // appendQueryParameter encodes each value, so names with spaces or non-ASCII
                    // characters reach the page intact.
                    Uri.Builder buildUpon = Uri.parse("http://workshop.example/angrybird/workshop").buildUpon();
                    buildUpon.appendQueryParameter("publisherId", publisherId);
                    buildUpon.appendQueryParameter("publisherName", publisherName);
                    // loadLevel is added only when id exists and is not JSON null; getString can
                    // throw JSONException, which the catch below reports.
                    if (activity.lastLevelJson.has("id") && !activity.lastLevelJson.isNull("id")) {
                        buildUpon.appendQueryParameter("loadLevel", activity.lastLevelJson.getString("id"));
                    }
                    String uri = buildUpon.build().toString();
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                    activity.startActivity(intent);
                    return;
                } catch (JSONException e) {
                    Log.e("MainActivity", "提取JSON数据失败: " + e.getMessage());
                    Toast.makeText(activity, "提取JSON数据失败", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                String nodeId = activity.nodeId;
                // Listener removal starts only when both the node id and the listener are set, and
                // the navigation below does not wait for it to finish.
                if (nodeId != null && activity.messageListener != null) {
                    activity.messageApi.removeListener(nodeId).addOnSuccessListener(new TaskCallback(8)).addOnFailureListener(new TaskCallback(4));
                }
                Intent intent = new Intent(activity, LeaderboardActivity.class);
                // NEW_TASK with CLEAR_TOP, followed by finish, leaves the leaderboard in front and
                // closes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                return;
        }
    }
}
