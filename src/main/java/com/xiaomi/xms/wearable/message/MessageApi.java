package com.xiaomi.xms.wearable.message;

import util.TaskUtils;

import android.content.Context;

import com.xiaomi.xms.wearable.e_2;
import com.xiaomi.xms.wearable.MessageTask;
import com.xiaomi.xms.wearable.MessageUnregisterTask;
import com.xiaomi.xms.wearable.tasks.Task;

public class MessageApi extends e_2 {
    public MessageApi(Context context) {
        super(context);
    }

    public Task<Void> addListener(String str, OnMessageReceivedListener onMessageReceivedListener) {
        return TaskUtils.create(new MessageTask(this.apiClient, str, onMessageReceivedListener, 1));
    }

    /**
     * Built from the same MessageTask type as addListener. Only the payload and the trailing 0 versus 1
     * differ.
     */
    public Task<Void> sendMessage(String str, byte[] bArr) {
        return TaskUtils.create(new MessageTask(this.apiClient, str, bArr, 0));
    }

    /**
     * Takes only the string, with no listener reference.
     */
    public Task<Void> removeListener(String str) {
        return TaskUtils.create(new MessageUnregisterTask(this.apiClient, str, 0));
    }
}
