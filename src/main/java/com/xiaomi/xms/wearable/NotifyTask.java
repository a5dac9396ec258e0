/*
 * Sends a notification with the given title and message to one node. It builds the
 * NotificationData payload at run time and leaves completion to NotifyCallback.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.notify.NotificationData;

import tasks.RemoteTask;

public final class NotifyTask extends RemoteTask {
  public final String nodeId;
  public final String title;
  public final String message;
  public final WearableClient connection;

  public NotifyTask(WearableClient connection, String title, String message, String nodeId) {
    this.connection = connection;
    this.title = title;
    this.message = message;
    this.nodeId = nodeId;
  }

  @Override
  public final void run() throws RemoteException {
    NotificationData notificationData = new NotificationData();
    notificationData.setTitle(title);
    notificationData.setMessage(message);
    // nodeId is the last constructor argument but the first argument of the remote call.
    connection.api.sendNotify(nodeId, notificationData, new NotifyCallback(this));
  }
}
