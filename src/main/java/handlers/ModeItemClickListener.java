package handlers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.level.Level;

import com.Melreza.AngryBalls.activities.LevelDetailActivity;
import com.Melreza.AngryBalls.activities.WorkshopActivity;

/**
 * A workshop grid item's click: opens that level's detail with its id as LEVEL_ID. Kind 4, the
 * workshop grid, is the only kind in use.
 */
public final class ModeItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final WorkshopActivity activity;

    public ModeItemClickListener(int kind, WorkshopActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Level level = (Level) activity.levels.get(position);
        Intent intent = new Intent(activity, LevelDetailActivity.class);
        intent.putExtra("LEVEL_ID", level.id);
        activity.startActivity(intent);
    }
}
