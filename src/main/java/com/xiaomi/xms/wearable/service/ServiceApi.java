package com.xiaomi.xms.wearable.service;

import util.TaskUtils;

import android.content.Context;

import com.xiaomi.xms.wearable.BaseApi;
import com.xiaomi.xms.wearable.BondStatusTask;
import com.xiaomi.xms.wearable.tasks.Task;

public class ServiceApi extends BaseApi {
    public ServiceApi(Context context) {
        super(context);
    }

    /**
     * Same BondStatusTask type as getConnectedNodes, with a trailing 0 here and 1 there.
     */
    public Task<Integer> getServiceApiLevel() {
        return TaskUtils.create(new BondStatusTask(this.apiClient, 0));
    }

    /**
     * The listener is added before the immediate callback, so one that unregisters itself inside
     * onServiceConnected is actually removed.
     */
    public void registerServiceConnectionListener(OnServiceConnectionListener listener) {
        this.apiClient.connectionListeners.add(listener);
        // Notify at once when the service is already connected
        if (!this.apiClient.binding && this.apiClient.service != null) {
            listener.onServiceConnected();
        }
    }

    public void unregisterServiceConnectionListener(OnServiceConnectionListener listener) {
        this.apiClient.connectionListeners.remove(listener);
    }
}
