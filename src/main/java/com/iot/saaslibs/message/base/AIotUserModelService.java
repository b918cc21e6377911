/*
 * Abstract base that sends user-level property operations to a device through the SDK and receives
 * every result as the shared callback. Read and write listeners are kept in two maps keyed by
 * property path only, not by device, and are removed once a result arrives. Whether a result or
 * error goes to read or write listeners depends on whether any read listener is pending, not on
 * the message itself.
 */
package com.iot.saaslibs.message.base;

import android.util.Log;

import com.iot.saaslibs.message.listener.IIotUserModelApi;
import com.iot.saaslibs.message.listener.OnReadUserListener;
import com.iot.saaslibs.message.listener.OnWriteUserListener;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import java.util.HashMap;
import java.util.Map;

public abstract class AIotUserModelService implements IIotUserModelApi, IResultListener<ModelMessage> {

    private static final String TAG = "AIotUserModelService";

    /**
     * Keyed by path alone, so requests for the same path on two devices share one entry and the
     * later registration replaces the earlier one.
     */
    private Map<String, OnReadUserListener> onReadUserListenerMap = new HashMap<>();//用户参数的回调监听
    private Map<String, OnWriteUserListener> onWriteUserListenerMap = new HashMap<>();//用户参数的回调监听

    @Override
    public void onStart() {

    }

    /**
     * Errors carry no path, so every listener in one map is notified and that map is cleared;
     * write listeners are reached only when no read is pending.
     */
    @Override
    public void onError(int i, String s) {
        if (onReadUserListenerMap.isEmpty()) {
            for (String key : onWriteUserListenerMap.keySet()) {
                OnWriteUserListener onWriteUserListener = onWriteUserListenerMap.get(key);
                if (onWriteUserListener != null) {
                    onWriteUserListener.onError(i, s);
                }
            }
            onWriteUserListenerMap.clear();
        } else {
            for (String key : onReadUserListenerMap.keySet()) {
                OnReadUserListener onReadUserListener = onReadUserListenerMap.get(key);
                if (onReadUserListener != null) {
                    onReadUserListener.onError(i, s);
                }
            }
            onReadUserListenerMap.clear();
        }
    }

    @Override
    public void onSuccess(ModelMessage t) {
        Log.d(TAG, "onSuccess: " + t.toString());
        String path = t.path;
        // While any read is pending, every result, a write result included, is looked up in the
        // read map by its path.
        if (!onReadUserListenerMap.isEmpty()) {
            String json = t.data;
            OnReadUserListener onReadUserListener = onReadUserListenerMap.get(path);
            if (onReadUserListener != null) {
                onReadUserListener.onReadUserSuccess(json);
            }
            // Removed even when no listener matched, so an unmatched path leaves the map
            // unchanged.
            onReadUserListenerMap.remove(path);// 移除监听
        } else {
            OnWriteUserListener onWriteUserListener = onWriteUserListenerMap.get(path);
            if (onWriteUserListener != null) {
                onWriteUserListener.onWriteUserSuccess();
            }
            onWriteUserListenerMap.remove(path);// 移除监听
        }
    }


    //发送 String 格式指令
    public void addTest(String deviceId) {
        // No listener is registered, so the result reaches onSuccess without anyone to notify.
        IoTVideoSdk.getMessageMgr().operateProUser(deviceId, "ProUser.test", "ADD", "1", this);
    }


    @Override
    public void modifyPush(String deviceId, String value,OnWriteUserListener listener) {
        // Registered under the same path string passed to operateProUser so that onSuccess can
        // match it by the message's path.
        onWriteUserListenerMap.put("ProUser._buildIn.val.almEvtNoDisturb", listener);
        IoTVideoSdk.getMessageMgr().operateProUser(deviceId, "ProUser._buildIn.val.almEvtNoDisturb", "MODIFY", value, this);
    }
}
