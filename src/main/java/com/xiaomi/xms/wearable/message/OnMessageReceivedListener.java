/*
 * Callback for an incoming message: the sending node's id and its raw bytes.
 */
package com.xiaomi.xms.wearable.message;

public interface OnMessageReceivedListener {
    void onMessageReceived(String nodeId, byte[] message);
}
