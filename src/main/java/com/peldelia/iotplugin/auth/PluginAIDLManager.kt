/*
 * Forwards plugin requests to a host app's remote service. Each public method packs its arguments
 * into a JSON object with a "functionName" key and hands it, with a callback, to invokeOrQueue. If
 * the host service is bound, the request goes straight out through callHost; otherwise it is
 * parked in waitCallMap and one bind is started, and BindCallback later sends every parked request
 * or fails each with the bind result. Replies return through HostCallCallback, which logs them and
 * posts the caller's callback to the AppBasics handler. BI events are gated by eventInitialized,
 * which only a successful initPluginBIData sets.
 */
package com.peldelia.iotplugin.auth

import android.content.Context
import android.text.TextUtils
import java.util.IdentityHashMap
import com.alibaba.fastjson.JSONObject
import com.raltara.loglibs.RaltaraLogUtils
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager
import com.huawei.smarthome.plugin.communicate.ICallback
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.auth.mode.StrategyContext
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.liblog.LibLog

/**
 * 插件管理者
 */
object PluginAIDLManager {
    /**
     * Log tag shared by every log line in the object and its nested callbacks; it is also passed
     * as the caller tag to AppBasics.getCurrentProductId.
     */
    private var TAG = "PluginAIDLManager"
    // Calls queued until the host service is bound
    private val waitCallMap = IdentityHashMap<JSONObject, HttpCallback?>()
    /**
     * Set true only when an initPluginBIData call reports success, and reset when one fails.
     * pluginEvent drops events while it is false, so events sent before initialisation completes
     * are lost rather than queued.
     */
    private var eventInitialized = false
    /**
     * Resolved from StrategyContext on first use and then reused, so every bind, isBind check and
     * call goes through the same manager instance.
     */
    private val mHostRemoteControlManager: HostRemoteControlManager by lazy {
        StrategyContext.controlManager
    }

    
    /**
     * Synchronized on the object together with handleWaitBindTask, so a request cannot be added to
     * waitCallMap while the queue is being drained after a bind result.
     */
    @Synchronized
    private fun invokeOrQueue(json: JSONObject, callback: HttpCallback) {
        // When bound, the request is sent at once and never touches the queue.
        if (getHostRemoteControlManager().isBind) {
            callHost(json, callback)
        } else {
            // A bind started by an earlier request is still pending, so this request just waits in
            // the queue for the same result instead of starting a second bind.
            if (bindingInProgress) {
                waitCallMap[json] = callback
            } else {
                // First request while unbound: it is queued before the bind starts, so it is
                // already in the map when BindCallback drains it. Example: three requests arriving
                // before binding finishes give one bind and three queued entries.
                waitCallMap[json] = callback
                bindRemoteService(AppBasics.getApplication())
            }
        }
    }

    /**
     * True from bindRemoteService until BindCallback reports either outcome; invokeOrQueue reads
     * it to decide whether a new bind must be started.
     */
    private var bindingInProgress = false

    /**
     * Binding remote service
     * @param context android.content.Context
     */
    private fun bindRemoteService(context: Context) {
        RaltaraLogUtils.i(TAG, "bindRemoteService")
        // Set before asking the manager to bind, so requests that arrive before the callback are
        // queued rather than triggering another bind.
        bindingInProgress = true
        getHostRemoteControlManager().bindRemoteService(context, BindCallback())
    }

    /**
     * Drains waitCallMap after a bind result. On success each queued request is sent with its own
     * callback; on failure each callback receives the bind's code, msg and response.
     */
    @Synchronized
    private fun handleWaitBindTask(success: Boolean, code: Int, msg: String?, response: String?) {
        RaltaraLogUtils.i(TAG, "wait call task size is ${waitCallMap.size}")
        // No requests are waiting, so there is nothing to send or fail.
        if (waitCallMap.size == 0) {
            return
        }
        // msg is masked through BasicTools.getPrivateMsg, with null replaced by an empty string
        // first.
        RaltaraLogUtils.i(
            TAG, "handleWaitBindTask:" + success + "; code:" +
                    code + "; msg:" + BasicTools.getPrivateMsg(
                msg ?: ""
            ) + "; response:" + response
        )
        // Iteration follows the IdentityHashMap's own order, not the order requests were queued,
        // so queued calls may reach the host in a different order than they were made.
        for (key in waitCallMap.keys) {
            val callback = waitCallMap[key]
            if (callback != null) {
                if (success) {
                    callHost(key, callback)
                } else {
                    waitCallMap[key]?.onFailure(code, msg, response)
                }
                // Replacing the value of an existing key does not change the map's structure, so
                // the iteration over keys continues; the entry's callback is dropped once it has
                // been handled.
                waitCallMap[key] = null
            }
        }
        // Empties the queue so the next unbound request starts a fresh bind cycle with nothing
        // left over.
        waitCallMap.clear()
        RaltaraLogUtils.e(TAG, "handleWaitBindTask : waitCallMap size ${waitCallMap.size}")
    }

    /**
     * Receives the outcome of bindRemoteService. Both methods clear bindingInProgress before
     * draining the queue, so later requests see the new state.
     */
    private class BindCallback : ICallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            RaltaraLogUtils.i(TAG, "bindRemoteService onSuccess code $code msg $msg code $response")
            bindingInProgress = false
            // Only code 2000 counts as a successful bind. Any other code arriving in onSuccess
            // fails every queued request; for example, onSuccess(0, ...) reaches each waiting
            // callback as onFailure(0, ...).
            if (code == 2000) {
                handleWaitBindTask(true, code, msg, response)
            } else {
                handleWaitBindTask(false, code, msg, response)
            }
        }

        override fun onFailure(code: Int, msg: String?, response: String?) {
            RaltaraLogUtils.i(
                TAG,
                "bindRemoteService onFailure errCode " + code + " errMsg " + msg + " code " + response + " "
            )
            bindingInProgress = false
            handleWaitBindTask(false, code, msg, response)
        }
    }

    /**
     * Sends one request to the host. The JSON is serialised to a string, and the reply is routed
     * through a HostCallCallback tagged with the function name for logging.
     */
    private fun callHost(json: JSONObject, callback: HttpCallback) {
        val hasFunctionName = json.containsKey("functionName")
        // A request without a function name is rejected locally with code -10000, a fixed message
        // and an empty response, and never reaches the host.
        if (!hasFunctionName) {
            RaltaraLogUtils.i(TAG, "pluginCallHost：hasFunctionName $hasFunctionName")
            callback.onFailure(-10000, "function name error", "")
            return
        }
        val functionName = json.getString("functionName")
        RaltaraLogUtils.i(TAG, "pluginCallHost ：functionName $functionName")
        getHostRemoteControlManager().call(json.toString(), HostCallCallback(functionName, callback))
    }

    /**
     * Adapts the host's reply for the caller: it logs the reply through reportCallResult on the
     * thread that invoked it, then posts the caller's callback to the AppBasics handler. Wrapper
     * callbacks such as PluginBiInitCallback therefore also run on that handler.
     */
    private class HostCallCallback(private val functionName: String, private val callback: HttpCallback) :
        ICallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            reportCallResult(functionName, true, code, msg, response)
            AppBasics.getHandler().post { callback.onSuccess(code, msg, response) }
        }

        override fun onFailure(code: Int, msg: String?, response: String?) {
            reportCallResult(functionName, false, code, msg, response)
            AppBasics.getHandler().post { callback.onFailure(code, msg, response) }
        }

    }

    /**
     * Builds a single log line with the function name, the outcome and the masked msg. It is
     * logged at info level on success and at error level on failure.
     */
    private fun reportCallResult(
        functionName: String,
        success: Boolean,
        code: Int,
        msg: String?,
        response: String?,
    ) {
        val sb = StringBuilder()
        sb.append(" functionName ")
        sb.append(functionName)
        sb.append(if (success) " onSuccess code = " else " onFailure code = ")
        sb.append(code)
        sb.append(" msg ")
        sb.append(BasicTools.getPrivateMsg(msg))
        if ("release".uppercase() != "RELEASE") {
            sb.append(" response ")
            sb.append(BasicTools.getPrivateMsg(response))
        }
        if (success) {
            RaltaraLogUtils.i(TAG, sb.toString())
        } else {
            RaltaraLogUtils.e(TAG, sb.toString())
        }
    }

    /**
     * 初始化插件BI
     * @param accessId
     * @param deviceId String
     * @param pluginName String
     * @param callback HttpCallback?
     */
    fun initPluginBIData(
        accessId: String, deviceId: String,
        pluginName: String, callback: HttpCallback?,
    ) {
        LibLog.i(TAG, "initPluginBIData()")
        // Only an empty or null pluginName is rejected, reported with code 20 and empty msg and
        // response; accessId and deviceId are passed on unchecked.
        if (TextUtils.isEmpty(pluginName)) {
            LibLog.e(TAG, "initPluginBIData() pluginName or context isEmpty")
            callback?.onFailure(20, "", "")
            return
        }
        val json = JSONObject()
        json["functionName"] = "initPluginBIData"
        json["accessId"] = accessId
        // The device id goes under "devId" here, while the other requests in this object use
        // "deviceId".
        json["devId"] = deviceId
        json["pluginName"] = pluginName
        // The wrapping callback updates eventInitialized from the host's reply before forwarding
        // it, so the flag changes even when the caller passed no callback.
        invokeOrQueue(json, PluginBiInitCallback(callback))
    }

    /**
     * Records whether BI initialisation succeeded, for pluginEvent's gate, then forwards the
     * result to the optional caller callback.
     */
    private class PluginBiInitCallback(private val callback: HttpCallback?) : HttpCallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            eventInitialized = true
            callback?.onSuccess(code, msg, response)
        }

        override fun onFailure(code: Int, msg: String?, response: String?) {
            eventInitialized = false
            callback?.onFailure(code, msg, response)
        }
    }

    /**
     * Reports a plugin BI tracking event
     * @param accessId
     * @param deviceId
     * @param biData
     * @param callback HttpCallback
     */
    fun pluginBiEvent(accessId: String, deviceId: String, biData: JSONObject, callback: HttpCallback) {
        RaltaraLogUtils.i(TAG, "pluginBiEvent()")
        val json = JSONObject()
        json["functionName"] = "pluginBiEvent"
        json["accessId"] = accessId
        json["deviceId"] = deviceId
        // biData is nested as a JSON object under "jsonObject" and serialised together with the
        // rest of the request.
        json["jsonObject"] = biData
        invokeOrQueue(json, BiEventCallback(callback))
    }

    /**
     * Logs success only when code is 0 and forwards every result unchanged, so other codes
     * delivered through onSuccess still reach the caller as success.
     */
    private class BiEventCallback(private val callback: HttpCallback) : HttpCallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            if (code == 0) {
                RaltaraLogUtils.e(TAG, "pluginBiEvent : success")
            }
            callback.onSuccess(code, msg, response)
        }

        override fun onFailure(code: Int, msg: String?, response: String?) {
            callback.onFailure(code, msg, response)
        }
    }

    /**
     * Reports a plugin BI time-consuming event
     * @param accessId
     * @param deviceId
     * @param biData
     * @param callback HttpCallback
     */
    fun pluginBiTimeConsumingEvent(
        accessId: String, deviceId: String,
        biData: JSONObject, callback: HttpCallback,
    ) {
        RaltaraLogUtils.i(TAG, "pluginBiConsumingTimeEvent()")
        val json = JSONObject()
        json["functionName"] = "pluginBiTimeConsumingEvent"
        json["accessId"] = accessId
        json["deviceId"] = deviceId
        json["jsonObject"] = biData
        // Same request shape as pluginBiEvent apart from the function name, which is the only key
        // that separates the two.
        invokeOrQueue(json, BiTimeConsumingCallback(callback))
    }

    /**
     * Same forwarding pattern as BiEventCallback, applied to time-consuming events.
     */
    private class BiTimeConsumingCallback(private val callback: HttpCallback) : HttpCallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            if (code == 0) {
                RaltaraLogUtils.e(TAG, "pluginBiConsumingTimeEvent : success")
            }
            callback.onSuccess(code, msg, response)
        }

        override fun onFailure(code: Int, msg: String?, response: String?) {
            callback.onFailure(code, msg, response)
        }
    }

    /**
     * Plugin event reporting
     * @param accessId
     * @param deviceId
     * @param eventString other maps
     * @param errorCode
     * @param timeCost
     */
    fun pluginEvent(accessId: String, deviceId: String, subEventId: String, errorCode: Int, timeCost: Long, eventString: String?) {
        RaltaraLogUtils.i(TAG, "pluginEvent() timeCost,subEventId:$subEventId")
        // Events sent before initPluginBIData has succeeded are dropped with only a log line, and
        // nobody is told because this method takes no callback.
        if (!eventInitialized) {
            RaltaraLogUtils.i(TAG, "event is not init")
            return
        }
        if (TextUtils.isEmpty(subEventId) || TextUtils.isEmpty("$errorCode")
            || TextUtils.isEmpty("$timeCost")
        ) {
            RaltaraLogUtils.e(TAG, "pluginEvent() subEventId or errorCode or timeCost or context isEmpty")
            return
        }
        val json = JSONObject()
        json["functionName"] = "pluginEvent"
        json["accessId"] = accessId
        json["subeventid"] = subEventId
        json["errorcode"] = errorCode
        // -1 means no time cost, and pluginEventWithCode passes it; a null eventString is likewise
        // left out. Example: pluginEventWithCode(a, d, "x", 5) sends subeventid "x" and errorcode
        // 5 with no timecost or eventString keys.
        if (timeCost != -1L) {
            json["timecost"] = timeCost
        }
        if (eventString != null) {
            json["eventString"] = eventString
        }
        invokeOrQueue(json, PluginEventCallback())
    }

    /**
     * Only logs the host's reply, because pluginEvent has no caller callback to notify. The reply
     * is therefore logged twice, once by HostCallCallback and once here.
     */
    private class PluginEventCallback : HttpCallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            reportCallResult("pluginEvent", true, code, msg, response)
        }

        override fun onFailure(code: Int, msg: String?, response: String?) {
            reportCallResult("pluginEvent", false, code, msg, response)
        }
    }

    /**
     * Shorthand for an event with no time cost and no extra event string.
     */
    fun pluginEventWithCode(accessId: String, deviceId: String, subEventId: String, errorCode: Int) {
        pluginEvent(accessId, deviceId, subEventId, errorCode, -1, null)
    }

    /**
     * Switching device notifications (ie event notifications)
     * @param accessId
     * @param deviceId
     * @param enable true：Open false：shut down
     * @param callback HttpCallback?
     */
    fun setNotification(accessId: String, deviceId: String, enable: Boolean, callback: HttpCallback?,) {
        RaltaraLogUtils.i(TAG, "setNotification")
        val json = JSONObject()
        json["functionName"] = "setNotification"
        json["accessId"] = accessId
        json["deviceId"] = deviceId
        // The flag is sent as the string "1" or "0" rather than as a JSON boolean.
        if (enable) {
            json["enable"] = "1"
        } else {
            json["enable"] = "0"
        }
        RaltaraLogUtils.d(TAG, "jsonObject $json")
        invokeOrQueue(json, SetNotificationCallback(callback))
    }

    private class SetNotificationCallback(private val callback: HttpCallback?) : HttpCallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            if (code == 0) {
                RaltaraLogUtils.e(TAG, "setNotification : success")
            }
            callback?.onSuccess(code, msg, response)
        }

        override fun onFailure(code: Int, msg: String?, response: String?) {
            callback?.onFailure(code, msg, response)
        }
    }

    /**
     * checkNewFirmware check minor version upgrade
     * @param accessId
     * @param deviceId
     * @param callback HttpCallback?
     */
    fun checkNewFirmware(accessId: String, deviceId: String, callback: HttpCallback?) {
        RaltaraLogUtils.i(TAG, "checkSmallSystemInfo")
        val json = JSONObject()
        json["functionName"] = "notifyHostCheckNewFirmware"
        json["accessId"] = accessId
        json["deviceId"] = deviceId
        invokeOrQueue(json, FirmwareCheckCallback(callback))
    }

    /**
     * Like the other forwarding wrappers here: code 0 adds an error-level log line, every result
     * goes to the optional callback, and a null callback leaves the reply unreported to the
     * caller.
     */
    private class FirmwareCheckCallback(private val callback: HttpCallback?) : HttpCallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            if (code == 0) {
                RaltaraLogUtils.e(TAG, "checkSmallSystemInfo : success")
            }
            callback?.onSuccess(code, msg, response)
        }

        override fun onFailure(code: Int, msg: String?, response: String?) {
            callback?.onFailure(code, msg, response)
        }
    }

    /**
     * Open a new smart life page
     * @param accessId
     * @param deviceId
     * @param targetView Jump page identifier
     * @param data Data object passed to the plugin
     * @param pageIdentifier Page identifier
     * @param callback HttpCallback?
     */
    fun openHostView(
        accessId: String, deviceId: String, targetView: Int,
        data: String?, pageIdentifier: String?,
        callback: HttpCallback?,
    ) {
        RaltaraLogUtils.i(TAG, "openHostView")
        val json = JSONObject()
        json["functionName"] = "openHostView"
        json["accessId"] = accessId
        json["targetView"] = targetView
        // data and pageIdentifier may be null. With fastjson's default serialisation, null values
        // are left out of the string sent to the host.
        json["data"] = data
        json["pageIdentifier"] = pageIdentifier
        json["deviceId"] = deviceId
        invokeOrQueue(json, OpenHostViewCallback(callback))
    }

    private class OpenHostViewCallback(private val callback: HttpCallback?) : HttpCallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            if (code == 0) {
                RaltaraLogUtils.e(TAG, "openHostView : success")
            }
            callback?.onSuccess(code, msg, response)
        }

        override fun onFailure(code: Int, msg: String?, response: String?) {
            callback?.onFailure(code, msg, response)
        }
    }

    /**
     * Obtain Host Authorization Code
     */
    fun getHmsCode(accessId: String?,subAppId: String?,pluginHmsScope: String?,targetValue: Int,callback: HttpCallback?) {
        RaltaraLogUtils.e(TAG, "getHmsCode()")
        // Without a callback there is nowhere to return a result, so the request is abandoned
        // before any JSON is built.
        callback ?: run {
            RaltaraLogUtils.e(TAG, "callback isEmpty")
            return
        }
        // A null or empty subAppId fails with -1; accessId and pluginHmsScope may be null and are
        // sent as they are.
        if (TextUtils.isEmpty(subAppId)) {
            RaltaraLogUtils.e(TAG, "subAppId isEmpty")
            callback.onFailure(-1, "subAppId isEmpty", "")
            return
        }
        val json = JSONObject()
        json["functionName"] = "getHmsCode"
        json["accessId"] = accessId
        json["subAppId"] = subAppId
        json["pluginHmsScope"] = pluginHmsScope
        json["targetValue"] = targetValue
        // The caller's callback is used directly, so apart from HostCallCallback's
        // reportCallResult line the result is not logged.
        invokeOrQueue(json, callback)
    }

    /**
     * Change the device name
     * @param accessId
     * @param deviceId
     * @param deviceName Device Name
     * @param callback HttpCallback?
     */
    fun setDeviceName(accessId: String, deviceId: String, deviceName: String?, callback: HttpCallback?) {
        RaltaraLogUtils.i(TAG, "setDeviceName")
        val json = JSONObject()
        json["functionName"] = "setDeviceName"
        json["accessId"] = accessId
        json["deviceId"] = deviceId
        // The caller's nullable name is forwarded without validation.
        json["deviceName"] = deviceName
        invokeOrQueue(json, SetDeviceNameCallback(callback))
    }

    private class SetDeviceNameCallback(private val callback: HttpCallback?) : HttpCallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            if (code == 0) {
                RaltaraLogUtils.e(TAG, "setDeviceName : success")
            }
            callback?.onSuccess(code, msg, response)
        }

        override fun onFailure(code: Int, msg: String?, response: String?) {
            callback?.onFailure(code, msg, response)
        }
    }

    /**
     * Change the device room
     * @param accessId
     * @param deviceId
     * @param roomName Room Name
     * @param callback
     */
    fun setDeviceRoomName(accessId: String, deviceId: String, roomName: String?, callback: HttpCallback?) {
        RaltaraLogUtils.i(TAG, "setDeviceRoomName")
        val json = JSONObject()
        json["functionName"] = "setDeviceRoomName"
        json["accessId"] = accessId
        json["deviceId"] = deviceId
        json["roomName"] = roomName
        invokeOrQueue(json, SetDeviceRoomNameCallback(callback))
    }

    private class SetDeviceRoomNameCallback(private val callback: HttpCallback?) : HttpCallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            if (code == 0) {
                RaltaraLogUtils.e(TAG, "setDeviceRoomName : success")
            }
            callback?.onSuccess(code, msg, response)
        }

        override fun onFailure(code: Int, msg: String?, response: String?) {
            callback?.onFailure(code, msg, response)
        }
    }

    /**
     * Get the upgrade status of the device
     */
    fun getDeviceUpgradeStatus(accessId: String, deviceId: String, callback: HttpCallback?) {
        RaltaraLogUtils.i(TAG, "getDeviceUpgradeStatus")
        val json = JSONObject()
        json["functionName"] = "getDeviceUpgradeStatus"
        json["accessId"] = accessId
        json["deviceId"] = deviceId
        invokeOrQueue(json, UpgradeStatusCallback(callback))
    }

    private class UpgradeStatusCallback(private val callback: HttpCallback?) : HttpCallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            if (code == 0) {
                RaltaraLogUtils.e(TAG, "getDeviceUpgradeStatus : success")
            }
            callback?.onSuccess(code, msg, response)
        }

        override fun onFailure(code: Int, msg: String?, response: String?) {
            callback?.onFailure(code, msg, response)
        }
    }

    /**
     * Get the camera list under this account
     */
    fun getCameraList(accessId: String, deviceId: String, callback: HttpCallback?) {
        RaltaraLogUtils.i(TAG, "getCameraList")
        val json = JSONObject()
        json["functionName"] = "getCameraList"
        json["accessId"] = accessId
        json["deviceId"] = deviceId
        invokeOrQueue(json, CameraListCallback(callback))
    }

    private class CameraListCallback(private val callback: HttpCallback?) : HttpCallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            if (code == 0) {
                RaltaraLogUtils.e(TAG, "getCameraList : success")
            }
            callback?.onSuccess(code, msg, response)
        }

        override fun onFailure(code: Int, msg: String?, response: String?) {
            callback?.onFailure(code, msg, response)
        }
    }

    /**
     * Obtain device update information, including device version, update description information, etc
     * @param accessId
     * @param deviceId
     * @param callback HttpCallback?
     */
    fun getDeviceFirmwareUpdateInfo(accessId: String, deviceId: String, callback: HttpCallback?) {
        RaltaraLogUtils.i(TAG, "getDeviceFirmwareUpdateInfo")
        val json = JSONObject()
        json["functionName"] = "getDeviceFirmwareUpdateInfo"
        json["accessId"] = accessId
        json["deviceId"] = deviceId
        invokeOrQueue(json, FirmwareUpdateInfoCallback(callback))
    }

    /**
     * Logs both outcomes in full, including the unmasked msg and response, before forwarding them.
     */
    private class FirmwareUpdateInfoCallback(private val callback: HttpCallback?) : HttpCallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            if (code == 0) {
                RaltaraLogUtils.e(TAG, "getDeviceFirmwareUpdateInfo : success")
            }
            RaltaraLogUtils.i(
                TAG,
                "getDeviceFirmwareUpdateInfo code $code msg $msg response $response"
            )
            callback?.onSuccess(code, msg, response)
        }

        override fun onFailure(code: Int, msg: String?, response: String?) {
            RaltaraLogUtils.i(
                TAG,
                "getDeviceFirmwareUpdateInfo errCode $code errMsg $msg response $response"
            )
            callback?.onFailure(code, msg, response)
        }
    }

    /**
     * Query the device information held by the host
     */
    fun queryDeviceInfo(accessId: String, deviceId: String, param: String?, callback: HttpCallback) {
        RaltaraLogUtils.i(TAG, "queryDeviceInfo")
        val json = JSONObject()
        json["functionName"] = "queryDeviceInfo"
        json["accessId"] = accessId
        json["deviceId"] = deviceId
        json["param"] = param
        // There is no wrapper here, so the caller gets the host's reply exactly as
        // HostCallCallback posts it.
        invokeOrQueue(json, callback)
    }

    /**
     * Delete the device
     * @param accessId
     * @param deviceId
     * @param callback HttpCallback
     */
    fun deleteDevice(accessId: String, deviceId: String, callback: HttpCallback,) {
        RaltaraLogUtils.i(TAG, "delDevice")
        val json = JSONObject()
        json["functionName"] = "deleteDevice"
        json["accessId"] = accessId
        json["deviceId"] = deviceId
        RaltaraLogUtils.d(TAG, "delDevice $json")
        invokeOrQueue(json, DeleteDeviceCallback(callback))
    }

    /**
     * On code 0, discards any requests still waiting for a bind without calling their callbacks,
     * then forwards the result. Other codes leave the queue untouched.
     */
    private class DeleteDeviceCallback(private val callback: HttpCallback) : HttpCallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            if (code == 0) {
                RaltaraLogUtils.e(TAG, "delDevice : clear waitCallMap")
                waitCallMap.clear()
                RaltaraLogUtils.e(TAG, "delDevice : waitCallMap size ${waitCallMap.size}")
            }
            callback.onSuccess(code, msg, response)
        }

        override fun onFailure(code: Int, msg: String?, response: String?) {
            callback.onFailure(code, msg, response)
        }
    }

    /**
     * Send hardware instructions
     * @param accessId
     * @param deviceId
     * @param serviceId
     * @param payload
     * @param callback
     */
    fun sendCommand(accessId: String, deviceId: String, serviceId: String?, payload: String?, callback: HttpCallback?) {
        RaltaraLogUtils.i(TAG,"pushSendCommand accessId ${BasicTools.getPrivateMsg(accessId)} deviceId ${
            BasicTools.getPrivateMsg(deviceId)} payloadStr $payload ")
        val json = JSONObject()
        json["functionName"] = "sendCommand"
        json["accessId"] = accessId
        json["deviceId"] = deviceId
        json["serviceId"] = serviceId
        json["payload"] = payload
        invokeOrQueue(json, SendCommandCallback(callback))
    }

    private class SendCommandCallback(private val callback: HttpCallback?) : HttpCallback {
        override fun onSuccess(code: Int, msg: String?, response: String?) {
            if (code == 0) {
                RaltaraLogUtils.e(TAG, "pushSendCommand : success")
            }
            callback?.onSuccess(code, msg, response)
        }

        override fun onFailure(code: Int, msg: String?, response: String?) {
            callback?.onFailure(code, msg, response)
        }
    }

    /**
     * Fills the request with fixed channel, language, site and survey id values. The serial number
     * is read from DeviceInfoCache at call time, and deviceId is not placed in the request.
     */
    fun getNpsIntervalQuestions(accessId: String, deviceId: String, callback: HttpCallback) {
        val json = JSONObject()
        json["functionName"] = "getNpsIntervalQuestions"
        json["accessId"] = accessId

        json["sn"] = DeviceInfoCache.requireDeviceInfo().sn
        json["channelCode"] = "APP"
        json["langCode"] = "zh-cn"
        json["siteCode"] = "zh-cn"
        json["npsId"] = "33"
        RaltaraLogUtils.d(TAG, "jsonObject " + json.toJSONString())
        invokeOrQueue(json, callback)
    }

    fun getNpsQuestionnaireQuestions(accessId: String, deviceId: String, times: String?, callback: HttpCallback,) {
        val json = JSONObject()
        json["functionName"] = "getNpsQuestionnaireQuestions"
        json["accessId"] = accessId
        json["sn"] = DeviceInfoCache.requireDeviceInfo().sn
        json["channelCode"] = "APP"
        json["langCode"] = "zh-cn"
        json["siteCode"] = "zh-cn"
        json["npsId"] = "33"
        // The version name with its dots removed, so "2.1.05" becomes "2105".
        json["cVer"] = BasicTools.getAppVersionName().replace(".","")
        json["countryCode"] = "CN"
        // The model is fixed here, unlike submitNpsQuestionnaireQuestions, which picks it from the
        // current product id.
        json["model"] = "SHEP-SO0-DO"

        json["times"] = times
        RaltaraLogUtils.d(TAG, "jsonObject " + json.toJSONString())
        invokeOrQueue(json, callback)
    }
    
    /**
     * Takes sn from the caller instead of DeviceInfoCache; times must be non-null, while the other
     * values may be null.
     */
    fun submitNpsQuestionnaireQuestions(accessId: String?, sn: String?, questionId: String?, answers: String?, times: String,callback: HttpCallback,) {
        val json = JSONObject()
        json["functionName"] = "submitNpsQuestionnaireQuestions"
        json["accessId"] = accessId

        json["sn"] = sn
        json["channelCode"] = "APP"
        json["langCode"] = "zh-cn"
        json["siteCode"] = "zh-cn"
        json["npsId"] = "33"
        json["cVer"] = BasicTools.getAppVersionName().replace(".","")

        json["countryCode"] = "CN"
        // Two product ids get their own model string, and any other id, including null, falls back
        // to the default also used by getNpsQuestionnaireQuestions. getCurrentProductId is called
        // a second time when the first comparison fails.
        if ("2LIK" == AppBasics.getCurrentProductId(TAG)) {
            json["model"] = "SHEP-SCO0-DO3K"
        } else if ("2LC9" == AppBasics.getCurrentProductId(TAG)) {
            json["model"] = "SHEP-SCO0-DO4G"
        } else {
            json["model"] = "SHEP-SO0-DO"
        }
        json["times"] = times

        json["id"] = questionId
        json["answers"] = answers
        RaltaraLogUtils.i(TAG, "jsonObject " + json.toJSONString())

        invokeOrQueue(json, callback)
    }

    /**
     * Single access point for the lazily resolved manager; the first call from any method triggers
     * the StrategyContext lookup.
     */
    private fun getHostRemoteControlManager():HostRemoteControlManager{
        return mHostRemoteControlManager
    }

}
