package handlers;

import android.util.Log;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.graphics.Insets;

import com.xiaomi.xms.wearable.tasks.OnFailureListener;
import com.xiaomi.xms.wearable.tasks.OnSuccessListener;

/**
 * One class for the small callbacks of the main and leaderboard screens. mode 1 pads a view by the
 * system bars; 2 and 3 log the leaderboard's listener registration, 5 and 6 the main screen's, and
 * 7 logs a failed permission check.
 */
public final class ModeListener implements OnSuccessListener, OnFailureListener, OnApplyWindowInsetsListener {
    public final int mode;

    public ModeListener(int mode) {
        this.mode = mode;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return insets;
    }

    @Override
    public void onSuccess(Object result) {
        Log.d(mode == 2 ? "LeaderboardActivity" : "MainActivity", "注册消息监听成功");
    }

    @Override
    public void onFailure(Exception e) {
        switch (mode) {
            case 3:
                Log.e("LeaderboardActivity", "注册消息监听失败: " + e.getMessage());
                return;
            case 7:
                Log.e("MainActivity", "检查权限失败: " + e.getMessage());
                return;
            default:
                Log.e("MainActivity", "注册消息监听失败: " + e.getMessage());
        }
    }
}
