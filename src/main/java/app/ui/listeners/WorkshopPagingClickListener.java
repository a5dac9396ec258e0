/*
 * Drives workshop search and paging by mode: 0 applies the trimmed search text starting from page
 * 1, 1 steps back a page, and any other mode steps forward, each then reloading.
 */
package app.ui.listeners;

import android.view.View;

import com.Melreza.AngryBalls.activities.WorkshopActivity;

import paging.PagingState;

// 工坊页面：分页按钮与点击搜索
public final class WorkshopPagingClickListener implements View.OnClickListener {
    private final int mode;
    private final WorkshopActivity activity;

    public WorkshopPagingClickListener(WorkshopActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.searchQuery = activity.searchInput.getText().toString().trim();
                activity.paging.page = 1;
                activity.loadLevels();
                return;
            case 1:
                PagingState pg = activity.paging;
                // On page 1 the click does nothing and no reload happens.
                if (pg.page > 1) {
                    if (pg.page > 1) {
                        pg.page--;
                    }
                    activity.loadLevels();
                    return;
                }
                return;
            default:
                PagingState pg2 = activity.paging;
                // The last page is ceil(total / 12): a total of 25 gives 3 pages, so page 3 cannot
                // advance, and a total of 0 gives 0, so paging forward never happens.
                if (pg2.page < (int) Math.ceil(pg2.total / 12.0d)) {
                    PagingState pg3 = activity.paging;
                    if (pg3.page < (int) Math.ceil(pg3.total / 12.0d)) {
                        pg3.page++;
                    }
                    activity.loadLevels();
                    return;
                }
                return;
        }
    }
}
