package tasks;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.tasks.Task;

/**
 * One SDK call: run() makes it, and it or the service's callback completes the completer.
 */
public abstract class RemoteTask {
    public final Task<Object> completer = new Task<>();

    public abstract void run() throws RemoteException;
}
