/*
 * Reacts to spinner selections on the workshop screen, resetting to page 1 and reloading in both
 * modes.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.Melreza.AngryBalls.activities.WorkshopActivity;

/**
 * WorkshopActivity 的 Spinner 监听器
 * mode=0: 回到第一页并重新加载  其他: 排序改变
 */
public final class WorkshopSortListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final WorkshopActivity activity;

    public WorkshopSortListener(WorkshopActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        WorkshopActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.paging.page = 1;
                activity.loadLevels();
                return;
            default:
                // Positions 0, 1 and 2 map to newest, popular and rating; any other position keeps
                // the previous sortOrder yet still resets the page and reloads.
                if (position == 0) {
                    activity.sortOrder = "newest";
                } else if (position == 1) {
                    activity.sortOrder = "popular";
                } else if (position == 2) {
                    activity.sortOrder = "rating";
                }
                activity.paging.page = 1;
                activity.loadLevels();
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
