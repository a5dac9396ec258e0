package ui;

import android.widget.Toast;

import com.Melreza.AngryBalls.activities.MainActivity;

/**
 * Work posted to the UI thread. kind 12 shows the level that the band sent to the main screen.
 */
public final class UiTask implements Runnable {
    public final int kind;
    public final Object target;

    public UiTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        MainActivity activity = (MainActivity) target;
        Toast.makeText(activity, "收到手表关卡: " + activity.lastLevelJson.optString("name"), Toast.LENGTH_SHORT).show();
    }
}
