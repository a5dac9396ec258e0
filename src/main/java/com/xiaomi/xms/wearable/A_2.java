package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.auth.IPermissionCallback;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.exception.ExceptionUtil;

public final class A_2 extends IPermissionCallback.Stub {
    public final PermissionsCheckTask a;

    public A_2(PermissionsCheckTask task) {
        a = task;
    }

    @Override
    public final void onFailure(Status status) {
        // A status that converts to null still takes the setException path, with a generic exception.
        Exception exception = ExceptionUtil.convertStatusToException(status);
        if (exception != null) {
            a.completer.setException(exception);
        } else {
            a.completer.setException(new Exception("requestPermissions failed"));
        }
    }

    @Override
    public final void onPermissionGranted(Permission[] permissions) {
        // Null or empty grants count as a denial, so setResult only ever receives a non-empty array.
        if (permissions == null || permissions.length == 0) {
            a.completer.setException(new Exception("permission denied"));
        } else {
            a.completer.setResult(permissions);
        }
    }
}
