/*
 * Implements PluginMode by forwarding almost every call to PluginAIDLManager, usually with the
 * caller's callback untouched. Several methods reach a host call with a different name:
 * removeDevice reaches getDeviceFirmwareUpdateInfo, and getBindInfo reaches deleteDevice. A few
 * paths add logic. invokeServiceWithData may swap in the cached hwDeviceId, setNotification logs a
 * masked response before relaying it, and getPluginData reuses the base authorize through
 * PluginDataCallback. Calls that have no receiver for their result get a callback that only logs.
 * maskResponse strips token-like and device-id-like text before it is logged.
 */
package com.peldelia.iotplugin.auth.mode

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.raltara.loglibs.RaltaraLogUtils
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager
import com.peldelia.iotplugin.auth.HttpCallback
import com.peldelia.iotplugin.auth.PluginAIDLManager
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.tools.BasicTools

class PluginModeImpl : PluginMode() {

    override fun sendPayload(
        accessId: String,
        deviceId: String,
        serviceId: String,
        payloadStr: String,
        callback: HttpCallback?
    ) {
        PluginAIDLManager.sendCommand(accessId, deviceId, serviceId, payloadStr, callback)
    }

    /**
     * Returns the shared host instance; StrategyContext caches it once in controlManager.
     */
    override fun getControlManager(): HostRemoteControlManager = HostRemoteControlManager.getInstance()

    override fun queryDevice(accessId: String, deviceId: String, callback: HttpCallback?) {
        PluginAIDLManager.getDeviceUpgradeStatus(accessId, deviceId, callback)
    }

    override fun removeDevice(accessId: String, deviceId: String, callback: HttpCallback?) {
        // This overload forwards to getDeviceFirmwareUpdateInfo, while the room-name overload
        // below reaches setDeviceRoomName.
        PluginAIDLManager.getDeviceFirmwareUpdateInfo(accessId, deviceId, callback)
    }

    override fun removeDevice(accessId: String, deviceId: String, roomName: String?, callback: HttpCallback?) {
        PluginAIDLManager.setDeviceRoomName(accessId, deviceId, roomName, callback)
    }

    override fun unbindDevice(accessId: String, deviceId: String, callback: HttpCallback) {
        PluginAIDLManager.getCameraList(accessId, deviceId, callback)
    }

    override fun initBiData(accessId: String, deviceId: String) {
        RaltaraLogUtils.i(TAG, "initPluginBIData")
        // Passes the package name string and null as the last two arguments. No callback is
        // involved, so the result is not observed here.
        PluginAIDLManager.initPluginBIData(accessId, deviceId, "com.peldelia.iotplugin", null)
    }

    override fun unbindDeviceExtra(
        accessId: String,
        deviceId: String,
        deviceName: String?,
        callback: HttpCallback?
    ) {
        PluginAIDLManager.setDeviceName(accessId, deviceId, deviceName, callback)
    }

    override fun invokeService(
        accessId: String,
        deviceId: String,
        serviceType: Int,
        serviceId: String?,
        callback: HttpCallback?
    ) {
        // Delegates with empty data, so the same serviceId fallback applies to both entry points.
        invokeServiceWithData(accessId, deviceId, serviceType, serviceId, "", callback)
    }

    override fun invokeServiceWithData(
        accessId: String,
        deviceId: String,
        serviceType: Int,
        serviceId: String?,
        data: String?,
        callback: HttpCallback?
    ) {
        // 以下类型在 serviceId 为空时改用缓存的 hwDeviceId
        val hwDeviceKey =
            when (serviceType) {
                10002,
                10003,
                10004,
                10009,
                10005 -> true
                else -> false
            }
        // Example: serviceType 10004 with a null or empty serviceId sends the hwDeviceId from
        // DeviceInfoCache. serviceType 10001 with a null serviceId sends null. Any non-empty
        // serviceId is sent as given, whatever the type.
        val secret =
            if (TextUtils.isEmpty(serviceId) && hwDeviceKey) {
                // The cache is read only on this branch, so types outside the list never touch
                // DeviceInfoCache.
                DeviceInfoCache.requireDeviceInfo().hwDeviceId
            } else {
                serviceId
            }
        // A null callback is replaced by DefaultCallback, so the host call always has a receiver;
        // that receiver only logs the outcome.
        callback?.apply {
            PluginAIDLManager.openHostView(accessId, deviceId, serviceType, secret, data, this)
        } ?: run {
            RaltaraLogUtils.i(TAG, "callback is null,create default callback")
            PluginAIDLManager.openHostView(accessId, deviceId, serviceType, secret, data, DefaultCallback())
        }
    }

    override fun submitBiData(accessId: String, deviceId: String, biData: JSONObject, callback: HttpCallback) {
        PluginAIDLManager.pluginBiEvent(accessId, deviceId, biData, callback)
    }

    override fun reportBiData(
        accessId: String,
        deviceId: String,
        biData: JSONObject,
        callback: HttpCallback
    ) {
        PluginAIDLManager.pluginBiTimeConsumingEvent(accessId, deviceId, biData, callback)
    }

    /**
     * Fire-and-forget: no callback is passed, so the status is delivered without any feedback.
     */
    override fun reportSubEvent(accessId: String, deviceId: String, subEventId: String, status: Int) {
        PluginAIDLManager.pluginEventWithCode(accessId, deviceId, subEventId, status)
    }

    override fun checkSmallSystemInfo(accessId: String, deviceId: String) {
        // SmallSystemInfoCallback only logs, so the firmware check result never reaches the
        // caller.
        PluginAIDLManager.checkNewFirmware(accessId, deviceId, SmallSystemInfoCallback())
    }

    override fun setNotification(
        accessId: String,
        deviceId: String,
        data: Boolean,
        callback: HttpCallback?
    ) {
        // Wraps the caller's callback so each outcome is logged with maskResponse applied. The
        // caller still receives the unmasked response, and a null callback means the outcome is
        // only logged.
        PluginAIDLManager.setNotification(accessId, deviceId, data, object : HttpCallback {
            override fun onSuccess(code: Int, msg: String?, response: String?) {
                RaltaraLogUtils.i(
                    TAG,
                    "setNotification onSuccess,code:$code ;msg:$msg ;response:${maskResponse(response)}"
                )
                callback?.onSuccess(code, msg, response)
            }

            override fun onFailure(errcode: Int, errMsg: String?, response: String?) {
                RaltaraLogUtils.i(
                    TAG,
                    "setNotification onFailure,errcode:$errcode ;errMsg:$errMsg ;response:${maskResponse(response)}"
                )
                callback?.onFailure(errcode, errMsg, response)
            }
        })
    }

    override fun getDeviceStatus(
        accessId: String,
        deviceId: String,
        param: String?,
        callback: HttpCallback
    ) {
        // Forwards to getNpsQuestionnaireQuestions, passing param through even when it is null.
        PluginAIDLManager.getNpsQuestionnaireQuestions(accessId, deviceId, param, callback)
    }

    override fun queryDeviceInfo(
        accessId: String,
        deviceId: String,
        param: String?,
        callback: HttpCallback
    ) {
        PluginAIDLManager.queryDeviceInfo(accessId, deviceId, param, callback)
    }

    override fun deleteDevice(accessId: String, deviceId: String, callback: HttpCallback) {
        PluginAIDLManager.getNpsIntervalQuestions(accessId, deviceId, callback)
    }

    override fun reportEvent(
        accessId: String?,
        deviceId: String?,
        eventCode: String?,
        eventParam: String?,
        times: String,
        callback: HttpCallback
    ) {
        // accessId, deviceId, eventCode and eventParam may be null and reach the host without a
        // check; only times and callback are required.
        PluginAIDLManager.submitNpsQuestionnaireQuestions(accessId, deviceId, eventCode, eventParam, times, callback)
    }

    override fun getBindInfo(
        accessId: String,
        deviceId: String,
        callback: HttpCallback
    ) {
        // Forwards to the host deleteDevice call and wraps the callback in DelegatingCallback,
        // which relays results unchanged.
        PluginAIDLManager.deleteDevice(accessId, deviceId, DelegatingCallback(callback))
    }

    override fun getPluginData(accessId: String, flag: Int, callback: HttpCallback) {
        // The base getPluginData is empty, so this super call does nothing; the work is done by
        // authorize below.
        super.getPluginData(accessId, flag, callback)
        RaltaraLogUtils.i(TAG, "startGetPluginData")
        // flag becomes the authorize type. PluginDataCallback turns a success that has no message
        // into a failure before the caller sees it.
        super.authorize(
            accessId, flag,
            PluginDataCallback(callback)
        )
    }

    /**
     * Always true; this mode never reports itself as unsupported.
     */
    override fun isSupported(): Boolean = true

    /**
     * Logs both outcomes, including the raw response, and forwards nothing.
     */
    private class SmallSystemInfoCallback : HttpCallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            RaltaraLogUtils.i(
                TAG,
                "checkSmallSystemInfo onSuccess,code:$code; msg:$msg; response:$response"
            )
        }

        override fun onFailure(errcode: Int, errMsg: String?, response: String?) {
            RaltaraLogUtils.i(
                TAG,
                "checkSmallSystemInfo onFailure,errcode:$errcode; errMsg:$errMsg; response:$response"
            )
        }
    }

    /**
     * Used only when invokeServiceWithData gets a null callback; it logs the result and drops it.
     */
    private class DefaultCallback : HttpCallback {
        override fun onFailure(errcode: Int, errMsg: String?, response: String?) {
            RaltaraLogUtils.i(
                TAG,
                "default callback ,onFailure ,errcode:$errcode; errMsg:$errMsg; response:$response"
            )
        }

        override fun onSuccess(code: Int, msg: String?, response: String?) {
            RaltaraLogUtils.i(
                TAG,
                "default callback ,onSuccess ,code:$code; msg:$msg; response:$response"
            )
        }
    }

    private companion object {
        private const val TAG = "PluginModeImpl"

        /** 统一屏蔽 token 与 hwdeviceid 输出 */
        private const val TOKEN_PATTERN = "(-)[a-z0-9]{4}(-)[a-z0-9]{4}(-)[a-z0-9]{4}(-)"
        /**
         * Any run of 12 uppercase letters or digits matches, so other 12-character uppercase
         * values in a response are masked as well.
         */
        private const val HWDEVICEID_PATTERN = "[0-9A-Z]{12}"
    }

    /**
     * Adapts the authorize result for getPluginData: failures are logged and relayed as they are,
     * and successes are checked for a usable message.
     */
    private class PluginDataCallback(private val callback: HttpCallback) : HttpCallback {
        override fun onFailure(errcode: Int, errMsg: String?, response: String?) {
            RaltaraLogUtils.e(TAG, "startGetPluginData : onFailure errCode $errcode errMsg $errMsg response $response")
            callback.onFailure(errcode, errMsg, response)
        }

        override fun onSuccess(code: Int, msg: String?, response: String?) {
            RaltaraLogUtils.i(
                TAG,
                "startGetPluginData : onSuccess code $code msg ${BasicTools.getPrivateMsg(msg)} response ${BasicTools.getPrivateMsg(response)} "
            )
            // Logs the same app id and scope that the base authorize sends, both passed through
            // getPrivateMsg.
            RaltaraLogUtils.i(
                TAG,
                "HUA_WEI_HI_LINK_APP_ID ${BasicTools.getPrivateMsg("YOUR_HILINK_APP_ID")}, " +
                        "PLUGIN_HMS_SCOPE_URL " +
                        BasicTools.getPrivateMsg("https://www.huawei.com/auth/smarthome/opencloud")
            )
            // Example: onSuccess(0, "abc", r) reaches the caller as onSuccess(0, "abc", r).
            // onSuccess(0, null, r), or a success with an empty msg, becomes onFailure(-1, msg,
            // r), and the original code is dropped.
            msg?.takeIf { it.isNotEmpty() }?.let {
                callback.onSuccess(code, msg, response)
            } ?: run {
                callback.onFailure(-1, msg, response)
            }
        }
    }

    /**
     * Stateless relay with the same effect as ForwardingCallback in PluginMode; it adds no logging
     * or filtering.
     */
    private class DelegatingCallback(private val callback: HttpCallback) : HttpCallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            callback.onSuccess(code, msg, response)
        }

        override fun onFailure(errcode: Int, errMsg: String?, response: String?) {
            callback.onFailure(errcode, errMsg, response)
        }
    }

    /**
     * Masks in two passes. The first pass replaces each dash-bounded run of three four-character
     * lowercase alphanumeric groups, including all four dashes. The second replaces each run of 12
     * uppercase letters or digits. Example: "id-ab12-cd34-ef56-x" becomes "id*****x". Null or
     * empty input is returned unchanged.
     */
    private fun maskResponse(response: String?): String? {
        return if (response.isNullOrEmpty()) {
            response
        } else {
            response?.replace(
                Regex(TOKEN_PATTERN),
                "*****"
            )?.replace(
                Regex(HWDEVICEID_PATTERN),
                "*****"
            )
        }
    }

}
