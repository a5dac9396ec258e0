package com.xiaomi.xms.wearable;

import android.os.Binder;
import android.os.IBinder;

/**
 * The local IServiceConnectedListener binder; WearableServiceConnection attaches its descriptor and
 * sends it to the service.
 */
public final class ServiceConnectedListener extends Binder implements IServiceConnectedListener {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
