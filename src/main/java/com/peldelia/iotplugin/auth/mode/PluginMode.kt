/*
 * Defines the contract every plugin mode fulfils. Each abstract method takes an accessId and a
 * deviceId plus an HttpCallback, which is sometimes optional, and a concrete subclass routes the
 * call to the host. The class also joins SupportChecker, SubEventReporter and BindInfoProvider, so
 * one instance covers all of them. Only authorize has shared working logic: it asks
 * PluginAIDLManager for an HMS code and relays the answer through ForwardingCallback.
 * getPluginData, submitBiData and reportBiData default to doing nothing, so a subclass must
 * override them for any effect.
 */
package com.peldelia.iotplugin.auth.mode

import com.alibaba.fastjson.JSONObject
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager
import com.peldelia.iotplugin.auth.HttpCallback
import com.peldelia.iotplugin.auth.PluginAIDLManager

abstract class PluginMode : SupportChecker, SubEventReporter, BindInfoProvider {

    abstract fun sendPayload(
        accessId: String,
        deviceId: String,
        serviceId: String,
        payloadStr: String,
        callback: HttpCallback?
    )

    abstract fun getControlManager(): HostRemoteControlManager

    /**
     * Open so subclasses can reach it through super. The fixed app id and scope string are passed
     * as given, and type is forwarded unchanged.
     */
    open fun authorize(accessId: String, type: Int, callback: HttpCallback) {
        PluginAIDLManager.getHmsCode(
            accessId,
            "YOUR_HILINK_APP_ID",
            "https://www.huawei.com/auth/smarthome/opencloud",
            type,
            ForwardingCallback(callback)
        )
    }

    abstract fun queryDevice(accessId: String, deviceId: String, callback: HttpCallback?)

    abstract fun removeDevice(accessId: String, deviceId: String, callback: HttpCallback?)

    abstract fun removeDevice(accessId: String, deviceId: String, roomName: String?, callback: HttpCallback?)

    /**
     * Empty default: a subclass that does not override it never invokes callback.
     */
    open fun getPluginData(accessId: String, flag: Int, callback: HttpCallback) {}

    abstract fun unbindDevice(accessId: String, deviceId: String, callback: HttpCallback)

    abstract fun initBiData(accessId: String, deviceId: String)

    /**
     * Like reportBiData, this is a no-op default that leaves callback uncalled.
     */
    open fun submitBiData(accessId: String, deviceId: String, biData: JSONObject, callback: HttpCallback) {}

    abstract fun unbindDeviceExtra(accessId: String, deviceId: String, deviceName: String?, callback: HttpCallback?)

    open fun reportBiData(accessId: String, deviceId: String, biData: JSONObject, callback: HttpCallback) {}

    abstract fun invokeService(
        accessId: String, deviceId: String, serviceType: Int, serviceId: String?,
        callback: HttpCallback?
    )
    abstract fun invokeServiceWithData(
        accessId: String, deviceId: String, serviceType: Int, serviceId: String?, data: String?,
        callback: HttpCallback?
    )

    abstract fun checkSmallSystemInfo(accessId: String, deviceId: String)

    abstract fun setNotification(accessId: String, deviceId: String, data: Boolean, callback: HttpCallback?)

    abstract fun getDeviceStatus(accessId: String, deviceId: String, param: String?, callback: HttpCallback)

    abstract fun queryDeviceInfo(accessId: String, deviceId: String, param: String?, callback: HttpCallback)

    abstract fun deleteDevice(accessId: String, deviceId: String, callback: HttpCallback)

    abstract fun reportEvent(
        accessId: String?,
        deviceId: String?,
        eventCode: String?,
        eventParam: String?,
        times: String,
        callback: HttpCallback
    )

    /**
     * Passes onSuccess and onFailure straight through with the same code, message and response.
     */
    private class ForwardingCallback(private val callback: HttpCallback) : HttpCallback {
        override fun onFailure(errcode: Int, errMsg: String?, response: String?) {
            callback.onFailure(errcode, errMsg, response)
        }

        override fun onSuccess(code: Int, msg: String?, response: String?) {
            callback.onSuccess(code, msg, response)
        }
    }
}
