/*
 * Runs one of four message or app operations for a WearableClient, chosen by operation, and passes
 * key as the first argument of every remote call. Each remote call gets a callback that holds this
 * task and completes it later. The already-registered check fails the task at once, and the
 * not-bound check throws instead.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.auth.Permission;

import tasks.RemoteTask;

public final class MessageTask extends RemoteTask {
  public final int operation;
  public final WearableClient connection;
  public final String key;
  public final Object value;

  public MessageTask(WearableClient connection, String key, Object value, int operation) {
    this.operation = operation;
    this.connection = connection;
    this.key = key;
    this.value = value;
  }

  // value holds the message bytes (0), the listener (1), the permission (2) or the launch uri.
  @Override
  public final void run() throws RemoteException {
    switch (operation) {
      case 0:
        connection.api.sendMessage(key, (byte[]) value, new MessageSendCallback(this));
        break;
      case 1:
        // MessageRegisterCallback sets this field only once a registration succeeds, so a second
        // registration is refused here.
        if (connection.messageListener != null) {
          completer.setException(new IllegalStateException("you have registered"));
        } else {
          connection.api.registerMessageListener(key, new MessageReceiverStub(this),
              new MessageRegisterCallback(this));
        }
        break;
      case 2:
        // Permission checks go to the bound service itself rather than connection.api, so the
        // client must already be bound.
        if (connection.service == null) {
          throw new IllegalStateException("not bond");
        }
        connection.service.checkPermission(key, (Permission) value,
            new PermissionCheckCallback(this));
        break;
      default:
        // Any operation value other than 0, 1 or 2 launches the wear app, with value cast to the
        // String uri.
        connection.api.launchWearApp(key, (String) value, new WearAppLaunchedCallback(this));
        break;
    }
  }
}
