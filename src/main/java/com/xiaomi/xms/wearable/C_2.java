package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.node.IWearAppInstalledCallback;

public final class C_2 extends IWearAppInstalledCallback.Stub {
    public final MessageUnregisterTask a;

    public C_2(MessageUnregisterTask task) {
        a = task;
    }

    @Override
    public final void onFailure(Status status) {
        // Falls back to a generic exception when the status converts to null.
        Exception exception = ExceptionUtil.convertStatusToException(status);
        if (exception != null) {
            a.completer.setException(exception);
            return;
        }
        a.completer.setException(new Exception("get isWearAppInstalled failed"));
    }

    @Override
    public final void onWearAppInstalled(boolean installed) {
        // Boxed explicitly; false is delivered as a result, not routed to setException.
        a.completer.setResult(Boolean.valueOf(installed));
    }
}
