/*
 * Runs one of two key-based operations: operation 0 unregisters the message listener, and any
 * other value asks whether the wear app is installed. Each remote call gets a callback that holds
 * this task.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import tasks.RemoteTask;

public final class MessageUnregisterTask extends RemoteTask {
  public final int operation;
  public final WearableClient connection;
  public final String key;

  public MessageUnregisterTask(WearableClient connection, String key, int operation) {
    this.operation = operation;
    this.connection = connection;
    this.key = key;
  }

  @Override
  public final void run() throws RemoteException {
    switch (operation) {
      case 0:
        // Matches the field set by MessageRegisterCallback, so this fails at once when no
        // registration has succeeded.
        if (connection.messageListener == null) {
            completer.setException(new IllegalStateException("you have not registered"));
        } else {
          connection.api.unregisterMessageListener(key, new MessageUnregisterCallback(this));
        }
        break;
      default:
        connection.api.isWearAppInstalled(key, new WearAppInstalledCallback(this));
        break;
    }
  }
}
