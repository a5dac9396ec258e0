/*
 * Drives the level detail screen under Robolectric against the WebApiServer started before each
 * test, loading a level by its LEVEL_ID extra and checking every rendered field, the send flow and
 * the JSON preview dialog. Sending does two things: it starts MainActivity with the level's JSON,
 * and it raises the level's download count on the server, which the screen then shows. A queued
 * 500 makes only the next count update fail, with a toast that carries the status. A missing ID
 * finishes the activity at once, and an unknown ID leaves no level loaded, so a later send is
 * refused.
 */
package com.Melreza.AngryBalls.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import app.task.Settle;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.web.WebApiServer;

@RunWith(RobolectricTestRunner.class)
public class LevelDetailActivityTest {
    @Before
    public void server() {
        WebApiServer.start();
    }

    /**
     * setup() runs the activity through create, start and resume before it returns. With null no
     * LEVEL_ID extra is put, which is the case that makes the screen finish immediately.
     */
    private static LevelDetailActivity open(Integer id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelDetailActivity.class);
        if (id != null) {
            intent.putExtra("LEVEL_ID", id);
        }
        return Robolectric.buildActivity(LevelDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads the level's live download count from the API URL, so the checks compare against the
     * server's number rather than a fixed one.
     */
    private static int serverDownloads(int id) throws Exception {
        return Settle.serverDownloads("http://app.workshop.example/angrybird/workshop/api.php", id);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsSendsAndPreviewsALevel() throws Exception {
        LevelDetailActivity a = open(16);
        // The level is fetched asynchronously and stays null until the response arrives, so every
        // check below waits for it first.
        Settle.until(() -> a.level != null);
        // Each view is checked against the exact text it holds, whatever its name: authorText
        // holds the ID line, scoreText the author, dateText the description and idText the date.
        assertEquals("火山之巅", text(a.titleText));
        assertEquals("ID: 16", text(a.authorText));
        assertEquals("作者: 阿杰", text(a.scoreText));
        assertEquals("考验连击的设计", text(a.dateText));
        assertEquals("2024-05-09", text(a.idText));
        assertEquals("小鸟: 2 只", text(a.playsText));
        assertEquals("小猪: 2 只", text(a.likesText));
        assertEquals("障碍物: 4 个", text(a.sizeText));
        assertEquals("弹弓位置: (120, 350)", text(a.createdText));
        assertEquals("背景颜色: #F0E68C", text(a.descriptionText));
        assertEquals("关卡宽度: 700", text(a.tagsText));
        // The background of the canvas container is the colour parsed from the level's
        // backgroundColor string.
        assertEquals(Color.parseColor("#F0E68C"), ((ColorDrawable) a.canvasContainer.getBackground()).getColor());
        assertSame(a.level, a.levelView.level);

        // The count is read before the click, so the expected value after sending is this number
        // plus one.
        int downloads = serverDownloads(16);
        assertEquals(String.valueOf(downloads), text(a.ratingText));
        a.sendButton.performClick();
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity, which then gets the
        // level through onNewIntent instead of being created again.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
        JSONObject sent = new JSONObject(main.getStringExtra("LEVEL_JSON"));
        assertEquals("#F0E68C", sent.getString("backgroundColor"));
        // The payload keeps backgroundColor, has no background key and carries all four obstacles.
        assertTrue(!sent.has("background") && sent.getJSONArray("obstacles").length() == 4);
        // The shown count changes only after the server's update returns, so the test polls both
        // the view and the server.
        Settle.until(() -> text(a.ratingText).equals(String.valueOf(downloads + 1)));
        assertEquals(downloads + 1, serverDownloads(16));

        a.actionButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("JSON预览 - 火山之巅", shadowOf(dialog).getTitle().toString());

        // Only the next server request answers 500, so the download update fails and the toast
        // quotes the status.
        WebApiServer.failNext(500);
        a.sendButton.performClick();
        Settle.toast("更新下载失败: 服务器错误: 500");
        // A click on the view with this resource id finishes the activity.
        a.findViewById(2131296337).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void invalidAndUnknownIds() throws Exception {
        assertTrue(open(null).isFinishing());
        Settle.toast("无效的关卡ID");
        LevelDetailActivity unknown = open(999);
        Settle.toast("加载失败: 关卡不存在: 999");
        // With no level loaded, a click on send only shows a toast.
        unknown.sendButton.performClick();
        Settle.toast("关卡数尚未加载完成");
    }
}
