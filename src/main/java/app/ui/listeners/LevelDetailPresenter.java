/*
 * Binds a loaded level to the detail screen and reports errors for it. reportLoadError splits by
 * mode: mode 0 serves the download-recording request, logging the failure and posting a
 * DownloadErrorNotifier so the toast appears on the UI thread, and any other mode toasts the load
 * failure directly. bindLevel writes each level field into a text view, tints the canvas container
 * and hands the level to the canvas view.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.level.Level;

import com.Melreza.AngryBalls.activities.LevelDetailActivity;

import canvas.LevelCanvasView;

// 详情页呈现器：把关卡数据绑到 UI，并报告错误
public final class LevelDetailPresenter {
    public final int mode;
    public final LevelDetailActivity activity;

    public LevelDetailPresenter(LevelDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void reportLoadError(String message) {
        switch (mode) {
            case 0:
                Log.e("LevelDetailActivity", "更新下载量失败: " + message);
                DownloadErrorNotifier notifier = new DownloadErrorNotifier(this, message, 0);
                activity.runOnUiThread(notifier);
                return;
            default:
                Toast.makeText(activity, "加载失败: " + message, Toast.LENGTH_SHORT).show();
                return;
        }
    }

    /**
     * Stores the level on the activity first, because later lines read it back through level.
     * Each view is skipped when null. The birds, pigs and obstacles lists must be non-null.
     */
    public void bindLevel(Level level) {
        LevelDetailActivity activity = this.activity;
        activity.level = level;
        // Views are filled by position, not by name: authorText shows the id, scoreText the
        // author, dateText the description, idText the publish date and ratingText the download
        // count.
        TextView textView = activity.titleText;
        if (textView != null) {
            textView.setText(level.name);
        }
        TextView textView2 = activity.authorText;
        if (textView2 != null) {
            textView2.setText("ID: " + activity.level.id);
        }
        TextView textView3 = activity.difficultyText;
        if (textView3 != null) {
            // The difficulty text is a fixed single star and does not read the level.
            textView3.setText("难度: ★");
        }
        TextView textView4 = activity.scoreText;
        if (textView4 != null) {
            textView4.setText("作者: " + activity.level.user);
        }
        TextView textView5 = activity.dateText;
        if (textView5 != null) {
            textView5.setText(activity.level.description);
        }
        TextView textView6 = activity.idText;
        if (textView6 != null) {
            textView6.setText(activity.level.publishDate);
        }
        TextView textView7 = activity.ratingText;
        if (textView7 != null) {
            // String.valueOf prints the count as plain digits, the same form DownloadCountUpdater
            // writes after incrementing.
            textView7.setText(String.valueOf(activity.level.downloads));
        }
        TextView textView8 = activity.playsText;
        if (textView8 != null) {
            textView8.setText("小鸟: " + activity.level.birds.size() + " 只");
        }
        TextView textView9 = activity.likesText;
        if (textView9 != null) {
            textView9.setText("小猪: " + activity.level.pigs.size() + " 只");
        }
        TextView textView10 = activity.sizeText;
        if (textView10 != null) {
            textView10.setText("障碍物: " + activity.level.obstacles.size() + " 个");
        }
        // With no slingshot, createdText is left untouched and keeps whatever it showed before.
        if (activity.level.slingshot != null) {
            TextView textView11 = activity.createdText;
            if (textView11 != null) {
                textView11.setText("弹弓位置: (" + activity.level.slingshot.x + ", " + activity.level.slingshot.y + ")");
            }
        }
        TextView textView12 = activity.descriptionText;
        if (textView12 != null) {
            textView12.setText("背景颜色: " + activity.level.backgroundColor);
        }
        TextView textView13 = activity.tagsText;
        if (textView13 != null) {
            textView13.setText("关卡宽度: " + activity.level.width);
        }
        // Color.parseColor throws on a null or unrecognised value such as "sky", and the catch
        // then paints the container a fixed fallback colour instead.
        try {
            View view = activity.canvasContainer;
            if (view != null) {
                view.setBackgroundColor(Color.parseColor(level.backgroundColor));
            }
        } catch (Exception e) {
            View view2 = activity.canvasContainer;
            if (view2 != null) {
                view2.setBackgroundColor(Color.parseColor("#87CEEB"));
            }
        }
        LevelCanvasView levelView = activity.levelView;
        if (levelView != null) {
            // The canvas gets the same level object, then invalidate asks it to redraw with it.
            levelView.setLevel(activity.level);
            levelView.invalidate();
        }
    }
}
