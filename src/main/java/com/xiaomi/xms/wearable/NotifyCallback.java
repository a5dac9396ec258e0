/*
 * Completes a NotifyTask. On success the result is the status itself, unlike the message
 * callbacks, which complete with null. Otherwise it fails with the status-derived exception or a
 * generic send failure.
 */
package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.notify.INotifyCallback;

public final class NotifyCallback extends INotifyCallback.Stub {
  public final NotifyTask task;

  public NotifyCallback(NotifyTask task) {
    this.task = task;
  }

  @Override
  public final void onResult(Status status) {
    if (status.isSuccess()) {
      task.completer.setResult(status);
    } else {
      Exception e = ExceptionUtil.convertStatusToException(status);
      if (e != null) {
        task.completer.setException(e);
      } else {
        task.completer.setException(
            new Exception("send Notification failed"));
      }
    }
  }
}
