/*
 * Handles the result of the DEVICE_MANAGER permission check for one band node. If the permission
 * is granted, the leaderboard registers its message listener at once. Otherwise it asks the band
 * for the permission, and one PermissionListener handles both the success and the failure of that
 * request.
 */
package app.auth;

import app.wear.PermissionListener;

import com.Melreza.AngryBalls.LeaderboardActivity;
import com.xiaomi.xms.wearable.auth.AuthApi;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.tasks.OnSuccessListener;

/**
 * Takes the DEVICE_MANAGER check of the leaderboard: granted registers the message listener, else
 * the permission is requested and PermissionListener takes the answer.
 */
public final class PermissionCheckListener implements OnSuccessListener {
    /**
     * Typed as Object but always set from a LeaderboardActivity, which lets the cast below
     * succeed.
     */
    public final Object owner;
    public final AuthApi authApi;
    public final String nodeId;

    public PermissionCheckListener(LeaderboardActivity owner, AuthApi authApi, String nodeId) {
        this.owner = owner;
        this.authApi = authApi;
        this.nodeId = nodeId;
    }

    @Override
    public void onSuccess(Object result) {
        // The check's result arrives as an untyped Object that holds a Boolean.
        if ((Boolean) result) {
            LeaderboardActivity.registerListener((LeaderboardActivity) owner);
            return;
        }
        // Built around this listener so it can reach owner, authApi and nodeId when the request
        // answers.
        PermissionListener listener = new PermissionListener(this);
        authApi.requestPermission(nodeId, Permission.DEVICE_MANAGER)
            .addOnSuccessListener(listener)
            .addOnFailureListener(listener);
    }
}
