/*
 * Checks how MainActivity links levels to a wearable through BandStandIn, which is installed again
 * before each test and records permission requests, received payloads and connected nodes. On
 * start the activity finds the connected node, requests the device_manager permission once,
 * registers a message listener and sends any LEVEL_JSON extra; later extras arrive through
 * onNewIntent. A message from the band becomes lastLevelJson, and the gallery button turns it into
 * a VIEW intent for the web workshop. Each helper idles the main looper, so queued callbacks and
 * toasts have run before anything is asserted.
 */
package com.Melreza.AngryBalls.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.Melreza.AngryBalls.LeaderboardActivity;
import com.Melreza.AngryBalls.R;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.band.BandStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The gallery needs publisherId and publisherName, and the receive toast quotes the name, so
     * this level carries those fields along with its id.
     */
    private static final String LEVEL = "{\"id\":3,\"name\":\"L3\",\"publisherId\":\"p1\",\"publisherName\":\"Ann\"}";
    private BandStandIn band;

    @Before
    public void installBand() {
        // A new install per test keeps requests, received and nodes from leaking between tests;
        // one test clears nodes.
        band = BandStandIn.install();
    }

    private MainActivity start(String levelJson) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (levelJson != null) intent.putExtra("LEVEL_JSON", levelJson);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // SDK results are posted to the main looper, so without idling, nodeId and the toasts
        // would not be set yet.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void deliver(MainActivity activity, String levelJson) {
        // Calls onNewIntent directly, the way a SINGLE_TOP re-delivery would, then idles so the
        // send can finish.
        activity.onNewIntent(new Intent().putExtra("LEVEL_JSON", levelJson));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startFindsTheBandAsksOnceRegistersAndSendsThePendingLevel() {
        MainActivity activity = start(LEVEL);
        assertTrue(ShadowToast.showedToast("已连接设备: Band 7"));
        assertEquals("band-7", activity.nodeId);
        // Exactly one permission request reaches the band during start.
        assertEquals(List.of("device_manager"), band.requests);
        // sendToPhone returns true here, which shows that MainActivity's listener is registered.
        assertTrue(band.sendToPhone("{}".getBytes()));
        // The pending level reaches the band byte for byte as UTF-8.
        assertEquals(LEVEL, new String(band.received.get(0), StandardCharsets.UTF_8));
        assertTrue(ShadowToast.showedToast("关卡数据已发送到手表"));
    }

    @Test
    public void levelExtrasAreCheckedDeduplicatedAndWaitForABand() {
        MainActivity activity = start(null);
        // Malformed JSON is rejected with a toast and nothing is sent.
        deliver(activity, "{not json");
        assertEquals("数据格式错误", ShadowToast.getTextOfLatestToast());
        deliver(activity, LEVEL);
        // The same level is delivered twice but only one payload arrives, so an identical level is
        // not sent again.
        deliver(activity, LEVEL);
        assertEquals(1, band.received.size());

        // With no connected nodes, the next start finds no device and leaves nodeId null; the
        // latest of its two toasts reports that no device is connected.
        band.nodes.clear();
        MainActivity alone = start(LEVEL);
        assertNull(alone.nodeId);
        assertTrue(ShadowToast.showedToast("设备未连接，请先连接手表"));
        assertEquals("没有连接的设备", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBandMessageBecomesTheLastLevelAndOpensTheGallery() {
        MainActivity activity = start(null);
        activity.findViewById(R.id.btn_gallery).performClick();
        // Before any level has come from the band, the gallery button only shows a hint.
        assertEquals("请先用手表点击+号", ShadowToast.getTextOfLatestToast());
        band.sendToPhone("{\"id\":3}".getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_gallery).performClick();
        // A level without publisher fields is refused when the gallery is opened.
        assertEquals("关卡数据中缺少发布者信息", ShadowToast.getTextOfLatestToast());

        band.sendToPhone(LEVEL.getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("收到手表关卡: L3", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_gallery).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The query is built from publisherId, publisherName and the level id as loadLevel, in
        // that order.
        assertEquals(Uri.parse("http://workshop.example/angrybird/workshop?publisherId=p1&publisherName=Ann&loadLevel=3"), view.getData());

        // Bytes that are not JSON produce an error toast, and lastLevelJson keeps the previous
        // level L3.
        band.sendToPhone(new byte[] {'x'});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("接收数据失败: "));
        assertEquals("L3", activity.lastLevelJson.optString("name"));
    }

    @Test
    public void buttonsAndThePermissionAnswer() {
        MainActivity activity = start(null);
        // A denial for request code 1001 shows why Bluetooth is needed.
        activity.onRequestPermissionsResult(1001, new String[] {"android.permission.BLUETOOTH"},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("需要蓝牙权限来连接手表", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_workshop).performClick();
        assertEquals(WorkshopActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_leaderboard).performClick();
        // The leaderboard start is only seen after the looper idles, and the activity finishes as
        // it leaves.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LeaderboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Once the activity has finished, its listener is gone, so the band's send is not
        // delivered.
        assertFalse(band.sendToPhone("{}".getBytes()));
    }
}
