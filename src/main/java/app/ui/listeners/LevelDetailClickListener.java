/*
 * Handles the three buttons of the level detail screen, chosen by mode: 0 closes the screen, 1
 * records a download and sends the loaded level as JSON to MainActivity, and any other mode shows
 * the pretty-printed JSON in a dialog. Modes 1 and 2 both read activity.level, which stays null
 * until the level has loaded.
 */
package app.ui.listeners;

import alert.DialogParams;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.task.LevelRepository;

import app.level.Level;

import com.Melreza.AngryBalls.activities.LevelDetailActivity;

import network.HttpRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

import support.DialogBuilder;

// 详情页面：关闭、发送、预览三个按钮的点击
public final class LevelDetailClickListener implements View.OnClickListener {
    private final int mode;
    private final LevelDetailActivity activity;

    public LevelDetailClickListener(LevelDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LevelDetailActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1: {
                Level level = activity.level;
                if (level != null) {
                    try {
                        JSONObject object = level.toJson();
                        // Renames background to backgroundColor only when backgroundColor is
                        // absent, so JSON with background "red" and no backgroundColor is sent
                        // with backgroundColor "red"; when both keys exist, both are kept.
                        if (!object.has("backgroundColor") && object.has("background")) {
                            object.put("backgroundColor", object.getString("background"));
                            object.remove("background");
                        }

                        // 记录一次下载
                        LevelRepository client = activity.repository;
                        int levelId = activity.levelId;
                        // Mode 0 makes the presenter log a failure and toast it on the UI thread.
                        LevelDetailPresenter callback = new LevelDetailPresenter(activity, 0);
                        String url = "http://workshop.example/angrybird/workshop/api.php?action=recordDownload&id=" + levelId;
                        HttpRequestTask task = new HttpRequestTask(client, url, callback, 3);
                        // The request runs on the repository's executor and is not awaited, so the
                        // level is sent below whether or not the recording succeeds.
                        client.executor.execute(task);

                        Intent intent = new Intent();
                        intent.setClassName(activity.getPackageName(), "com.Melreza.AngryBalls.activities.MainActivity");
                        intent.putExtra("LEVEL_JSON", object.toString());
                        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is
                        // brought forward and given this intent rather than a new one being
                        // stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);

                        Toast.makeText(activity, "关卡数据已发送", Toast.LENGTH_SHORT).show();
                        return;
                    } catch (JSONException e) {
                        Log.e("LevelDetailActivity", "创建JSON数据失败: " + e.getMessage());
                        Toast.makeText(activity, "准备数据失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Reached only while level is still null, that is, before the level has loaded.
                Toast.makeText(activity, "关卡数尚未加载完成", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                Level level = activity.level;
                if (level != null) {
                    try {
                        // Indents by 4 spaces per level; any exception from here to showing the
                        // dialog ends in the error toast below.
                        String jsonPrettyPrint = level.toJson().toString(4);
                        DialogBuilder builder = new DialogBuilder(activity);
                        DialogParams params = (DialogParams) builder.params;
                        params.title = "JSON预览 - " + activity.level.name;

                        ScrollView scrollView = new ScrollView(activity);
                        TextView textView = new TextView(activity);
                        textView.setText(jsonPrettyPrint);
                        textView.setPadding(20, 20, 20, 20);
                        scrollView.addView(textView);
                        params.view = scrollView;
                        params.buttonText = "关闭";
                        builder.create().show();
                        return;
                    } catch (Exception e) {
                        Log.e("LevelDetailActivity", "Error creating JSON preview", e);
                        Toast.makeText(activity, "创建JSON预览失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Unlike mode 1, a null level here returns silently with no toast.
                return;
            }
        }
    }
}
