/*
 * Checks or requests a set of permissions for a key. Operation 0 asks the bound service directly
 * and completes through PermissionsCheckCallback. Any other value goes through connection.api with
 * PermissionRequestCallback.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.auth.Permission;

import tasks.RemoteTask;

public final class PermissionsCheckTask extends RemoteTask {
  public final int operation;
  public final WearableClient connection;
  public final String key;
  public final Permission[] permissions;

  public PermissionsCheckTask(WearableClient connection, String key, Permission[] permissions, int
      operation) {
    this.operation = operation;
    this.connection = connection;
    this.key = key;
    this.permissions = permissions;
  }

  @Override
  public final void run() throws RemoteException {
    switch (operation) {
      case 0:
        // The check goes to the service itself rather than connection.api, so an unbound client
        // throws before any remote call.
        if (connection.service == null) {
          throw new IllegalStateException("not bond");
        }
        connection.service.checkPermissions(key, permissions, new PermissionsCheckCallback(this));
        break;
      default:
        connection.api.requestPermissions(key, permissions, new PermissionRequestCallback(this));
        break;
    }
  }
}
