package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.node.IWearAppLaunchedCallback;

public final class WearAppLaunchedCallback extends IWearAppLaunchedCallback.Stub {
    public final MessageTask task;

    public WearAppLaunchedCallback(MessageTask task) {
        this.task = task;
    }

    @Override
    final public void onWearAppLaunched(Status status) {
        // Success carries no payload, so setResult gets null; every other status takes setException,
        // with a generic exception if it converts to null.
        if (status.isSuccess()) {
            task.completer.setResult(null);
            return;
        }
        Exception exception = ExceptionUtil.convertStatusToException(status);
        if (exception != null) {
            task.completer.setException(exception);
        } else {
            task.completer.setException(new Exception("launchWearApp failed"));
        }
    }
}
