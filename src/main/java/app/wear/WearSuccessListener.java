package app.wear;

import android.widget.Toast;

import app.support.TaskFailureListener;

import com.Melreza.AngryBalls.LeaderboardActivity;
import com.xiaomi.xms.wearable.tasks.OnSuccessListener;

import org.json.JSONObject;

public final class WearSuccessListener implements OnSuccessListener {
    public final int mode;

    public final LeaderboardActivity activity;

    public final JSONObject string;

    public WearSuccessListener(LeaderboardActivity activity, JSONObject string, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.string = string;
    }

    @Override
    public final void onSuccess(Object obj) {
                JSONObject string = this.string;
                LeaderboardActivity activity = this.activity;
                // Mode 0 runs once the wear app has launched and sends the JSON to the connected
                // node. Any other mode first checks the Boolean result.
                switch (mode) {

                    case 0:


                        Void result = (Void) obj;
                        int value = LeaderboardActivity.NONE;

                        String message = string.toString();

                            // messagePath holds the node id picked in NodeConnectionListener. Null
                            // means no device is connected yet.
                            String messagePath2 = activity.messagePath;
                            if (messagePath2 != null) {
                                // getBytes uses the platform default charset, UTF-8 on Android.
                                // SendResultListener reports the outcome.
                                activity.messageApi.sendMessage(messagePath2, message.getBytes())
                                    .addOnSuccessListener(new SendResultListener(activity))
                                    .addOnFailureListener(new SendResultListener(activity));
                            } else {
                                android.widget.Toast.makeText(activity, "No device connected", 0).show();
                            }
                        return;
                    default:
                        ((Boolean) obj).getClass();
                        int value2 = LeaderboardActivity.NONE;
                        if (((Boolean) obj).booleanValue()) {
                            // Opens "pages/lock" on the node, then sends the JSON through a mode-0
                            // listener.
                            activity.nodeApi.launchWearApp(activity.messagePath, "pages/lock")
                                .addOnSuccessListener(new WearSuccessListener(activity, string, 0))
                                .addOnFailureListener(new TaskFailureListener(3));
                        } else {
                            android.widget.Toast.makeText(activity, "手环未安装小程序！如果已经安装，请尝试重启手环", 0).show();
                        }
                }
            }
}
