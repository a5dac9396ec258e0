/*
 * Completes a BondStatusTask's completer from the service's getConnectedNodes reply, with the node
 * list as the result or with an exception on failure.
 */
package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.node.INodeCallback;

import java.util.List;

public final class NodesCallback extends INodeCallback.Stub {
    public final BondStatusTask task;

    public NodesCallback(BondStatusTask task) {
        this.task = task;
    }

    @Override
    public final void onFailure(Status status) {
        Exception exception = ExceptionUtil.convertStatusToException(status);
        // A status that converts to null still fails the task with a generic exception, so
        // onFailure always completes exceptionally.
        if (exception != null) {
            task.completer.setException(exception);
            return;
        }
        task.completer.setException(new Exception("getConnectedNodes failed"));
    }

    @Override
    public final void onNodesConnected(List list) {
        task.completer.setResult(list);
    }
}
