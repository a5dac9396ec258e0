package systembar;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.activity.BackSpec;

/**
 * From API 29 the status bar is fully transparent and the system keeps the navigation bar
 * readable only when its own scrim is transparent.
 */
public final class SystemBarStylerApi29 extends SystemBarStyler {
    @Override
    public void style(BackSpec statusBarStyle, BackSpec navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        int navigationScrim = scrim(navigationBarStyle, navigationBarIsDark);
        window.setNavigationBarColor(navigationScrim);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(navigationScrim == Color.TRANSPARENT);
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);
        controller.setAppearanceLightStatusBars(!statusBarIsDark);
        controller.setAppearanceLightNavigationBars(!navigationBarIsDark);
    }
}
