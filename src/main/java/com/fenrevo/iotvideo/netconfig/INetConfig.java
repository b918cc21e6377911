/*
 * Entry points for network configuration. A caller gets a token, subscribes the device with it,
 * watches or polls online status, and can create AP, QR-code or wired configurators.
 */
package com.fenrevo.iotvideo.netconfig;

import com.fenrevo.iotvideo.netconfig.ap.APNetConfig;
import com.fenrevo.iotvideo.netconfig.data.NetMatchTokenResult;
import com.fenrevo.iotvideo.netconfig.qr.QRCodeNetConfig;
import com.fenrevo.iotvideo.netconfig.wired.WiredNetConfig;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

/**
 * 配网接口：获取配网 token、订阅设备、查询设备上线结果
 */
public interface INetConfig {

    /**
     * Overload without a timeout; the next one takes it explicitly.
     */
    void getNetConfigToken(String productId, String deviceName, IResultListener<NetMatchTokenResult> listener);

    void getNetConfigToken(String productId, String deviceName, int timeout, IResultListener<NetMatchTokenResult> listener);

    void registerDeviceOnlineCallback(INetConfigResultListener netConfigResultListener);

    void unregisterDeviceOnlineCallback(INetConfigResultListener netConfigResultListener);

    /**
     * Deprecated form that returns an int at once; the overload below reports through a listener
     * instead.
     */
    @Deprecated
    int subscribeDevice(String token, String tid);

    void subscribeDevice(String token, String tid, IResultListener<Boolean> listener);

    APNetConfig newAPNetConfig();

    QRCodeNetConfig newQRCodeNetConfig();

    WiredNetConfig newWiredNetConfig();

    /**
     * Reports once through the listener, while intervalQueryDeviceOnlineStatus takes no listener.
     */
    void queryDeviceOnlineStatus(IOnlineStatusListener listener);

    void intervalQueryDeviceOnlineStatus();
}
