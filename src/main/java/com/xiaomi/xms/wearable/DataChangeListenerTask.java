/*
 * Subscribes a node's data item to change events through the client's shared data listener. It
 * then records the caller's listener under the item's type and completes with null.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.node.DataItem;
import com.xiaomi.xms.wearable.node.OnDataChangedListener;

import tasks.RemoteTask;

public final class DataChangeListenerTask extends RemoteTask {
  public final DataItem item;
  public final WearableClient connection;
  public final String nodeId;
  public final OnDataChangedListener listener;

  public DataChangeListenerTask(WearableClient connection, String nodeId, DataItem item,
      OnDataChangedListener listener) {
    this.connection = connection;
    this.nodeId = nodeId;
    this.item = item;
    this.listener = listener;
  }

  @Override
  public final void run() throws RemoteException {
    // One shared dataListener serves every item; dataChangedListeners picks the listener by item
    // type.
    connection.api.subscribe(nodeId, item, connection.dataListener);
    // Recorded only after subscribe returns, so a RemoteException from subscribe leaves no
    // listener recorded for this type.
    connection.dataChangedListeners.put(item.getType(), listener);
    // Completes without waiting for any service callback.
    completer.setResult(null);
  }
}
