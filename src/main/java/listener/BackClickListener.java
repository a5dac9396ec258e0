package listener;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen it was given. kind 0 is the JSON preview's back button.
 */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public BackClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
