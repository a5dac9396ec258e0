/*
 * Told when the connection to the service is made and when it is lost.
 */
package com.xiaomi.xms.wearable.service;

public interface OnServiceConnectionListener {
    void onServiceConnected();

    void onServiceDisconnected();
}
