package com.xiaomi.xms.wearable;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.xms.wearable.message.OnMessageReceivedListener;
import com.xiaomi.xms.wearable.node.OnDataChangedListener;
import com.xiaomi.xms.wearable.service.OnServiceConnectionListener;

import java.lang.reflect.Proxy;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application's one connection to the vendor's phone service. Calls go through api, which
 * binds the service on first use and queues calls while binding (ConnectionHandler); WearableServiceConnection sets
 * service and replays the queue once connected.
 */
public final class WearableClient {
    private static WearableClient instance;

    public final Context context;
    public final IWearableInterface api;
    /** The bound service, null until connected. */
    public IWearableInterface service;
    /** True while a bind is in progress. */
    public boolean binding;
    public final LinkedList<PendingCall> pendingCalls = new LinkedList<>();
    public final List<OnServiceConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    /** The one registered message listener, set and cleared by the service's answers. */
    public OnMessageReceivedListener messageListener;
    /** Data change listeners by DataItem type. */
    public final Map<Integer, OnDataChangedListener> dataChangedListeners = new ConcurrentHashMap<>();
    public final DataChangeDispatcher dataListener = new DataChangeDispatcher(this);
    private final WearableServiceConnection serviceConnection = new WearableServiceConnection(this);

    private WearableClient(Context context) {
        this.context = context;
        api = (IWearableInterface) Proxy.newProxyInstance(IWearableInterface.class.getClassLoader(),
                new Class<?>[] {IWearableInterface.class},
                new ConnectionHandler(this));
    }

    /** One client per application. */
    public static synchronized WearableClient get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new WearableClient(app);
        }
        return instance;
    }

    /** The intent that binds the vendor's phone service. */
    public static Intent bindIntent() {
        return new Intent("com.xiaomi.xms.wearable.IWearableInterface").setPackage("com.xiaomi.xms.wearable");
    }

    /** Starts binding; when the bind is refused, calls are not queued. */
    public void connect() {
        binding = context.bindService(bindIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /** Drops a dead binding so the next call binds again. */
    public void unbind() {
        context.unbindService(serviceConnection);
        service = null;
        binding = false;
    }
}
