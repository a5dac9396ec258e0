package support;

import com.Melreza.AngryBalls.activities.WorkshopActivity;
import com.jaldezo.watch.arcaneArray.CommunityActivity;

import java.util.ArrayList;

/**
 * Shows a page of levels on the main thread: kind 1 on the community screen, any other kind on
 * the workshop. The list is filled in place, since the adapter holds it, and the total sets the
 * page text.
 */
public final class CommunityListUpdate implements Runnable {
    public final Object activity;
    public final ArrayList levels;
    public final int total;
    public final int kind;

    public CommunityListUpdate(Object activity, ArrayList levels, int total, int kind) {
        this.activity = activity;
        this.levels = levels;
        this.total = total;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                CommunityActivity community = (CommunityActivity) activity;
                community.levels.clear();
                community.levels.addAll(levels);
                community.levelAdapter.notifyDataSetChanged();
                community.levelQuery.total = total;
                community.pageText.setText(pageText(community.levelQuery.page));
                community.refreshLayout.setRefreshing(false);
                return;
            default:
                WorkshopActivity workshop = (WorkshopActivity) activity;
                workshop.levels.clear();
                workshop.levels.addAll(levels);
                workshop.levelAdapter.notifyDataSetChanged();
                workshop.paging.total = total;
                workshop.pageLabel.setText(pageText(workshop.paging.page));
                workshop.refreshLayout.setRefreshing(false);
                return;
        }
    }

    // 12 levels a page, so 30 levels give "第 1 / 3 页".
    private String pageText(int page) {
        return "第 " + page + " / " + (int) Math.ceil(total / 12.0d) + " 页";
    }
}
