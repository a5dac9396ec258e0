/*
 * Feeds workshop list loading results back to WorkshopActivity: messages and level pages are
 * posted as runnables to the UI thread, and a refresh reloads the levels. Both modes post the same
 * runnables, so mode does not change what happens.
 */
package app.ui.listeners;

import com.Melreza.AngryBalls.activities.WorkshopActivity;

import java.util.ArrayList;

import ui.MessageRunnable;

import support.CommunityListUpdate;

import callback.ActivityCallback;

// 工坊列表加载的回调（消息/列表/重载）
public final class WorkshopCallbacks implements ActivityCallback {
    private final int mode;
    private final WorkshopActivity activity;

    public WorkshopCallbacks(WorkshopActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // onRefresh ignores mode and calls loadLevels directly on the calling thread.
        this.activity.loadLevels();
    }

    public void showMessage(String message) {
        WorkshopActivity activity = this.activity;
        switch (mode) {
            case 1:
                activity.runOnUiThread(new MessageRunnable(activity, message, 7, false));
                return;
            default:
                activity.runOnUiThread(new MessageRunnable(activity, message, 7, false));
                return;
        }
    }

    /**
     * levels is passed as is, together with total, for CommunityListUpdate to apply on the UI
     * thread.
     */
    public void showLevels(ArrayList levels, int total) {
        WorkshopActivity activity = this.activity;
        switch (mode) {
            case 1:
                activity.runOnUiThread(new CommunityListUpdate(activity, levels, total, 3));
                return;
            default:
                activity.runOnUiThread(new CommunityListUpdate(activity, levels, total, 3));
                return;
        }
    }
}
