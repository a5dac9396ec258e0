package app.listener;

import android.app.Activity;

import com.jaldezo.watch.arcaneArray.CommunityActivity;

import support.CommunityListUpdate;

import ui.MessageRunnable;

import callback.ActivityCallback;

/**
 * Both kinds behave the same in every method, so the choice of kind has no effect here.
 */
public final class CommunityActivityCallback implements ActivityCallback {
    public final int kind;
    public final CommunityActivity activity;

    public CommunityActivityCallback(CommunityActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        switch (this.kind) {
            case 0:
                activity.reloadLevels();
                return;
            default:
                activity.reloadLevels();
                return;
        }
    }

    @Override
    public void showMessage(String message) {
        switch (this.kind) {
            case 0:
                Activity activity = this.activity;
                // Dereferences the activity so a null activity throws here, before anything is
                // posted.
                activity.getClass();
                // Posted with runOnUiThread, so the message shows on the main thread whichever
                // thread calls this.
                activity.runOnUiThread(new MessageRunnable(activity, message, 5, false));
                return;
            default:
                Activity activity2 = this.activity;
                activity2.getClass();
                activity2.runOnUiThread(new MessageRunnable(activity2, message, 5, false));
                return;
        }
    }

    @Override
    public void showLevels(java.util.ArrayList arrayList, int total) {
        switch (this.kind) {
            case 0:
                Activity activity = this.activity;
                activity.getClass();
                // The list update is posted to the main thread because it touches the adapter and
                // views.
                activity.runOnUiThread(new CommunityListUpdate(activity, arrayList, total, 1));
                return;
            default:
                Activity activity2 = this.activity;
                activity2.getClass();
                activity2.runOnUiThread(new CommunityListUpdate(activity2, arrayList, total, 1));
                return;
        }
    }
}
