/*
 * Wraps wearable permission operations as Task objects by building a task over the shared
 * apiClient and passing it to TaskUtils.create. Within each task type, a trailing integer code
 * picks the operation.
 */
package com.xiaomi.xms.wearable.auth;

import util.TaskUtils;

import android.content.Context;

import com.xiaomi.xms.wearable.BaseApi;
import com.xiaomi.xms.wearable.MessageTask;
import com.xiaomi.xms.wearable.tasks.Task;
import com.xiaomi.xms.wearable.PermissionsCheckTask;

public class AuthApi extends BaseApi {
    public AuthApi(Context context) {
        super(context);
    }

    /**
     * A single-permission check reuses MessageTask, the same type that sendMessage and addListener
     * use, here with code 2.
     */
    public Task<Boolean> checkPermission(String nodeId, Permission permission) {
        return TaskUtils.create(new MessageTask(this.apiClient, nodeId, permission, 2));
    }

    /**
     * Shares PermissionsCheckTask with checkPermissions. Only the trailing 1 or 0 tells a request from a check, so
     * keep those numbers apart.
     */
    public Task<Permission[]> requestPermission(String nodeId, Permission... permissions) {
        return TaskUtils.create(new PermissionsCheckTask(this.apiClient, nodeId, permissions, 1));
    }

    /**
     * Unlike requestPermission's varargs, this takes an explicit array, so callers must build one.
     */
    public Task<boolean[]> checkPermissions(String nodeId, Permission[] permissions) {
        return TaskUtils.create(new PermissionsCheckTask(this.apiClient, nodeId, permissions, 0));
    }
}
