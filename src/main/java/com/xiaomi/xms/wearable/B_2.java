package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.node.INodeCallback;

import java.util.List;

public final class B_2 extends INodeCallback.Stub {
    public final BondStatusTask a;

    public B_2(BondStatusTask task) {
        this.a = task;
    }

    @Override
    public final void onFailure(Status status) {
        // Falls back to a generic exception when the status converts to null.
        Exception exception = ExceptionUtil.convertStatusToException(status);
        if (exception != null) {
            a.completer.setException(exception);
            return;
        }
        a.completer.setException(new Exception("getConnectedNodes failed"));
    }

    @Override
    public final void onNodesConnected(List list) {
        // The list is passed on unchecked, so it may be null or empty.
        a.completer.setResult(list);
    }
}
