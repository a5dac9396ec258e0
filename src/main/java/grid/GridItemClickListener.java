package grid;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.level.LevelInfo;

import com.jaldezo.watch.arcaneArray.CommunityActivity;
import com.jaldezo.watch.arcaneArray.LevelDetailActivity;

/**
 * A community grid item's click: opens that level's detail with its id as LEVEL_ID. Kind 1, the
 * community grid, is the only kind in use.
 */
public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final CommunityActivity activity;

    public GridItemClickListener(int kind, CommunityActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LevelInfo level = (LevelInfo) activity.levels.get(position);
        Intent intent = new Intent(activity, LevelDetailActivity.class);
        intent.putExtra("LEVEL_ID", level.levelId);
        activity.startActivity(intent);
    }
}
