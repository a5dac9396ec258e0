/*
 * Lays the window out edge to edge and tints each bar with its style's scrim, then sets the icon
 * contrast of each bar to match.
 */
package systembar;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.activity.BackSpec;

/**
 * Below API 29 both bars get their scrim colour, dark or light by the theme.
 */
public final class SystemBarStylerLegacy extends SystemBarStyler {
    @Override
    public void style(BackSpec statusBarStyle, BackSpec navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // When the bar is dark the scrim is the style's endValue; otherwise it is the startValue.
        window.setStatusBarColor(scrim(statusBarStyle, statusBarIsDark));
        window.setNavigationBarColor(scrim(navigationBarStyle, navigationBarIsDark));
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);
        // A light bar appearance draws dark icons, which is what a bar that is not dark needs.
        controller.setAppearanceLightStatusBars(!statusBarIsDark);
        controller.setAppearanceLightNavigationBars(!navigationBarIsDark);
    }
}
