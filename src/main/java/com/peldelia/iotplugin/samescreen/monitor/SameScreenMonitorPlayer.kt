/*
 * Plays one device's monitor stream into a TextureView by sending named messages to a bound
 * monitor service, and relays the service's replies to the status and result listeners. release()
 * builds the view and binds the service. stop() asks to play; the play message is sent only when
 * both the Surface and the service binding are ready, with whichever finishes last sending it.
 * Each play or control step goes through buildMsg and then sendMsg. Replies arrive in
 * mediaCallback, whose success codes move playback forward one step at a time and whose 0 or -1
 * results settle a pending intercom request.
 */
package com.peldelia.iotplugin.samescreen.monitor

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View
import com.raltara.loglibs.RaltaraLogUtils
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.peldelia.iotplugin.IotContextManager
import com.peldelia.iotplugin.aidlservice.entity.AIDLBaseMediaMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLDeviceControlMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLPrepareCallMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLSurfaceMediaMsg
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.monitor.QjMonitorServiceManager
import com.peldelia.iotplugin.monitor.StatusCallback
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.JsonTools

/**
 * 多宫格单窗口播放控制器，TextureView
 */
class SameScreenMonitorPlayer(context: Context, val productId: String) : BasePlayer(context) {

    /**
     * Set only in release, which builds the view, so calling getView before it throws.
     */
    private lateinit var playerView: TextureView

    /**
     * Wraps the SurfaceTexture from onSurfaceTextureAvailable and is null before that and after
     * destruction; sendMsg needs it, so while it is null every message is dropped and ERROR -1 is
     * reported.
     */
    private var surface: Surface? = null
    /**
     * Last size given by the texture listener, 0 until the first callback; it is copied into the
     * surfaceAvailable and surfaceChanged messages.
     */
    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * 服务绑定成功前是否播放
     */
    private var pendingPlay = false

    /**
     * Set by connect or disconnect and cleared by mediaCallback when the next 0 or -1 success
     * result or a -1001 failure arrives; a second call made before that reply replaces the first
     * wrapper, so the first caller is never answered.
     */
    private var talkCallback: ResultCallback? = null

    /**
     * Consulted by mediaCallback only after talkCallback has been found null.
     */
    private var pendingCallback: ResultCallback? = null

    /**
     * Either the surface or the service binding can become ready first, so each of their callbacks
     * checks the other before sending play; this way play is sent once, when both are ready.
     */
    override fun release() {
        RaltaraLogUtils.i(TAG, "initPlayer")
        //创建播放器
        playerView = TextureView(getContext())
        playerView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                this@SameScreenMonitorPlayer.surface = Surface(surface)
                viewWidth = width
                viewHeight = height
                //创建窗口成功，如果服务绑定成功，直接播放
                if (pendingPlay && QjMonitorServiceManager.isConnected()) run {
                    pendingPlay = false
                    sendPlayMsg()
                }
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                // viewWidth and viewHeight are updated here, and this message carries the new size.
                viewWidth = width
                viewHeight = height
                RaltaraLogUtils.i(TAG, "onSurfaceTextureSizeChanged")
                //更新窗口
                val msg = buildMsg("surfaceChanged", AIDLSurfaceMediaMsg::class.java)
                msg?.viewWidth = viewWidth
                msg?.viewHeight = viewHeight
                sendMsg(msg)
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // surfaceDestroyed is sent while the surface is still set, because sendMsg refuses
                // to send without a surface; doing the release first would turn this message into
                // an error report.
                val msg = buildMsg("surfaceDestroyed", AIDLSurfaceMediaMsg::class.java)
                sendMsg(msg)
                // The Surface wrapper is released and cleared here, and returning true lets
                // TextureView release the SurfaceTexture itself.
                this@SameScreenMonitorPlayer.surface?.release()
                this@SameScreenMonitorPlayer.surface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }
        playerView.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                // A tap on the view is treated as a retry request and calls onRetry, not onClick.
                getClickListener()?.onRetry()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })

        //如果服务未绑定，绑定服务
        if (!QjMonitorServiceManager.isConnected()) {
            QjMonitorServiceManager.bindService(getContext(), object : StatusCallback {
                override fun onBindResult(bindResult: Boolean, errorCode: Int) {
                    RaltaraLogUtils.i(TAG, "bindResult success:" + bindResult + " code:" + errorCode)
                    //服务绑定成功
                    if (bindResult) {
                        //创建窗口成功后，直接播放
                        if (pendingPlay && surface != null) run {
                            pendingPlay = false
                            sendPlayMsg()
                        }
                    } else {
                        //服务绑定失败
                        RaltaraLogUtils.e(TAG, "service bind failed")
                        // pendingPlay stays set after a failed bind, and the raw bind error code
                        // is passed on.
                        getStatusListener()?.onStatusChange(PlayerStatus.ERROR, errorCode)
                    }
                }
            })
        }
    }

    override fun setPlayCallback(callback: PlayCallback) {
    }

    /**
     * After the base call, the callback always gets -2 with an empty message, and nothing is sent
     * to the service.
     */
    override fun setEnabled(isEnabled: Boolean, callback: ResultCallback) {
        super.setEnabled(isEnabled, callback)
        RaltaraLogUtils.i(TAG, "mute isMute:" + isEnabled + " deviceId:" + DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId))
        callback.onResult(-2, "")
    }

    override fun getView(): View {
        return playerView
    }

    /**
     * Starts playback: it sends now when the service is connected and the surface exists, and
     * otherwise records pendingPlay so that the later of the two readiness callbacks sends it.
     */
    override fun stop() {
        RaltaraLogUtils.i(TAG, "startPlay deviceId:" + DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId))
        if (QjMonitorServiceManager.isConnected() && surface != null) {
            sendPlayMsg()
        } else {
            pendingPlay = true
        }
    }

    /**
     * Only getDeviceStatus is sent here; its 0 reply in mediaCallback starts the rest of the
     * chain. Without device info nothing is sent and no error is reported.
     */
    private fun sendPlayMsg() {
        RaltaraLogUtils.i(TAG, "sendPlayMsg xtdevId:" + BasicTools.getPrivateMsg(DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId)))
        if (getDeviceInfo() != null) {
            val msg = buildMsg("getDeviceStatus", AIDLBaseMediaMsg::class.java)
            sendMsg(msg)
        }
    }

    /**
     * Sends stopPlay, the same message as start().
     */
    override fun resume() {
        RaltaraLogUtils.i(TAG, "stopPlay deviceId:" + DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId))
        val msg = buildMsg("stopPlay", AIDLBaseMediaMsg::class.java)
        sendMsg(msg)
    }

    override fun pause() {
        RaltaraLogUtils.i(TAG, "pausePlay deviceId:" + DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId))
        val msg = buildMsg("pausePlay", AIDLBaseMediaMsg::class.java)
        sendMsg(msg)
    }

    /**
     * Wraps the caller's callback so that a 0 result marks the player started before it is
     * forwarded; intercom = 1 asks to open talk.
     */
    override fun connect(callback: ResultCallback?) {
        RaltaraLogUtils.i(TAG, "startTalk deviceId:" + DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId))
        talkCallback = object : ResultCallback {
            override fun onResult(errorCode: Int, msg: String) {
                if (errorCode == 0) {
                    setStarted(true)
                }
                callback?.onResult(errorCode, msg)
            }
        }
        val msg = buildMsg("deviceControl", AIDLDeviceControlMsg::class.java)
        msg?.controlType = "intercom"
        val value = AIDLDeviceControlMsg.ControlValue()
        value.intercom = 1
        msg?.controlValue = value
        sendMsg(msg)
    }

    /**
     * This is the reverse of connect: intercom = 0, and a 0 result marks the player not started.
     */
    override fun disconnect(callback: ResultCallback?) {
        RaltaraLogUtils.i(TAG, "stopTalk deviceId:" + DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId))
        talkCallback = object : ResultCallback {
            override fun onResult(errorCode: Int, msg: String) {
                if (errorCode == 0) {
                    setStarted(false)
                }
                callback?.onResult(errorCode, msg)
            }
        }
        val msg = buildMsg("deviceControl", AIDLDeviceControlMsg::class.java)
        msg?.controlType = "intercom"
        val value = AIDLDeviceControlMsg.ControlValue()
        value.intercom = 0
        msg?.controlValue = value
        sendMsg(msg)
    }

    /**
     * Sends stopPlay; the service's 107 reply is reported as STOP.
     */
    override fun start() {
        RaltaraLogUtils.i(TAG, "releasePlayer deviceId:" + DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId))
        val msg = buildMsg("stopPlay", AIDLBaseMediaMsg::class.java)
        sendMsg(msg)
    }

    /**
     * 播放状态和错误状态回调
     */
    private val mediaCallback = object : IPluginMediaCallback.Stub() {
        // The success codes form a chain. A 0 with no pending talk request sends surfaceAvailable.
        // A 101 reply sends prepare with productId, a 100 reply sends startPlay, and a 102 reply
        // subscribes and reports PLAYING. Results of 0 and -1 go first to talkCallback and then to
        // pendingCallback.
        override fun onSuccess(errorCode: Int, errorMsg: String, response: String) {
            RaltaraLogUtils.i(TAG, "onSucess deviceId:" + DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId) + " errcode : " + errorCode + " response : " + response)
            when (errorCode) {
                -1 -> {
                    if (talkCallback != null) {
                        talkCallback?.onResult(-1, errorMsg)
                        talkCallback = null
                    } else if (pendingCallback != null) {
                        pendingCallback?.onResult(-1, errorMsg)
                        talkCallback = null
                    }
                }
                //控制成功
                0 -> {
                    if (talkCallback != null) {
                        talkCallback?.onResult(0, "")
                        talkCallback = null
                    } else if (pendingCallback != null) {
                        pendingCallback?.onResult(0, "")
                        talkCallback = null
                    } else {
                        RaltaraLogUtils.i(TAG, "getDevStatus successful")
                        val msg = buildMsg("surfaceAvailable", AIDLSurfaceMediaMsg::class.java)
                        msg?.viewWidth = viewWidth
                        msg?.viewHeight = viewHeight
                        sendMsg(msg)
                    }
                }
                100 -> {
                    RaltaraLogUtils.i(TAG, "startPrepare successful")
                    val msg = buildMsg("startPlay", AIDLBaseMediaMsg::class.java)
                    sendMsg(msg)
                }
                101 -> {
                    RaltaraLogUtils.i(TAG, "playPluginYuv2 successful")
                    val msg = buildMsg("prepare", AIDLPrepareCallMsg::class.java)
                    msg?.productId = productId
                    sendMsg(msg)
                }
                //播放视频
                102 -> {
                    RaltaraLogUtils.i(TAG, "startPlay successful")
                    val msg = buildMsg("subscribeDeviceStatus", AIDLBaseMediaMsg::class.java)
                    sendMsg(msg)
                    getStatusListener()?.onStatusChange(PlayerStatus.PLAYING)
                }
                //停止播放
                107 -> { RaltaraLogUtils.i(TAG, "stop play successful")
                    getStatusListener()?.onStatusChange(PlayerStatus.STOP)
                }
                //订阅成功
                103 -> RaltaraLogUtils.i(TAG, "subscribe successful")
                //拒绝用户协议
                400 -> {
                    RaltaraLogUtils.i(TAG, "disagree protocol")
                    getStatusListener()?.onStatusChange(PlayerStatus.DISAGREE_USER_PROTOCOL)
                }
                else -> {
                }
            }
        }

        // A -1001 failure answers any pending talk request with -2. A 400 failure means the user
        // protocol was disagreed to. Every other failure code becomes ERROR after
        // resolveErrorCode.
        override fun onFailure(errorCode: Int, errorMsg: String, response: String) {
            RaltaraLogUtils.e(TAG, "onFailure deviceId:" + BasicTools.getPrivateMsg(DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId)) + " errcode:" + errorCode + " response:" + response)
            when (errorCode) {
                -1001 -> {
                    //关闭正在进行的开启麦克风或关闭麦克风操作
                    if (talkCallback != null) {
                        talkCallback?.onResult(-2, "")
                        talkCallback = null
                    }
                    if (pendingCallback != null) {
                        pendingCallback?.onResult(-2, "")
                        pendingCallback = null
                    }
                }
                //拒绝用户协议
                400 -> getStatusListener()?.onStatusChange(PlayerStatus.DISAGREE_USER_PROTOCOL)
                else -> {
                    RaltaraLogUtils.i(TAG, "onFailure mStatusListener ${getStatusListener()}")
                    getStatusListener()?.onStatusChange(PlayerStatus.ERROR, resolveErrorCode(errorCode))
                }
            }
        }

        // Every status event is reported as ERROR with its raw code, whatever eventStatus holds.
        override fun onStatus(errorCode: Int, eventStatus: String) {
            RaltaraLogUtils.e(TAG, "onStatus deviceId:" + DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId) + " status:" + errorCode)
            getStatusListener()?.onStatusChange(PlayerStatus.ERROR, errorCode)
        }
    }

    /**
     * 构建消息
     */
    private fun <T> buildMsg(functionName: String, clazz: Class<T>): T? {
        val info = getDeviceInfo()
        if (info != null) {
            val msg = AIDLBaseMediaMsg()
            msg.functionName = functionName
            msg.thirdPartyDeviceId = info.vendorDevId
            msg.deviceId = info.deviceId
            msg.accessId = DeviceInfoCache.requireDeviceInfo().accessId
            msg.role = info.role
            msg.cloudSettingType = IotContextManager.getCloudSettingType()
            val json = JsonTools.entityToJson(msg)
            return JsonTools.jsonToEntity(json, clazz)
        }
        return null
    }

    /**
     * 发送后台控制消息
     */
    private fun sendMsg(msg: AIDLBaseMediaMsg?) {
        // The current surface travels with every message; a missing surface and a null msg both
        // report ERROR -1.
        surface?.let {
            if (msg != null) {
                QjMonitorServiceManager.playMedia(getContext(), it, msg, mediaCallback, BindCallback(it, this, msg))
            } else {
                RaltaraLogUtils.e(TAG, "msg is null")
                getStatusListener()?.onStatusChange(PlayerStatus.ERROR, -1)
            }
        } ?: run {
            RaltaraLogUtils.e(TAG, "surface is null")
            getStatusListener()?.onStatusChange(PlayerStatus.ERROR, -1)
        }
    }

    /**
     * Only the player reference is kept, not the surface or the message. Each bind result it
     * receives is forwarded as ERROR with that result's errorCode.
     */
    private class BindCallback(surface: Surface?, player: SameScreenMonitorPlayer, msg: AIDLBaseMediaMsg?) : StatusCallback {

        private var player: SameScreenMonitorPlayer? = player

        override fun onBindResult(bindResult: Boolean, errorCode: Int) {
            RaltaraLogUtils.i(TAG, "bindResult success:$bindResult code:$errorCode")
            player?.getStatusListener()?.onStatusChange(PlayerStatus.ERROR, errorCode)
        }
    }

    /**
     * 错误码转换
     */
    private fun resolveErrorCode(errorCode: Int): Int {
        return when (errorCode) {
            303, 20202 -> ResultCodes.code7996
            304, 20203 -> ResultCodes.code7997
            306, 20205 -> ResultCodes.code20007
            else -> {
                errorCode
            }
        }
    }

    companion object {
        /**
         * TAG is also used by BindCallback, which has no access to the outer instance's fields.
         */
        private const val TAG = "XTMultiMonitorPlayer"
    }
}
