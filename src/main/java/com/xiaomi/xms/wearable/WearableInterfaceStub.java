/*
 * Abstract Binder base implementing IWearableInterface; it declares only one static int, set to
 * zero.
 */
package com.xiaomi.xms.wearable;

import android.os.Binder;

public abstract class WearableInterfaceStub extends Binder implements IWearableInterface {
    public static final int a;

    static {
        a = 0;
    }
}
