/*
 * Receives media-control requests from a host app over AIDL and routes each one to the monitor
 * player, the device environment setup or a plugin activity. Each call carries a JSON string. The
 * binder unescapes it and reads a function name from it, checks the device, and then parses the
 * same text into the message type that function needs. Results go back only through the optional
 * IPluginMediaCallback. Failures use code -1001 when the JSON or function name cannot be used, and
 * -1002 for missing or rejected parameters.
 */
package com.peldelia.iotplugin.aidlservice

import android.content.Context
import android.content.Intent
import android.os.RemoteException
import android.text.TextUtils
import android.view.Surface
import com.raltara.loglibs.RaltaraLogUtils
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaInterface
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.IotContextManager
import com.peldelia.iotplugin.IotSdkManager
import com.peldelia.iotplugin.aidlservice.entity.AIDLBaseMediaMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLDeviceControlMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLPluginAlarmView
import com.peldelia.iotplugin.aidlservice.entity.AIDLPrepareCallMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLShowAgreementMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLSurfaceMediaMsg
import com.peldelia.iotplugin.hostmonitor.CallbackManager
import com.peldelia.iotplugin.hostmonitor.MonitorPlayerManager
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.ui.host.CloudPlayerActivity
import com.peldelia.iotplugin.ui.host.PanelAboutActivity
import com.peldelia.iotplugin.ui.host.TransitionActivity
import json.text.escape.util.JsonUnescapeUtils

/**
 * Binder stub handed to the host. The context is used for process-name logging, for environment
 * initialization and for starting activities, so some flows here open UI instead of answering the
 * callback.
 */
class MediaControlBinder(private val context: Context) : IPluginMediaInterface.Stub() {

    /**
     * Entry point for every host call. The IoT SDK is initialized before each dispatch. A
     * RemoteException thrown while answering the callback is caught and logged here, so it does
     * not reach the remote caller; other exceptions are not caught.
     */
    override fun mediaControl(surface: Surface?, paramJsonString: String?, callback: IPluginMediaCallback?) {
        try {
            IotSdkManager.initIot()
            dispatchMediaControl(surface, paramJsonString, callback)
        } catch (e: RemoteException) {
            RaltaraLogUtils.e(TAG, "analysisMediaControlCallData error : " + e.message)
        }
    }

    /**
     * Binder calls can arrive on several binder threads at once. Synchronizing on this instance
     * makes requests run one at a time, so player and environment calls happen in arrival order.
     */
    @Synchronized
    @Throws(RemoteException::class)
    private fun dispatchMediaControl(surface: Surface?, paramJsonString: String?, callback: IPluginMediaCallback?) {
        if (paramJsonString != null) {
            // The full parameter JSON is logged only in non-release builds.
            if (!BasicTools.isRelease()) {
                RaltaraLogUtils.i(TAG, "paramJsonString : $paramJsonString")
            }
            RaltaraLogUtils.i(TAG, "PluginServiceBinder progress name:" + BasicTools.getProcessName(context))
            // An empty result means the input could not be unescaped, and this is reported as
            // -1001.
            val unescapeJson = JsonUnescapeUtils.unescapeJson(paramJsonString)
            if (TextUtils.isEmpty(unescapeJson)) {
                RaltaraLogUtils.e(TAG, "unescapeJson parse is failure")
                callback?.onFailure(-1001, "Incorrect parameter format", "")
                return
            }
            // Nested JSON objects arrive quoted as strings; strip the quotes around them
            val unescapeJsonNew = unescapeJson.replace("\"{", "{").replace("}\"", "}")
            // This first parse only needs functionName. A null entity or an empty name ends the
            // request with -1001.
            val mediaFunctionName = JsonTools.jsonToEntity(unescapeJsonNew, AIDLBaseMediaMsg::class.java)
            if (mediaFunctionName == null || TextUtils.isEmpty(mediaFunctionName.functionName)) {
                RaltaraLogUtils.e(TAG, "functionNameMsg parse is error")
                callback?.onFailure(-1001, "Incorrect parameter format", "")
                return
            }
            // When the base message fails the device check, only startPluginAlarmView gets a
            // second chance. It is re-read as an alarm-view entity and rejected only if that parse
            // succeeds and also fails the check. A null parse lets it continue. Every other
            // function is rejected with -1002.
            if (!mediaFunctionName.isLegalDev()) {
                if (mediaFunctionName.functionName == "startPluginAlarmView") {
                    val alarmView = JsonTools.jsonToEntity(unescapeJsonNew, AIDLPluginAlarmView::class.java)
                    if (alarmView != null && !alarmView.isLegalDev()) {
                        onParameterError(callback)
                        return
                    }
                } else {
                    onParameterError(callback)
                    return
                }
            }
            // Parsed from the same rewritten JSON as the function name. Branches that need no
            // richer type share this value, and each of them reports a parameter error when it is
            // null.
            val baseMediaMsg = JsonTools.jsonToEntity(unescapeJsonNew, AIDLBaseMediaMsg::class.java)
            RaltaraLogUtils.i(TAG, "analysisMediaControlCallData $baseMediaMsg")
            // This stays true unless showPluginPrivacy cannot parse its message. In that case
            // control falls through to the trailing -1002 "parameter is empty" reply.
            var isOk = true
            when (mediaFunctionName.functionName) {
                "pausePlay" -> {
                    if (baseMediaMsg != null)
                        MonitorPlayerManager.instance.onPausePlay(baseMediaMsg, callback)
                    else
                        onParameterError(callback)
                }
                "prepare" -> {
                    // prepare sets up the environment from the message's productId and
                    // cloudSettingType, using empty strings when either is null, before the player
                    // prepares the call.
                    val prepareMsg = JsonTools.jsonToEntity(unescapeJsonNew, AIDLPrepareCallMsg::class.java)
                    if (prepareMsg != null) {
                        val productId = prepareMsg.productId ?: ""
                        IotContextManager.initEnvironment(context, productId, prepareMsg.cloudSettingType ?: "")
                        MonitorPlayerManager.instance.onPrepareCall(context, prepareMsg, callback)
                    } else
                        onParameterError(callback)
                }
                "startPlay" -> {
                    if (baseMediaMsg != null)
                        MonitorPlayerManager.instance.onStartPlay(baseMediaMsg, callback)
                    else
                        onParameterError(callback)
                }
                "stopPlay" -> {
                    if (baseMediaMsg != null)
                        MonitorPlayerManager.instance.onStopPlay(baseMediaMsg, callback)
                    else
                        onParameterError(callback)
                }
                "deviceControl" -> {
                    // The entity is passed even when null. handleDeviceControl decides what to do
                    // with it.
                    handleDeviceControl(JsonTools.jsonToEntity(unescapeJsonNew, AIDLDeviceControlMsg::class.java),
                            callback)
                }
                "surfaceChanged" -> {
                    val baseMediaBase = JsonTools.jsonToEntity(unescapeJsonNew, AIDLSurfaceMediaMsg::class.java)
                    if (baseMediaBase != null)
                        MonitorPlayerManager.instance.onSurfaceSizeChange(baseMediaBase, callback)
                    else
                        onParameterError(callback)
                }
                "surfaceAvailable" -> {
                    val surfaceMsg = JsonTools.jsonToEntity(unescapeJsonNew, AIDLSurfaceMediaMsg::class.java)
                    // Creating a player needs both the parsed message and the Surface that came
                    // with the binder call. If either is null, the request is reported as a
                    // parameter error.
                    if (surfaceMsg != null && surface != null)
                        MonitorPlayerManager.instance.createPlayer(context, surfaceMsg, surface, callback)
                    else
                        onParameterError(callback)
                }
                "surfaceDestroyed" -> {
                    val surfaceMsg = JsonTools.jsonToEntity(unescapeJsonNew, AIDLSurfaceMediaMsg::class.java)
                    if (surfaceMsg != null)
                        MonitorPlayerManager.instance.onSurfaceDestroy(surfaceMsg, callback)
                    else
                        onParameterError(callback)
                }
                "getDeviceStatus" -> {
                    // Device status needs a non-null cloudSettingType. The product id comes from
                    // AppBasics rather than from the message, and the environment is initialized
                    // before device authentication runs.
                    if (baseMediaMsg != null && baseMediaMsg.cloudSettingType != null) {
                        IotContextManager.initEnvironment(context, AppBasics.getCurrentProductId(TAG),
                                baseMediaMsg.cloudSettingType!!)
                        MonitorPlayerManager.instance.deviceAuth(baseMediaMsg.toDeviceInfo(), callback)
                    } else
                        onParameterError(callback)
                }
                "subscribeDeviceStatus" -> {
                    if (baseMediaMsg != null)
                        MonitorPlayerManager.instance.onSubscribeCallStatus(baseMediaMsg, callback)
                    else
                        onParameterError(callback)
                }
                "showPluginPrivacy" -> {
                    val userAgreement = JsonTools.jsonToEntity(unescapeJsonNew, AIDLShowAgreementMsg::class.java)
                    if (userAgreement != null)
                        handleUserAgreement(userAgreement, callback)
                    else
                        isOk = false
                }
                "startPluginAlarmView" -> {
                    val alarmView = JsonTools.jsonToEntity(unescapeJsonNew, AIDLPluginAlarmView::class.java)
                    // A null alarm view still starts CloudPlayerActivity, with empty ids. Success
                    // code 0 is then reported without waiting for the activity.
                    val gwDeviceId = alarmView?.gwDeviceId ?: ""
                    val alarmId = alarmView?.alarmId ?: ""
                    CloudPlayerActivity.start(context, gwDeviceId, alarmId)
                    if (callback != null) {
                        callback.onSuccess(0, "", "")
                    }
                }
                else -> {
                    RaltaraLogUtils.e(TAG, "functionNameMsg parse is not exist:" +
                            mediaFunctionName.functionName)
                    // Unknown function names get -1001, which is the same code used for malformed
                    // input.
                    callback?.onFailure(-1001, "This feature has not been implemented yet", "")
                }
            }
            if (isOk)
                return
        }
        // This point is reached when paramJsonString is null or when showPluginPrivacy had no
        // parseable message.
        callback?.onFailure(-1002, "The parameter is empty", "")
    }

    @Throws(RemoteException::class)
    private fun handleUserAgreement(msg: AIDLShowAgreementMsg, callback: IPluginMediaCallback?) {
        RaltaraLogUtils.i(TAG, "analysisUserAgreementMsg $msg")
        // A null or empty pluginPrivacy fails with -1002 before any branch runs.
        if (TextUtils.isEmpty(msg.pluginPrivacy)) {
            RaltaraLogUtils.e(TAG, "agreement is null")
            if (callback != null) {
                try {
                    callback.onFailure(-1002, "agreement is null", "")
                } catch (e: RemoteException) {
                    RaltaraLogUtils.e(TAG, "callback onFailure : " + e.message)
                }
            }
            return
        }

        when (msg.pluginPrivacy) {
            "sign" -> {
                // Signing needs the auth entity stored under thirdPartyDeviceId. If none exists,
                // the request fails with code -1.
                val auth = MonitorPlayerManager.instance.getAuthEntity(msg.thirdPartyDeviceId)
                if (auth == null) {
                    callback?.onFailure(-1, "authInfo is null " + msg.pluginPrivacy, "")
                    return
                }
                // The callback is stored under gwDeviceId and is not answered in this branch.
                // TransitionActivity is started with mode 1, the device info and the auth entity.
                CallbackManager.instance.addCallback(msg.gwDeviceId, callback)
                val intent = TransitionActivity.createIntent(context, 1
                        , msg.toDeviceInfo(), auth)
                context.startActivity(intent)
                return
            }
            "show" -> {
                // show and unsign both open PanelAboutActivity and differ only in the isSign flag,
                // false or true. Neither one answers the callback.
                openPanelAbout(msg, false)
                return
            }
            "unsign" -> {
                openPanelAbout(msg, true)
                return
            }
            else -> {
                RaltaraLogUtils.e(TAG, "unknown UserAgreement : ${msg.pluginPrivacy}")
                if (callback != null) {
                    try {
                        callback.onFailure(-1002, "unknown UserAgreement : ${msg.pluginPrivacy}", "")
                    } catch (e: RemoteException) {
                        RaltaraLogUtils.e(TAG, "callback onFailure : ${e.message}")
                    }
                }
                return
            }
        }
    }

    private fun openPanelAbout(msg: AIDLShowAgreementMsg, isSign: Boolean) {
        val panelAboutIntent = PanelAboutActivity.createIntent(context, msg.toDeviceInfo(), isSign)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        panelAboutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(panelAboutIntent)
    }

    /**
     * Runs only when a callback is present; a null callback is logged and the request is dropped.
     * A null message, an empty controlType or a null controlValue also return without any callback
     * reply.
     */
    private fun handleDeviceControl(deviceControlMsg: AIDLDeviceControlMsg?, callback: IPluginMediaCallback?) {
        if (callback == null) {
            RaltaraLogUtils.e(TAG, "analysisDeviceControlMsg callback is null")
            return
        }
        RaltaraLogUtils.i(TAG, "analysisDeviceControlMsg msg : $deviceControlMsg")
        if (deviceControlMsg == null || TextUtils.isEmpty(deviceControlMsg.controlType)
                || deviceControlMsg.controlValue == null) {
            return
        }
        when (deviceControlMsg.controlType) {
            "intercom" -> {
                // An intercom value of 1 starts talking and 0 stops it. Any other value, including
                // null, does nothing and sends no reply.
                if (deviceControlMsg.controlValue?.intercom == 1) {
                    MonitorPlayerManager.instance.onStartTalk(context, deviceControlMsg, callback)
                } else if (deviceControlMsg.controlValue?.intercom == 0) {
                    MonitorPlayerManager.instance.onStopTalk(deviceControlMsg, callback)
                }
            }
            "ptzControl" -> {
                MonitorPlayerManager.instance.onPTZControl(deviceControlMsg, callback)
            }
            else -> {
                RaltaraLogUtils.e(TAG, "unknown control type:" + deviceControlMsg.controlType)
                try {
                    callback.onFailure(-1002, "unknown control type:${deviceControlMsg.controlType} ", "")
                } catch (e: RemoteException) {
                    RaltaraLogUtils.e(TAG, "callback onFailure : ${e.message}")
                }
            }
        }
    }

    /**
     * Sends the shared -1002 reply used by most branches. Any exception from the callback is
     * caught and logged, so the error reply cannot itself break dispatch.
     */
    private fun onParameterError(callback: IPluginMediaCallback?) {
        RaltaraLogUtils.e(TAG, "onMediaControlParameterError")
        if (callback != null) {
            try {
                callback.onFailure(-1002, "Incorrect parameter format or thirdPartyDeviceId is invalid", "")
            } catch (e: Exception) {
                RaltaraLogUtils.e(TAG, e.message)
            }
        }
    }

    companion object {
        /**
         * This tag labels every log line in this class and is also passed to
         * AppBasics.getCurrentProductId.
         */
        private const val TAG = "SecurityControlBinder"
    }
}
