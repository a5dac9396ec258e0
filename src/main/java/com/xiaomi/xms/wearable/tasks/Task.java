package com.xiaomi.xms.wearable.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of one SDK call. The first setResult or setException completes it; listeners, added
 * before or after, are called on the main thread.
 */
public class Task<T> {
    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        successListeners.add(listener);
        deliver();
        return this;
    }

    public synchronized Task<T> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        deliver();
        return this;
    }

    public synchronized void setResult(T value) {
        if (!complete) {
            complete = true;
            result = value;
            deliver();
        }
    }

    public synchronized void setException(Exception e) {
        if (!complete) {
            complete = true;
            exception = e;
            deliver();
        }
    }

    private void deliver() {
        if (!complete) {
            return;
        }
        List<OnSuccessListener<? super T>> onSuccess = new ArrayList<>(successListeners);
        List<OnFailureListener> onFailure = new ArrayList<>(failureListeners);
        successListeners.clear();
        failureListeners.clear();
        Runnable call = () -> {
            if (exception == null) {
                for (OnSuccessListener<? super T> listener : onSuccess) {
                    listener.onSuccess(result);
                }
            } else {
                for (OnFailureListener listener : onFailure) {
                    listener.onFailure(exception);
                }
            }
        };
        // On the main thread the listeners run at once, so each call's chain finishes before the
        // next result is taken; from other threads they are posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }
}
