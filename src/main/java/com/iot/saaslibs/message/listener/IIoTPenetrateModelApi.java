/*
 * Declares device commands sent through the penetrate channel, each addressed by device id. Each
 * command is answered through an OnPenetrateListener typed by its result: Device for device info,
 * DeviceWifiList for the Wi-Fi list, and String for the rest. Every method returns void, so
 * results arrive only through callbacks.
 */
package com.iot.saaslibs.message.listener;

import com.iot.saaslibs.message.bean.Device;
import com.iot.saaslibs.message.bean.DeviceWifiList;

public interface IIoTPenetrateModelApi {

    void shakeHead(String deviceId, String value, OnPenetrateListener<String> listener);

    void syncTime(String deviceId, long value, OnPenetrateListener<String> listener);

    void getDeviceInfo(String deviceId, OnPenetrateListener<Device> listener);

    void getWifiList(String deviceId, OnPenetrateListener<DeviceWifiList> listener);

    void switchNetMode(String deviceId, int netType, OnPenetrateListener<String> listener);

    void changeWifi(String deviceId, String value, OnPenetrateListener<String> listener);

    void changeWiFiPwd(String deviceId, String value, OnPenetrateListener<String> listener);

    void preset(String deviceId, int type, int[] contents, OnPenetrateListener<String> listener);

    void closeVoice(String deviceId, OnPenetrateListener<String> listener);

    void setRTSPpwd(String deviceId, String value, OnPenetrateListener<String> listener);
}
