package network;

import android.os.Handler;

import app.task.LevelRepository;
import app.ui.ResultDispatcher;
import app.ui.listeners.DownloadCountUpdater;
import app.ui.listeners.DownloadErrorNotifier;
import app.ui.listeners.LevelDetailPresenter;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records a download: runs the GET on the repository's executor and hands the outcome to the main
 * thread. Kind 3 reports to the Angry Balls detail's LevelDetailPresenter, where success adds one
 * to the count on screen; kind 1 reports errors to the arcane detail's LevelDownloadCallback.
 */
public final class HttpRequestTask implements Runnable {
    public final LevelRepository repository;
    public final String url;
    public final Object callback;
    public final int kind;

    public HttpRequestTask(LevelRepository repository, String url, Object callback, int kind) {
        this.repository = repository;
        this.url = url;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        Handler main = repository.mainHandler;
        Request request = new Request.Builder().url(url).build();
        try (Response response = repository.client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                main.post(new ResultDispatcher(callback, kind == 3 ? 13 : 2, response));
                return;
            }
            JSONObject reply = new JSONObject(response.body().string());
            if (!reply.getBoolean("success")) {
                String message = reply.optString("message");
                main.post(kind == 3 ? new DownloadErrorNotifier((LevelDetailPresenter) callback, message, 1)
                        : new ResultDispatcher(callback, 1, message));
            } else if (kind == 3) {
                main.post(new DownloadCountUpdater((LevelDetailPresenter) callback, 1));
            }
        } catch (IOException e) {
            main.post(new ResultDispatcher(callback, kind == 3 ? 14 : 3, e));
        } catch (JSONException e) {
            main.post(new ResultDispatcher(callback, kind == 3 ? 17 : 8, e));
        }
    }
}
