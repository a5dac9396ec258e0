package com.xiaomi.xms.wearable;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.service.OnServiceConnectionListener;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

public final class WearableServiceConnection implements ServiceConnection {
    public final WearableClient client;

    public WearableServiceConnection(WearableClient client) {
        this.client = client;
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        client.unbind();
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        IWearableInterface service;
        if (binder == null) {
            service = null;
        } else {
            // A same-process binder returns its local object; anything else, or an object not
            // implementing IWearableInterface, goes through WearableInterfaceProxy.
            IInterface local = binder.queryLocalInterface("com.xiaomi.xms.wearable.IWearableInterface");
            if (local == null || !(local instanceof IWearableInterface)) {
                WearableInterfaceProxy proxy = new WearableInterfaceProxy();
                proxy.remote = binder;
                service = proxy;
            } else {
                service = (IWearableInterface) local;
            }
        }
        // Set before the queued calls run, because each one is invoked on client.service.
        client.service = service;
        client.binding = false;
        Iterator it = client.connectionListeners.iterator();
        while (it.hasNext()) {
            ((OnServiceConnectionListener) it.next()).onServiceConnected();
        }
        // Queued calls replay in order under the pendingCalls lock; a failing call is printed and the rest
        // still run. The queue is emptied afterwards.
        synchronized (client.pendingCalls) {
            for (PendingCall pendingCall : client.pendingCalls) {
                try {
                    pendingCall.method.invoke(client.service, pendingCall.args);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            client.pendingCalls.clear();
        }
        try {
            ServiceConnectedListener listener = new ServiceConnectedListener();
            listener.attachInterface(listener, "com.xiaomi.xms.wearable.IServiceConnectedListener");
            // Registers the listener with the service after the queue has been replayed.
            client.service.registerServiceConnectedListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Cleared before listeners are told. Queued calls are dropped here, not replayed.
        client.service = null;
        client.binding = false;
        synchronized (client.pendingCalls) {
            client.pendingCalls.clear();
        }
        Iterator it = client.connectionListeners.iterator();
        while (it.hasNext()) {
            ((OnServiceConnectionListener) it.next()).onServiceDisconnected();
        }
    }
}
