package com.xiaomi.xms.wearable.message;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Messages the band sends to the phone.
 * Transaction codes, counted from FIRST_CALL_TRANSACTION:
 * onMessageReceived 1; each parcel holds the interface token, then the arguments in order, a
 * Parcelable behind a 1/0 presence flag.
 */
public interface IMessageListener extends IInterface {
    String DESCRIPTOR = "com.xiaomi.xms.wearable.message.IMessageListener";

    void onMessageReceived(String nodeId, byte[] message) throws RemoteException;

    abstract class Stub extends Binder implements IMessageListener {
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
            byte[] message = data.createByteArray();
            onMessageReceived(nodeId, message);
            return true;
        }
    }
}
