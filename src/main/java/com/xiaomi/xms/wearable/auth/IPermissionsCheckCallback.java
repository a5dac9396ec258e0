package com.xiaomi.xms.wearable.auth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.Status;

/**
 * Answer to a check of several permissions: one flag each, or the failure.
 * Transaction codes, counted from FIRST_CALL_TRANSACTION:
 * onPermissionGranted 1, onFailure 2; each parcel holds the interface token, then the arguments in order, a
 * Parcelable behind a 1/0 presence flag.
 */
public interface IPermissionsCheckCallback extends IInterface {
    String DESCRIPTOR = "com.xiaomi.xms.wearable.auth.IPermissionsCheckCallback";

    void onPermissionGranted(boolean[] permissionsGranted) throws RemoteException;

    void onFailure(Status status) throws RemoteException;

    abstract class Stub extends Binder implements IPermissionsCheckCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case FIRST_CALL_TRANSACTION:
                    data.enforceInterface(DESCRIPTOR);
                    onPermissionGranted(data.createBooleanArray());
                    return true;
                case FIRST_CALL_TRANSACTION + 1:
                    data.enforceInterface(DESCRIPTOR);
                    onFailure(data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
