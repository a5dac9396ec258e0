package com.xiaomi.xms.wearable.notify;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.Status;

/**
 * Outcome of a notification sent to the band.
 * Transaction codes, counted from FIRST_CALL_TRANSACTION:
 * onResult 1; each parcel holds the interface token, then the arguments in order, a
 * Parcelable behind a 1/0 presence flag.
 */
public interface INotifyCallback extends IInterface {
    String DESCRIPTOR = "com.xiaomi.xms.wearable.notify.INotifyCallback";

    void onResult(Status status) throws RemoteException;

    abstract class Stub extends Binder implements INotifyCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            onResult(data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null);
            return true;
        }
    }
}
