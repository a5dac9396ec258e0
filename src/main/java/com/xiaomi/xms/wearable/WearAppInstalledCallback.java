/*
 * Completes a MessageUnregisterTask's completer with whether the wear app is installed, or with an
 * exception when the service reports failure.
 */
package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.node.IWearAppInstalledCallback;

public final class WearAppInstalledCallback extends IWearAppInstalledCallback.Stub {
    public final MessageUnregisterTask task;

    public WearAppInstalledCallback(MessageUnregisterTask task) {
        this.task = task;
    }

    @Override
    public final void onFailure(Status status) {
        Exception exception = ExceptionUtil.convertStatusToException(status);
        // When no exception is converted, the task still fails with a generic exception, so
        // onFailure never leaves the completer unset.
        if (exception != null) {
            task.completer.setException(exception);
            return;
        }
        task.completer.setException(new Exception("get isWearAppInstalled failed"));
    }

    @Override
    public final void onWearAppInstalled(boolean installed) {
        // Boxed explicitly; false is delivered as a result, not routed to setException.
        task.completer.setResult(Boolean.valueOf(installed));
    }
}
