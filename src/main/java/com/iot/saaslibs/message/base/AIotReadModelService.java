/*
 * Abstract base that reads device properties asynchronously through the SDK message manager and
 * passes itself as the result callback for every request. Each read that takes a listener first
 * checks SDK status, then stores the caller's listener under a key made of the property path
 * followed by the device id, then calls readProperty. When a result arrives, onSuccess rebuilds
 * the same key from the message's path and device, notifies that listener once and removes it.
 * Errors and start events carry no path, so onError and onStart pick one pending listener from the
 * map. readDevice adds a bounded retry on top of the whole-device read.
 */
package com.iot.saaslibs.message.base;

import android.text.TextUtils;

import com.raltara.loglibs.RaltaraLogUtils;
import com.iot.saaslibs.message.listener.IIotReadModelApi;
import com.iot.saaslibs.message.listener.OnReadDeviceListener;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.messagemgr.MessageMgr;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import java.util.HashMap;
import java.util.Map;

public abstract class AIotReadModelService implements IIotReadModelApi, IResultListener<ModelMessage> {

    private static final String TAG = "AIotReadModelService";

    /**
     * Pending read listeners keyed by property path plus device id (device id alone for a
     * whole-device read); a second request with the same key replaces the earlier listener, which
     * is then never called.
     */
    private Map<String, OnReadDeviceListener> listenerMap = new HashMap<>();//回调监听
    /**
     * Per-device retry counters used only by readDevice's internal listener; reset to 0 on success
     * or once retries run out.
     */
    private Map<String, Integer> readTimeMap = new HashMap<>();

    /**
     * The error carries no key, so only the first non-null listener found in HashMap iteration
     * order is removed and told of the failure; any other pending listeners stay in the map.
     */
    @Override
    public void onError(int errorCode, String desc) {
        RaltaraLogUtils.e(TAG, "onError: errorCode:" + errorCode + "----errorMsg:" + desc);
        for (String key : listenerMap.keySet()) {
            OnReadDeviceListener onReadDeviceListener = listenerMap.get(key);
            if (onReadDeviceListener != null) {
                // Removing during keySet iteration is followed at once by break, so the iterator
                // is never advanced after the change and no ConcurrentModificationException can
                // occur.
                listenerMap.remove(key);
                onReadDeviceListener.getMessageFailed(errorCode, desc);
                break;
            }
        }
    }


    @Override
    public void onSuccess(ModelMessage t) {
        RaltaraLogUtils.d(TAG, "onSuccess: " + t.toString());
        String path = t.path;
        String key;
        // Rebuilds the key used at registration: a whole-device read passes an empty path, so the
        // key is just the device, e.g. path "ProWritable.audio" and device "cam1" give
        // "ProWritable.audiocam1", while an empty path gives "cam1".
        if (TextUtils.isEmpty(path)) {
            key = "" + t.device;
        } else {
            key = "" + path + t.device;
        }
        OnReadDeviceListener onReadDeviceListener = listenerMap.get(key);
        // Results for reads sent without a listener find no entry here and are only logged.
        if (onReadDeviceListener != null) {
            onReadDeviceListener.getMessageSuccess(t);
            listenerMap.remove(key);
        }

    }

    /**
     * Like onError, the start event goes only to the first non-null listener in map order, and
     * that listener is left in the map because the request is still pending.
     */
    @Override
    public void onStart() {
        for (String key : listenerMap.keySet()) {
            OnReadDeviceListener onReadDeviceListener = listenerMap.get(key);
            if (onReadDeviceListener != null) {
                onReadDeviceListener.onStart();
                break;
            }
        }
    }

    /**
     * Reads every property of the device by passing an empty path, and registers the listener
     * under the bare device id so onSuccess can match it.
     */
    @Override
    public void readAllDeviceInfo(String deviceId, OnReadDeviceListener onReadDeviceListener) {
        RaltaraLogUtils.i(TAG, "readDeviceInfo");
        // Unlike the other listener-taking reads, this one reports the offline case to the caller
        // at once instead of returning silently; readDevice relies on that to count the attempt as
        // a failure.
        if (sdkIsOffline()) {
            if (onReadDeviceListener != null) {
                onReadDeviceListener.getMessageFailed(22001, "time out ");
            }
            return;
        }
        listenerMap.put("" + deviceId, onReadDeviceListener);
        RaltaraLogUtils.d(TAG, "map put listener");
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "", this);
    }

    /**
     * Starts a whole-device read with its own retry listener, and does nothing while a listener is
     * still registered under this device id, which prevents two overlapping whole-device reads.
     */
    public void readDevice(String deviceId) {
        OnReadDeviceListener onReadDeviceListener = listenerMap.get("" + deviceId);
        if (onReadDeviceListener != null) {
            return;
        }
        OnReadDeviceListener listener = new OnReadDeviceListener() {
            @Override
            public void onStart() {

            }

            // Counter trace: no entry becomes 0; failures at counts 0, 1 and 2 each increment the
            // count and retry, and a failure at count 3 resets it to 0 and stops, so there are at
            // most four attempts in all.
            @Override
            public void getMessageFailed(int errorCode, String errorMsg) {
                Integer integer = readTimeMap.get(deviceId);
                if (integer == null) {
                    readTimeMap.put(deviceId, 0);
                }
                Integer writeInteger = readTimeMap.get(deviceId);
                if (writeInteger <= 2) {
                    writeInteger++;
                    readTimeMap.put(deviceId, writeInteger);
                    // The retry can run because the failing listener is no longer in listenerMap:
                    // onError removes it first, and the offline path never stored it.
                    readDevice(deviceId);
                } else {
                    readTimeMap.put(deviceId, 0);
                }
            }

            @Override
            public void getMessageSuccess(ModelMessage object) {
                readTimeMap.put(deviceId, 0);
            }
        };
        // When the SDK is offline, readAllDeviceInfo calls getMessageFailed synchronously, so the
        // retries recurse on this thread and are bounded only by the counter.
        readAllDeviceInfo(deviceId, listener);
    }

    /**
     * Like every listener-taking read below except readAllDeviceInfo, this returns without calling
     * the listener when the SDK is offline, so callers get no callback in that case.
     */
    @Override
    public void readDeviceAlarmLEDInfo(String deviceId, OnReadDeviceListener listener) {
        if (sdkIsOffline()) {
            return;
        }
        listenerMap.put("ProWritable.alarmLed" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.alarmLed", this);
    }

    /**
     * No listener is registered, so the result only reaches onSuccess for logging.
     */
    @Override
    public void readDeviceAntiFlick(String deviceId) {
        if (sdkIsOffline()) {
            return;
        }
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.antiFlick", this);
    }

    @Override
    public void readDeviceAudioInfo(String deviceId, OnReadDeviceListener listener) {
        RaltaraLogUtils.d(TAG, "readDeviceAudioInfo deviceId : " + deviceId);
        if (sdkIsOffline()) {
            return;
        }
        listenerMap.put("ProWritable.audio" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.audio", this);
    }

    @Override
    public void readDeviceCameraOnEn(String deviceId, OnReadDeviceListener listener) {
        if (sdkIsOffline()) {
            return;
        }
        listenerMap.put("ProWritable.cameraOnEn" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.cameraOnEn", this);
    }

    @Override
    public void readDeviceCloud(String deviceId, OnReadDeviceListener listener) {
        if (sdkIsOffline()) {
            return;
        }
        // The registration key and the requested path must be the same string, exactly as spelled
        // here, or onSuccess cannot match the result.
        listenerMap.put("ProWritable._cloudStoage" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable._cloudStoage", this);
    }

    @Override
    public void readDeviceConnectInfo(String deviceId, OnReadDeviceListener listener) {
        if (sdkIsOffline()) {
            return;
        }
        listenerMap.put("ProReadonly.connectInfo" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProReadonly.connectInfo", this);
    }

    @Override
    public void readDeviceDefensePlan(String deviceId) {
        if (sdkIsOffline()) {
            return;
        }
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.guardParm.setVal.plan", this);
    }

    @Override
    public void readDeviceFlip(String deviceId) {
        if (sdkIsOffline()) {
            return;
        }
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.videoParm.setVal.flip", this);
    }

    @Override
    public void readDeviceGuardParam(String deviceId, OnReadDeviceListener listener) {
        if (sdkIsOffline()) {
            return;
        }
        listenerMap.put("ProWritable.guardParm" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.guardParm", this);
    }

    @Override
    public void readDeviceInfo(String deviceId, OnReadDeviceListener listener) {
        if (sdkIsOffline()) {
            return;
        }
        listenerMap.put("ProReadonly.deviceInfo" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProReadonly.deviceInfo", this);
    }


    @Override
    public void readDeviceMTEnable(String deviceId) {
        if (sdkIsOffline()) {
            return;
        }
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.guardParm.setVal.mtEn", this);
    }

    @Override
    public void readDeviceOnlineType(String deviceId) {
        if (sdkIsOffline()) {
            return;
        }
        // Same path as readOnLineStatus but without a listener; if both are pending, a result for
        // that device is delivered to the readOnLineStatus listener.
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProReadonly._online", this);
    }

    @Override
    public void readDevicePermissions(String deviceId, OnReadDeviceListener listener) {
        RaltaraLogUtils.d(TAG, "readDevicePermissions deviceId : " + deviceId);
        if (sdkIsOffline()) {
            return;
        }
        listenerMap.put("ProWritable.permission" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.permission", this);
    }

    @Override
    public void readDevicePresetInfo(String deviceId, OnReadDeviceListener listener) {
        if (sdkIsOffline()) {
            return;
        }
        listenerMap.put("ProWritable.presetPos" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.presetPos", this);
    }

    @Override
    public void readDevicePushStatus(String deviceId, OnReadDeviceListener listener) {
        RaltaraLogUtils.d(TAG, "readDevicePushStatus deviceId : " + deviceId);
        if (sdkIsOffline()) {
            return;
        }
        listenerMap.put("ProUser._buildIn.val.pushmask" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProUser._buildIn.val.pushmask", this);
    }


    @Override
    public void readDeviceRecordMode(String deviceId) {
        if (sdkIsOffline()) {
            return;
        }
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.recordParm.setVal.mode", this);
    }

    @Override
    public void readDeviceRecordPlan(String deviceId) {
        if (sdkIsOffline()) {
            return;
        }
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.recordParm.setVal.plan", this);
    }

    @Override
    public void readDeviceRecordRes(String deviceId) {
        if (sdkIsOffline()) {
            return;
        }
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.csVideoRes", this);
    }

    @Override
    public void readRecordParam(String deviceId, OnReadDeviceListener listener) {
        RaltaraLogUtils.d(TAG, "readDevicePermissions deviceId : " + deviceId);
        if (sdkIsOffline()) {
            return;
        }
        listenerMap.put("ProWritable.recordParm" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.recordParm", this);
    }

    @Override
    public void readDeviceTFCardInfo(String deviceId, OnReadDeviceListener listener) {
        if (sdkIsOffline()) {
            return;
        }
        listenerMap.put("ProReadonly.tfInfo" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProReadonly.tfInfo", this);
    }

    @Override
    public void readDeviceTimeZone(String deviceId) {
        if (sdkIsOffline()) {
            return;
        }
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.timeZone", this);
    }

    @Override
    public void readDeviceVersionInfo(String deviceId) {
        if (sdkIsOffline()) {
            return;
        }
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProConst._versionInfo", this);
    }

    @Override
    public void readDeviceVideoParam(String deviceId, OnReadDeviceListener listener) {
        if (sdkIsOffline()) {
            return;
        }
        listenerMap.put("ProWritable.videoParm" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.videoParm", this);
    }

    @Override
    public void readDeviceVisionQuality(String deviceId) {
        if (sdkIsOffline()) {
            return;
        }
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.videoParm.setVal.videoLevel", this);
    }

    @Override
    public void readDeviceVolume(String deviceId) {
        if (sdkIsOffline()) {
            return;
        }
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.volume", this);
    }

    @Override
    public void readDvkitEnable(String deviceId, OnReadDeviceListener listener) {
        if (sdkIsOffline()) {
            return;
        }
        listenerMap.put("ProWritable.dvkitEn" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.dvkitEn", this);
    }

    /**
     * No SDK status check here, so the request is sent and the listener registered even while
     * offline.
     */
    @Override
    public void readKeyModel(String deviceId, OnReadDeviceListener listener) {
        RaltaraLogUtils.d(TAG, "readKeyModel deviceId : " + deviceId);
        listenerMap.put("ProWritable.keyMode" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.keyMode", this);
    }


    @Override
    public void readMessagePushControlInfo(String deviceId, OnReadDeviceListener listener) {
        if (sdkIsOffline()) {
            return;
        }
        listenerMap.put("ProWritable.guardParm.setVal.msgPushCtl" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.guardParm.setVal.msgPushCtl", this);
    }

    /**
     * Also skips the offline check; the listener waits in the map until a success or an error
     * arrives.
     */
    @Override
    public void readNetworkPriorModel(String deviceId, OnReadDeviceListener listener) {
        RaltaraLogUtils.d(TAG, "readNetworkPriorModel deviceId : " + deviceId);
        listenerMap.put("ProWritable.networkPrior" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.networkPrior", this);
    }

    @Override
    public void readOnLineStatus(String deviceId, OnReadDeviceListener listener) {
        if (sdkIsOffline()) {
            return;
        }
        listenerMap.put("ProReadonly._online" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProReadonly._online", this);
    }

    /**
     * Also skips the offline check.
     */
    @Override
    public void readTimerShutdown(String deviceId, OnReadDeviceListener listener) {
        RaltaraLogUtils.d(TAG, "readTimerShutdown deviceId : " + deviceId);
        listenerMap.put("ProWritable.timeSwitchParm" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable.timeSwitchParm", this);
    }

    @Override
    public void readUploadImage(String deviceId, OnReadDeviceListener listener) {
        if (sdkIsOffline()) {
            return;
        }
        listenerMap.put("ProWritable._almEvtSetting.setVal.uploadImgEna" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable._almEvtSetting.setVal.uploadImgEna", this);
    }

    @Override
    public void readUploadVideo(String deviceId, OnReadDeviceListener listener) {
        if (sdkIsOffline()) {
            return;
        }
        listenerMap.put("ProWritable._cloudStoage.setVal.pause" + deviceId, listener);
        IoTVideoSdk.getMessageMgr().readProperty(deviceId, "ProWritable._cloudStoage.setVal.pause", this);
    }

    // SDK counts as online only in status 1 or 6
    public boolean sdkIsOffline() {
        // Starts as offline, so any status other than the two accepted values counts as offline
        // and makes every guarded read return early.
        boolean isOffline = true;
        int sdkStatus = MessageMgr.getSdkStatus();
        if (sdkStatus == 1 || MessageMgr.getSdkStatus() == 6) {
            isOffline = false;
        }
        if (isOffline) {
            RaltaraLogUtils.i(TAG, "device is offline");
        }
        return isOffline;
    }
}
