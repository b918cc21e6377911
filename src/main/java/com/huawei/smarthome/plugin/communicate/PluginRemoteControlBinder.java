package com.huawei.smarthome.plugin.communicate;

import android.os.Binder;
import android.os.RemoteException;
import android.util.Log;

/**
 * The binder a plug-in's remote-control service hands to the host: each request the host sends
 * through IHostRemoteControlInterface arrives at call(), which the plug-in overrides.
 */
public abstract class PluginRemoteControlBinder extends IHostRemoteControlInterface.Stub {
    private static final String TAG = "PluginRemoteControlBinder";

    @Override
    public void callV2(String params, IRemoteControlCallback callback) throws RemoteException {
        call(params, callback);
    }

    public void call(String params, IRemoteControlCallback callback) throws RemoteException {
        Log.i(TAG, "call from uid " + Binder.getCallingUid());
    }
}
