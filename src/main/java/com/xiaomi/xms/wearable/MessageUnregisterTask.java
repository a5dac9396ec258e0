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
        // Unregistering without a registered listener fails locally without calling the service.
        if (connection.messageListener == null) {
            completer.setException(new IllegalStateException("you have not registered"));
        } else {
          d wearableService = connection.api;
          MessageUnregisterCallback messageUnregisterCallback = new MessageUnregisterCallback(this);
          // The callback clears messageListener only when the service reports success.
          wearableService.e(key, messageUnregisterCallback);
        }
        break;
      // Any other operation asks whether the wear app for key is installed.
      default:
        d wearableInterface = connection.api;
        C_2 wearAppInstalledCallback = new C_2(this);
        wearableInterface.l(key, wearAppInstalledCallback);
        break;
    }
  }
}
