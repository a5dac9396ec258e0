/*
 * Runs one of two remote operations for a WearableClient and reports through the inherited
 * completer: operation 0 returns the bound service's API level at once, and any other value asks
 * for connected nodes and leaves completion to NodesCallback.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import tasks.RemoteTask;

public final class BondStatusTask extends RemoteTask {
  public final int operation;
  public final WearableClient connection;

  public BondStatusTask(WearableClient connection, int operation) {
    this.operation = operation;
    this.connection = connection;
  }

  @Override
  public final void run() throws RemoteException {
    switch (operation) {
      case 0:
        // The service is used directly, so the client must already be bound; otherwise this throws
        // rather than completing.
        if (connection.service == null) {
          throw new IllegalStateException("not bond");
        }
        final int version = connection.service.getServiceApiLevel();
        completer.setResult(version);
        break;
      default:
        connection.api.getConnectedNodes(new NodesCallback(this));
        break;
    }
  }
}
