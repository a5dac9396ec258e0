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
 * Binder interface whose remote proxy is b_2. Each method maps to one transaction code there: g 1,
 * j 2, c 3, n 4, m 5, l 6, a 7, i 8, k 9, o 10, f 11, h 12, e 13, d 14, b 15. Changing a signature
 * means changing the parcel layout in b_2 to match.
 */
public interface d extends IInterface {
    void j(String id, Permission permission, IPermissionCheckCallback callback) throws RemoteException;

    void c(String id, Permission[] permissions, IPermissionsCheckCallback callback) throws RemoteException;

    void m(INodeCallback callback) throws RemoteException;

    void i(String id, DataItem dataItem, IDataCallback callback) throws RemoteException;

    int g() throws RemoteException;

    void l(String id, IWearAppInstalledCallback callback) throws RemoteException;

    void a(String id, String value, IWearAppLaunchedCallback callback) throws RemoteException;

    void o(String id, DataItem dataItem) throws RemoteException;

    void e(String id, IMessageCallback callback) throws RemoteException;

    void d(a_2 listener) throws RemoteException;

    void n(String id, Permission[] permissions, IPermissionCallback callback) throws RemoteException;

    void f(String id, byte[] bytes, IMessageCallback callback) throws RemoteException;

    void b(String id, NotificationData notification, INotifyCallback callback) throws RemoteException;

    void k(String id, DataItem dataItem, IDataListener listener) throws RemoteException;

    void h(String id, IMessageListener listener, IMessageCallback callback) throws RemoteException;
}
