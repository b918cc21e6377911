/*
 * Defines a one-method Binder interface with a Stub and Proxy pair. Proxy writes the interface
 * token, the params string and the callback's binder into a Parcel and transacts code 1.
 * Stub.onTransact checks the token, reads the fields back in the same order and calls callV2.
 * asInterface picks between the local object and a Proxy.
 */
package com.huawei.smarthome.plugin.communicate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of remote control between the host and the plug-in: one JSON request (its
 * "functionName" says what to do), answered through the callback.
 */
public interface IHostRemoteControlInterface extends IInterface {
    void callV2(String params, IRemoteControlCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IHostRemoteControlInterface {
        private static final String DESCRIPTOR = "com.huawei.smarthome.plugin.communicate.IHostRemoteControlInterface";
        /**
         * Both Proxy and onTransact use this code, so the two sides must agree on it and on the
         * field order.
         */
        static final int TRANSACTION_callV2 = 1;

        public Stub() {
            // attachInterface lets queryLocalInterface find this object, so callers in the same
            // process get it without a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static IHostRemoteControlInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // For a same-process binder the Stub itself comes back, and callV2 runs as a plain
            // method call without parceling.
            if (localInterface instanceof IHostRemoteControlInterface) {
                return (IHostRemoteControlInterface) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_callV2) {
                // enforceInterface throws SecurityException when the Parcel's token doesn't match
                // DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                // Reads in the order Proxy wrote: the string first, then the callback binder,
                // wrapped as an IRemoteControlCallback, which is null when none was sent.
                callV2(data.readString(), IRemoteControlCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IHostRemoteControlInterface {
            private final IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void callV2(String params, IRemoteControlCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(params);
                    // A null callback is sent as a null binder, and the receiving side turns that
                    // back into null.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_callV2, data, reply, 0);
                    // readException rethrows an exception the remote side wrote into reply; both
                    // Parcels are recycled in finally either way.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
