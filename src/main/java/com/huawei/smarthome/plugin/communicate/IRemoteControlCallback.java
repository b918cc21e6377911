/*
 * Uses the same Stub and Proxy pattern as the host interface, for two methods that share one
 * layout: an int code followed by two strings. Proxy sends both through a private transact helper
 * that differs only in the transaction code. onTransact dispatches on that code to onSuccess or
 * onFailure.
 */
package com.huawei.smarthome.plugin.communicate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback that carries the answer of a remote-control call back to the caller.
 */
public interface IRemoteControlCallback extends IInterface {
    void onSuccess(int code, String msg, String data) throws RemoteException;

    void onFailure(int errCode, String errMsg, String extra) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteControlCallback {
        private static final String DESCRIPTOR = "com.huawei.smarthome.plugin.communicate.IRemoteControlCallback";
        /**
         * Codes 1 and 2 select the method; the Parcel layout is the same for both, so only the
         * code tells them apart.
         */
        static final int TRANSACTION_onSuccess = 1;
        static final int TRANSACTION_onFailure = 2;

        public Stub() {
            // Registering under DESCRIPTOR lets asInterface return this object directly within the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteControlCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IRemoteControlCallback) {
                return (IRemoteControlCallback) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each branch checks the token before reading, then writes no-exception so the
            // caller's readException returns normally.
            if (code == TRANSACTION_onSuccess) {
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so the int and the two strings are read
                // in the order transact wrote them.
                onSuccess(data.readInt(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_onFailure) {
                data.enforceInterface(DESCRIPTOR);
                onFailure(data.readInt(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            } else if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRemoteControlCallback {
            private final IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onSuccess(int code, String msg, String data) throws RemoteException {
                // Both proxy methods go through transact, so the write order is kept in one place.
                transact(TRANSACTION_onSuccess, code, msg, data);
            }

            @Override
            public void onFailure(int errCode, String errMsg, String extra) throws RemoteException {
                transact(TRANSACTION_onFailure, errCode, errMsg, extra);
            }

            private void transact(int transaction, int code, String msg, String text) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(msg);
                    data.writeString(text);
                    // Flags 0 make the call synchronous: it blocks until the receiving side's
                    // method returns.
                    this.mRemote.transact(transaction, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally, so the Parcels go back to the pool even when transact
                    // or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
