package com.xiaomi.xms.wearable.message;

import util.TaskUtils;

import android.content.Context;

import com.xiaomi.xms.wearable.e_2;
import com.xiaomi.xms.wearable.p_2;
import com.xiaomi.xms.wearable.t_2;
import com.xiaomi.xms.wearable.tasks.Task;

public class MessageApi extends e_2 {
    public MessageApi(Context context) {
        super(context);
    }

    public Task<Void> addListener(String str, OnMessageReceivedListener onMessageReceivedListener) {
        return TaskUtils.create(new p_2(this.apiClient, str, onMessageReceivedListener, 1));
    }

    /**
     * Built from the same p_2 type as addListener. Only the payload and the trailing 0 versus 1
     * differ.
     */
    public Task<Void> sendMessage(String str, byte[] bArr) {
        return TaskUtils.create(new p_2(this.apiClient, str, bArr, 0));
    }

    /**
     * Takes only the string, with no listener reference.
     */
    public Task<Void> removeListener(String str) {
        return TaskUtils.create(new t_2(this.apiClient, str, 0));
    }
}
