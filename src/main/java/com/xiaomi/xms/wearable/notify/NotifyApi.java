package com.xiaomi.xms.wearable.notify;

import util.TaskUtils;

import android.content.Context;

import com.xiaomi.xms.wearable.Status;
import com.xiaomi.xms.wearable.BaseApi;
import com.xiaomi.xms.wearable.NotifyTask;
import com.xiaomi.xms.wearable.tasks.Task;

public class NotifyApi extends BaseApi {
    public NotifyApi(Context context) {
        super(context);
    }

    public Task<Status> sendNotify(String nodeId, String title, String message) {
        // The first parameter is passed last to NotifyTask, so keep this order when the signature
        // changes.
        return TaskUtils.create(new NotifyTask(this.apiClient, title, message, nodeId));
    }
}
