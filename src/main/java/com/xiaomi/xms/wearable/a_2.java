package com.xiaomi.xms.wearable;

import android.os.IInterface;

/**
 * IServiceConnectedListener: the phone side's binder, handed to the service once connected
 * (transaction 14 on d).
 */
public interface a_2 extends IInterface {
}
