package com.xiaomi.xms.wearable;

import android.os.IInterface;

/**
 * The phone side's binder, handed to the service once connected
 * (transaction 14 on IWearableInterface).
 */
public interface IServiceConnectedListener extends IInterface {
}
