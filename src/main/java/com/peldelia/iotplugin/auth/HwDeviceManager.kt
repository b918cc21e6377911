/*
 * Removes a device for a remote caller, either by deleting it at home or by cancelling a share.
 * Both entry points copy the first device entry into a string map and pass it to deleteDevice,
 * which rejects incomplete info and then unbinds. Unbinding uses the saved auth info when it
 * parses; otherwise it fetches plugin data and runs platform auth first. Either way
 * deleteDeviceInfo sends the request, and UnbindListener turns the response code into a
 * DeleteCallback outcome. DeleteResultCallback then answers the remote caller, may notify the
 * plugin when IoTMainActivity is active, and clears local device data on a background thread.
 */
package com.peldelia.iotplugin.auth

import android.os.RemoteException
import android.text.TextUtils
import com.google.gson.JsonObject
import com.raltara.loglibs.RaltaraLogUtils
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.IotContextManager
import com.peldelia.iotplugin.aidlservice.entity.AIDLDeleteHomeDevMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLDeleteShareMsg
import com.peldelia.iotplugin.auth.mode.StrategyContext
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.entity.GwAuthEntity
import com.peldelia.iotplugin.entity.PrepareAuthEntity
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.tools.PtHttpTools
import com.peldelia.iotplugin.ui.IoTMainActivity
import com.peldelia.liblog.LibLog
import org.json.JSONObject

object HwDeviceManager {

    /**
     * Internal outcome of an unbind request; DeleteResultCallback turns it into an
     * IRemoteControlCallback result for the remote caller.
     */
    interface DeleteCallback {
        fun onUnbindSucceeded()
        fun onUnbindFailed()
    }

    /**
     * 删除设备
     */
    @Throws(RemoteException::class)
    fun deleteHomeDevice(aidlMsg: AIDLDeleteHomeDevMsg, callback: IRemoteControlCallback) {
        RaltaraLogUtils.e("HwDeviceManager", "onReceiveDeleteHomeDevice:${aidlMsg.functionName}")
        val deleteDevices = aidlMsg.deviceIds
        // Only the first entry of the list is used; an empty list fails at once with code -1000
        // and no request is sent.
        if (deleteDevices.isEmpty()) {
            callback.onFailure(-1000, "delete device list is null", "")
            return
        }
        RaltaraLogUtils.i("HwDeviceManager", "deleteHomeDevice $aidlMsg")
        val params = HashMap<String, String?>()
        params["accessId"] = aidlMsg.accessId
        params["productId"] = deleteDevices[0].productId
        params["verifyId"] = deleteDevices[0].verifyId
        params["vendorDeviceId"] = deleteDevices[0].decimalDeviceId
        params["sn"] = deleteDevices[0].sn
        params["deviceId"] = deleteDevices[0].deviceId
        params["mac"] = deleteDevices[0].mac
        // Role is fixed to "owner" here, while cancelShareDevice takes it from the device entry.
        params["role"] = "owner"
        deleteDevice(params, "deleteAtHome", callback)
    }

    /**
     * 删除设备
     */
    @Throws(RemoteException::class)
    fun cancelShareDevice(aidlMsg: AIDLDeleteShareMsg, callback: IRemoteControlCallback) {
        RaltaraLogUtils.e("HwDeviceManager", "cancelShareDevice:${aidlMsg.functionName}")
        val deleteDevices = aidlMsg.deviceIds
        if (deleteDevices.isEmpty()) {
            callback.onFailure(-1000, "delete device list is null", "")
            return
        }
        RaltaraLogUtils.i("HwDeviceManager", "cancelShareDevice $aidlMsg")
        val params = HashMap<String, String?>()
        params["accessId"] = aidlMsg.accessId
        params["productId"] = deleteDevices[0].productId
        params["verifyId"] = deleteDevices[0].verifyId
        // The vendor id comes from decimalId here rather than from decimalDeviceId.
        params["vendorDeviceId"] = deleteDevices[0].decimalId
        params["sn"] = deleteDevices[0].sn
        params["deviceId"] = deleteDevices[0].deviceId
        params["mac"] = deleteDevices[0].mac
        params["role"] = deleteDevices[0].role
        // This type makes deleteDeviceInfo send action "deleteShare" through deleteShare instead
        // of ptDeviceUnbind.
        deleteDevice(params, "existTypeCancelShare", callback)
    }

    /**
     * 校验设备信息后解绑设备
     */
    @Throws(RemoteException::class)
    fun deleteDevice(
        params: HashMap<String, String?>,
        deleteType: String,
        callback: IRemoteControlCallback?
    ) {
        RaltaraLogUtils.i(
            "HwDeviceManager",
            "deleteType:$deleteType; deviceId:${BasicTools.getPrivateMsg(params["vendorDeviceId"])}"
        )
        // Only productId, verifyId, vendorDeviceId, sn and deviceId must be non-empty; accessId,
        // mac and role may be missing.
        val illegal = isDeviceInfoIllegal(params, deleteType)
        if (illegal) {
            RaltaraLogUtils.e("HwDeviceManager", "device info illegal")
            callback?.onFailure(-1000, "device info illegal", "")
            return
        }
        // The same params map goes into DeleteResultCallback, so its vendorDeviceId later decides
        // which device is notified and cleared.
        unbindDevice(params, deleteType, DeleteResultCallback(deleteType, callback, params))
    }

    /**
     * 解绑设备
     */
    private fun unbindDevice(
        params: HashMap<String, String?>,
        deleteType: String,
        callback: DeleteCallback?
    ) {
        RaltaraLogUtils.i("HwDeviceManager", "unbindDevice")
        val authEntityInfo = SPManager.getDeviceAuthInfo()
        // If the saved auth info yields no GwAuthEntity, delAuth2 fetches fresh auth before
        // unbinding instead of failing.
        val authEntity = JsonTools.jsonToEntity(authEntityInfo, GwAuthEntity::class.java)
        if (authEntity == null) {
            RaltaraLogUtils.i("HwDeviceManager", "entity is null")
            delAuth2(params, deleteType, callback)
            return
        }
        // Stores the saved access id and token in IotContextManager before the request is sent.
        IotContextManager.setAccessInfo(authEntity.accessId, authEntity.accessToken)
        // The empty-string fallbacks only satisfy the non-null parameter types, because
        // deleteDevice has already checked both ids as non-empty.
        deleteDeviceInfo(
            authEntity.accessToken, authEntity.appId, authEntity.accessId, params["vendorDeviceId"]
                ?: "", params["deviceId"] ?: "", deleteType, callback
        )
    }

    /**
     * 向平台发送解绑或取消分享请求
     */
    fun deleteDeviceInfo(
        authAccessToken: String, authAppId: String, accessId: Long, gwDeviceId: String,
        hwDeviceId: String, deleteType: String, callback: DeleteCallback?
    ) {
        RaltaraLogUtils.i("HwDeviceManager", "deleteDeviceInfo deleteType $deleteType")
        val params = HashMap<String, Any?>()
        // Any type other than "existTypeCancelShare", including "deleteAtHome", is sent as
        // "unbind".
        params["action"] =
            if ("existTypeCancelShare" == deleteType) "deleteShare" else "unbind"
        params["accessToken"] = authAccessToken
        params["appId"] = authAppId
        params["accessId"] = accessId
        params["devId"] = gwDeviceId
        params["hwDevId"] = hwDeviceId
        val requestParam = PtHttpTools.getCommonRequestParam(params)
        // 日志中不输出 accessToken
        val logParam = HashMap(requestParam)
        logParam.remove("accessToken")
        RaltaraLogUtils.d("HwDeviceManager", "deleteDeviceInfo str ${JsonTools.entityToJson(logParam)}")
        val callbackInner: SubscriberListener = UnbindListener(callback)
        // This uses the same test as the action field, so the endpoint called and the action sent
        // always match.
        if ("existTypeCancelShare" == deleteType) {
            AccountMgr.getHttpService().deleteShare(requestParam, callbackInner)
        } else {
            AccountMgr.getHttpService().ptDeviceUnbind(requestParam, callbackInner)
        }
    }

    /**
     * Defaults to the current decimal device id. An empty id does nothing; otherwise the device's
     * SP info and cached auth info are removed and the user device protocol flag is saved as
     * false.
     */
    fun deleteDispose(deviceId: String = DeviceInfoCache.getCurrentDecimalDeviceId()) {
        if (TextUtils.isEmpty(deviceId)) {
            RaltaraLogUtils.i("HwDeviceManager", "deleteDispose deviceId is null")
            return
        }
        RaltaraLogUtils.i("HwDeviceManager", "deleteDispose deviceId ${BasicTools.getPrivateMsg(deviceId)}")
        SPManager.clearDeviceSPInfo(deviceId)
        DeviceInfoCache.removeDeviceAuthInfo(deviceId)
        SPManager.saveUserDeviceProtocol(false)
    }

    /**
     * 异步清除设备本地数据
     */
    private fun clearDeviceData(deviceId: String?) {
        LibLog.log("HwDeviceManager", "deleteDeviceData:${BasicTools.getPrivateMsg(deviceId)}")
        // Runs on a new thread each time, after the remote caller has already been answered, so
        // the caller does not wait for the clearing.
        Thread(ClearDataTask(deviceId)).start()
    }

    private fun isDeviceInfoIllegal(params: HashMap<String, String?>, deleteType: String): Boolean {
        // deleteType is not used in this check.
        return TextUtils.isEmpty(params["productId"]) || TextUtils.isEmpty(params["verifyId"]) ||
                TextUtils.isEmpty(params["vendorDeviceId"]) || TextUtils.isEmpty(params["sn"]) ||
                TextUtils.isEmpty(params["deviceId"])
    }

    /**
     * 解绑请求的回调
     */
    private class UnbindListener(private val callback: DeleteCallback?) : SubscriberListener {

        override fun onFail(ex: Throwable) {
            RaltaraLogUtils.e("HwDeviceManager", "unbindDevice fail msg ${ex.message}")
            // The exception message is parsed as JSON in the same way as a success body. A message
            // whose JSON carries code 0 still counts as success, while plain text fails to parse
            // and is reported as failure.
            val data = ex.message ?: ""
            handleUnbindResponse(data)
        }

        override fun onStart() {
        }

        override fun onSuccess(jsonObject: JsonObject) {
            RaltaraLogUtils.e("HwDeviceManager", "unbindDevice success")
            // An HTTP success is still judged by its "code" field, so a non-zero code reports
            // failure.
            val data = jsonObject.toString()
            handleUnbindResponse(data)
        }

        /**
         * 处理解绑回调结果
         */
        private fun handleUnbindResponse(data: String) {
            try {
                val json = JSONObject(data)
                var dataInfo: String? = null
                if (json.has("data")) {
                    dataInfo = json.getString("data")
                }
                // A missing code stays -1 and falls into the failure branch; for example
                // {"msg":"x"} yields onUnbindFailed.
                var unbindCode = -1
                if (json.has("code")) {
                    unbindCode = json.getInt("code")
                }
                var unbindMsg: String? = ""
                if (json.has("msg")) {
                    unbindMsg = json.getString("msg")
                }
                when (unbindCode) {
                    // Codes 0, 800001005 and 800001006 all report success, so the unbind is
                    // treated as done for them too.
                    0, 800001005, 800001006 -> {// 800001005、800001006 也按成功处理
                        RaltaraLogUtils.e("HwDeviceManager", "unbindDevice success")
                        callback?.onUnbindSucceeded()
                    }
                    else -> {
                        callback?.onUnbindFailed()
                        RaltaraLogUtils.e("HwDeviceManager", "unbindDevice fail code $unbindCode msg $unbindMsg")
                        return
                    }
                }
            } catch (ex: Exception) {
                RaltaraLogUtils.e("HwDeviceManager", "msg ${ex.message}")
                callback?.onUnbindFailed()
            }
        }
    }

    /**
     * delAuth2 逻辑的回调
     */
    internal class DelAuthCallback(
        private val params: HashMap<String, String?>,
        private val deleteType: String,
        private val callback: DeleteCallback?
    ) : HttpCallback {

        override fun onFailure(errCode: Int, errMsg: String, response: String?) {
            RaltaraLogUtils.e("HwDeviceManager", "delAuth errCode $errCode errMsg $errMsg response $response")
            callback?.onUnbindFailed()
        }

        /**
         * A non-zero code fails the delete. With code 0, the msg field is passed to startGwAuth as
         * the accessId.
         */
        override fun onSuccess(code: Int, msg: String, data: String?) {
            if (0 != code) {
                RaltaraLogUtils.e("HwDeviceManager", "delAuth code $code")
                callback?.onUnbindFailed()
                return
            }
            startGwAuth(params, deleteType, callback, msg)
        }
    }

    private fun delAuth2(
        params: HashMap<String, String?>,
        deleteType: String,
        callback: DeleteCallback?
    ) {
        RaltaraLogUtils.i("HwDeviceManager", "delAuth()")
        // A missing accessId is sent as an empty string.
        val accessId = params["accessId"] ?: ""
        val mode = StrategyContext.getMode()
        mode.getPluginData(accessId, 0, DelAuthCallback(params, deleteType, callback))
    }

    private fun startGwAuth(
        params: HashMap<String, String?>,
        deleteType: String,
        callback: DeleteCallback?,
        accessId: String
    ) {
        // A single-entry list is built from the validated params: verifyId becomes checkCode,
        // deviceId becomes hwDeviceId and vendorDeviceId becomes deviceId.
        val list: MutableList<PrepareAuthEntity> = ArrayList()
        val authEntity = PrepareAuthEntity()
        authEntity.checkCode = params["verifyId"] ?: ""
        authEntity.productId = params["productId"] ?: ""
        authEntity.hwDeviceId = params["deviceId"] ?: ""
        authEntity.sn = params["sn"] ?: ""
        authEntity.deviceId = params["vendorDeviceId"] ?: ""
        authEntity.role = params["role"] ?: ""
        list.add(authEntity)
        AuthManager.gwPlatformAuth2(accessId, list, StartAuthCallback(params, deleteType, callback), false)
    }

    /**
     *删除请求需要的auth逻辑回调
     */
    private class StartAuthCallback(
        private val params: HashMap<String, String?>,
        private val deleteType: String,
        private val callback: DeleteCallback?
    ) : AuthManager.AuthListener {

        /**
         * Goes straight to the delete request with the new token; unlike unbindDevice, it does not
         * store the access info in IotContextManager.
         */
        override fun onAuthSuccess(authEntity: GwAuthEntity) {
            deleteDeviceInfo(
                authEntity.accessToken, authEntity.appId, authEntity.accessId,
                params["vendorDeviceId"] ?: "", params["deviceId"] ?: "", deleteType, callback
            )
        }

        override fun onAuthFail(failMsg: String) {
            RaltaraLogUtils.e("HwDeviceManager", "startGwAuth failMsg $failMsg")
            callback?.onUnbindFailed()
        }
    }

    /**
     * 解绑结果回调：通知调用方，插件在前台时通知其退出，并清理设备数据
     */
    private class DeleteResultCallback(
        private val deleteType: String,
        private val callback: IRemoteControlCallback?,
        private val params: HashMap<String, String?>
    ) : DeleteCallback {
        override fun onUnbindFailed() {
            // An exception thrown by the remote callback is only logged, so the notify and clear
            // steps below still run.
            try {
                callback?.onFailure(
                    -1000, "plugin exception:unbind failure from raltara platform", ""
                )
            } catch (e: Exception) {
                RaltaraLogUtils.e("HwDeviceManager", "exception:${e.message}")
            }
            if (ActivityManager2.getInstance().isActivityActive(IoTMainActivity::class.java.simpleName)) {
                // On failure, only cancel-share and "deleteByOtherPhone" notify the plugin to
                // exit; a failed "deleteAtHome" does not.
                if ("existTypeCancelShare" == deleteType || "deleteByOtherPhone" == deleteType) {
                    RaltaraLogUtils.i("HwDeviceManager", "send notify msg to exit plugin when delete failure")
                    params["vendorDeviceId"]?.let { MacroPluginCmd.cancelDeviceShare(it, deleteType) }
                }
            } else {
                RaltaraLogUtils.i("HwDeviceManager", "plugin is not forground")
            }
            // Local data is cleared even when the unbind failed.
            clearDeviceData(params["vendorDeviceId"])
        }

        override fun onUnbindSucceeded() {
            try {
                RaltaraLogUtils.e("HwDeviceManager", "deleteType: $deleteType")
                // A successful home delete reports 2000 and every other type reports 200.
                if ("deleteAtHome" == deleteType) {
                    callback?.onSuccess(2000, "", "")
                } else {
                    callback?.onSuccess(200, "", "")
                }
            } catch (e: Exception) {
                RaltaraLogUtils.e("HwDeviceManager", "exception:${e.message}")
            }

            // On success the plugin is notified for every delete type, but only while
            // IoTMainActivity is active.
            if (ActivityManager2.getInstance().isActivityActive(IoTMainActivity::class.java.simpleName)) {
                RaltaraLogUtils.i("HwDeviceManager", "send notify msg to exit pluginwhen delete successful")
                params["vendorDeviceId"]?.let { MacroPluginCmd.cancelDeviceShare(it, deleteType) }
            } else {
                RaltaraLogUtils.i("HwDeviceManager", "plugin is not forground")
            }
            clearDeviceData(params["vendorDeviceId"])
        }
    }

    internal class ClearDataTask(private val deviceId: String?) : Runnable {
        override fun run() {
            try {
                // A null id skips the SP clear, but the whole DeviceInfoCache is cleared in every
                // case, not just this device's entry.
                deviceId?.let { SPManager.clearDeviceSPInfo(it) }
                DeviceInfoCache.clear()
                RaltaraLogUtils.i("HwDeviceManager", "clear data successful")
            } catch (e: Exception) {
                e.printStackTrace()
                RaltaraLogUtils.i("HwDeviceManager", "clear data failure:${e.message}")
            }
        }
    }
}
