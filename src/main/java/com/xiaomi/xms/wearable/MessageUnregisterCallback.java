/*
 * Completes a MessageUnregisterTask from the service's status. On success it clears the client's
 * message listener so a new registration is allowed again. On failure it keeps the listener and
 * fails with the status-derived or a generic exception.
 */
package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.message.IMessageCallback;

public final class MessageUnregisterCallback extends IMessageCallback.Stub {
  public final MessageUnregisterTask task;

  public MessageUnregisterCallback(MessageUnregisterTask task) {
    this.task = task;
  }

  @Override
  public final void onMessageSent(Status status) {
    if (status.isSuccess()) {
      task.completer.setResult(null);
      task.connection.messageListener = null;
    } else {
      Exception e = ExceptionUtil.convertStatusToException(status);
      if (e != null) {
        task.completer.setException(e);
      } else {
        task.completer.setException(
            new Exception("unregisterMessageListener failed"));
      }
    }
  }
}
