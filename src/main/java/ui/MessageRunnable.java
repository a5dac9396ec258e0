package ui;

import android.widget.Toast;

import app.listener.LevelDownloadCallback;

import com.Melreza.AngryBalls.activities.WorkshopActivity;
import com.jaldezo.watch.arcaneArray.CommunityActivity;

/**
 * Shows a message as a toast on the main thread. Kind 5 is the community list and 7 the workshop
 * list, which also stop their refresh indicator; kind 6 is a failed download record on the arcane
 * level detail.
 */
public final class MessageRunnable implements Runnable {
    public final Object target;
    public final String message;
    public final int kind;

    public MessageRunnable(Object target, String message, int kind, boolean unused) {
        this.target = target;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                CommunityActivity community = (CommunityActivity) target;
                Toast.makeText(community, message, Toast.LENGTH_SHORT).show();
                community.refreshLayout.setRefreshing(false);
                return;
            case 6:
                Toast.makeText(((LevelDownloadCallback) target).activity, "更新下载失败: " + message, Toast.LENGTH_SHORT).show();
                return;
            default:
                WorkshopActivity workshop = (WorkshopActivity) target;
                Toast.makeText(workshop, message, Toast.LENGTH_SHORT).show();
                workshop.refreshLayout.setRefreshing(false);
                return;
        }
    }
}
