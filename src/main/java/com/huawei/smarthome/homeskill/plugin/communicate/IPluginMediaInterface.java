/*
 * Defines a Binder call, mediaControl, that hands the receiving side an optional Surface, a
 * command string and an IPluginMediaCallback through which results come back. For a binder in
 * another process, asInterface returns a Proxy that flattens the three arguments into a parcel. On
 * the receiving side, Stub.onTransact rebuilds them in the same order and calls the subclass's
 * mediaControl. A Proxy whose transact returns false hands the call to a default implementation
 * registered once through setDefaultImpl.
 */
package com.huawei.smarthome.homeskill.plugin.communicate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

public interface IPluginMediaInterface extends IInterface {
    void mediaControl(Surface surface, String command, IPluginMediaCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IPluginMediaInterface {
        private static final String DESCRIPTOR = "com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface";
        static final int TRANSACTION_mediaControl = 1;

        public Stub() {
            attachInterface(this, "com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface");
        }

        /**
         * Returns null for a null binder, the registered object itself when the binder is in this
         * process, and otherwise a Proxy that forwards mediaControl through the binder.
         */
        public static IPluginMediaInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface");
            if (localInterface == null || !(localInterface instanceof IPluginMediaInterface)) {
                return new Proxy(iBinder);
            }
            return (IPluginMediaInterface) localInterface;
        }

        public static IPluginMediaInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is stored; null, or any later call, returns
         * false. Every Proxy in the process shares the stored value.
         */
        public static boolean setDefaultImpl(IPluginMediaInterface iPluginMediaInterface) {
            if (Proxy.sDefaultImpl != null || iPluginMediaInterface == null) {
                return false;
            }
            Proxy.sDefaultImpl = iPluginMediaInterface;
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_mediaControl) {
                data.enforceInterface("com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface");
                // The leading int tells whether a Surface follows: nonzero rebuilds one from the
                // parcel, while zero yields null without reading further. The callback arrives as
                // a binder and is wrapped by IPluginMediaCallback.Stub.asInterface, which yields
                // null when no callback was sent. Implementations must therefore accept both a
                // null surface and a null callback.
                mediaControl(data.readInt() != 0 ? Surface.CREATOR.createFromParcel(data) : null, data.readString(), IPluginMediaCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // INTERFACE_TRANSACTION
                reply.writeString("com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface");
                return true;
            }
        }

        private static class Proxy implements IPluginMediaInterface {
            public static IPluginMediaInterface sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface";
            }

            @Override
            public void mediaControl(Surface surface, String command, IPluginMediaCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface");
                    // Writes 1 followed by the Surface, or just 0 for null. onTransact reads this
                    // marker to decide whether a Surface follows.
                    if (surface != null) {
                        data.writeInt(1);
                        surface.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(command);
                    // Only the callback's binder is written. Calls that the receiving side makes
                    // on it travel back through that binder to the callback object.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // When transact returns false and a default implementation is registered, the
                    // same arguments are passed to it. Otherwise readException rethrows any
                    // exception the receiving side reported.
                    if (!this.mRemote.transact(Stub.TRANSACTION_mediaControl, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().mediaControl(surface, command, callback);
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
     * Implementation that ignores every mediaControl call and has no binder.
     */
    class Default implements IPluginMediaInterface {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void mediaControl(Surface surface, String command, IPluginMediaCallback callback) throws RemoteException {
        }
    }
}
