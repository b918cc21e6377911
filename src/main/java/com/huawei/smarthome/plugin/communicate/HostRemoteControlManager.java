/*
 * Binds to an AIDL service whose class is resolved inside the caller's own package, and forwards
 * string requests to it. Requests go through callV2, and each result is relayed to an ICallback.
 * The stub proxy field is the shared state: it is set in onServiceConnected, cleared in
 * onServiceDisconnected, and read by isBind and call. bindRemoteService must therefore run first.
 * A call made before the connection arrives fails at once with the disconnected code. Connection
 * events go to the callback given at bind time. Results of a call go to the callback passed to
 * that call.
 */
package com.huawei.smarthome.plugin.communicate;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

/**
 * RemoteControlManager
 */
public class HostRemoteControlManager {
    //绑定成功回调
    private static final int AIDL_SERVICE_CONNECTED = 2000;

    //服务断开
    private static final int AIDL_SERVICE_DISCONNECTED = 4000;
    //服务在线
    private static final int AIDL_SERVICE_ONLINE = 4001;
    //服务接口调用异常
    private static final int AIDL_SERVICE_EXCEPTION = 4002;
    //服务上下文为空
    private static final int AIDL_SERVICE_CONTEXT_NULL = 4004;

    private static final String TAG = "RemoteControlManager";

    private static final String INTENT_SERVICE = "com.huawei.smarthome.plugin.communicate.HostRemoteControlService";

    /**
     * Volatile is needed for the double-checked locking in getInstance, so a thread that reads a
     * non-null value also sees a fully constructed object.
     */
    private static volatile HostRemoteControlManager instance;

    private static final Object lockObject = new Object();

    /**
     * Null until the service connects and again after it disconnects. Null means "not bound" to
     * both isBind and call.
     */
    private IHostRemoteControlInterface iHostRemoteControlInterface;

    /**
     * Holds the callback from the latest bindRemoteService call that reached bindService. Only
     * connect and disconnect events are reported to it.
     */
    private ICallback callback;

    public static HostRemoteControlManager getInstance() {
        if (instance == null) {
            synchronized (lockObject) {
                if (instance == null) {
                    instance = new HostRemoteControlManager();
                }
            }
        }
        return instance;
    }

    public void bindRemoteService(Context context) {
        bindRemoteService(context, null);
    }

    /**
     * One connection object is reused by every bind, so each bind reports into the same proxy and
     * callback fields.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            iHostRemoteControlInterface =
                    IHostRemoteControlInterface.Stub.asInterface(service);
            if (callback != null)
                callback.onSuccess(AIDL_SERVICE_CONNECTED, "service connected", null);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            iHostRemoteControlInterface = null;
            if (callback != null)
                callback.onFailure(AIDL_SERVICE_DISCONNECTED, "service Disconnected", null);
        }
    };

    /**
     * The callback parameter shadows the field. Request results go only to this per-call callback,
     * and the bind-time one is not used here.
     */
    public void call(String params, ICallback callback) {
        if (null != iHostRemoteControlInterface) {
            try {
                iHostRemoteControlInterface.callV2(params, new IRemoteControlCallback.Stub() {
                    @Override
                    public void onFailure(int errCode, String errMsg, String extra) throws RemoteException {
                        ICallback cb = callback;
                        if (cb != null) {
                            cb.onFailure(errCode, errMsg, extra);
                        }
                    }
                    @Override
                    public void onSuccess(int code, String msg, String data) throws RemoteException {
                        ICallback cb = callback;
                        if (cb != null) {
                            cb.onSuccess(code, msg, data);
                        }
                    }
                });
            } catch (RemoteException e) {
                // Logs only a non-empty message. Either way, the caller still gets a 4002 failure.
                if (!TextUtils.isEmpty(e.getMessage()))
                    Log.e(TAG, e.getMessage());
                if (callback != null) {
                    callback.onFailure(AIDL_SERVICE_EXCEPTION, "service api exception", null);
                }
            }
        } else {
            if (callback != null) {
                callback.onFailure(AIDL_SERVICE_DISCONNECTED, "service Disconnected", null);
            }
        }
    }

    public boolean isBind() {
        return iHostRemoteControlInterface != null;
    }

    /**
     * Checks run in order. A null context gives 4004. An existing proxy gives 4001 with no rebind.
     * Otherwise the callback is stored and binding starts. Because the proxy stays null until the
     * connection arrives, a second call while binding is pending binds again and replaces the
     * stored callback.
     */
    public void bindRemoteService(Context context, ICallback callback) {
        if (context == null) {
            if (callback != null)
                callback.onFailure(AIDL_SERVICE_CONTEXT_NULL, "context is null", null);
            return;
        }
        if (iHostRemoteControlInterface != null) {
            if (callback != null)
                callback.onFailure(AIDL_SERVICE_ONLINE, "service has connected", null);
            return;
        }
        Intent intent = new Intent();
        // The package name is taken from the context, so only a service class inside this app's
        // package can match.
        intent.setClassName(context, INTENT_SERVICE);
        this.callback = callback;
        // Binding on the application context keeps the connection independent of any Activity's
        // lifetime. BIND_AUTO_CREATE starts the service if it is not running.
        context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
