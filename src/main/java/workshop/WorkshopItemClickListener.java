/*
 * Each card gets its own listener, holding the level it was bound with, so a click opens the
 * detail for that card's own level.
 */
package workshop;

import android.content.Intent;
import android.view.View;

import app.adapter.LevelListAdapter;
import app.level.Level;

import com.Melreza.AngryBalls.activities.LevelDetailActivity;

/**
 * A workshop card's click: opens the level's detail with its id as LEVEL_ID.
 */
public final class WorkshopItemClickListener implements View.OnClickListener {
    public final LevelListAdapter adapter;
    public final Level level;

    public WorkshopItemClickListener(LevelListAdapter adapter, Level level) {
        this.adapter = adapter;
        this.level = level;
    }

    @Override
    public void onClick(View view) {
        // The activity is started from the adapter's context, so the click needs nothing from the
        // clicked view.
        Intent intent = new Intent(adapter.context, LevelDetailActivity.class);
        intent.putExtra("LEVEL_ID", level.id);
        adapter.context.startActivity(intent);
    }
}
