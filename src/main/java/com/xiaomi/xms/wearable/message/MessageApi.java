/*
 * Exposes per-node messaging as Task objects for sending raw bytes, registering a received-message
 * listener and removing it. Each method builds its task over the shared apiClient and hands it to
 * TaskUtils.create.
 */
package com.xiaomi.xms.wearable.message;

import util.TaskUtils;

import android.content.Context;

import com.xiaomi.xms.wearable.BaseApi;
import com.xiaomi.xms.wearable.MessageTask;
import com.xiaomi.xms.wearable.MessageUnregisterTask;
import com.xiaomi.xms.wearable.tasks.Task;

public class MessageApi extends BaseApi {
    public MessageApi(Context context) {
        super(context);
    }

    public Task<Void> addListener(String nodeId, OnMessageReceivedListener listener) {
        return TaskUtils.create(new MessageTask(this.apiClient, nodeId, listener, 1));
    }

    /**
     * Built from the same MessageTask type as addListener. Only the payload and the trailing 0 versus 1
     * differ.
     */
    public Task<Void> sendMessage(String nodeId, byte[] message) {
        return TaskUtils.create(new MessageTask(this.apiClient, nodeId, message, 0));
    }

    /**
     * Takes only the node id, so it cannot name a particular listener. MessageUnregisterTask gets
     * code 0 here and code 1 in isWearAppInstalled.
     */
    public Task<Void> removeListener(String nodeId) {
        return TaskUtils.create(new MessageUnregisterTask(this.apiClient, nodeId, 0));
    }
}
