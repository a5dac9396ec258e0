package com.xiaomi.xms.wearable.node;

import util.TaskUtils;

import android.content.Context;

import com.xiaomi.xms.wearable.e_2;
import com.xiaomi.xms.wearable.DataItemTask;
import com.xiaomi.xms.wearable.DataChangeListenerTask;
import com.xiaomi.xms.wearable.MessageTask;
import com.xiaomi.xms.wearable.MessageUnregisterTask;
import com.xiaomi.xms.wearable.tasks.Task;
import com.xiaomi.xms.wearable.BondStatusTask;

import java.util.List;

public class NodeApi extends e_2 {
    public NodeApi(Context context) {
        super(context);
    }

    public Task<List<Node>> getConnectedNodes() {
        // The trailing 1 separates this from getServiceApiLevel, which builds BondStatusTask with 0.
        return TaskUtils.create(new BondStatusTask(this.apiClient, 1));
    }

    public Task<Boolean> isWearAppInstalled(String str) {
        return TaskUtils.create(new MessageUnregisterTask(this.apiClient, str, 1));
    }

    public Task<Void> launchWearApp(String str, String str2) {
        return TaskUtils.create(new MessageTask(this.apiClient, str, str2, 3));
    }

    public Task<DataQueryResult> query(String str, DataItem dataItem) {
        return TaskUtils.create(new DataItemTask(this.apiClient, str, dataItem));
    }

    public Task<Void> subscribe(String str, DataItem dataItem, OnDataChangedListener onDataChangedListener) {
        return TaskUtils.create(new DataChangeListenerTask(this.apiClient, str, dataItem, onDataChangedListener));
    }

    public Task<Void> unsubscribe(String str, DataItem dataItem) {
        // Same DataItemTask type as query, but with the arguments in the opposite order. Swapping them back
        // would select query's constructor instead.
        return TaskUtils.create(new DataItemTask(this.apiClient, dataItem, str));
    }
}
