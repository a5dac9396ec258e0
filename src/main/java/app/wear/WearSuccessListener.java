/*
 * Chains wearable tasks that deliver the response JSON to the connected device. In any non-zero
 * mode the task result is read as a Boolean. When it is true, the wear app opens at pages/lock on
 * messagePath and a mode-0 instance handles that launch. When it is false, a toast says the mini
 * app is missing. Mode 0 sends the response text to messagePath and lets SendResultListener report
 * the outcome, or toasts when no device is connected.
 */
package app.wear;

import android.widget.Toast;

import app.support.TaskFailureListener;

import com.Melreza.AngryBalls.LeaderboardActivity;
import com.xiaomi.xms.wearable.tasks.OnSuccessListener;

import org.json.JSONObject;

public final class WearSuccessListener implements OnSuccessListener {
    public final int mode;

    public final LeaderboardActivity activity;

    public final JSONObject response;

    public WearSuccessListener(LeaderboardActivity activity, JSONObject response, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (mode) {
            case 0:
                String message = response.toString();
                if (activity.messagePath != null) {
                    // getBytes uses the platform default charset; separate SendResultListener
                    // instances handle success and failure.
                    activity.messageApi.sendMessage(activity.messagePath, message.getBytes())
                        .addOnSuccessListener(new SendResultListener(activity))
                        .addOnFailureListener(new SendResultListener(activity));
                } else {
                    Toast.makeText(activity, "No device connected", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                if (((Boolean) obj).booleanValue()) {
                    activity.nodeApi.launchWearApp(activity.messagePath, "pages/lock")
                        .addOnSuccessListener(new WearSuccessListener(activity, response, 0))
                        .addOnFailureListener(new TaskFailureListener(3));
                } else {
                    Toast.makeText(activity, "手环未安装小程序！如果已经安装，请尝试重启手环", Toast.LENGTH_SHORT).show();
                }
        }
    }
}
