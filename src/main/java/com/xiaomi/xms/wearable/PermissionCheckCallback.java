/*
 * Completes a permission-check MessageTask with the service's granted flag, or with an exception
 * on failure.
 */
package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.auth.IPermissionCheckCallback;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.exception.ExceptionUtil;

public final class PermissionCheckCallback extends IPermissionCheckCallback.Stub {
  public final MessageTask task;

  public PermissionCheckCallback(MessageTask task) {
    this.task = task;
  }

  @Override
  public final void onFailure(Status status) {
    Exception e = ExceptionUtil.convertStatusToException(status);
    if (e != null) {
      task.completer.setException(e);
    } else {
      // The fallback message names the permission by casting the task's value, which operation 2
      // of MessageTask passes as a Permission.
      final String permissionName = ((Permission) task.value).getName();
      task.completer.setException(
          new Exception("checkPermission " + permissionName + " failed"));
    }
  }

  @Override
  public final void onPermissionGranted(boolean permissionGranted) {
    task.completer.setResult(permissionGranted);
  }
}
