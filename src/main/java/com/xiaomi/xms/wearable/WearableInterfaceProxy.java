/*
 * Turns each IWearableInterface call into a synchronous binder transaction from the client side. A
 * method fills a pooled data Parcel and calls transact with flags 0, so the calling thread blocks
 * until the service replies. It then calls readException, which rethrows any exception the service
 * wrote. Most calls return nothing here; their outcome reaches the caller later through the
 * callback binder passed in the arguments, and only getServiceApiLevel reads a value from the
 * reply.
 */
package com.xiaomi.xms.wearable;

import android.os.IBinder;
import android.os.Parcel;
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
 * Client proxy over the binder remote, which must be set before any call. Every method writes the
 * interface token first, then its arguments in the exact order the service reads them, and sends
 * one fixed transaction code listed on IWearableInterface. Codes and argument order must stay in
 * step with the service side.
 */
public final class WearableInterfaceProxy implements IWearableInterface {
    /**
     * Set by WearableServiceConnection when the connected binder has no local IWearableInterface.
     * While it is null, every method throws NullPointerException at transact, after the token and
     * arguments have been written.
     */
    public IBinder remote;

    @Override
    public final void launchWearApp(String id, String value, IWearAppLaunchedCallback callback) throws RemoteException {
        // Both Parcels come from the pool and are recycled in the finally block, even when
        // transact or readException throws, so neither may be used after the method returns.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
            data.writeString(id);
            data.writeString(value);
            // asBinder() is called without a null check, so callback must be non-null. The launch
            // outcome arrives later through this binder, not through the reply.
            data.writeStrongBinder(callback.asBinder());
            // Code 7 with flags 0 is a two-way call: the thread waits for the reply, and
            // readException then turns a service-side failure into an exception here.
            remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void registerServiceConnectedListener(IServiceConnectedListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
            // Written as a binder through a cast, so the listener must be a ServiceConnectedListener;
            // any other IServiceConnectedListener throws ClassCastException before the transaction.
            data.writeStrongBinder((ServiceConnectedListener) listener);
            // Code 14. No callback is written, so the reply carries only a possible exception.
            remote.transact(14, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void unregisterMessageListener(String id, IMessageCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
            data.writeString(id);
            // Same id and callback as registration, but sent under code 13 instead of 12 and
            // without the listener binder.
            data.writeStrongBinder(callback.asBinder());
            remote.transact(13, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void sendMessage(String id, byte[] bytes, IMessageCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
            data.writeString(id);
            // writeByteArray writes the length and then the bytes. A null array is written as
            // length -1, so the service can tell null from empty.
            data.writeByteArray(bytes);
            data.writeStrongBinder(callback.asBinder());
            remote.transact(11, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final int getServiceApiLevel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
            // Only the interface token is sent, under code 1.
            remote.transact(1, data, reply, 0);
            reply.readException();
            // The level is read after readException, so it is reached only when the service
            // reported no exception.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void registerMessageListener(String id, IMessageListener listener, IMessageCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
            data.writeString(id);
            data.writeStrongBinder(listener.asBinder());
            data.writeStrongBinder(callback.asBinder());
            remote.transact(12, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        // Returns remote as it is, so the result is null until the connection sets it.
        return remote;
    }

    @Override
    public final void query(String id, DataItem dataItem, IDataCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
            data.writeString(id);
            // A nullable Parcelable is written as a presence int followed by the object's fields.
            // A null dataItem gives id, 0, callback binder; a non-null one gives id, 1, the item's
            // fields, callback binder. The service must read the int before it decides whether to
            // unpack a DataItem.
            if (dataItem != null) {
                data.writeInt(1);
                dataItem.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder(callback.asBinder());
            remote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void checkPermission(String id, Permission permission, IPermissionCheckCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
            data.writeString(id);
            if (permission != null) {
                data.writeInt(1);
                // Same presence-flag layout as query, here for the Permission, under code 2.
                permission.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder(callback.asBinder());
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void subscribe(String id, DataItem dataItem, IDataListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
            data.writeString(id);
            if (dataItem != null) {
                data.writeInt(1);
                dataItem.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // This is the only method that accepts a null listener: it writes a null binder
            // instead of calling asBinder.
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void isWearAppInstalled(String id, IWearAppInstalledCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
            data.writeString(id);
            data.writeStrongBinder(callback.asBinder());
            // Code 6. The installed flag comes back through the callback, not the reply.
            remote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void getConnectedNodes(INodeCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
            // Carries no id, only the callback binder, under code 5.
            data.writeStrongBinder(callback.asBinder());
            remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void requestPermissions(String id, Permission[] permissions, IPermissionCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
            data.writeString(id);
            // writeTypedArray writes the length and then each Permission with its own presence
            // flag. A null array is written as length -1.
            data.writeTypedArray(permissions, 0);
            data.writeStrongBinder(callback.asBinder());
            remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void checkPermissions(String id, Permission[] permissions, IPermissionsCheckCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
            data.writeString(id);
            data.writeTypedArray(permissions, 0);
            data.writeStrongBinder(callback.asBinder());
            // Same layout as requestPermissions; only the code (3 versus 4) and the callback type
            // differ.
            remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void unsubscribe(String id, DataItem dataItem) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
            data.writeString(id);
            if (dataItem != null) {
                data.writeInt(1);
                dataItem.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Under code 10 no callback binder follows the item, so the exception status in the
            // reply is the only result.
            remote.transact(10, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void sendNotify(String id, NotificationData notification, INotifyCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
            data.writeString(id);
            // Presence flag 1 is written without checking notification, so a null notification
            // throws NullPointerException at writeToParcel, after the flag has been written.
            data.writeInt(1);
            notification.writeToParcel(data, 0);
            data.writeStrongBinder(callback.asBinder());
            remote.transact(15, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
