/*
 * Completes a listener-registration MessageTask from the service's status. On success it also
 * stores the task's listener on the client. MessageTask and MessageUnregisterTask check that field
 * to refuse a second registration or an unregister with nothing registered.
 */
package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.message.IMessageCallback;
import com.xiaomi.xms.wearable.message.OnMessageReceivedListener;

public final class MessageRegisterCallback extends IMessageCallback.Stub {
  public final MessageTask task;

  public MessageRegisterCallback(MessageTask task) {
    this.task = task;
  }

  @Override
  public final void onMessageSent(Status status) {
    if (status.isSuccess()) {
      task.completer.setResult(null);
      // Set only on success, so a failed registration leaves the client unregistered.
      task.connection.messageListener = (OnMessageReceivedListener) task.value;
    } else {
      Exception e = ExceptionUtil.convertStatusToException(status);
      if (e != null) {
        task.completer.setException(e);
      } else {
        task.completer.setException(
            new Exception("registerMessageListener failed"));
      }
    }
  }
}
