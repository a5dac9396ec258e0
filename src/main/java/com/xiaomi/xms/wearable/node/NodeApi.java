/*
 * Exposes node operations as Task objects: listing connected nodes, checking for and launching the
 * wear app, and querying, subscribing to and unsubscribing from data items. Each method builds a
 * task over the shared apiClient and passes it to TaskUtils.create. Task types are shared across
 * these APIs and told apart by a trailing code or by argument order.
 */
package com.xiaomi.xms.wearable.node;

import util.TaskUtils;

import android.content.Context;

import com.xiaomi.xms.wearable.BaseApi;
import com.xiaomi.xms.wearable.DataItemTask;
import com.xiaomi.xms.wearable.DataChangeListenerTask;
import com.xiaomi.xms.wearable.MessageTask;
import com.xiaomi.xms.wearable.MessageUnregisterTask;
import com.xiaomi.xms.wearable.tasks.Task;
import com.xiaomi.xms.wearable.BondStatusTask;

import java.util.List;

public class NodeApi extends BaseApi {
    public NodeApi(Context context) {
        super(context);
    }

    public Task<List<Node>> getConnectedNodes() {
        // The trailing 1 separates this from getServiceApiLevel, which builds BondStatusTask with 0.
        return TaskUtils.create(new BondStatusTask(this.apiClient, 1));
    }

    /**
     * Shares MessageUnregisterTask with removeListener, with code 1 here and code 0 there.
     */
    public Task<Boolean> isWearAppInstalled(String nodeId) {
        return TaskUtils.create(new MessageUnregisterTask(this.apiClient, nodeId, 1));
    }

    /**
     * Code 3 on MessageTask; codes 0, 1 and 2 are taken by sendMessage, addListener and
     * checkPermission.
     */
    public Task<Void> launchWearApp(String nodeId, String uri) {
        return TaskUtils.create(new MessageTask(this.apiClient, nodeId, uri, 3));
    }

    public Task<DataQueryResult> query(String nodeId, DataItem dataItem) {
        return TaskUtils.create(new DataItemTask(this.apiClient, nodeId, dataItem));
    }

    /**
     * Only subscribe takes a listener; unsubscribe identifies the subscription by node and data
     * item alone.
     */
    public Task<Void> subscribe(String nodeId, DataItem dataItem, OnDataChangedListener listener) {
        return TaskUtils.create(new DataChangeListenerTask(this.apiClient, nodeId, dataItem, listener));
    }

    public Task<Void> unsubscribe(String nodeId, DataItem dataItem) {
        // Same DataItemTask type as query, but with the arguments in the opposite order. Swapping them back
        // would select query's constructor instead.
        return TaskUtils.create(new DataItemTask(this.apiClient, dataItem, nodeId));
    }
}
