package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.node.DataItem;

import tasks.RemoteTask;

public final class DataItemTask extends RemoteTask {
  public final DataItem item;
  public final WearableClient connection;
  public final int mode;
  public final String nodeId;

  /**
   * The two constructors differ only in argument order: (nodeId, item) queries the item and (item,
   * nodeId) writes it.
   */
  public DataItemTask(WearableClient connection, String nodeId, DataItem item) {
    mode = 0;
    this.connection = connection;
    this.nodeId = nodeId;
    this.item = item;
  }

  public DataItemTask(WearableClient connection, DataItem item, String nodeId) {
    mode = 1;
    this.connection = connection;
    this.item = item;
    this.nodeId = nodeId;
  }

  // Mode 0 queries the item; any other mode first drops the item's change listener.
  @Override
  public final void run() throws RemoteException {
    switch (mode) {
      case 0:
        // The result arrives later through DataQueryCallback.
        connection.api.query(nodeId, item, new DataQueryCallback(this));
        break;
      default:
        connection.dataChangedListeners.remove(item.getType());
        connection.api.unsubscribe(nodeId, item);
        // Completes as soon as unsubscribe returns, without waiting for a service callback.
        completer.setResult(null);
        break;
    }
  }
}
