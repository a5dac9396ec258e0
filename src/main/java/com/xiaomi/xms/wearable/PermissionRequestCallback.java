package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.auth.IPermissionCallback;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.exception.ExceptionUtil;

public final class PermissionRequestCallback extends IPermissionCallback.Stub {
    public final PermissionsCheckTask task;

    public PermissionRequestCallback(PermissionsCheckTask task) {
        this.task = task;
    }

    @Override
    public final void onFailure(Status status) {
        // A status that converts to null still takes the setException path, with a generic exception.
        Exception exception = ExceptionUtil.convertStatusToException(status);
        if (exception != null) {
            task.completer.setException(exception);
        } else {
            task.completer.setException(new Exception("requestPermissions failed"));
        }
    }

    @Override
    public final void onPermissionGranted(Permission[] permissions) {
        // Null or empty grants count as a denial, so setResult only ever receives a non-empty array.
        if (permissions == null || permissions.length == 0) {
            task.completer.setException(new Exception("permission denied"));
        } else {
            task.completer.setResult(permissions);
        }
    }
}
