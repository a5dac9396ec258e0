package com.xiaomi.xms.wearable;

import android.os.Binder;
import android.os.IBinder;

/**
 * The local IServiceConnectedListener binder; g_2 attaches its descriptor and sends it to the
 * service.
 */
public final class f_2 extends Binder implements a_2 {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
