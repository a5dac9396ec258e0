/*
 * Reports failures from level detail network work. Kind 0, which the download-recording request
 * uses, logs the error and posts a MessageRunnable to the UI thread. Any other kind shows a short
 * toast with a prefix directly.
 */
package app.listener;

import android.widget.Toast;

import com.jaldezo.watch.arcaneArray.LevelDetailActivity;

import ui.MessageRunnable;

public final class LevelDownloadCallback {
    public final int kind;
    public final LevelDetailActivity activity;

    public LevelDownloadCallback(LevelDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void reportError(String message) {
        switch (kind) {
            case 0:
                android.util.Log.e("LevelDetailActivity", "更新下载量失败: " + message);
                activity.runOnUiThread(new MessageRunnable(this, message, 6, false));
                return;
            default:
                LevelDetailActivity activity = this.activity;
                Toast.makeText(activity, "加载失败: " + message, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
