package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.node.IWearAppLaunchedCallback;

public final class D_2 extends IWearAppLaunchedCallback.Stub {
    public final MessageTask a;

    public D_2(MessageTask task) {
        a = task;
    }

    @Override
    final public void onWearAppLaunched(Status status) {
        // Success carries no payload, so setResult gets null; every other status takes setException,
        // with a generic exception if it converts to null.
        if (status.isSuccess()) {
            a.completer.setResult(null);
            return;
        }
        Exception exception = ExceptionUtil.convertStatusToException(status);
        if (exception != null) {
            a.completer.setException(exception);
        } else {
            a.completer.setException(new Exception("launchWearApp failed"));
        }
    }
}
