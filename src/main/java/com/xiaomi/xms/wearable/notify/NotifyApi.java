package com.xiaomi.xms.wearable.notify;

import util.TaskUtils;

import android.content.Context;

import com.xiaomi.xms.wearable.Status;
import com.xiaomi.xms.wearable.e_2;
import com.xiaomi.xms.wearable.NotifyTask;
import com.xiaomi.xms.wearable.tasks.Task;

public class NotifyApi extends e_2 {
    public NotifyApi(Context context) {
        super(context);
    }

    public Task<Status> sendNotify(String str, String str2, String str3) {
        // The first parameter is passed last to NotifyTask, so keep this order when the signature
        // changes.
        return TaskUtils.create(new NotifyTask(this.apiClient, str2, str3, str));
    }
}
