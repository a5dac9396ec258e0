/*
 * Completes a send-message MessageTask from the service's status: with null on success, otherwise
 * with the exception ExceptionUtil derives from the status, or a generic sendMessage failure when
 * none is derived.
 */
package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.message.IMessageCallback;

public final class MessageSendCallback extends IMessageCallback.Stub {
  public final MessageTask task;

  public MessageSendCallback(MessageTask task) {
    this.task = task;
  }

  @Override
  public final void onMessageSent(Status status) {
    if (status.isSuccess()) {
      task.completer.setResult(null);
    } else {
      Exception e = ExceptionUtil.convertStatusToException(status);
      if (e != null) {
        task.completer.setException(e);
      } else {
        task.completer.setException(
            new Exception("sendMessage failed"));
      }
    }
  }
}
