/*
 * Drives the community screen's search and paging buttons. Kind 0 runs a search, kind 1 goes back
 * one page, and any other kind goes forward one page. Each action adjusts the activity's
 * levelQuery page before calling reloadLevels. A click that would move past either end changes
 * nothing and triggers no reload.
 */
package app.listener;

import paging.PagingState;

import android.view.View;

import com.jaldezo.watch.arcaneArray.CommunityActivity;

public final class CommunityPagerListener implements android.view.View.OnClickListener {
    public final int kind;
    public final CommunityActivity activity;

    public CommunityPagerListener(CommunityActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int page;
        switch (kind) {
            case 0:
                // A new search uses the trimmed input and restarts at the first page.
                activity.searchKeyword = activity.searchInput.getText().toString().trim();
                activity.levelQuery.page = 1;
                activity.reloadLevels();
                break;
            case 1:
                PagingState levelQuery = activity.levelQuery;
                // On page 1 the click is ignored, so no request is made.
                if (levelQuery.page > 1) {
                    if (levelQuery.page > 1) {
                        levelQuery.page--;
                    }
                    activity.reloadLevels();
                    return;
                }
                return;
            default:
                PagingState levelQuery2 = activity.levelQuery;
                int page2 = levelQuery2.page;
                double total = levelQuery2.total;
                // 12 levels per page
                double d = 12;
                // The page count is ceil(total / 12) in double arithmetic, so a partial page
                // counts. For example, total 25 gives ceil(2.08) = 3, so page 3 is the last. Total
                // 0 gives 0 pages, and next does nothing.
                if (page2 < ((int) Math.ceil(total / d))) {
                    PagingState levelQuery3 = activity.levelQuery;
                    page = levelQuery3.page;
                    double total2 = levelQuery3.total;
                    double d2 = 12;
                    if (page < ((int) Math.ceil(total2 / d2))) {
                        levelQuery3.page = page + 1;
                    }
                    activity.reloadLevels();
                    return;
                }
                return;
        }
    }
}
