/*
 * Handles the level detail screen's buttons by kind: 0 closes the screen, 1 starts the loaded
 * level in the game, and any other value opens a JSON preview. Play and preview both read the
 * activity's resultHolder and do nothing useful while it is null. Play builds one JSON object from
 * the level metadata plus selected arrays from the stored level data. It then submits a
 * download-recording request through the activity's httpClient executor and opens MainActivity
 * with that JSON.
 */
package app.listener;

import network.HttpRequestTask;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaldezo.watch.arcaneArray.LevelDetailActivity;
import com.jaldezo.watch.arcaneArray.utils.JsonPreviewActivity;

public final class LevelDetailClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final LevelDetailActivity activity;

    public LevelDetailClickListener(LevelDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                if (activity.resultHolder != null) {
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject();
                        jsonObject.put("id", activity.resultHolder.levelId);
                        jsonObject.put("name", activity.resultHolder.levelName);
                        jsonObject.put("description", activity.resultHolder.description);
                        jsonObject.put("background", activity.resultHolder.background);
                        jsonObject.put("startGold", activity.resultHolder.startGold);
                        jsonObject.put("startLife", activity.resultHolder.startLife);
                        jsonObject.put("publisherId", activity.resultHolder.publisherId);
                        jsonObject.put("publisherName", activity.resultHolder.publisherName);
                        jsonObject.put("difficulty", activity.resultHolder.difficulty);
                        jsonObject.put("publishDate", activity.resultHolder.publishDate);
                        jsonObject.put("downloads", activity.resultHolder.downloads);
                        jsonObject.put("rating", activity.resultHolder.rating);
                        // The stored data string is parsed again as JSON. Only enemyPath,
                        // towerSlots, enemyTypes and waves are copied, each only when present. A
                        // missing or malformed data string throws JSONException before any request
                        // or launch happens.
                        org.json.JSONObject levelData = new org.json.JSONObject(activity.resultHolder.data);
                        if (levelData.has("enemyPath")) {
                            jsonObject.put("enemyPath", levelData.getJSONArray("enemyPath"));
                        }
                        if (levelData.has("towerSlots")) {
                            jsonObject.put("towerSlots", levelData.getJSONArray("towerSlots"));
                        }
                        if (levelData.has("enemyTypes")) {
                            jsonObject.put("enemyTypes", levelData.getJSONArray("enemyTypes"));
                        }
                        if (levelData.has("waves")) {
                            jsonObject.put("waves", levelData.getJSONArray("waves"));
                        }
                        // The request uses the activity's levelId field, not resultHolder.levelId.
                        // Its failures go to LevelDownloadCallback kind 0, and the launch below
                        // does not wait for the request to finish.
                        int i = activity.levelId;
                        LevelDownloadCallback callback = new LevelDownloadCallback(activity, 0);
                        String url = "http://app.levels.example/arcaneArray/workshop/api.php?action=recordDownload&id=" + i;
                        HttpRequestTask task = new HttpRequestTask(activity.httpClient, url, callback, 1);
                        activity.httpClient.executor.execute(task);
                        String packageName = activity.getPackageName();
                        Intent intent = new Intent();
                        // MainActivity is addressed by a class name built from the package name.
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward by clearing
                        // activities above it, instead of stacking a new one.
                        intent.setClassName(packageName, packageName + ".MainActivity");
                        intent.putExtra("LEVEL_JSON", jsonObject.toString());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    } catch (org.json.JSONException e) {
                        android.util.Log.e("LevelDetailActivity", "创建JSON数据失败: " + e.getMessage());
                        Toast.makeText(activity, "准备数据失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "关卡数尚未加载完成", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                if (activity.resultHolder != null) {
                    // The preview receives the raw stored data, not the merged JSON built for
                    // play.
                    Intent intent = new Intent(activity, JsonPreviewActivity.class);
                    intent.putExtra("LEVEL_JSON", activity.resultHolder.data);
                    intent.putExtra("LEVEL_NAME", activity.resultHolder.levelName);
                    intent.putExtra("LEVEL_ID", activity.resultHolder.levelId);
                    activity.startActivity(intent);
                    return;
                }
                return;
        }
    }
}
