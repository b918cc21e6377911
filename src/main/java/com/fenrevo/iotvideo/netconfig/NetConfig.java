/*
 * Drives device network configuration from the app side. It fetches a configuration token over the
 * SDK's HTTP-via-P2P service and keeps it in a field. It then learns whether the device came
 * online in one of two ways: a pushed event on the device-bind topic, or polling the query
 * endpoint every few seconds. Polling starts only after both a token has been fetched and a result
 * listener registered, and whichever path sees a final result first cancels the poll. Device
 * subscription goes through a native call whose message id keys a listener map handed to the
 * message manager, while the AP, QR-code and wired configurators are created lazily and cached in
 * this one shared instance.
 */
package com.fenrevo.iotvideo.netconfig;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.messagemgr.EventMessage;
import com.fenrevo.iotvideo.messagemgr.IEventListener;
import com.fenrevo.iotvideo.messagemgr.SdkHttpViaP2PMgr;
import com.fenrevo.iotvideo.netconfig.ap.APNetConfig;
import com.fenrevo.iotvideo.netconfig.data.NetMatchTokenResult;
import com.fenrevo.iotvideo.netconfig.qr.QRCodeNetConfig;
import com.fenrevo.iotvideo.netconfig.wired.WiredNetConfig;
import com.fenrevo.iotvideo.utils.JSONUtils;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class NetConfig implements INetConfig {
    private static final String TAG = "NetConfig";
    private static final String ERROR_TOKEN_IS_NULL = "error_token_is_null";
    /**
     * Error code given to token listeners both when the response object is null and when the
     * request itself fails.
     */
    private static final int ERROR_TOKEN_RESPONSE_NULL = 2021;
    private APNetConfig mApNetConfig;

    private QRCodeNetConfig mQRCodeNetConfig;
    private WiredNetConfig mWiredNetConfig;

    /**
     * Handle of the running poll; it stays non-null only while a poll started by
     * intervalQueryDeviceOnlineStatus has not been cancelled.
     */
    private Disposable deviceOnlineStatusDis = null;
    private INetConfigResultListener netConfigResultListener;
    // token returned by getNetConfigToken
    private String netConfigToken = null;
    /**
     * Maps each native subscription message id to its listener; it is created on the first
     * successful subscription and passed whole to the message manager.
     */
    private ConcurrentHashMap<Integer, IResultListener<Boolean>> mMsgIdMap;


    /*------设备上线结果监听-begin---------*/
    private static final String DEVICE_ONLINE_TOPIC = "$Device.DevBindChkResult";
    /**
     * Built once on first registration and reused afterwards; it forwards pushed results to
     * whichever result listener is stored when the event arrives.
     */
    private IEventListener mDeviceOnlineListener;

    /*------设备上线结果监听-end---------*/
    private NetConfig() {
    }

    /**
     * Holder-class idiom: the instance is created when the holder class is first loaded, so every
     * caller shares one object along with its token, listener and poll state.
     */
    public static NetConfig getInstance() {
        return NetConfig.NetConfigHolder.INSTANCE;
    }

    private static class NetConfigHolder {
        private static final NetConfig INSTANCE = new NetConfig();
    }

    /**
     * 直接查询接口
     *
     * @param intervalListener 定时轮询的配网结果监听器
     * @param queryListener    直接查询的结果监听器
     */
    private void queryDeviceOnlineStatus(INetConfigResultListener intervalListener, IOnlineStatusListener queryListener) {
        LogUtils.i(TAG, "queryDeviceOnlineStatus, token is null:" + TextUtils.isEmpty(netConfigToken));
        // With no token there is nothing to query, so it returns without calling either listener,
        // and a running poll simply tries again on its next tick.
        if (TextUtils.isEmpty(netConfigToken)) {
            LogUtils.e(TAG, "queryDeviceOnlineStatus error:token is null");
            return;
        }

        SdkHttpViaP2PMgr.getInstance().getViaP2PService().queryNetConfigRet(netConfigToken, new SubscriberListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(@NonNull JsonObject data) {
                if (data == null) {
                    return;
                }
                LogUtils.i(TAG, "queryNetConfigRet, response:" + data);
                long retCode;
                // retCode is read before the checks so the same value can be reported through
                // onFail when the response is not a final result.
                retCode = data.get("code").getAsLong();
                if (0 == retCode && data.has("data")) {
                    JsonElement dataStr = data.get("data").getAsJsonObject();
                    LogUtils.i(TAG, "dataStr:" + dataStr);
                    NetConfigResult value = JSONUtils.JsonToEntity(dataStr.toString(), NetConfigResult.class);
                    // A result counts as final only when it parsed and its status is 1; any other
                    // status falls through to the failure branch below.
                    if (value != null && 1 == value.getStatus()) {
                        // 配网结果
                        if (TextUtils.isEmpty(value.getToken())) {
                            // A result with no token of its own is given the token used for this
                            // query, so listeners always receive one.
                            value.setToken(netConfigToken);
                        }
                        if (queryListener != null) {
                            queryListener.onNetConfigResult(value);
                        }

                        // Only the polling path passes this listener, so reaching a final status
                        // here also stops the poll.
                        if (intervalListener != null) {
                            intervalListener.onNetConfigResult(value);
                            cancelIntervalQueryTask();
                        }
                        return;
                    }
                }
                // 错误
                if (queryListener != null) {
                    // Reached for a non-zero code, a missing data object, an unparsable body or a
                    // status other than 1; in the last two cases retCode is 0, so onFail can
                    // receive 0. The polling listener gets no call here.
                    queryListener.onFail((int) retCode, data.toString());
                }
                LogUtils.i(TAG, "queryNetConfigRet, retCode:" + retCode);

            }

            @Override
            public void onFail(@NonNull Throwable e) {
                // Transport errors reach only the direct-query listener, as -1; the polling
                // listener is not told, and the poll continues.
                LogUtils.i(TAG, "queryNetConfigRet, onFail:" + e.getMessage());
                if (queryListener != null) {
                    queryListener.onFail(-1, e.getMessage());
                }
            }


        });
    }

    /**
     * 取消定时任务
     */
    private void cancelIntervalQueryTask() {
        LogUtils.i(TAG, "cancelIntervalQueryTask");
        // Does nothing when no poll is running or it is already disposed, so callers invoke it
        // unconditionally before starting or after finishing a poll.
        if (deviceOnlineStatusDis != null && !deviceOnlineStatusDis.isDisposed()) {
            try {
                deviceOnlineStatusDis.dispose();
            } catch (Exception e) {
                LogUtils.e(TAG, "Exception:" + e.getMessage());
            }
            deviceOnlineStatusDis = null;
        }
    }


    /**
     * With 5-second steps, 300 / 5 = 60 is the last tick index that still queries; the tick check
     * in intervalQueryDeviceOnlineStatus uses this quotient.
     */
    private static final int MAX_WAIT_DEVICE_ONLINE_TIME = 300; // 最长等待时间(秒)
    private static final int QUERY_TIME_INTERVAL = 5; // 每次查询间隔时间(秒)

    /**
     * @param token 返回的token
     * @param tid   配网前生成的tid
     * @return 消息id，小于0表示失败
     */
    private static native int nativeSubscribeDevice(String token, String tid);


    /*****************************************************************************/

    @Override
    public void getNetConfigToken(String productId, String deviceName, IResultListener<NetMatchTokenResult> listener) {
        // Identical to the overload below except that a timeout of 0 is passed to the service.
        SdkHttpViaP2PMgr.getInstance().getViaP2PService().getNetConfigToken(productId, deviceName, 0, new SubscriberListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(@NonNull JsonObject data) {
                // A null listener returns here before the token is stored, so later direct queries
                // and polling still see the previous token or none.
                if (listener == null) {
                    return;
                }
                if (data == null) {
                    listener.onError(ERROR_TOKEN_RESPONSE_NULL, ERROR_TOKEN_IS_NULL);
                    return;
                }
                LogUtils.d(TAG, "getNetConfigToken:" + data.toString());
                long retCode = data.get("code").getAsLong();
                LogUtils.d(TAG, "retCode:" + retCode);
                // Any non-zero code, or a response without data, goes to onError with the code and
                // the raw JSON; success passes the parsed result, which may be null if parsing
                // fails.
                if (0 == retCode && data.has("data")) {
                    JsonElement txt = data.get("data").getAsJsonObject();
                    LogUtils.d(TAG, "datajson:" + txt.toString());
                    // 成功
                    NetMatchTokenResult result = JSONUtils.JsonToEntity(txt.toString(), NetMatchTokenResult.class);
                    if (result != null) {
                        // Overwrites any earlier token; direct queries and polling always use the
                        // most recent one.
                        netConfigToken = result.getToken();
                    }
                    listener.onSuccess(result);
                } else {
                    listener.onError((int) retCode, data.toString());
                }

            }

            @Override
            public void onFail(@NonNull Throwable e) {
                LogUtils.e(TAG, "getNetConfigToken error:" + e.getMessage());
                if (listener != null) {
                    listener.onError(ERROR_TOKEN_RESPONSE_NULL, e.getMessage());
                }
            }
        });
    }

    @Override
    public void getNetConfigToken(String productId, String deviceName, int timeout, IResultListener<NetMatchTokenResult> listener) {
        // Passes the caller's timeout to the service; handling of the response, including where
        // the token is stored, matches the overload above.
        SdkHttpViaP2PMgr.getInstance().getViaP2PService().getNetConfigToken(productId, deviceName, timeout, new SubscriberListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(@NonNull JsonObject data) {
                if (listener == null) {
                    return;
                }
                if (data == null) {
                    listener.onError(ERROR_TOKEN_RESPONSE_NULL, ERROR_TOKEN_IS_NULL);
                    return;
                }
                LogUtils.d(TAG, "getNetConfigToken:" + data.toString());
                long retCode = data.get("code").getAsLong();
                LogUtils.d(TAG, "retCode:" + retCode);
                if (0 ==retCode && data.has("data")) {
                    JsonElement txt = data.get("data").getAsJsonObject();
                    LogUtils.d(TAG, "datajson:" + txt.toString());
                    // 成功
                    NetMatchTokenResult result = JSONUtils.JsonToEntity(txt.toString(), NetMatchTokenResult.class);
                    if (result != null) {
                        netConfigToken = result.getToken();
                    }
                    listener.onSuccess(result);
                } else {
                    listener.onError((int) retCode, data.toString());
                }

            }

            @Override
            public void onFail(@NonNull Throwable e) {
                LogUtils.e(TAG, "getNetConfigToken error:" + e.getMessage());
                if (listener != null) {
                    listener.onError(ERROR_TOKEN_RESPONSE_NULL, e.getMessage());
                }
            }
        });
    }

    @Override
    public void registerDeviceOnlineCallback(INetConfigResultListener netConfigResultListener) {
        LogUtils.i(TAG, "-----registerDeviceOnlineCallback-----");
        // The stored result listener is replaced on every call, even when the event listener
        // already exists.
        this.netConfigResultListener = netConfigResultListener;
        if (mDeviceOnlineListener == null) {
            mDeviceOnlineListener = new IEventListener() {
                @Override
                public void onNotify(EventMessage msg) {
                    if (msg != null) {
                        if (DEVICE_ONLINE_TOPIC.equals(msg.topic)) {
                            // A pushed result ends the attempt, so the poll is cancelled before
                            // msg.data is parsed into the same result type the query endpoint
                            // returns; events on other topics are ignored.
                            LogUtils.i(TAG, "onNotify:" + msg.data);
                            // 取消定时任务
                            cancelIntervalQueryTask();
                            NetConfigResult netConfigResult = JSONUtils.JsonToEntity(msg.data, NetConfigResult.class);
                            if (NetConfig.this.netConfigResultListener != null) {
                                NetConfig.this.netConfigResultListener.onNetConfigResult(netConfigResult);
                            }
                        }
                    }
                }
            };
        }
        // Runs on every call, so registering twice hands the same event listener object to the
        // message manager twice.
        IoTVideoSdk.getMessageMgr().addEventListener(mDeviceOnlineListener);
    }

    @Override
    public void unregisterDeviceOnlineCallback(INetConfigResultListener netConfigResultListener) {
        LogUtils.i(TAG, "----unregisterDeviceOnlineCallback----");
        // Removes and forgets the event listener and the stored result listener, whatever argument
        // is passed, then stops polling, so neither path delivers further results.
        IoTVideoSdk.getMessageMgr().removeEventListener(mDeviceOnlineListener);
        mDeviceOnlineListener = null;
        this.netConfigResultListener = null;
        cancelIntervalQueryTask();
    }

    /**
     * @param token 返回的token
     * @param tid   配网前生成的tid
     * @return 订阅结果，token为空时返回-1
     */
    @Override
    @Deprecated
    public int subscribeDevice(String token, String tid) {
        LogUtils.i(TAG, "subscribeDevice tid = " + tid + " token is null = " + TextUtils.isEmpty(token));
        // Returns -1 for an empty token without calling native code; otherwise it returns the
        // native message id, where a negative value means failure.
        if (TextUtils.isEmpty(token)) {
            LogUtils.i(TAG, "subscribeDevice result = -1");
            return -1;
        }
        int result = nativeSubscribeDevice(token, tid);
        LogUtils.i(TAG, "subscribeDevice result = " + result);
        return result;
    }

    @Override
    public void subscribeDevice(String token, String tid, IResultListener<Boolean> listener) {
        LogUtils.i(TAG, "subscribeDevice tid = " + tid + " token is null = " + TextUtils.isEmpty(token));
        if (TextUtils.isEmpty(token)) {
            if (listener != null) {
                listener.onError(-1, "devToken is null");
            }
            LogUtils.i(TAG, "subscribeDevice msgId = -1");
            return;
        }
        int msgId = nativeSubscribeDevice(token, tid);
        LogUtils.i(TAG, "subscribeDevice msgId = " + msgId);
        // A negative message id means the native subscribe failed; the listener gets -1, and the
        // id appears only in the message text.
        if (msgId < 0) {
            if (listener != null) {
                listener.onError(-1, "subscribe device is error:" + msgId);
            }
            return;
        }
        // Created lazily and kept for later subscriptions, so entries from earlier calls remain in
        // the map handed to the message manager.
        if (mMsgIdMap == null) {
            mMsgIdMap = new ConcurrentHashMap<>();
        }
        if (listener != null) {
            // Without a listener the native subscribe still happens, but nothing is recorded or
            // handed to the message manager.
            mMsgIdMap.put(msgId, listener);
            IoTVideoSdk.getMessageMgr().subscribeDevice(mMsgIdMap);
        }
    }

    @Override
    public APNetConfig newAPNetConfig() {
        // Created on first call and cached, so every later call returns the same AP configurator.
        if (mApNetConfig == null) {
            mApNetConfig = new APNetConfig();
        }
        return mApNetConfig;
    }

    @Override
    public QRCodeNetConfig newQRCodeNetConfig() {
        // Same lazy caching as the AP configurator.
        if (mQRCodeNetConfig == null) {
            mQRCodeNetConfig = new QRCodeNetConfig();
        }
        return mQRCodeNetConfig;
    }

    @Override
    public WiredNetConfig newWiredNetConfig() {
        // Same lazy caching as the AP configurator.
        if (mWiredNetConfig == null) {
            mWiredNetConfig = new WiredNetConfig();
        }
        return mWiredNetConfig;
    }

    @Override
    public void queryDeviceOnlineStatus(IOnlineStatusListener listener) {
        // One-off query: only the given listener hears back, and no poll is started or cancelled
        // by a result.
        queryDeviceOnlineStatus(null, listener);
    }


    @Override
    public void intervalQueryDeviceOnlineStatus() {
        // 先取消之前的定时轮询
        cancelIntervalQueryTask();

        // Polling starts only when a token has been fetched and a result listener registered;
        // otherwise the call just cancels any earlier poll and logs why.
        if (!TextUtils.isEmpty(netConfigToken) && netConfigResultListener != null) {
            // interval(5, 5, SECONDS) emits 0, 1, 2, … starting 5 s after subscription; ticks are
            // timed on the computation scheduler and each query is issued from the main thread.
            deviceOnlineStatusDis = Observable.interval(QUERY_TIME_INTERVAL, QUERY_TIME_INTERVAL, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            LogUtils.i(TAG, "accept:" + aLong+"; need query count:"+MAX_WAIT_DEVICE_ONLINE_TIME / QUERY_TIME_INTERVAL);
                            // Ticks 0 through 60 query, which gives 61 requests with the last at
                            // about 305 s; tick 61, at about 310 s, stops the poll without
                            // notifying anyone that it timed out.
                            if (aLong <= (MAX_WAIT_DEVICE_ONLINE_TIME / QUERY_TIME_INTERVAL)) {
                                queryDeviceOnlineStatus(netConfigResultListener, null);
                            } else {
                                cancelIntervalQueryTask();
                            }
                        }
                    });
        }
        LogUtils.i(TAG, "intervalQueryDeviceOnlineStatus, netToken is null:" + TextUtils.isEmpty(netConfigToken) + "; netListener == null:" + (netConfigResultListener == null));
    }
}
