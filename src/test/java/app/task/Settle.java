package app.task;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import org.robolectric.shadows.ShadowToast;

/** Test helper: web answers come on OkHttp's threads, then the main looper. */
public final class Settle {
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public static void toast(String text) throws InterruptedException {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The downloads count that the web API stand-in holds for a level, read at api (an api.php URL). */
    public static int serverDownloads(String api, int id) throws Exception {
        URL url = new URL(api + "?action=getLevelById&id=" + id);
        String reply = new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
        return new JSONObject(reply).getJSONObject("data").getInt("downloads");
    }
}
