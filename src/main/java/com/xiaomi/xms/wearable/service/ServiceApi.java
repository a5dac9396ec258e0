package com.xiaomi.xms.wearable.service;

import util.TaskUtils;

import android.content.Context;

import com.xiaomi.xms.wearable.e_2;
import com.xiaomi.xms.wearable.w_2;
import com.xiaomi.xms.wearable.tasks.Task;

public class ServiceApi extends e_2 {
    public ServiceApi(Context context) {
        super(context);
    }

    /**
     * Same w_2 type as getConnectedNodes, with a trailing 0 here and 1 there.
     */
    public Task<Integer> getServiceApiLevel() {
        return TaskUtils.create(new w_2(this.apiClient, 0));
    }

    /**
     * The listener is added before the immediate callback, so one that unregisters itself inside
     * onServiceConnected is actually removed.
     */
    public void registerServiceConnectionListener(OnServiceConnectionListener onServiceConnectionListener) {
        this.apiClient.f.add(onServiceConnectionListener);
        // Notify at once when the service is already connected
        if (!this.apiClient.b && this.apiClient.d != null) {
            onServiceConnectionListener.onServiceConnected();
        }
    }

    public void unregisterServiceConnectionListener(OnServiceConnectionListener onServiceConnectionListener) {
        this.apiClient.f.remove(onServiceConnectionListener);
    }
}
