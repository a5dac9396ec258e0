package app.task;

import A1.j_2;
import A1.p_2;

import app.level.LevelInfo;
import app.level2.Level;
import app.ui.ResponseCallback;

import D1.h;

import I.f_2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import w1.q_2;

/**
 * Issues async HTTP GET requests and parses level lists from JSON.
 */
public final class LevelRepository {

    public final q_2 client;
    public final Handler mainHandler;
    public final ExecutorService executor;

    /**
     * Both variants build the same state: a new client, a Handler on the main looper and a fixed
     * pool of four threads.
     */
    public LevelRepository(int variant) {
        switch (variant) {
            case 1:
                this.client = new q_2();
                this.mainHandler = new Handler(Looper.getMainLooper());
                this.executor = Executors.newFixedThreadPool(4);
                return;
            default:
                this.client = new q_2();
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
     * Make an async GET request; the response goes to the given callback.
     */
    public void requestJson(String url, ResponseCallback callback) {
        f_2 builder = new f_2();
        builder.n(url);
        builder.i("GET", null);

        h request = builder.a();

        j_2 call = new j_2(client, request);

        // The only difference from requestJsonOnMain is this wrapper, which holds the callback
        // alone with tag 19.
        call.e(new p_2(19, callback));
    }

    /**
     * Make an async GET request whose response is handled together with this repository.
     */
    public void requestJsonOnMain(String url, ResponseCallback callback) {
        f_2 builder = new f_2();
        builder.n(url);
        builder.i("GET", null);

        h request = builder.a();
        j_2 call = new j_2(client, request);
        // Here the wrapper also holds this repository, with tag 23.
        call.e(new ResponseCallback(this, callback, 23, false));
    }
}
