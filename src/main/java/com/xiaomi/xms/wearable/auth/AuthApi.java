package com.xiaomi.xms.wearable.auth;

import util.TaskUtils;

import android.content.Context;

import com.xiaomi.xms.wearable.e_2;
import com.xiaomi.xms.wearable.MessageTask;
import com.xiaomi.xms.wearable.tasks.Task;
import com.xiaomi.xms.wearable.PermissionsCheckTask;

public class AuthApi extends e_2 {
    public AuthApi(Context context) {
        super(context);
    }

    public Task<Boolean> checkPermission(String str, Permission permission) {
        return TaskUtils.create(new MessageTask(this.apiClient, str, permission, 2));
    }

    /**
     * Shares PermissionsCheckTask with checkPermissions. Only the trailing 1 or 0 tells a request from a check, so
     * keep those numbers apart.
     */
    public Task<Permission[]> requestPermission(String str, Permission... permissionArr) {
        return TaskUtils.create(new PermissionsCheckTask(this.apiClient, str, permissionArr, 1));
    }

    public Task<boolean[]> checkPermissions(String str, Permission[] permissionArr) {
        return TaskUtils.create(new PermissionsCheckTask(this.apiClient, str, permissionArr, 0));
    }
}
