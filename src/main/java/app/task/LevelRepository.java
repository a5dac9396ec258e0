package app.task;

import app.level.LevelInfo;
import app.level.Level;
import app.ui.ResponseCallback;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Issues async HTTP GET requests and parses level lists from JSON.
 */
public final class LevelRepository {

    public final OkHttpClient client;
    public final Handler mainHandler;
    public final ExecutorService executor;

    /**
     * Both variants build the same state: a new client, a Handler on the main looper and a fixed
     * pool of four threads.
     */
    public LevelRepository(int variant) {
        switch (variant) {
            case 1:
                this.client = new OkHttpClient();
                this.mainHandler = new Handler(Looper.getMainLooper());
                this.executor = Executors.newFixedThreadPool(4);
                return;
            default:
                this.client = new OkHttpClient();
                this.mainHandler = new Handler(Looper.getMainLooper());
                this.executor = Executors.newFixedThreadPool(4);
                return;
        }
    }

    /**
     * Parse a JSONArray into a list of Level domain objects.
     */
    public static ArrayList<Level> parseLevels(LevelRepository repository, JSONArray array)
            throws JSONException {
        ArrayList<Level> result = new ArrayList<>();
        // The repository argument is not read. A non-object element makes getJSONObject throw, so
        // one bad entry fails the whole list instead of being skipped.
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            result.add(new Level(json));
        }
        return result;
    }

    /**
     * Parse a JSONArray into a list of LevelInfo objects.
     */
    public static ArrayList<LevelInfo> parseLevelInfos(LevelRepository repository, JSONArray array)
            throws JSONException {
        ArrayList<LevelInfo> result = new ArrayList<>();
        // The whole list also fails if any element lacks "id" or "name", because the LevelInfo
        // constructor throws.
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            result.add(new LevelInfo(json));
        }
        return result;
    }

    /**
     * Make an async GET request; the response goes to the given callback on OkHttp's thread.
     */
    public void fetch(String url, ResponseCallback callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("GET", null);

        Request request = builder.build();

        Call call = client.newCall(request);

        // The only difference from request is this wrapper, which holds the callback
        // alone with tag 19, so the callback runs on OkHttp's thread.
        call.enqueue(new ResponseCallback(19, callback));
    }

    /**
     * Make an async GET request whose response is handed to the callback on the main thread,
     * through this repository's handler.
     */
    public void request(String url, ResponseCallback callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("GET", null);

        Request request = builder.build();
        Call call = client.newCall(request);
        // Here the wrapper also holds this repository, with tag 23.
        call.enqueue(new ResponseCallback(this, callback, 23, false));
    }
}
