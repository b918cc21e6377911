/*
 * Sends JSON commands to a device through the IoTVideoSdk message manager and passes each reply to
 * an OnPenetrateListener. Each request method either builds a request entity tagged with a
 * PenetrateType code or takes JSON from the caller. It serializes the request, encodes it to UTF-8
 * bytes with json2Bytes and calls sendDataToDeviceWithResponse with an anonymous IResultListener.
 * On success, the reply bytes are decoded and then handed on as raw text, parsed into an entity,
 * or reduced to "0". Transport errors pass their code to onPenetrateError. The class has no
 * instance fields, so calls share no state and need no order.
 */
package com.iot.saaslibs.message.base;

import com.iot.saaslibs.message.bean.Device;
import com.iot.saaslibs.message.bean.DeviceWifiList;
import com.iot.saaslibs.message.bean.PenetrateBase;
import com.iot.saaslibs.message.bean.PenetrateNetMode;
import com.iot.saaslibs.message.bean.PenetratePreset;
import com.iot.saaslibs.message.bean.PenetrateRTSPPwd;
import com.iot.saaslibs.message.bean.PenetrateSyncTime;
import com.iot.saaslibs.message.bean.PenetrateWifiList;
import com.iot.saaslibs.message.listener.IIoTPenetrateModelApi;
import com.iot.saaslibs.message.listener.OnPenetrateListener;
import com.iot.saaslibs.message.utils.IoTUtils;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.messagemgr.DataMessage;
import com.fenrevo.iotvideo.utils.JSONUtils;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Implements every request method of the penetrate API, so subclasses inherit working device
 * commands without overriding anything.
 */
public abstract class AIoTPenetrateModelService implements IIoTPenetrateModelApi {

    /**
     * Most log lines use this tag, but switchNetMode and syncTime log under their own literal tag.
     */
    private static final String TAG = "GwIoTPenetrateModelImpl";

    /**
     * Command codes that the request-entity constructors below write into each request's type
     * field. changeWifi and shakeHead send the caller's JSON unchanged, so any type code in those
     * requests comes from the caller.
     */
    public interface PenetrateType {
        int TYPE_GET_WIFI_LIST = 0;
        int TYPE_CHANGE_WIFI = 1;
        int TYPE_SHAKE_HEAD = 2;
        int TYPE_RTSP_PWD = 3;
        int TYPE_CLOSE_VOICE = 4;
        int TYPE_DEVICE_INFO = 5;
        int TYPE_PRESET = 6;
        int TYPE_PRESET_LIST = 7;
        int TYPE_CHANGE_WIFI_PWD = 8;
        int TYPE_SYNC_TIME = 9;

        int TYPE_SWITCH_NET_MODE = 10;
    }

    /**
     * Turns request JSON into the payload bytes. A null string yields a one-byte array holding
     * zero, so the device still gets a non-empty payload. The same fallback applies if the
     * encoding lookup throws, which should not happen because every Java platform must support
     * UTF-8.
     */
    private byte[] json2Bytes(String jsonStr) {
        byte[] data = new byte[1];
        if (jsonStr != null) {
            try {
                data = jsonStr.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    @Override
    public void changeWiFiPwd(String devId, String pwd, final OnPenetrateListener<String> listener) {
        // Reuses the RTSP password entity with code 8, so this request differs from setRTSPpwd
        // only in its type code.
        PenetrateRTSPPwd rtspPwd = new PenetrateRTSPPwd(PenetrateType.TYPE_CHANGE_WIFI_PWD);
        rtspPwd.setPwd(pwd);
        String json = IoTUtils.entity2Json(rtspPwd);
        IoTVideoSdk.getMessageMgr().sendDataToDeviceWithResponse(devId, json2Bytes(json), new IResultListener<DataMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(DataMessage dataMessage) {
                // The reply content is ignored and success is always reported as "0". The listener
                // is called without a null check here, so callers must pass one.
                listener.onPenetrateSuccess("0");
            }

            @Override
            public void onError(int i, String s) {
                listener.onPenetrateError(i);
            }
        });
    }

    @Override
    public void changeWifi(String devId, String json, final OnPenetrateListener<String> listener) {
        // The caller's JSON is sent unchanged. A null string is sent as the single zero byte from
        // json2Bytes.
        IoTVideoSdk.getMessageMgr().sendDataToDeviceWithResponse(devId, json2Bytes(json), new IResultListener<DataMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(DataMessage dataMessage) {
                // Stays empty if decoding throws, so the listener then receives "" rather than no
                // callback.
                String jsonResult = "";
                try {
                    jsonResult = new String(dataMessage.data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The listener is optional here; a null listener just means the reply is only
                // logged.
                if (null != listener) {
                    listener.onPenetrateSuccess(jsonResult);
                }
                LogUtils.d(TAG, "changeWifiSuccess:" + jsonResult);
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.d(TAG, "changeWifiError:" + i + "----errorMsg:" + s);
                if (null != listener) {
                    listener.onPenetrateError(i);
                }
            }
        });
    }

    @Override
    public void closeVoice(String devId, final OnPenetrateListener<String> listener) {
        // The request carries nothing but type code 4.
        PenetrateBase base = new PenetrateBase(PenetrateType.TYPE_CLOSE_VOICE);
        String json = IoTUtils.entity2Json(base);
        IoTVideoSdk.getMessageMgr().sendDataToDeviceWithResponse(devId, json2Bytes(json), new IResultListener<DataMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(DataMessage dataMessage) {
                String jsonResult = "";
                try {
                    jsonResult = new String(dataMessage.data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (null != listener) {
                    listener.onPenetrateSuccess(jsonResult);
                }
                LogUtils.d(TAG, "closeVoice success:" + jsonResult);
            }

            @Override
            public void onError(int i, String s) {
                if (null != listener) {
                    listener.onPenetrateError(i);
                }
            }
        });
    }

    @Override
    public void getDeviceInfo(String devId, final OnPenetrateListener<Device> listener) {
        // The request carries nothing but type code 5; the device answers with its info as JSON.
        PenetrateBase base = new PenetrateBase(PenetrateType.TYPE_DEVICE_INFO);
        String json = IoTUtils.entity2Json(base);
        IoTVideoSdk.getMessageMgr().sendDataToDeviceWithResponse(devId, json2Bytes(json), new IResultListener<DataMessage>() {
            @Override
            public void onStart() {
                LogUtils.d(TAG, "get device info start");
            }

            @Override
            public void onSuccess(DataMessage dataMessage) {
                String jsonResult = "";
                try {
                    jsonResult = new String(dataMessage.data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The reply text is parsed into a Device. The listener is used without a null
                // check, so it must be non-null.
                Device device = JSONUtils.JsonToEntity(jsonResult, Device.class);
                LogUtils.d(TAG, "get device info success:" + device.toString());
                listener.onPenetrateSuccess(device);
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.d(TAG, "get device info error:" + i);
                listener.onPenetrateError(i);
            }
        });
    }

    @Override
    public void getWifiList(String devId, final OnPenetrateListener<DeviceWifiList> listener) {
        // Requests the device's Wi-Fi list with type code 0; the reply is parsed into
        // DeviceWifiList rather than PenetrateWifiList.
        PenetrateWifiList wifiList = new PenetrateWifiList(PenetrateType.TYPE_GET_WIFI_LIST, "");
        String json = IoTUtils.entity2Json(wifiList);
        IoTVideoSdk.getMessageMgr().sendDataToDeviceWithResponse(devId, json2Bytes(json), new IResultListener<DataMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(DataMessage dataMessage) {
                String jsonResult = "";
                try {
                    jsonResult = new String(dataMessage.data, "UTF-8");
                    LogUtils.d(TAG, "getWifiList success:" + jsonResult);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                DeviceWifiList deviceWifiList = JSONUtils.JsonToEntity(jsonResult, DeviceWifiList.class);
                if (null != listener) {
                    listener.onPenetrateSuccess(deviceWifiList);
                }
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.e(TAG, "getWifiList error:" + i);
                if (null != listener) {
                    listener.onPenetrateError(i);
                }
            }
        });
    }

    /**
     * A reply whose parsed entity is null is reported as error -1. Non-empty data with a type
     * other than 1 is reported as success with the raw reply text.
     */
    @Override
    public void preset(String devId, int type, int value[], final OnPenetrateListener<String> listener) {
        // Builds the request from type and value together. The same type value also decides below
        // how the reply is read.
        PenetratePreset penetratePreset = new PenetratePreset(PenetrateType.TYPE_PRESET);
        penetratePreset.setData(type, value);
        String json = IoTUtils.entity2Json(penetratePreset);
        IoTVideoSdk.getMessageMgr().sendDataToDeviceWithResponse(devId, json2Bytes(json), new IResultListener<DataMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(DataMessage dataMessage) {
                String jsonResult = "";
                try {
                    jsonResult = new String(dataMessage.data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // This parsed reply shadows the request entity of the same name, which the
                // callback no longer needs.
                PenetratePreset penetratePreset = JSONUtils.JsonToEntity(jsonResult, PenetratePreset.class);
                LogUtils.d(TAG, "penetrate preset success:" + penetratePreset);
                if (penetratePreset != null) {
                    List<PenetratePreset.Data> data = penetratePreset.getData();
                    // A missing or empty data list is an error whatever the type, so the type-1
                    // branch below can safely read element 0.
                    if (data == null || data.isEmpty()) {
                        listener.onPenetrateError(-1);
                    } else if (type == 1) {
                        if (data.get(0).ret == 0) {
                            listener.onPenetrateSuccess("0");
                        } else {
                            listener.onPenetrateError(-1);
                        }
                    } else {
                        listener.onPenetrateSuccess(jsonResult);
                    }
                } else {
                    listener.onPenetrateError(-1);
                }
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.e(TAG, "penetrate preset failed:" + i);
                // The listener has no null check here, so it must be non-null.
                listener.onPenetrateError(i);
            }
        });
    }

    @Override
    public void setRTSPpwd(String devId, String pwd, final OnPenetrateListener<String> listener) {
        // Same entity as changeWiFiPwd but with type code 3; the raw reply text is passed to the
        // listener.
        PenetrateRTSPPwd rtspPwd = new PenetrateRTSPPwd(PenetrateType.TYPE_RTSP_PWD);
        rtspPwd.setPwd(pwd);
        String json = IoTUtils.entity2Json(rtspPwd);
        IoTVideoSdk.getMessageMgr().sendDataToDeviceWithResponse(devId, json2Bytes(json), new IResultListener<DataMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(DataMessage dataMessage) {
                String jsonResult = "";
                try {
                    jsonResult = new String(dataMessage.data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (null != listener) {
                    listener.onPenetrateSuccess(jsonResult);
                }
                LogUtils.d(TAG, "setRTSPpwd success:" + jsonResult);
            }

            @Override
            public void onError(int i, String s) {
                if (null != listener) {
                    listener.onPenetrateError(i);
                }
            }
        });
    }

    @Override
    public void shakeHead(String devId, String json, final OnPenetrateListener<String> listener) {
        // Sends the caller's JSON unchanged, so the caller chooses the direction and speed fields
        // and the type code.
        IoTVideoSdk.getMessageMgr().sendDataToDeviceWithResponse(devId, json2Bytes(json), new IResultListener<DataMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(DataMessage dataMessage) {
                String jsonResult = "";
                try {
                    jsonResult = new String(dataMessage.data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (null != listener) {
                    listener.onPenetrateSuccess(jsonResult);
                }
                LogUtils.d(TAG, "shake head success:" + jsonResult);
            }

            @Override
            public void onError(int i, String s) {
                if (null != listener) {
                    listener.onPenetrateError(i);
                }
                LogUtils.d(TAG, "shake head Error:" + i + "----errorMsg:" + s);
            }
        });
    }

    /**
     * The smallest reply shape that switchNetMode parses; only err is read.
     */
    public static class ReceiveData {
        public int type;
        public int err;
    }

    @Override
    public void switchNetMode(String devId, int mode, final OnPenetrateListener<String> listener) {
        PenetrateNetMode penetrateNetMode = new PenetrateNetMode(PenetrateType.TYPE_SWITCH_NET_MODE);
        // The mode is written straight into the entity's nested data object and sent under type
        // code 10.
        penetrateNetMode.data.mode = mode;
        String json = IoTUtils.entity2Json(penetrateNetMode);
        IoTVideoSdk.getMessageMgr().sendDataToDeviceWithResponse(devId, json2Bytes(json), new IResultListener<DataMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(DataMessage dataMessage) {

                // If the message or its data is null, neither success nor error reaches the
                // listener.
                if (null != dataMessage && null != dataMessage.data) {
                    // Decoded with the platform's default charset, not the explicit UTF-8 used by
                    // the other methods.
                    String jsonResult = new String(dataMessage.data);
                    ReceiveData receiveData = JSONUtils.JsonToEntity(jsonResult, ReceiveData.class);
                    // An err of 0 reports "0". Any other err value is reported as the fixed code
                    // 2020, so the device's own code is lost. For example, err 3 yields
                    // onPenetrateError(2020).
                    if (receiveData.err == 0) {
                        listener.onPenetrateSuccess("0");
                    } else {
                        listener.onPenetrateError(Integer.parseInt("2020"));
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.d("APContactFrag", "switchNetMode error:" + i + ",errorMsg:" + s);
                // A transport failure passes the SDK's code on unchanged, unlike the fixed 2020
                // used for device-reported failures.
                listener.onPenetrateError(i);
            }
        });
    }

    @Override
    public void syncTime(String devId, long time, final OnPenetrateListener<String> listener) {
        PenetrateSyncTime penetrateSyncTime = new PenetrateSyncTime(PenetrateType.TYPE_SYNC_TIME);
        // The time is sent as its decimal string, for example 42L becomes "42". No unit conversion
        // takes place, so the caller must already use the unit the device expects.
        penetrateSyncTime.data.time = String.valueOf(time);

        String json = IoTUtils.entity2Json(penetrateSyncTime);
        IoTVideoSdk.getMessageMgr().sendDataToDeviceWithResponse(devId, json2Bytes(json), new IResultListener<DataMessage>() {
            @Override
            public void onStart() {

            }

            // Success is reported for any reply, and the reply content is only logged. Null data
            // is logged as an empty string.
            @Override
            public void onSuccess(DataMessage dataMessage) {
                LogUtils.d("APContactFrag", "syncTime dataMessage:" + dataMessage.toString() + ",data:" + (dataMessage.data == null ? "" : new String(dataMessage.data)));
                listener.onPenetrateSuccess("0");
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.d("APContactFrag", "syncTime error:" + i + ",errorMsg:" + s);
                // Errors pass the SDK's code on unchanged; the listener must be non-null.
                listener.onPenetrateError(i);
            }
        });
    }

}
