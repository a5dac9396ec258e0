package com.xiaomi.xms.wearable;

import android.os.Binder;

public abstract class c_2 extends Binder implements d {
    /**
     * Fixed at 0 by the static initializer and never reassigned.
     */
    public static final int a;

    static {
        a = 0;
    }
}
