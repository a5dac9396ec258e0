/*
 * Runnable that reports a failed network call. It logs the status code and response body with the
 * exception under the NetworkUtils tag, then shows a short toast in the listener's activity asking
 * the user to check the network connection.
 */
package app.wear;

import android.util.Log;
import android.widget.Toast;

public final class NetworkErrorRunnable implements Runnable {
    public final int code;
    public final String body;
    public final Exception error;
    public final SendResultListener listener;


    public NetworkErrorRunnable(int code, String body, Exception error, SendResultListener listener) {
        this.code = code;
        this.body = body;
        this.error = error;
        this.listener = listener;
    }

    @Override
    public final void run() {
        String message = "onFailure: code=" + this.code + ", resp=" + this.body;
        Log.e("NetworkUtils", message, this.error);
        Toast toast = Toast.makeText(this.listener.activity, "网络错误,请检查网络连接", Toast.LENGTH_SHORT);
        toast.show();
    }

}
