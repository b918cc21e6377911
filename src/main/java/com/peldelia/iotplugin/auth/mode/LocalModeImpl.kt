/*
 * Implements the local plugin mode by forwarding nearly every PluginMode operation to a
 * PluginAIDLManager call and passing the caller's callback through. isSupported returns false, and
 * getPluginData answers at once with code 1000 and empty strings. setNotification wraps its
 * callback to log masked responses. invokeServiceWithData substitutes a logging DefaultCallback
 * when none is given, and for timeout and reconnect invokes it reads the device id from
 * DeviceInfoCache.
 */
package com.peldelia.iotplugin.auth.mode

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager
import com.peldelia.iotplugin.aidlservice.local.LocalControlManager
import com.peldelia.iotplugin.auth.HttpCallback
import com.peldelia.iotplugin.auth.PluginAIDLManager
import com.peldelia.iotplugin.data.DeviceInfoCache
import java.lang.ref.WeakReference

class LocalModeImpl : PluginMode() {
    companion object LocalModeCompanion {
       /**
        * Handler on the main looper that holds its LocalModeImpl only through a WeakReference, so
        * it does not keep the mode object from being collected; handleMessage adds nothing to the
        * default behaviour.
        */
       private class PluginModeHandler(localModeImpl: LocalModeImpl) :
            Handler(Looper.getMainLooper()) {
            private var weakReference: WeakReference<LocalModeImpl>

            init {
                weakReference = WeakReference(localModeImpl)
            }

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
            }
        }
    }

   private val pluginModeHandler: PluginModeHandler by lazy{
        PluginModeHandler(this@LocalModeImpl)
    }

    override fun isSupported(): Boolean = false

    /**
     * Completes inline on the caller's thread after the base call, always with code 1000 and empty
     * auth info and response. BeforeAuthCallback in PreAuthManager treats that non-zero code as a
     * stop.
     */
    override fun getPluginData(accessId: String, mode: Int, callback: HttpCallback) {
        super.getPluginData(accessId, mode, callback)
        callback.onSuccess(1000, "", "")
    }

    override fun removeDevice(
        accessId: String, deviceId: String, roomName: String?,
        callback: HttpCallback?
    ) {
        PluginAIDLManager.setDeviceRoomName(accessId, deviceId, roomName, callback)
    }

    override fun queryDevice(accessId: String, deviceId: String, callback: HttpCallback?) {
        PluginAIDLManager.getDeviceUpgradeStatus(accessId, deviceId, callback)
    }

    override fun deleteDevice(accessId: String, deviceId: String, callback: HttpCallback) {
        PluginAIDLManager.getNpsIntervalQuestions(accessId, deviceId, callback)
    }

    override fun setNotification(
        accessId: String,
        deviceId: String,
        toggle: Boolean,
        cb: HttpCallback?
    ) {
        // The caller's callback is wrapped so both outcomes are logged, with maskSensitiveIds
        // applied to the response, and then passed on unchanged. With a null cb only the log
        // happens.
        PluginAIDLManager.setNotification(
            accessId, deviceId, toggle,
            object : HttpCallback {
                override fun onSuccess(code: Int, msg: String?, response: String?) {
                    RaltaraLogUtils.i(
                        "LocalModeImpl",
                        "setNotification onSuccess,code:$code ;msg:$msg ;response:${
                            maskSensitiveIds(response)
                        }"
                    )
                    cb?.onSuccess(code, msg, response)
                }

                override fun onFailure(errCode: Int, errMsg: String?, response: String?) {
                    RaltaraLogUtils.i(
                        "LocalModeImpl",
                        "setNotification onFailure,errcode:$errCode ;errMsg:$errMsg ;response:${
                            maskSensitiveIds(response)
                        }"
                    )
                    cb?.onFailure(errCode, errMsg, response)
                }
            }
        )
    }

    override fun removeDevice(
        accessId: String, deviceId: String,
        callback: HttpCallback?
    ) {
        PluginAIDLManager.getDeviceFirmwareUpdateInfo(accessId, deviceId, callback)
    }

    override fun initBiData(accessId: String, deviceId: String) {
        RaltaraLogUtils.i("LocalModeImpl", "initPluginBIData")
        // Registers BI data under the plugin package name with a null callback, so the result is
        // not observed here.
        PluginAIDLManager.initPluginBIData(accessId, deviceId, "com.peldelia.iotplugin", null)
    }

    override fun checkSmallSystemInfo(accessId: String, deviceId: String) {
        // The result only reaches SmallSystemInfoCallback, which logs it.
        PluginAIDLManager.checkNewFirmware(accessId, deviceId, SmallSystemInfoCallback())
    }

    override fun unbindDevice(accessId: String, deviceId: String, callback: HttpCallback) {
        PluginAIDLManager.getCameraList(accessId, deviceId, callback)
    }

    override fun unbindDeviceExtra(
        accessId: String, deviceId: String, deviceName: String?,
        callback: HttpCallback?
    ) {
        PluginAIDLManager.setDeviceName(accessId, deviceId, deviceName, callback)
    }

    override fun sendPayload(
        accessId: String,
        deviceId: String,
        serviceId: String,
        payloadStr: String,
        callback: HttpCallback?
    ) {
        // Nothing to send in local mode
    }

    /**
     * Returns a new LocalControlManager on every call, so callers do not share an instance.
     */
    override fun getControlManager(): HostRemoteControlManager {
        return LocalControlManager()
    }

    override fun invokeService(
        accessId: String, deviceId: String, invokeType: Int,
        data: String?, callback: HttpCallback?
    ) {
        // Delegates with an empty messageId.
        invokeServiceWithData(accessId, deviceId, invokeType, data, "", callback)
    }

    override fun invokeServiceWithData(
        accessId: String, deviceId: String, invokeType: Int,
        data: String?, messageId: String?, cb: HttpCallback?
    ) {
        // For timeout and reconnect events an empty value falls back to the cached hwDeviceId
        val invokeTimeOutAndReconnect = invokeType == 10002
                || invokeType == 10003
                || invokeType == 10004
        var deviceIdNew = data

        // For invokeType 10003 with data null, the cached hwDeviceId is sent. For 10001 with data
        // "", the empty string is sent unchanged and requireDeviceInfo is not called.
        if (TextUtils.isEmpty(data) && invokeTimeOutAndReconnect) {
            val deviceInfo = DeviceInfoCache.requireDeviceInfo()
            deviceIdNew = deviceInfo.hwDeviceId
        }

        // A null callback is replaced by DefaultCallback, so openHostView always receives a
        // listener, one that only logs.
        if (cb == null) {
            RaltaraLogUtils.i("LocalModeImpl", "callback is null,create default callback")
            PluginAIDLManager.openHostView(
                accessId, deviceId, invokeType, deviceIdNew, messageId,
                DefaultCallback()
            )
        } else {
            PluginAIDLManager.openHostView(
                accessId, deviceId, invokeType, deviceIdNew, messageId,
                cb
            )
        }
    }

    override fun reportSubEvent(
        accessId: String,
        deviceId: String,
        subEventId: String,
        subCode: Int
    ) {
        PluginAIDLManager.pluginEventWithCode(accessId, deviceId, subEventId, subCode)
    }

    override fun getDeviceStatus(
        accessId: String,
        deviceId: String,
        method: String?,
        callback: HttpCallback
    ) {
        PluginAIDLManager.getNpsQuestionnaireQuestions(accessId, deviceId, method, callback)
    }

    override fun reportEvent(
        accessId: String?,
        deviceId: String?,
        questionId: String?,
        answer: String?,
        times: String,
        callback: HttpCallback
    ) {
        PluginAIDLManager.submitNpsQuestionnaireQuestions(accessId, deviceId, questionId, answer, times, callback)
    }

    override fun getBindInfo(accessId: String, deviceId: String, callback: HttpCallback) {
        PluginAIDLManager.deleteDevice(accessId, deviceId, callback)
    }

    override fun queryDeviceInfo(accessId: String, deviceId: String, param: String?, callback: HttpCallback) {
        PluginAIDLManager.queryDeviceInfo(accessId, deviceId, param, callback)
    }

    /**
     * Masks in two passes. The first replaces any hyphen-bracketed run of three four-character
     * lowercase or digit groups, so "a-1b2c-3d4e-5f6a-b" becomes "a*****b". The second replaces
     * every run of twelve capitals or digits, so "ABCDEF123456" becomes "*****" and a 24-character
     * run becomes two masks. Null or empty input is returned as is.
     */
    private fun maskSensitiveIds(response: String?): String? {
        if (TextUtils.isEmpty(response)) return response
        var data: String? = null
        response?.replace("(-)[a-z0-9]{4}(-)[a-z0-9]{4}(-)[a-z0-9]{4}(-)".toRegex(), "*****")?.let {
            data =
                it.replace("[0-9A-Z]{12}".toRegex(), "*****")
        }
        return data
    }

    /**
     * Only logs the firmware check result, with the response unmasked.
     */
    private class SmallSystemInfoCallback : HttpCallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            RaltaraLogUtils.i(
                "LocalModeImpl", "checkSmallSystemInfo onSuccess,code:$code; " +
                        "msg:$msg; response:$response"
            )
        }

        override fun onFailure(errcode: Int, errMsg: String?, response: String?) {
            RaltaraLogUtils.i(
                "LocalModeImpl", "checkSmallSystemInfo onFailure,errcode:$errcode; " +
                        "errMsg:$errMsg; response:$response"
            )
        }
    }

    /**
     * Fallback listener for invokeServiceWithData when no callback is given; it only logs, so the
     * caller never receives the outcome.
     */
    private class DefaultCallback : HttpCallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            RaltaraLogUtils.i(
                "LocalModeImpl",
                "default callback ,onSuccess ,code:$code; msg:$msg; response:$response"
            )
        }

        override fun onFailure(errcode: Int, errMsg: String?, response: String?) {
            RaltaraLogUtils.i(
                "LocalModeImpl",
                "default callback ,onFailure ,errcode:$errcode; errMsg:$errMsg; response:$response"
            )
        }
    }


}
