package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.node.IWearAppInstalledCallback;

public final class C_2 extends IWearAppInstalledCallback.Stub {
    public final t_2 a;

    public C_2(t_2 task) {
        a = task;
    }

    @Override
    public final void onFailure(Status status) {
        // Falls back to a generic exception when the status converts to null.
        Exception exception = ExceptionUtil.convertStatusToException(status);
        if (exception != null) {
            a.a.u(exception);
            return;
        }
        a.a.u(new Exception("get isWearAppInstalled failed"));
    }

    @Override
    public final void onWearAppInstalled(boolean installed) {
        // Boxed explicitly; false is delivered as a result, not routed to u.
        a.a.v(Boolean.valueOf(installed));
    }
}
