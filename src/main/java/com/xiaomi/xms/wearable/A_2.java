package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.auth.IPermissionCallback;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.exception.ExceptionUtil;

public final class A_2 extends IPermissionCallback.Stub {
    public final z_2 a;

    public A_2(z_2 task) {
        a = task;
    }

    @Override
    public final void onFailure(Status status) {
        // A status that converts to null still takes the u path, with a generic exception.
        Exception exception = ExceptionUtil.convertStatusToException(status);
        if (exception != null) {
            a.a.u(exception);
        } else {
            a.a.u(new Exception("requestPermissions failed"));
        }
    }

    @Override
    public final void onPermissionGranted(Permission[] permissions) {
        // Null or empty grants count as a denial, so v only ever receives a non-empty array.
        if (permissions == null || permissions.length == 0) {
            a.a.u(new Exception("permission denied"));
        } else {
            a.a.v(permissions);
        }
    }
}
