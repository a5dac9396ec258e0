package app.ui;

import android.app.Activity;
import android.os.Handler;

import app.activity.ActivityResultRegistry;

import app.level.LevelInfo;
import app.level.Level;
import app.listener.CommunityActivityCallback;
import app.listener.LevelDownloadCallback;
import app.task.DispatchTask;
import app.task.FailureCallbackTask;
import app.task.LevelRepository;
import app.task.LoadCallbackTask;
import app.task.NotifyTask;
import app.ui.listeners.DownloadErrorNotifier;
import app.ui.listeners.LevelDetailPresenter;
import app.ui.listeners.WorkshopCallbacks;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web API's callbacks, selected by kind. Kinds 19 and 23 wrap another ResponseCallback as
 * OkHttp's callback: 19 hands it the reply on OkHttp's thread, 23 on the owner repository's main
 * handler. The others read the reply {"success", "message", "data", "total"} for one screen:
 * 9 community browse, 10 community search, 11 arcane level, 20 workshop browse, 21 workshop
 * search, 22 Angry Balls level. Their owner is the repository, their target the screen's callback.
 */
public final class ResponseCallback implements Callback {
    public final int kind;
    public final Object owner;
    public final Object target;

    public ResponseCallback(Object owner, Object target, int kind, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    public ResponseCallback(int kind, ResponseCallback target) {
        this(null, target, kind, false);
    }

    /**
     * Without an owner the task runs at once on the calling thread.
     */
    private void post(Runnable task) {
        if (owner == null) {
            task.run();
        } else {
            ((LevelRepository) owner).mainHandler.post(task);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Kinds above 19 take ResultDispatcher's network failure branch.
        post(new ResultDispatcher(target, 20, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (Response reply = response) {
            if (!reply.isSuccessful()) {
                post(new ResultDispatcher(target, 18, reply));
                return;
            }
            JSONObject json = new JSONObject(reply.body().string());
            post(() -> ((ResponseCallback) target).onSuccess(json));
        } catch (JSONException e) {
            post(new ResultDispatcher(target, 19, e));
        } catch (IOException e) {
            onFailure(call, e);
        }
    }

    public void onSuccess(JSONObject response) {
        LevelRepository repository = (LevelRepository) owner;
        Handler main = repository.mainHandler;
        try {
            if (!response.getBoolean("success")) {
                onError(response.optString("message"));
                return;
            }
            switch (kind) {
                case 9:
                    ArrayList<LevelInfo> page = LevelRepository.parseLevelInfos(repository, response.getJSONArray("data"));
                    main.post(new DispatchTask(target, page, response.getInt("total"), 0));
                    return;
                case 10:
                    // A search is not paged: its total is the number of results.
                    main.post(new ResultDispatcher(target, 5, LevelRepository.parseLevelInfos(repository, response.getJSONArray("data"))));
                    return;
                case 11:
                    main.post(new ResultDispatcher(target, 7, new LevelInfo(response.getJSONObject("data"))));
                    return;
                case 22:
                    ((LevelDetailPresenter) target).bindLevel(new Level(response.getJSONObject("data")));
                    return;
                default:
                    ArrayList<Level> levels = LevelRepository.parseLevels(repository, response.getJSONArray("data"));
                    main.post(new DispatchTask(target, levels, response.getInt("total"), 2));
                    return;
            }
        } catch (JSONException e) {
            // Each screen's parse error kind: 9, 10, 11 take 4, 6, 8 and 20, 21, 22 take 15, 16, 17.
            main.post(new ResultDispatcher(target, kind == 9 ? 4 : kind == 10 ? 6 : kind == 11 ? 8 : kind - 5, e));
        }
    }

    public void onError(String message) {
        Handler main = ((LevelRepository) owner).mainHandler;
        switch (kind) {
            case 9:
                main.post(new LoadCallbackTask((CommunityActivityCallback) target, message, 0));
                return;
            case 10:
                main.post(new FailureCallbackTask((CommunityActivityCallback) target, message, 0));
                return;
            case 11:
                main.post(new NotifyTask((LevelDownloadCallback) target, message, 0));
                return;
            case 22:
                main.post(new DownloadErrorNotifier((LevelDetailPresenter) target, message, 1));
                return;
            default:
                ((WorkshopCallbacks) target).showMessage(message);
                return;
        }
    }

    /** Kind 13, ActivityResultRegistry's launcher: owner is the registry, target the key. */
    public void launch(Activity activity, Object input) {
        ActivityResultRegistry registry = (ActivityResultRegistry) owner;
        registry.launchedKeys.add((String) target);
        activity.startActivityForResult(registry.keyToCallbacks.get(target).contract.createIntent(activity, input), registry.keyToRequestCode.get(target));
    }

    /** Kind 13: drops the callback, and the request code unless a launch still awaits its result. */
    public void unregister() {
        ActivityResultRegistry registry = (ActivityResultRegistry) owner;
        registry.keyToCallbacks.remove(target);
        if (!registry.launchedKeys.contains(target)) {
            registry.requestCodeToKey.remove(registry.keyToRequestCode.remove(target));
        }
    }
}
