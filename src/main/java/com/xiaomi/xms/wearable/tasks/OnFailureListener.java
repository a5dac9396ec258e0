/*
 * Receives the exception that failed a Task, on the main thread.
 */
package com.xiaomi.xms.wearable.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
