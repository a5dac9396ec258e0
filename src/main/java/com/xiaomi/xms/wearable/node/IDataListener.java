package com.xiaomi.xms.wearable.node;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Changes of subscribed data items, with their values.
 * Transaction codes, counted from FIRST_CALL_TRANSACTION:
 * onDataChanged 1; each parcel holds the interface token, then the arguments in order, a
 * Parcelable behind a 1/0 presence flag.
 */
public interface IDataListener extends IInterface {
    String DESCRIPTOR = "com.xiaomi.xms.wearable.node.IDataListener";

    void onDataChanged(String nodeId, DataItem dataItem, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IDataListener {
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
            String nodeId = data.readString();
            DataItem dataItem = data.readInt() != 0 ? DataItem.CREATOR.createFromParcel(data) : null;
            Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            onDataChanged(nodeId, dataItem, bundle);
            return true;
        }
    }
}
