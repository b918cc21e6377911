/*
 * Receives JSON commands from a remote caller through the plugin's binder and routes each one by
 * its functionName to authorization, firmware, device deletion, device data change or alarm
 * handlers. call() rejects an empty string, unescapes it and reads only the common message to get
 * the name. It then parses the same string again into the message class for that name. Each path
 * answers through the IRemoteControlCallback, either here with 200 or a negative code, or by
 * passing the callback to a manager that answers it. Several handlers branch on whether
 * ActivityManager2 has a top activity, and treat a null one as the app being in the background.
 */
package com.peldelia.iotplugin.aidlservice

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.text.TextUtils

import com.raltara.loglibs.RaltaraLogUtils
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback
import com.huawei.smarthome.plugin.communicate.PluginRemoteControlBinder
import com.fenrevo.iotvideo.IoTVideoSdk
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.IotContextManager
import com.peldelia.iotplugin.IotSdkManager
import com.peldelia.iotplugin.aidlservice.entity.AIDLCheckNewFirmwareMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLClientBaseMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLDeleteHomeDevMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLDeleteShareMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLDeviceDataChangedMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLInitMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLNotifyAlarmMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLPreAgreePrivacyMsg
import com.peldelia.iotplugin.auth.AuthManager
import com.peldelia.iotplugin.auth.HwDeviceManager
import com.peldelia.iotplugin.auth.PreAuthManager
import com.peldelia.iotplugin.config.EndpointConfig
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.entity.PrepareAuthEntity
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.ui.IoTMainActivity

import org.apache.commons.text.StringEscapeUtils

import java.util.Locale
import kotlin.system.exitProcess

class PluginServiceBinder constructor(context: Context) : PluginRemoteControlBinder() {

    companion object {
        /**
         * The only success code sent back. The negative codes below separate an empty argument
         * (-1000), an unreadable or unknown message (-1001), and a typed message that failed to
         * parse or was rejected (-1002).
         */
        const val CODE_SUCCESS = 200
        private const val CODE_ERROR_PARAMETER = -1000
        private const val CODE_ERROR_INCORRECT_PARAMETER_FORMAT = -1001
        private const val CODE_ERROR_ENTITY_PARSE_FAILURE = -1002

        private const val TAG = "PluginServiceBinder"
    }

    /**
     * Set once in init and used for preferences, environment setup, the notification service and
     * starting activities.
     */
    private var appContext: Context

    /**
     * Every construction initializes the IoT SDK and gives SPManager its context, so both are
     * ready before the first call() arrives.
     */
    init {
        appContext = context

        //检查和初始化IoTSdk环境
        IotSdkManager.initIot()
        //初始化SharedPreferences
        SPManager.setContext(appContext)
    }

    /**
     * Checks run in order and each failure answers the callback and returns at once. The order is
     * empty input, then unescaping, then the common parse, then the name dispatch.
     */
    override fun call(paramJsonString: String, callback: IRemoteControlCallback) {
        super.call(paramJsonString, callback)
        if (TextUtils.isEmpty(paramJsonString)) {
            RaltaraLogUtils.e(TAG, "paramJsonString is null")
            callback.onFailure(
                CODE_ERROR_PARAMETER,
                "The parameter is empty",
                ""
            )
            return
        }
        if ("release".uppercase(Locale.ROOT) == "beta".uppercase(Locale.ROOT)) {
            RaltaraLogUtils.i(TAG, "paramJsonString str $paramJsonString")
        }
        // Turns JSON escapes back into plain characters, so a payload sent as an escaped string
        // becomes parseable JSON. An empty result is answered with -1001.
        val paramJsonUnescapeStr = StringEscapeUtils.unescapeJson(paramJsonString)
        if (TextUtils.isEmpty(paramJsonUnescapeStr)) {
            RaltaraLogUtils.e(TAG, "unescapeJson parse is failure")
            callback.onFailure(
                CODE_ERROR_INCORRECT_PARAMETER_FORMAT,
                "Incorrect parameter format",
                ""
            )
            return
        }

        //增加判断数组时候包含"[",并移除两侧""
        val nJsonUnescapeStr = paramJsonUnescapeStr.replace("\"[", "[").replace("]\"", "]")
        // The string parsed here has already had quotes around array brackets removed, so
        // "ids":"[1,2]" is read as "ids":[1,2]. The common message is read only to learn
        // functionName, and each branch below parses the same string again.
        val gsonType = ClientBaseMsgType().type
        val functionNameMsg: AIDLClientBaseMsg? = JsonTools.jsonToEntityWithType(nJsonUnescapeStr, gsonType)

        RaltaraLogUtils.e(TAG, "normalJsonStr $functionNameMsg")

        // Covers both a failed parse, where the message is null, and a message with an empty name.
        // Both answer -1001.
        if (TextUtils.isEmpty(functionNameMsg?.functionName)) {
            RaltaraLogUtils.e(TAG, "functionNameMsg parse is error")
            callback.onFailure(
                CODE_ERROR_INCORRECT_PARAMETER_FORMAT,
                "Incorrect parameter format",
                ""
            )
            return
        }

        RaltaraLogUtils.e(TAG, "functionName ${functionNameMsg?.functionName}")
        // Keeps the typed message so it can be logged after the when. It stays null in the
        // unknown-name branch, and early returns skip the log.
        var aidlMsg: AIDLClientBaseMsg? = null
        when (functionNameMsg?.functionName) {
            //预登录
            "initCameraDevice" -> {
                aidlMsg = JsonTools.jsonToEntityWithType(nJsonUnescapeStr, AIDLInitMsg::class.java)
                if (aidlMsg == null) {
                    onExecuteFailure(callback)
                    return
                }
                // Sets the product id before the pre-login handler runs. Success is reported as
                // soon as PreAuthManager.handleAidlMsg returns.
                AppBasics.changeProductId("25R1", TAG)
                PreAuthManager.handleAidlMsg(appContext, (aidlMsg as AIDLInitMsg))
                onExecuteSuccess(CODE_SUCCESS, callback)
            }
            //预授权
            "handleAuthEvent" -> {
                aidlMsg = JsonTools.jsonToEntityWithType(nJsonUnescapeStr, AIDLPreAgreePrivacyMsg::class.java)
                if (aidlMsg == null) {
                    onExecuteFailure(callback)
                    return
                }
                // The callback travels with the message, so the answer comes from
                // handlePreAgreePrivacy or from AuthManager.
                handlePreAgreePrivacy(aidlMsg as AIDLPreAgreePrivacyMsg, callback)
            }
            //检查新固件
            "checkNewFirmwareData" -> {
                aidlMsg = JsonTools.jsonToEntityWithType(nJsonUnescapeStr, AIDLCheckNewFirmwareMsg::class.java)
                if (aidlMsg == null) {
                    onExecuteFailure(callback)
                    return
                }
                handleFirmwareCheck(aidlMsg as AIDLCheckNewFirmwareMsg, callback)
            }
            //删除华为侧设备
            "deleteHomeDevice" -> {
                aidlMsg = JsonTools.jsonToEntityWithType(nJsonUnescapeStr, AIDLDeleteHomeDevMsg::class.java)
                if (aidlMsg == null) {
                    onExecuteFailure(callback)
                    return
                }
                val msg: AIDLDeleteHomeDevMsg = aidlMsg as AIDLDeleteHomeDevMsg
                // HwDeviceManager answers the callback. After that, only the first listed device's
                // decimal id is passed to deleteDispose, a null id becomes an empty string, and an
                // empty list skips disposal.
                HwDeviceManager.deleteHomeDevice(msg, callback)
                if (msg.deviceIds.isNotEmpty()) {
                    val deviceId = msg.deviceIds[0].decimalDeviceId
                    HwDeviceManager.deleteDispose(deviceId ?: "")
                }
            }
            //删除分享
            "deleteShareDevice" -> {
                aidlMsg = JsonTools.jsonToEntityWithType(nJsonUnescapeStr, AIDLDeleteShareMsg::class.java)
                if (aidlMsg == null) {
                    onExecuteFailure(callback)
                    return
                }
                val msg = aidlMsg as AIDLDeleteShareMsg
                // Same pattern as deleteHomeDevice: the share cancel answers the callback, and
                // only the first device's decimalId is disposed locally.
                HwDeviceManager.cancelShareDevice(msg, callback)
                if (msg.deviceIds.isNotEmpty()) {
                    val deviceId = msg.deviceIds[0].decimalId
                    HwDeviceManager.deleteDispose(deviceId ?: "")
                }
            }
            //设备数据变化
            "deviceDataChanged" -> {
                aidlMsg = JsonTools.jsonToEntityWithType(nJsonUnescapeStr, AIDLDeviceDataChangedMsg::class.java)
                if (aidlMsg == null) {
                    onExecuteFailure(callback)
                    return
                }
                handleDeviceDataChanged(aidlMsg as AIDLDeviceDataChangedMsg, callback)
            }
            //接收华为侧告警推送
            "notifyPluginAlarmMessage",
            "notifyAlarmMessage" -> {
                // Both function names use one message type and one handler.
                aidlMsg = JsonTools.jsonToEntityWithType(nJsonUnescapeStr, AIDLNotifyAlarmMsg::class.java)
                if (aidlMsg == null) {
                    onExecuteFailure(callback)
                    return
                }
                handleAlarmMessage(aidlMsg as AIDLNotifyAlarmMsg, callback)
            }
            else -> {
                // Unknown names answer -1001 with a not-implemented text, unlike failed typed
                // parses, which answer -1002.
                RaltaraLogUtils.e(TAG, "functionNameMsg parse is not exist:${functionNameMsg?.functionName}")
                callback.onFailure(
                    CODE_ERROR_INCORRECT_PARAMETER_FORMAT,
                    "This feature has not been implemented yet",
                    ""
                )
            }
        }

        if (aidlMsg != null) {
            RaltaraLogUtils.i(TAG, "aidl msg:$aidlMsg")
        }
    }

    /**
     * A null callback is tolerated, and the message and payload strings sent back are empty.
     */
    private fun onExecuteSuccess(code: Int, callback: IRemoteControlCallback?) {
        RaltaraLogUtils.i(TAG, "onAIDLExecuteSuccessful,code:$code")
        callback?.onSuccess(code, "", "")
    }

    /**
     * Shared -1002 reply for parse failures and rejected messages. Any exception thrown while
     * delivering it is logged and not passed on to call().
     */
    private fun onExecuteFailure(callback: IRemoteControlCallback?) {
        RaltaraLogUtils.e(TAG, "aidl entity parse failure")
        try {
            callback?.onFailure(
                CODE_ERROR_ENTITY_PARSE_FAILURE,
                "Incorrect parameter format",
                ""
            )
        } catch (e: Exception) {
            e.printStackTrace()
            RaltaraLogUtils.e(TAG, e.message)
        }
    }

    /**
     * Success is reported whether or not the message was forwarded. With no top activity the
     * message is only logged and dropped.
     */
    private fun handleFirmwareCheck(aidlMsg: AIDLCheckNewFirmwareMsg, callback: IRemoteControlCallback) {
        RaltaraLogUtils.e(TAG, "onReciveSmallSystemUpdateInfo:" + aidlMsg.functionName)
        if (ActivityManager2.getInstance().topActivity == null) {
            RaltaraLogUtils.e(TAG, "app is background:" + aidlMsg.functionName)
        } else {
            RaltaraLogUtils.e(TAG, "app is frontback:" + aidlMsg.functionName)
            //其他情况把消息分发到界面界面处理
            MacroPluginCmd.changeAIDLClientBaseMsg(aidlMsg)
        }
        onExecuteSuccess(CODE_SUCCESS, callback)
    }

    //respond to the message push from Huawei side
    private fun handleAlarmMessage(msg: AIDLNotifyAlarmMsg, callback: IRemoteControlCallback) {
        // Success is sent before any work, so the caller's answer does not depend on the
        // notification cancel, the activity restart or the delayed task below.
        onExecuteSuccess(CODE_SUCCESS, callback)
        // Fills voIPCustomData from the message. The notification is cancelled only when the click
        // flag is true, and a missing notifyId cancels id 0.
        msg.generateVoIpCustomData()
        if (msg.voIPCustomData != null) {
            if (msg.voIPCustomData?.isClickTodayNoHint == true) {
                val notificationId = msg.voIPCustomData?.notifyId ?: 0
                //如果是通过 显示一天内不再收到告警推送的告警推送，点击tips后，需要将对应消息清除。
                val notificationManager: NotificationManager =
                    appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(notificationId)
            }
        }
        // With no activity on top, IoTMainActivity is opened directly with the alarm data.
        if (ActivityManager2.getInstance().topActivity == null) {
            startMainActivityForAlarm(msg)
            return
        }
        RaltaraLogUtils.i(TAG, "app is foreground:" + msg.functionName)
        val deviceId = DeviceTools.getDecimalDeviceId(msg.uuid)
        RaltaraLogUtils.i(TAG, "deviceId ${BasicTools.getPrivateMsg(deviceId)}")
        RaltaraLogUtils.i(TAG, "current deviceId ${BasicTools.getPrivateMsg(DeviceInfoCache.getCurrentDecimalDeviceId())}")
        // In the foreground but showing another device, activities are shut down. After 500 ms
        // every activity is removed and the main activity is opened for the alarm's device. If it
        // is the same device, the alarm goes to MacroPluginCmd for the open screen.
        if (DeviceInfoCache.getCurrentDecimalDeviceId() != deviceId) {
            ActivityManager2.getInstance().shutdown(false)
            AppBasics.getHandler().postDelayed({
                ActivityManager2.getInstance().removeAllActivity(false, this)
                startMainActivityForAlarm(msg)
            }, 500)
            return
        }
        MacroPluginCmd.changeAIDLClientBaseMsg(msg)
    }

    /**
     * appContext is the service, so FLAG_ACTIVITY_NEW_TASK is needed to start an activity from it.
     * Because flags is assigned after fillIntentWithAlarmMsg, it replaces any flags that call set.
     */
    private fun startMainActivityForAlarm(msg: AIDLNotifyAlarmMsg) {
        RaltaraLogUtils.i(TAG, "start MainMonitorActivity by click alarm:" + msg.functionName)
        RaltaraLogUtils.d(TAG, "bundle $msg")
        appContext.startActivity(Intent(appContext, IoTMainActivity::class.java).also {
            DeviceInfoCache.fillIntentWithAlarmMsg(it, msg)
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    /**
     * In the background only deletion and account logout act, and every other type is acknowledged
     * with 200. In the foreground, move and rename events also update the cache, and unknown types
     * answer -1002.
     */
    private fun handleDeviceDataChanged(aidlMessage: AIDLDeviceDataChangedMsg, callback: IRemoteControlCallback) {
        RaltaraLogUtils.i(TAG, "onReceiveDevDataChanged:" + aidlMessage.functionName)
        if (ActivityManager2.getInstance().topActivity == null) {
            RaltaraLogUtils.e(TAG, "app is background:" + aidlMessage.functionName + "; dataType:" + aidlMessage.deviceDataType)
            //解除绑定
            if ("deviceDeleted" == aidlMessage.deviceDataType) {
                handleDeviceDeleted(aidlMessage, callback)
            } else {
                if ("huaweiAccountLogout" == aidlMessage.deviceDataType) {
                    handleAccountLogout(aidlMessage)
                }
                onExecuteSuccess(CODE_SUCCESS, callback)
            }
        } else {
            RaltaraLogUtils.e(TAG, "app is foreground:" + aidlMessage.functionName + "; dataType:" + aidlMessage.deviceDataType)
            when (aidlMessage.deviceDataType) {
                EndpointConfig.movedEventName, "deviceNameUpdated" -> {
                    // Move or rename events for a device other than the one in DeviceInfoCache are
                    // acknowledged and ignored. The name and room are written through
                    // requireDeviceInfo(), with null values stored as empty strings.
                    if (DeviceInfoCache.requireDeviceInfo().hwDeviceId != aidlMessage.deviceId) {
                        RaltaraLogUtils.i(TAG, "is not current device")
                        onExecuteSuccess(CODE_SUCCESS, callback)
                        return
                    }
                    DeviceInfoCache.requireDeviceInfo().deviceName = aidlMessage.deviceName ?: ""
                    DeviceInfoCache.requireDeviceInfo().deviceRoomName = aidlMessage.roomName ?: ""
                    onExecuteSuccess(CODE_SUCCESS, callback)
                }
                "deviceDeleted" -> {
                    handleDeviceDeleted(aidlMessage, callback)
                }
                "huaweiAccountLogout" -> {
                    handleAccountLogout(aidlMessage)
                    onExecuteSuccess(CODE_SUCCESS, callback)
                }
                else -> {
                    // Any other data type received in the foreground answers -1002.
                    onExecuteFailure(callback)
                }
            }
        }
    }

    /**
     * Passes the message fields under fixed keys, with accessId always empty and null fields kept
     * as null. deleteDevice answers the callback, and then local disposal runs for the decimal
     * device id.
     */
    private fun handleDeviceDeleted(aidlMessage: AIDLDeviceDataChangedMsg, callback: IRemoteControlCallback) {
        RaltaraLogUtils.i(TAG, "deviceDeleted()")
        val deviceDeleteExtraMap: HashMap<String, String?> = HashMap()
        deviceDeleteExtraMap["accessId"] = ""
        deviceDeleteExtraMap["productId"] = aidlMessage.productId
        deviceDeleteExtraMap["verifyId"] = aidlMessage.verifyId
        deviceDeleteExtraMap["vendorDeviceId"] = aidlMessage.decimalDeviceId
        deviceDeleteExtraMap["sn"] = aidlMessage.sn
        deviceDeleteExtraMap["deviceId"] = aidlMessage.deviceId
        deviceDeleteExtraMap["mac"] = aidlMessage.mac
        deviceDeleteExtraMap["role"] = aidlMessage.role
        HwDeviceManager.deleteDevice(deviceDeleteExtraMap, "deleteByOtherPhone", callback)
        HwDeviceManager.deleteDispose(aidlMessage.decimalDeviceId ?: "")
    }

    /**
     * Logout happens only when the message has a decimal device id. Since logoutAndKillProcess
     * never returns, the caller's 200 reply is sent only when that id is null.
     */
    private fun handleAccountLogout(aidlMessage: AIDLDeviceDataChangedMsg?) {
        RaltaraLogUtils.i(TAG, "hwAccountLoginOut()")
        aidlMessage?.decimalDeviceId?.let { logoutAndKillProcess(it) }
    }

    /**
     * 清除本地设备相关缓存信息并杀进程
     * @param deviceId
     */
    private fun logoutAndKillProcess(deviceId: String): Nothing {
        RaltaraLogUtils.i(TAG, "appLoginOutNofiycation")
        // Device preferences, the device cache and the auth flag are cleared before the SDK
        // listeners are removed and the SDK unregistered. All of this happens before activities
        // are shut down and the process is killed.
        SPManager.clearDeviceSPInfo(deviceId)
        DeviceInfoCache.clear()
        //清除授权标志
        SPManager.clearDeviceAuthInfo()
        IoTVideoSdk.getMessageMgr().removeAppLinkListeners()
        IoTVideoSdk.getMessageMgr().removeModelListeners()
        IoTVideoSdk.unregister()
        //执行shutdown(true) 方法退出app
        ActivityManager2.getInstance().shutdown(true)
        //解约后杀死进程
        Process.killProcess(Process.myPid())
        // exitProcess satisfies the Nothing return type in case killProcess has not ended the
        // process yet. It exits with code 1.
        exitProcess(1)
    }

    /**
     * Rejects a null message, an empty accessId or an empty device list with -1002. It then sets
     * up the environment, and for preAuthorize builds the prepare list and hands everything to
     * AuthManager.
     */
    private fun handlePreAgreePrivacy(aidlMessage: AIDLPreAgreePrivacyMsg?, callback: IRemoteControlCallback) {
        RaltaraLogUtils.i(TAG, "onReceivePreAgreePrivacyMsg")
        if (aidlMessage == null) {
            RaltaraLogUtils.e(TAG, "onReceivePreAgreePrivacyMsg msg is null")
            onExecuteFailure(callback)
            return
        }
        if (TextUtils.isEmpty(aidlMessage.accessId)) {
            RaltaraLogUtils.e(TAG, "onReceivePreAgreePrivacyMsg accessId is null")
            onExecuteFailure(callback)
            return
        }
        // A null deviceList passes this check and leads to an empty prepareAuths list. Only a list
        // that is present but empty is rejected.
        if (aidlMessage.deviceList != null && aidlMessage.deviceList?.isEmpty() == true) {
            RaltaraLogUtils.e(TAG, "onReceivePreAgreePrivacyMsg deviceList is null")
            onExecuteFailure(callback)
            return
        }
        // The environment is set up before authEventType is checked, so it happens even when the
        // type then leads to -1002. A null prodId is passed as an empty string.
        IotContextManager.initEnvironment(appContext, aidlMessage.prodId ?: "", aidlMessage.cloudType)
        if (TextUtils.equals("preAuthorize", aidlMessage.authEventType)) {
            val prepareAuths: MutableList<PrepareAuthEntity> = ArrayList()

            // Each device becomes a PrepareAuthEntity. Missing fields become empty strings,
            // vendorDeviceId is converted to its decimal form, and verifyId is stored as
            // checkCode.
            aidlMessage.deviceList?.forEach {
                prepareAuths.add(PrepareAuthEntity().also { pre ->
                    pre.hwDeviceId = it?.deviceId ?: ""
                    pre.deviceId = DeviceTools.getDecimalDeviceId(it?.vendorDeviceId ?: "") ?: ""
                    pre.sn = it?.sn ?: ""
                    pre.productId = aidlMessage.prodId ?: ""
                    pre.checkCode = it?.verifyId ?: ""
                    pre.role = it?.role ?: ""
                })
            }

            // AuthManager receives the callback and is responsible for answering it.
            AuthManager.unifiedAuth(aidlMessage, callback, prepareAuths)
        } else {
            onExecuteFailure(callback)
        }
    }
}
