/*
 * Handles spinner selections on the community screen. Kind 0 stores the position as the difficulty
 * filter, and any other kind maps it to a sort order. Both paths reset the activity's page to 1
 * before reloading, so a changed filter or sort always starts from the first page.
 */
package app.listener;

import android.view.View;

import com.jaldezo.watch.arcaneArray.CommunityActivity;

public final class CommunityItemSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final int kind;
    public final CommunityActivity activity;

    public CommunityItemSelectListener(CommunityActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    private final void ignoreSelection(android.widget.AdapterView adapterView) {
    }

    private final void ignoreSelectionCleared(android.widget.AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(android.widget.AdapterView adapterView, View view, int position, long j) {
        switch (kind) {
            case 0:
                activity.difficulty = position;
                activity.levelQuery.page = 1;
                activity.reloadLevels();
                break;
            default:
                CommunityActivity activity = this.activity;
                // Positions 0, 1 and 2 map to newest, popular and rating. Any other position keeps
                // the previous sortOrder but still reloads from page 1.
                switch (position) {
                    case 0:
                        activity.sortOrder = "newest";
                        break;
                    case 1:
                        activity.sortOrder = "popular";
                        break;
                    case 2:
                        activity.sortOrder = "rating";
                        break;
                }
                activity.levelQuery.page = 1;
                activity.reloadLevels();
                break;
        }
    }

    @Override
    public final void onNothingSelected(android.widget.AdapterView adapterView) {
        switch (kind) {
            case 0:
            default:
                return;
        }
    }
}
