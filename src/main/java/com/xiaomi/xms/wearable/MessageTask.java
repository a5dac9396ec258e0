package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.auth.Permission;

import tasks.RemoteTask;

public final class MessageTask extends RemoteTask {
  public final int operation;
  public final WearableClient connection;
  public final String key;
  public final Object value;

  /**
   * The operation code selects the service call; anything other than 0, 1 or 2 launches the wear
   * app.
   */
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
        d wearableService = connection.api;
        MessageSendCallback messageSendCallback = new MessageSendCallback(this);
        wearableService.f(key, (byte[]) value, messageSendCallback);
        break;
      case 1:
        // Only one message listener per connection; a second registration fails locally without
        // calling the service.
        if (connection.messageListener != null) {
          completer.setException(new IllegalStateException("you have registered"));
        } else {
          d wearableService2 = connection.api;
          MessageReceiverStub messageReceiverStub = new MessageReceiverStub(this);
          MessageRegisterCallback messageRegisterCallback = new MessageRegisterCallback(this);
          // The listener is stored on the connection only when MessageRegisterCallback reports
          // success.
          wearableService2.h(key, messageReceiverStub,
              messageRegisterCallback);
        }
        break;
      case 2:
        // The permission check goes to the bound service directly rather than through api, so it
        // fails instead of being queued.
        if (connection.service == null) {
          throw new IllegalStateException("not bond");
        }
        connection.service.j(key, (Permission) value,
            new PermissionCheckCallback(this));
        break;
      default:
        d wearableService3 = connection.api;
        D_2 wearAppLaunchedCallback = new D_2(this);
        wearableService3.a(key, (String) value, wearAppLaunchedCallback);
        break;
    }
  }
}
