/*
 * Completes a PermissionsCheckTask with the service's array of granted flags, or on failure with
 * the status-derived exception.
 */
package com.xiaomi.xms.wearable;

import com.xiaomi.xms.wearable.auth.IPermissionsCheckCallback;
import com.xiaomi.xms.wearable.exception.ExceptionUtil;

import java.util.Arrays;

public final class PermissionsCheckCallback extends IPermissionsCheckCallback.Stub {
  public final PermissionsCheckTask task;

  public PermissionsCheckCallback(PermissionsCheckTask task) {
    this.task = task;
  }

  @Override
  public final void onFailure(Status status) {
    Exception e = ExceptionUtil.convertStatusToException(status);
    if (e != null) {
      task.completer.setException(e);
    } else {
      // The fallback lists the requested permissions with Arrays.toString, so for two permissions
      // it reads "checkPermission [x, y] failed", using each element's toString.
      task.completer.setException(
          new Exception("checkPermission " + Arrays.toString(task.permissions) + " failed"));
    }
  }

  @Override
  public final void onPermissionGranted(boolean[] permissionsGranted) {
    task.completer.setResult(permissionsGranted);
  }
}
