package com.xiaomi.xms.wearable.node;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.Status;

/**
 * Outcome of launching a band app page.
 * Transaction codes, counted from FIRST_CALL_TRANSACTION:
 * onWearAppLaunched 1; each parcel holds the interface token, then the arguments in order, a
 * Parcelable behind a 1/0 presence flag.
 */
public interface IWearAppLaunchedCallback extends IInterface {
    String DESCRIPTOR = "com.xiaomi.xms.wearable.node.IWearAppLaunchedCallback";

    void onWearAppLaunched(Status status) throws RemoteException;

    abstract class Stub extends Binder implements IWearAppLaunchedCallback {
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
            onWearAppLaunched(data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null);
            return true;
        }
    }
}
