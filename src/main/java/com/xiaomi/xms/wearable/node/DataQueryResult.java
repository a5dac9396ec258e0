package com.xiaomi.xms.wearable.node;

/**
 * Answer to NodeApi.query: only the field of the queried item is filled.
 */
public class DataQueryResult {
    public boolean isConnected;
    public boolean isCharging;
    public boolean isSleeping;
    public boolean isWearing;
    public int battery;
}
