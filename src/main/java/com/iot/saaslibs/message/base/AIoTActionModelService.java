/*
 * Sends device actions as property writes through the IoTVideoSdk message manager, with this
 * object registered as the result listener for each write. Each action method fixes a property
 * path, stores its listener in listenerMap under the key the reply is expected to carry, and then
 * writes. onSuccess finds the listener by the reply's path and removes it. onError carries no
 * path, so it fails one pending listener instead. Only one listener is kept per key, so a repeat
 * action on the same path before its reply replaces the earlier listener.
 */
package com.iot.saaslibs.message.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.raltara.loglibs.RaltaraLogUtils;
import com.iot.saaslibs.message.listener.IIotActionModelApi;
import com.iot.saaslibs.message.listener.OnDeviceActionListener;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * AIoTActionModelService
 *
 */
public abstract class AIoTActionModelService implements IIotActionModelApi , IResultListener<ModelMessage> {
    private static final String TAG = "AIoTActionModelService";
    /**
     * Selectors for getVersionJson only. They are not sent to the device as values.
     */
    private static int OTA_VERSION = 0; // 查询ota信息
    private static int OTA_UPGRADE = 1; // OTA升级

    // 以path作为key保存回调listener
    private Map<String, OnDeviceActionListener> listenerMap = new HashMap<>();

    /**
     * Appends ".stVal" unless the path is null or empty, then stores the listener under the final
     * key. That key is the one onSuccess will look up. Example: "Action.ptzCruise" is stored and
     * written as "Action.ptzCruise.stVal".
     */
    private String getRealStVal(String path, OnDeviceActionListener listener) {
        if (!TextUtils.isEmpty(path)) {
            path = path + ".stVal";
        }
        listenerMap.put(path, listener);
        return path;
    }

    /**
     * Builds the OTA payload with Gson. OTA_VERSION gives {"stVal":""}, OTA_UPGRADE gives
     * {"stVal":1}, and any other type gives {}.
     */
    private String getVersionJson(int type) {
        Map<String, Object> paramBean = new HashMap<>();

        if (type == OTA_VERSION) {
            paramBean.put("stVal", "");
        } else if (type == OTA_UPGRADE) {
            paramBean.put("stVal", 1);
        }

        return new Gson().toJson(paramBean);
    }

    /**
     * The listener is stored under the bare path that is written. presetPosCtl, WhiteLightCtrl
     * and IRControl do not store their listener, so it gets no result.
     */
    @Override
    public void actionPTZControl(String deviceId, String data, OnDeviceActionListener listener) {
        String path = "Action.PtzCtl";
        listenerMap.put(path, listener);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, path, data, AIoTActionModelService.this);
    }

    @Override
    public void actionPtzCruise(String deviceId, String data, OnDeviceActionListener listener) {
        String path = "Action.ptzCruise";
        // The write targets the suffixed path, so the listener key and the written path stay
        // identical.
        path = getRealStVal(path, listener);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, path, data, AIoTActionModelService.this);
    }

    @Override
    public void actionPresetPosControl(String deviceId, String data, OnDeviceActionListener listener) {
        String path = "Action.presetPosCtl";
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, path, data, AIoTActionModelService.this);
    }

    @Override
    public void actionExpelCtl(String deviceId, String data, OnDeviceActionListener listener) {
        String path = "Action.expelCtl";
        path = getRealStVal(path, listener);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, path, data, AIoTActionModelService.this);
    }

    @Override
    public void actionWhiteLight(String deviceId, String data, OnDeviceActionListener listener) {
        String path = "Action.WhiteLightCtrl";
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, path, data, AIoTActionModelService.this);
    }

    @Override
    public void actionRedLight(String deviceId, String data, OnDeviceActionListener listener) {
        String path = "Action.IRControl";
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, path, data, AIoTActionModelService.this);
    }

    @Override
    public void actionPtzCheck(String deviceId, String data, OnDeviceActionListener listener) {
        String path = "Action.ptzCheck";
        path = getRealStVal(path, listener);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, path, data, AIoTActionModelService.this);
    }

    @Override
    public void actionPtzCheck2(String deviceId, String data, OnDeviceActionListener listener) {
        String path = "Action.ptzCheck2";
        path = getRealStVal(path, listener);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, path, data, AIoTActionModelService.this);
    }

    @Override
    public void actionDeviceReboot(String deviceId, String data, OnDeviceActionListener listener) {
        String path = "Action.rebootDev";
        path = getRealStVal(path, listener);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, path, data, AIoTActionModelService.this);
    }

    @Override
    public void actionDeviceVersion(String deviceId, OnDeviceActionListener listener) {
        // The caller supplies no data here; the body is the fixed query built by getVersionJson.
        String path = "Action._otaVersion";
        String data = getVersionJson(OTA_VERSION);
        // Stored under the bare path, with no ".stVal" suffix, unlike the getRealStVal actions.
        listenerMap.put(path, listener);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, path, data, AIoTActionModelService.this);
    }

    @Override
    public void actionUpgrade(String deviceId, OnDeviceActionListener listener) {
        String path = "Action._otaUpgrade";
        String data = getVersionJson(OTA_UPGRADE);
        listenerMap.put(path, listener);
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, path, data, AIoTActionModelService.this);
    }

    @Override
    public void actionFormatTFCard(String deviceId, String data, boolean equip, OnDeviceActionListener listener) {
        String path = "Action.formatTF";
        // equip picks the key shape. When false, the path and key become "Action.formatTF.stVal".
        // When true, the bare "Action.formatTF" is written and used as the key.
        if (!equip) {
            path = getRealStVal(path, listener);
        } else {
            listenerMap.put(path, listener);
        }
        IoTVideoSdk.getMessageMgr().writeProperty(deviceId, path, data, AIoTActionModelService.this);
    }

    /**
     * No work is done when a write starts.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(ModelMessage modelMessage) {
        RaltaraLogUtils.d(TAG, "onSuccess: " + modelMessage.toString());
        // Matching is by exact path string. The reply's path must equal the written path for any
        // listener to fire.
        String key = modelMessage.path;
        OnDeviceActionListener listener = listenerMap.get(key);
        if (listener != null) {
            listener.onActionSuccess();
            // Removing the entry after success means each listener fires once. A later reply for
            // the same path finds nothing.
            listenerMap.remove(key);
        }
    }

    @Override
    public void onError(int i, String s) {
        // The error has no path, so the first non-null listener in HashMap iteration order
        // receives it. Which one that is depends on the map, not on the failed write. The break
        // stops iteration right after remove, which prevents a ConcurrentModificationException on
        // the next step and limits the failure to one listener.
        RaltaraLogUtils.d(TAG, "onError errorCode: " + i + "-----errorMsg:" + s);
        // 如果有存在一个listener，则直接回调错误
        for (String key : listenerMap.keySet()) {
            OnDeviceActionListener listener = listenerMap.get(key);
            if (listener != null) {
                listener.onActionFailed(i, s);
                listenerMap.remove(key);
                break;
            }
        }
    }
}
