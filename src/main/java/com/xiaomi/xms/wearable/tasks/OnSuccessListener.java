/*
 * Receives a Task's result on the main thread once it succeeds.
 */
package com.xiaomi.xms.wearable.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
