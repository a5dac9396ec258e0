/*
 * Uploads the level JSON that the leaderboard screen last got from the band. OkHttp calls
 * onFailure or onResponse on its own thread, and each outcome is posted to mainHandler as a
 * Runnable, so SendResultListener only ever runs on the main thread.
 */
package handlers;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import app.ui.ResultDispatcher;
import app.wear.NetworkErrorRunnable;
import app.wear.SendResultListener;

import com.Melreza.AngryBalls.LeaderboardActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * mode 4 is the leaderboard's send button: the level the band sent goes to the web API, and the
 * server's JSON answer goes back to the band (ResultDispatcher kind 11).
 */
public final class ModeClickListener implements View.OnClickListener, Callback {
    public static final String UPLOAD_URL = "http://app.workshop.example/angrybird/workshop/api.php?action=uploadLevel";

    public final int mode;
    public final LeaderboardActivity activity;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ModeClickListener(int mode, LeaderboardActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Until the band has sent a level there is nothing to upload, so a toast is shown and no
        // request starts.
        if (activity.levelData == null) {
            Toast.makeText(activity, "还没有收到手环数据", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestBody body = RequestBody.create(activity.levelData.toString(), MediaType.get("application/json; charset=utf-8"));
        new OkHttpClient().newCall(new Request.Builder().url(UPLOAD_URL).post(body).build()).enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // No response exists in this case, so the status is -1 and the text is null; the
        // IOException carries the cause.
        mainHandler.post(new NetworkErrorRunnable(-1, null, e, new SendResultListener(activity)));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A response body can be read only once, so its text is kept for both the error path and
        // the JSON path.
        String text = response.body().string();
        SendResultListener listener = new SendResultListener(activity);
        if (!response.isSuccessful()) {
            mainHandler.post(new NetworkErrorRunnable(response.code(), text, null, listener));
            return;
        }
        try {
            // The JSON is parsed before anything is posted. A body that is not valid JSON
            // therefore lands in the catch and is reported like an HTTP error, with its status and
            // text.
            mainHandler.post(new ResultDispatcher(listener, 11, new JSONObject(text)));
        } catch (org.json.JSONException e) {
            mainHandler.post(new NetworkErrorRunnable(response.code(), text, e, listener));
        }
    }
}
