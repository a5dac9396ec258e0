package util;

import com.xiaomi.xms.wearable.tasks.Task;

import tasks.RemoteTask;

public final class TaskUtils {
    private TaskUtils() {
    }

    /** Runs the call and returns its Task; an exception thrown by the call fails the Task. */
    @SuppressWarnings("unchecked")
    public static <T> Task<T> create(RemoteTask task) {
        try {
            task.run();
        } catch (Exception e) {
            task.completer.setException(e);
        }
        return (Task<T>) (Task<?>) task.completer;
    }
}
