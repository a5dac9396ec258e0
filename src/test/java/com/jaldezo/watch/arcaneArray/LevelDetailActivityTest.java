/*
 * Covers the detail screen of a path-and-waves level: it loads level 6 into resultHolder, checks
 * thirteen text views, the chart's background and that chartView shares the loaded object.
 * Send-to-watch starts an intent that resolves, through an activity alias, to MainActivity, with a
 * payload parsed from the level's data, and the server's download count then rises by one. The
 * download button opens JsonPreviewActivity with the raw data string. The failure cases are a
 * queued 500, data that cannot be parsed, an absent ID and an unknown ID.
 */
package com.jaldezo.watch.arcaneArray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import app.level.LevelInfo;
import app.task.Settle;

import com.Melreza.AngryBalls.activities.MainActivity;
import com.jaldezo.watch.arcaneArray.utils.JsonPreviewActivity;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.web.WebApiServer;

@RunWith(RobolectricTestRunner.class)
public class LevelDetailActivityTest {
    @Before
    public void server() {
        WebApiServer.start();
    }

    private static LevelDetailActivity open(Integer id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelDetailActivity.class);
        if (id != null) {
            intent.putExtra("LEVEL_ID", id);
        }
        return Robolectric.buildActivity(LevelDetailActivity.class, intent).setup().get();
    }

    /**
     * Any failure becomes an AssertionError, so callers need no throws clause, including the
     * polling lambda used after sending.
     */
    private static int serverDownloads(int id) {
        try {
            return Settle.serverDownloads("https://app.levels.example/arcaneArray/workshop/api.php", id);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsSendsAndPreviewsALevel() throws Exception {
        LevelDetailActivity a = open(6);
        Settle.until(() -> a.resultHolder != null);
        int downloads = serverDownloads(6);
        // The texts pair by index with the views below, and the download figure is read live from
        // the server rather than fixed.
        String[] texts = {"烈焰关隘", "ID: 6", "难度: ★★★★", "作者: 老王", "守住防线，击退5波敌人", "2024-07-23",
            String.valueOf(downloads), "100", "15", "路径点: 5 个", "槽位数: 3 个", "类型数: 2 种", "波次数: 5 波"};
        TextView[] views = {a.titleText, a.authorText, a.ratingText, a.playsText, a.likesText, a.dislikesText,
            a.sizeText, a.dateText, a.difficultyText, a.ratioText, a.idText, a.timeText, a.tagsText};
        // The loop runs over texts.length and indexes views with it, so both arrays must stay the
        // same length and order.
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], text(views[i]));
        }
        assertEquals(Color.parseColor("#27485a"), ((ColorDrawable) a.chartLayout.getBackground()).getColor());
        assertSame(a.resultHolder, a.chartView.level);

        a.sendToWatchButton.performClick();
        Intent send = shadowOf(a).getNextStartedActivity();
        // The intent is checked through the resolved activity's targetActivity, which is set for
        // an activity-alias entry whose target is MainActivity.
        assertEquals(MainActivity.class.getName(),
                a.getPackageManager().resolveActivity(send, 0).activityInfo.targetActivity);
        // The payload is the level's data, and its array lengths match the counts shown on screen.
        JSONObject payload = new JSONObject(send.getStringExtra("LEVEL_JSON"));
        assertEquals("烈焰关隘", payload.getString("name"));
        assertEquals(5, payload.getJSONArray("enemyPath").length());
        assertEquals(3, payload.getJSONArray("towerSlots").length());
        assertEquals(2, payload.getJSONArray("enemyTypes").length());
        assertEquals(5, payload.getJSONArray("waves").length());
        // The increment lands after the send, so the server is polled until it shows downloads +
        // 1.
        Settle.until(() -> serverDownloads(6) == downloads + 1);

        a.downloadButton.performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        // The preview receives the data string unchanged.
        assertEquals(a.resultHolder.data, preview.getStringExtra("LEVEL_JSON"));
        // Robolectric records the started intent without launching it, so the preview activity is
        // built from that intent here.
        JsonPreviewActivity shown = Robolectric.buildActivity(JsonPreviewActivity.class, preview).setup().get();
        assertEquals("烈焰关隘 的JSON数据", text(shown.findViewById(R.id.previewLabel)));
        // The preview indents with four spaces.
        assertTrue(text(shown.findViewById(R.id.previewView)).startsWith("{\n    \"enemyPath\": ["));

        WebApiServer.failNext(500);
        a.sendToWatchButton.performClick();
        Settle.toast("更新下载失败: 服务器错误: 500");
        // resultHolder is replaced by a level whose data cannot be parsed, and the send shows a
        // failure toast.
        a.resultHolder = new LevelInfo(new JSONObject("{\"id\":6,\"name\":\"x\",\"data\":\"{bad\"}"));
        a.sendToWatchButton.performClick();
        Settle.toast("准备数据失败");
        a.findViewById(R.id.back_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void invalidAndUnknownIds() throws Exception {
        // A missing ID finishes the screen at once.
        assertTrue(open(null).isFinishing());
        Settle.toast("无效的关卡ID");
        LevelDetailActivity unknown = open(999);
        Settle.toast("加载失败: 关卡不存在: 999");
        unknown.sendToWatchButton.performClick();
        Settle.toast("关卡数尚未加载完成");
    }
}
