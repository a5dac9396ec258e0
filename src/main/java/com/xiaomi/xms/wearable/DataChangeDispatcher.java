/*
 * Receives data-change calls from the service over binder and passes each to the listener the
 * client registered for the item's type. First, the status int that matches that type is copied
 * from the bundle into a new DataSubscribeResult.
 */
package com.xiaomi.xms.wearable;

import android.os.Bundle;

import com.xiaomi.xms.wearable.node.DataItem;
import com.xiaomi.xms.wearable.node.DataSubscribeResult;
import com.xiaomi.xms.wearable.node.IDataListener;
import com.xiaomi.xms.wearable.node.OnDataChangedListener;

public final class DataChangeDispatcher extends IDataListener.Stub {
    /**
     * Shared with the client. The listener map is read afresh on every call, so a change to it
     * takes effect at the next delivery.
     */
    public final WearableClient client;

    public DataChangeDispatcher(WearableClient client) {
        this.client = client;
    }

    @Override
    public final void onDataChanged(String id, DataItem dataItem, Bundle bundle) {
        // Nothing is delivered when client.dataChangedListeners is null or holds no listener for this
        // item's type; dataItem must be non-null.
        if (client.dataChangedListeners != null) {
            OnDataChangedListener listener = client.dataChangedListeners.get(dataItem.getType());
            // Built even when no listener was found. For a type outside the four checked below it
            // stays unset. For those four types the bundle must be non-null, and a missing key
            // yields 0.
            DataSubscribeResult result = new DataSubscribeResult();
            if (dataItem.getType() == DataItem.ITEM_CONNECTION.getType()) {
                result.setConnectedStatus(bundle.getInt("connection_status", 0));
            } else if (dataItem.getType() == DataItem.ITEM_CHARGING.getType()) {
                result.setChargingStatus(bundle.getInt("charging_status", 0));
            } else if (dataItem.getType() == DataItem.ITEM_SLEEP.getType()) {
                result.setSleepStatus(bundle.getInt("sleep_status", 0));
            } else if (dataItem.getType() == DataItem.ITEM_WEARING.getType()) {
                result.setWearingStatus(bundle.getInt("wearing_status", 0));
            }

            if (listener != null) {
                listener.onDataChanged(id, dataItem, result);
            }
        }
    }
}
