/*
 * Reports a download error by mode: mode 0 shows the message in a short toast, and any other mode
 * hands it to the presenter's reportLoadError, whose mode 0 logs it and posts a mode 0 notifier
 * back to the UI thread.
 */
package app.ui.listeners;

import android.widget.Toast;

// 网络错误：展示
public final class DownloadErrorNotifier implements Runnable {
    private final int mode;
    private final LevelDetailPresenter presenter;
    private final String message;

    public DownloadErrorNotifier(LevelDetailPresenter presenter, String message, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                LevelDetailPresenter presenter = this.presenter;
                Toast.makeText(presenter.activity, "更新下载失败: " + this.message, Toast.LENGTH_SHORT).show();
                return;
            default:
                this.presenter.reportLoadError(this.message);
                return;
        }
    }
}
