package com.Melreza.AngryBalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.activity.BackSpec;
import app.activity.DarkThemeChecker;
import app.task.Settle;

import com.xiaomi.xms.wearable.node.Node;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.band.BandStandIn;
import stubs.web.WebApiServer;
import systembar.SystemBarStylerLegacy;
import systembar.SystemBarValues;

/** The leaderboard takes a level from the band, uploads it and sends the server's answer back. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {
    /**
     * The level the band sends; its name is later sought in the server's answer to show the upload
     * arrived.
     */
    private static final String LEVEL = "{\"name\":\"塔楼\",\"pigs\":3}";
    private final BandStandIn band = BandStandIn.install();

    @Before
    public void server() {
        // Started before each test so uploads have a server to reach.
        WebApiServer.start();
    }

    private static LeaderboardActivity open() {
        return Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
    }

    private static String status(LeaderboardActivity a) {
        return ((TextView) a.findViewById(R.id.connection_status)).getText().toString();
    }

    @Test
    public void uploadsTheBandsLevelAndSendsTheAnswerToTheBand() throws Exception {
        LeaderboardActivity a = open();
        Settle.until(() -> band.sendToPhone(LEVEL.getBytes()));
        Settle.toast("传输成功");
        assertEquals("当前设备状态:已连接", status(a));
        // The BLUETOOTH permission is requested with code 1001.
        assertEquals(1001, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals("android.permission.BLUETOOTH", shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // The activity asks the band for device_manager exactly once.
        assertEquals(List.of("device_manager"), band.requests);
        // The stored level equals the sent JSON.
        assertEquals(new JSONObject(LEVEL).toString(), a.levelData.toString());

        // Sending uploads the stored level, opens pages/lock on the band, then sends it the
        // server's reply.
        a.findViewById(R.id.btn_send_message).performClick();
        Settle.toast("发送数据成功");
        assertEquals(List.of("pages/lock"), band.launched);
        JSONObject answer = new JSONObject(new String(band.received.get(0)));
        JSONArray entries = answer.getJSONArray("data");
        // The reply's total matches its data length, and the uploaded level is the last entry.
        assertEquals(entries.length(), answer.getInt("total"));
        assertEquals("塔楼", entries.getJSONObject(entries.length() - 1).getString("name"));

        // Bytes that are not JSON give the failure toast and leave the stored level unchanged.
        band.sendToPhone("not json".getBytes());
        Settle.toast("传输失败");
        assertEquals("塔楼", a.levelData.getString("name"));
    }

    @Test
    @Config(qualifiers = "night")
    public void barsFollowTheThemeAndTheMainViewTakesTheInsets() {
        LeaderboardActivity a = open();
        Window window = a.getWindow();
        // In night mode the status bar is transparent, the navigation bar takes the dark scrim,
        // and status bar icons are not set to light appearance.
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        assertEquals(SystemBarValues.darkScrim, window.getNavigationBarColor());
        assertFalse(new WindowInsetsControllerCompat(window, window.getDecorView()).isAppearanceLightStatusBars());
        View main = a.findViewById(R.id.main);
        // System-bar insets of 1, 2, 3, 4 become the main view's left, top, right and bottom
        // padding.
        ViewCompat.dispatchApplyWindowInsets(main, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 2, 3, 4)).build());
        assertEquals(List.of(1, 2, 3, 4), List.of(main.getPaddingLeft(), main.getPaddingTop(),
                main.getPaddingRight(), main.getPaddingBottom()));

        // Below API 29 both bars take their scrim, here the light ones.
        new SystemBarStylerLegacy().style(new BackSpec(Color.RED, Color.BLUE, DarkThemeChecker.INSTANCE),
                new BackSpec(SystemBarValues.lightScrim, SystemBarValues.darkScrim, DarkThemeChecker.INSTANCE),
                window, window.getDecorView(), false, false);
        assertEquals(Color.RED, window.getStatusBarColor());
        assertEquals(SystemBarValues.lightScrim, window.getNavigationBarColor());
    }

    @Test
    public void noBandRefusedPermissionMissingAppAndNetworkError() throws Exception {
        // With no nodes the status reads not connected and no permission is requested.
        band.nodes.clear();
        LeaderboardActivity none = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前设备状态:未连接", status(none));
        assertNull(shadowOf(none).getLastRequestedPermission());
        none.findViewById(R.id.btn_send_message).performClick();
        // Sending before any band data shows the no-data toast.
        Settle.toast("还没有收到手环数据");

        band.nodes.add(new Node("band-7", "Band 7"));
        // When the grant is refused the activity still asks, but the band's message is not
        // accepted.
        band.userGrants = false;
        open();
        Settle.until(() -> !band.requests.isEmpty());
        assertFalse(band.sendToPhone(LEVEL.getBytes()));

        band.userGrants = true;
        // With the band app missing, sending stops at that check, so nothing is launched or sent.
        band.appInstalled = false;
        LeaderboardActivity a = open();
        Settle.until(() -> band.sendToPhone(LEVEL.getBytes()));
        a.findViewById(R.id.btn_send_message).performClick();
        Settle.toast("手环未安装小程序！如果已经安装，请尝试重启手环");
        assertTrue(band.launched.isEmpty() && band.received.isEmpty());

        // The next server reply is a 500, which shows the network error toast.
        WebApiServer.failNext(500);
        a.findViewById(R.id.btn_send_message).performClick();
        Settle.toast("网络错误,请检查网络连接");
    }
}
