/*
 * Defines a Binder callback through which a remote side reports media results back. It can report
 * a success with a request id, JSON text and a raw message, a failure with a request id, error
 * text and a raw message, or a status code with text. The receiving side extends Stub, whose
 * onTransact unpacks each incoming parcel and calls the matching method. For a binder in another
 * process, asInterface returns a Proxy that packs the arguments into a parcel in the same order
 * and sends them. When the remote transact returns false, Proxy falls back to a process-wide
 * default implementation registered once through setDefaultImpl.
 */
package com.huawei.smarthome.homeskill.plugin.communicate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPluginMediaCallback extends IInterface {
    void onFailure(int requestId, String errorMsg, String rawMsg) throws RemoteException;

    void onStatus(int status, String statusMsg) throws RemoteException;

    void onSuccess(int requestId, String json, String rawMsg) throws RemoteException;

    /**
     * Base for the receiving side. A subclass supplies the three callback methods and is passed
     * around as a binder. The constructor registers it under the descriptor, so asInterface in the
     * same process can return the object directly instead of wrapping it.
     */
    abstract class Stub extends Binder implements IPluginMediaCallback {
        private static final String DESCRIPTOR = "com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback";
        /**
         * Transaction codes shared by Proxy and onTransact. A code must stay identical on both
         * ends, or a call reaches the wrong method or falls through to Binder's own handling.
         */
        static final int TRANSACTION_onFailure = 2;
        static final int TRANSACTION_onStatus = 3;
        static final int TRANSACTION_onSuccess = 1;

        public Stub() {
            attachInterface(this, "com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback");
        }

        /**
         * Returns null for a null binder. When the binder lives in this process and was registered
         * under the descriptor, it returns that object itself; otherwise it returns a new Proxy
         * that forwards each call through the binder.
         */
        public static IPluginMediaCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback");
            if (localInterface == null || !(localInterface instanceof IPluginMediaCallback)) {
                return new Proxy(iBinder);
            }
            return (IPluginMediaCallback) localInterface;
        }

        public static IPluginMediaCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Accepts only the first non-null implementation. A null argument, or any call after one
         * is stored, returns false and leaves the stored implementation unchanged. The value lives
         * in Proxy.sDefaultImpl, so every Proxy in the process shares it.
         */
        public static boolean setDefaultImpl(IPluginMediaCallback iPluginMediaCallback) {
            if (Proxy.sDefaultImpl != null || iPluginMediaCallback == null) {
                return false;
            }
            Proxy.sDefaultImpl = iPluginMediaCallback;
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onSuccess) {
                data.enforceInterface("com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback");
                onSuccess(data.readInt(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_onFailure) {
                data.enforceInterface("com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback");
                onFailure(data.readInt(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_onStatus) {
                data.enforceInterface("com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback");
                onStatus(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                // Codes not listed here go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                // INTERFACE_TRANSACTION
                reply.writeString("com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback");
                return true;
            }
        }

        private static class Proxy implements IPluginMediaCallback {
            public static IPluginMediaCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback";
            }

            @Override
            public void onFailure(int requestId, String errorMsg, String rawMsg) throws RemoteException {
                // Both parcels are taken from the shared pool and returned in finally, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback");
                    data.writeInt(requestId);
                    data.writeString(errorMsg);
                    data.writeString(rawMsg);
                    // When transact returns false and a default implementation is registered, the
                    // call goes to that implementation instead. Otherwise readException rethrows
                    // any exception the receiving side wrote into reply.
                    if (!this.mRemote.transact(Stub.TRANSACTION_onFailure, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onFailure(requestId, errorMsg, rawMsg);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStatus(int status, String statusMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback");
                    // Writes status before statusMsg, the order in which onTransact reads them
                    // back.
                    data.writeInt(status);
                    data.writeString(statusMsg);
                    if (!this.mRemote.transact(Stub.TRANSACTION_onStatus, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onStatus(status, statusMsg);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSuccess(int requestId, String json, String rawMsg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback");
                    // Writes the request id, then json, then rawMsg, matching the reads in the
                    // onSuccess branch of onTransact.
                    data.writeInt(requestId);
                    data.writeString(json);
                    data.writeString(rawMsg);
                    if (!this.mRemote.transact(Stub.TRANSACTION_onSuccess, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSuccess(requestId, json, rawMsg);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Implementation that ignores all three callbacks and has no binder, since asBinder returns
     * null.
     */
    class Default implements IPluginMediaCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onFailure(int requestId, String errorMsg, String rawMsg) throws RemoteException {
        }

        @Override
        public void onStatus(int status, String statusMsg) throws RemoteException {
        }

        @Override
        public void onSuccess(int requestId, String json, String rawMsg) throws RemoteException {
        }
    }
}
