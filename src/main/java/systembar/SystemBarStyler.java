package systembar;

import android.view.View;
import android.view.Window;

import app.activity.BackSpec;

/**
 * Draws the window edge to edge under its system bars. Each bar's style gives its light scrim
 * (startValue) and its dark scrim (endValue).
 */
public abstract class SystemBarStyler {
    public abstract void style(BackSpec statusBarStyle, BackSpec navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark);

    static int scrim(BackSpec style, boolean isDark) {
        return isDark ? style.endValue : style.startValue;
    }
}
