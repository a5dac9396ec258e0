package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.node.IWearAppLaunchedCallback;

public final class D_2 extends IWearAppLaunchedCallback.Stub {
    public final p_2 a;

    public D_2(p_2 task) {
        a = task;
    }

    @Override
    final public void onWearAppLaunched(Status status) {
        // Success carries no payload, so v gets null; every other status takes the u path, with a
        // generic exception if it converts to null.
        if (status.isSuccess()) {
            a.a.v(null);
            return;
        }
        Exception exception = ExceptionUtil.convertStatusToException(status);
        if (exception != null) {
            a.a.u(exception);
        } else {
            a.a.u(new Exception("launchWearApp failed"));
        }
    }
}
