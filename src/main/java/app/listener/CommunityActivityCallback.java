/*
 * Relays list-loading events to a CommunityActivity. A refresh reloads the levels. Messages and
 * new level lists are wrapped in runnables passed to runOnUiThread, so view updates happen on the
 * main thread. The kind field is stored, but every method does the same thing for any value.
 */
package app.listener;

import com.jaldezo.watch.arcaneArray.CommunityActivity;

import support.CommunityListUpdate;

import ui.MessageRunnable;

import callback.ActivityCallback;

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
                // MessageRunnable gets the message with the fixed arguments 5 and false.
                // runOnUiThread runs it at once when already on the main thread and otherwise
                // posts it.
                activity.runOnUiThread(new MessageRunnable(activity, message, 5, false));
                return;
            default:
                activity.runOnUiThread(new MessageRunnable(activity, message, 5, false));
                return;
        }
    }

    @Override
    public void showLevels(java.util.ArrayList arrayList, int total) {
        switch (this.kind) {
            case 0:
                // The received list and total go to CommunityListUpdate along with a fixed
                // argument of 1.
                activity.runOnUiThread(new CommunityListUpdate(activity, arrayList, total, 1));
                return;
            default:
                activity.runOnUiThread(new CommunityListUpdate(activity, arrayList, total, 1));
                return;
        }
    }
}
