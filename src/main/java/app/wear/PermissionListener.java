/*
 * Handles the outcome of a permission request for the leaderboard screen. On failure it toasts the
 * exception message. On success it logs the grant and passes the activity to
 * LeaderboardActivity.registerListener. The activity comes from the wrapped
 * PermissionCheckListener's owner, cast to LeaderboardActivity.
 */
package app.wear;

import android.util.Log;
import android.widget.Toast;

import app.auth.PermissionCheckListener;

import com.Melreza.AngryBalls.LeaderboardActivity;
import com.xiaomi.xms.wearable.tasks.OnFailureListener;
import com.xiaomi.xms.wearable.tasks.OnSuccessListener;

public final class PermissionListener implements OnFailureListener, OnSuccessListener {
    public final PermissionCheckListener request;

    public PermissionListener(PermissionCheckListener request) {
        this.request = request;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText((LeaderboardActivity)request.owner, "Failed to request permissions: " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object obj) {
        Log.d("LeaderboardActivity", "Permissions granted");
        LeaderboardActivity.registerListener((LeaderboardActivity)request.owner);
    }

}
