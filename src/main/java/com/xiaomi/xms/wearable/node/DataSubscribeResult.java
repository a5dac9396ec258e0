package com.xiaomi.xms.wearable.node;

/**
 * A change of a subscribed item: only the status of the changed item is filled.
 */
public class DataSubscribeResult {
    private int connectedStatus;
    private int chargingStatus;
    private int sleepStatus;
    private int wearingStatus;

    public void setConnectedStatus(int status) {
        connectedStatus = status;
    }

    public int getConnectedStatus() {
        return connectedStatus;
    }

    public void setChargingStatus(int status) {
        chargingStatus = status;
    }

    public void setSleepStatus(int status) {
        sleepStatus = status;
    }

    public void setWearingStatus(int status) {
        wearingStatus = status;
    }
}
