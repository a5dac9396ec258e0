/*
 * Updates the shown download count in two steps chosen by mode. Any mode other than 0 increments
 * the loaded level's count on the calling thread, then posts a mode 0 instance to the UI thread,
 * which writes that count into ratingText.
 */
package app.ui.listeners;

import android.widget.TextView;

import app.level.Level;

import com.Melreza.AngryBalls.activities.LevelDetailActivity;

// 下载记录成功后下载数+1，并刷新显示
public final class DownloadCountUpdater implements Runnable {
    private final int mode;
    private final LevelDetailPresenter presenter;

    public DownloadCountUpdater(LevelDetailPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                LevelDetailActivity activity = presenter.activity;
                TextView textView = activity.ratingText;
                if (textView != null) {
                    // Assumes level is non-null. Mode 1 posts this only after checking it.
                    textView.setText(String.valueOf(activity.level.downloads));
                    return;
                }
                return;
            default:
                LevelDetailPresenter presenter = this.presenter;
                LevelDetailActivity detailActivity = presenter.activity;
                Level level = detailActivity.level;
                // Without a loaded level nothing is counted or posted, so the display stays as it
                // was.
                if (level != null) {
                    level.downloads = level.downloads + 1;
                    detailActivity.runOnUiThread(new DownloadCountUpdater(presenter, 0));
                }
                return;
        }
    }
}
