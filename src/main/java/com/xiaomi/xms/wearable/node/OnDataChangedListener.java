/*
 * Receives a changed data item from node nodeId, with its subscription result.
 */
package com.xiaomi.xms.wearable.node;

public interface OnDataChangedListener {
    void onDataChanged(String nodeId, DataItem dataItem, DataSubscribeResult result);
}
