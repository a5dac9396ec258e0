/*
 * Receives the result of a DataItemTask query and completes that task. A failure becomes the
 * exception ExceptionUtil derives from the status, or a generic one. A result is unpacked from the
 * bundle into the DataQueryResult field that matches the item's type.
 */
package com.xiaomi.xms.wearable;

import android.os.Bundle;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.node.DataItem;
import com.xiaomi.xms.wearable.node.DataQueryResult;
import com.xiaomi.xms.wearable.node.IDataCallback;

public final class DataQueryCallback extends IDataCallback.Stub {

  public final DataItemTask task;

  public DataQueryCallback(DataItemTask task) {
    this.task = task;
  }

  @Override
  public final void onFailure(Status status) {
    Exception e = ExceptionUtil.convertStatusToException(status);
    if (e != null) {
      task.completer.setException(e);
    } else {
      task.completer.setException(
          new Exception("query failed"));
    }
  }

  @Override
  public final void onResult(DataItem item, Bundle bundle) {
    DataQueryResult result = new DataQueryResult();
    // The type is compared against the predefined items in turn. An unmatched type still
    // completes, with no field of the result set here.
    if (item.getType() == DataItem.ITEM_CONNECTION.getType()) {
      // A missing key reads as 0, meaning not connected; only the value 1 counts as connected.
      int connectionStatus = bundle.getInt("connection_status", 0);
      result.isConnected = connectionStatus == 1;
    } else if (item.getType() == DataItem.ITEM_CHARGING.getType()) {
      boolean charging = bundle.getBoolean("charging_status");
      result.isCharging = charging;
    } else if (item.getType() == DataItem.ITEM_SLEEP.getType()) {
      boolean sleeping = bundle.getBoolean("sleep_status");
      result.isSleeping = sleeping;
    } else if (item.getType() == DataItem.ITEM_WEARING.getType()) {
      boolean wearing = bundle.getBoolean("wearing_status");
      result.isWearing = wearing;
    } else if (item.getType() == DataItem.ITEM_BATTERY.getType()) {
      int battery = bundle.getInt("battery_status");
      result.battery = battery;
    }
    task.completer.setResult(result);
  }
}
