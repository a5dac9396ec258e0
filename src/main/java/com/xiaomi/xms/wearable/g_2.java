package com.xiaomi.xms.wearable;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.service.OnServiceConnectionListener;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.LinkedList;

public final class g_2 implements ServiceConnection {
    public final WearableClient a;

    public g_2(WearableClient client) {
        a = client;
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        a.unbind();
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        int code = c_2.a;
        WearableClient client = a;
        d service;
        if (binder == null) {
            service = null;
        } else {
            // A same-process binder returns its local object; anything else, or an object not
            // implementing d, goes through the b_2 proxy.
            IInterface local = binder.queryLocalInterface("com.xiaomi.xms.wearable.IWearableInterface");
            if (local == null || !(local instanceof d)) {
                b_2 proxy = new b_2();
                proxy.a = binder;
                service = proxy;
            } else {
                service = (d) local;
            }
        }
        // Set before the queued calls run, because each one is invoked on client.service.
        client.service = service;
        client.connected = false;
        Iterator it = client.connectionListeners.iterator();
        while (it.hasNext()) {
            ((OnServiceConnectionListener) it.next()).onServiceConnected();
        }
        // Queued calls replay in order under the c lock; a failing call is printed and the rest
        // still run. The queue is emptied afterwards.
        synchronized (client.pendingCalls) {
            for (PendingCall pendingCall : (LinkedList<PendingCall>) client.pendingCalls) {
                try {
                    pendingCall.method.invoke(client.service, pendingCall.args);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e2) {
                    e2.printStackTrace();
                }
            }
            client.pendingCalls.clear();
        }
        d current;
        try {
            current = a.service;
            f_2 listener = new f_2();
            listener.attachInterface(listener, "com.xiaomi.xms.wearable.IServiceConnectedListener");
            // Registers an f_2 listener with the service after the queue has been replayed.
            current.d(listener);
        } catch (RemoteException e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Cleared before listeners are told. Queued calls are dropped here, not replayed.
        a.service = null;
        WearableClient client = a;
        client.connected = false;
        synchronized (client.pendingCalls) {
            client.pendingCalls.clear();
        }
        Iterator it = a.connectionListeners.iterator();
        while (it.hasNext()) {
            ((OnServiceConnectionListener) it.next()).onServiceDisconnected();
        }
    }
}
