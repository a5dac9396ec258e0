/*
 * Declares the calls the app makes on the vendor's phone service. Callers reach it through
 * WearableClient.api, a dynamic proxy that binds on first use and queues calls until
 * WearableInterfaceProxy can send them as binder transactions. Except for the API level, every
 * answer comes back later through the callback or listener binder passed in, not as a return
 * value.
 */
package com.xiaomi.xms.wearable;

import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.auth.IPermissionCallback;
import com.xiaomi.xms.wearable.auth.IPermissionCheckCallback;
import com.xiaomi.xms.wearable.auth.IPermissionsCheckCallback;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.message.IMessageCallback;
import com.xiaomi.xms.wearable.message.IMessageListener;
import com.xiaomi.xms.wearable.node.DataItem;
import com.xiaomi.xms.wearable.node.IDataCallback;
import com.xiaomi.xms.wearable.node.IDataListener;
import com.xiaomi.xms.wearable.node.INodeCallback;
import com.xiaomi.xms.wearable.node.IWearAppInstalledCallback;
import com.xiaomi.xms.wearable.node.IWearAppLaunchedCallback;
import com.xiaomi.xms.wearable.notify.INotifyCallback;
import com.xiaomi.xms.wearable.notify.NotificationData;

/**
 * Binder interface whose remote proxy is WearableInterfaceProxy. Each method maps to one transaction
 * code there: getServiceApiLevel 1, checkPermission 2, checkPermissions 3, requestPermissions 4,
 * getConnectedNodes 5, isWearAppInstalled 6, launchWearApp 7, query 8, subscribe 9, unsubscribe 10,
 * sendMessage 11, registerMessageListener 12, unregisterMessageListener 13,
 * registerServiceConnectedListener 14, sendNotify 15. Changing a signature means changing the
 * parcel layout in WearableInterfaceProxy to match.
 */
public interface IWearableInterface extends IInterface {
    void checkPermission(String id, Permission permission, IPermissionCheckCallback callback) throws RemoteException;

    void checkPermissions(String id, Permission[] permissions, IPermissionsCheckCallback callback) throws RemoteException;

    /**
     * NodesCallback passes the node list on even when it is null or empty.
     */
    void getConnectedNodes(INodeCallback callback) throws RemoteException;

    /**
     * A null dataItem is allowed and sent with an absent flag.
     */
    void query(String id, DataItem dataItem, IDataCallback callback) throws RemoteException;

    /**
     * The one call whose result comes back at once, read from the reply.
     */
    int getServiceApiLevel() throws RemoteException;

    void isWearAppInstalled(String id, IWearAppInstalledCallback callback) throws RemoteException;

    void launchWearApp(String id, String value, IWearAppLaunchedCallback callback) throws RemoteException;

    /**
     * Takes no callback, so only a thrown RemoteException reports a failure.
     */
    void unsubscribe(String id, DataItem dataItem) throws RemoteException;

    void unregisterMessageListener(String id, IMessageCallback callback) throws RemoteException;

    /**
     * The proxy casts the listener, so only a ServiceConnectedListener can be passed.
     */
    void registerServiceConnectedListener(IServiceConnectedListener listener) throws RemoteException;

    void requestPermissions(String id, Permission[] permissions, IPermissionCallback callback) throws RemoteException;

    /**
     * A null bytes array is sent as length -1.
     */
    void sendMessage(String id, byte[] bytes, IMessageCallback callback) throws RemoteException;

    /**
     * The notification must be non-null, since it is always written as present.
     */
    void sendNotify(String id, NotificationData notification, INotifyCallback callback) throws RemoteException;

    /**
     * The only call that accepts a null listener.
     */
    void subscribe(String id, DataItem dataItem, IDataListener listener) throws RemoteException;

    void registerMessageListener(String id, IMessageListener listener, IMessageCallback callback) throws RemoteException;
}
