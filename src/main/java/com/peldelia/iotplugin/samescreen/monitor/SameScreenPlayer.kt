/*
 * Drives a device's video stream over an AIDL media service. A TextureView supplies the Surface,
 * and every request is a message object sent with that Surface through
 * XtMonitorServiceManager.playMedia, with all replies coming back to one shared
 * IPluginMediaCallback. Playback begins in stop(), which sends getDeviceStatus once the service is
 * connected and the surface exists; otherwise it sets playPending, so that whichever of the bind
 * result or surface creation comes later sends the request. Each success code then triggers the
 * next request: 0 sends surfaceAvailable, 101 sends prepare, 100 sends startPlay, and 102 sends
 * subscribeDeviceStatus and reports PLAYING. Intercom requests park a ResultCallback that the next
 * 0 or -1 reply resolves.
 */
package com.peldelia.iotplugin.samescreen.monitor

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View
import com.raltara.loglibs.RaltaraLogUtils
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback
import com.peldelia.iotplugin.aidlservice.entity.AIDLBaseMediaMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLDeviceControlMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLPrepareCallMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLSurfaceMediaMsg
import com.peldelia.iotplugin.IotContextManager
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.entity.SameScreenDeviceInfo
import com.peldelia.iotplugin.monitor.XtMonitorServiceManager
import com.peldelia.iotplugin.monitor.StatusCallback
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.JsonTools

/**
 * productId is used only in the prepare message.
 */
class SameScreenPlayer(context: Context, val productId: String) : BasePlayer(context) {

    private lateinit var playerView: TextureView
    /**
     * Non-null only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed, and
     * sendMessage refuses to send while it is null.
     */
    private var surface: Surface? = null
    /**
     * This holds the last size from the texture listener, which is sent with surfaceAvailable; it
     * stays 0 until the texture first becomes available.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Set when stop() asks to play before the service is bound or before the surface exists; it is
     * cleared by whichever of those two events completes the pair.
     */
    private var playPending = false
    /**
     * Holds at most one pending intercom reply; the next 0 or -1 success, or a -1001 failure,
     * resolves and clears it.
     */
    private var talkCallback: ResultCallback? = null
    private var controlCallback: ResultCallback? = null

    /**
     * Shared by every request, so replies are told apart only by their code, not by which message
     * caused them.
     */
    private val mediaCallback = object : IPluginMediaCallback.Stub() {
        override fun onFailure(code: Int, errMsg: String, response: String) {
            RaltaraLogUtils.e(TAG, "onFailure deviceId:${BasicTools.getPrivateMsg(DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId))} errcode:$code response:$response")
            when (code) {
                // A 400 failure is treated the same as a 400 success: the user has not agreed to
                // the protocol.
                400 -> getStatusListener()?.onStatusChange(PlayerStatus.DISAGREE_USER_PROTOCOL)
                -1001 -> {
                    // pending callbacks are reported as failed and dropped
                    if (talkCallback != null) {
                        talkCallback?.onResult(-2, "")
                        talkCallback = null
                    }
                    if (controlCallback != null) {
                        controlCallback?.onResult(-2, "")
                        controlCallback = null
                    }
                }
                else -> {
                    RaltaraLogUtils.i(TAG, "onFailure mStatusListener ${getStatusListener()}")
                    // The raw code goes through mapErrorCode, so 20205 arrives as
                    // ResultCodes.code20007, while an unlisted code such as 500 passes through
                    // unchanged.
                    getStatusListener()?.onStatusChange(PlayerStatus.ERROR, mapErrorCode(code))
                }
            }
        }

        override fun onStatus(status: Int, response: String) {
            RaltaraLogUtils.e(TAG, "onStatus deviceId:${DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId)} status:$status")
            // Every status push is reported as ERROR carrying the raw status value, with no
            // mapping.
            getStatusListener()?.onStatusChange(PlayerStatus.ERROR, status)
        }

        override fun onSuccess(code: Int, errMsg: String, response: String) {
            RaltaraLogUtils.i(TAG, "onSucess deviceId:${DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId)} errcode : $code response : $response")
            when (code) {
                100 -> {
                    RaltaraLogUtils.i(TAG, "startPrepare successful")
                    // A prepare reply (100) moves on to startPlay.
                    sendMessage(createMessage("startPlay", AIDLBaseMediaMsg::class.java))
                }
                101 -> {
                    RaltaraLogUtils.i(TAG, "playPluginYuv2 successful")
                    // productId is attached only here; the rest of the message comes from
                    // createMessage.
                    val msg = createMessage("prepare", AIDLPrepareCallMsg::class.java)
                    msg?.productId = productId
                    sendMessage(msg)
                }
                102 -> {
                    RaltaraLogUtils.i(TAG, "startPlay successful")
                    sendMessage(createMessage("subscribeDeviceStatus", AIDLBaseMediaMsg::class.java))
                    // PLAYING is reported as soon as startPlay is acknowledged, before the
                    // subscription reply (103) arrives.
                    getStatusListener()?.onStatusChange(PlayerStatus.PLAYING)
                }
                103 -> {
                    RaltaraLogUtils.i(TAG, "subscribe successful")
                }
                107 -> {
                    RaltaraLogUtils.i(TAG, "stop play successful")
                    getStatusListener()?.onStatusChange(PlayerStatus.STOP)
                }
                400 -> {
                    RaltaraLogUtils.i(TAG, "disagree protocol")
                    getStatusListener()?.onStatusChange(PlayerStatus.DISAGREE_USER_PROTOCOL)
                }
                0 -> {
                    // A 0 reply is ambiguous: a waiting talk callback takes it first, then a
                    // control callback, and only when neither is pending is it read as the
                    // getDeviceStatus answer that continues playback.
                    if (talkCallback != null) {
                        talkCallback?.onResult(0, "")
                        talkCallback = null
                    } else if (controlCallback != null) {
                        controlCallback?.onResult(0, "")
                        controlCallback = null
                    } else {
                        RaltaraLogUtils.i(TAG, "getDevStatus successful")
                        // The size sent here is the latest one reported by onSurfaceTextureAvailable
                        // or onSurfaceTextureSizeChanged.
                        val msg = createMessage("surfaceAvailable", AIDLSurfaceMediaMsg::class.java)
                        msg?.viewWidth = viewWidth
                        msg?.viewHeight = viewHeight
                        sendMessage(msg)
                    }
                }
                -1 -> {
                    // -1 resolves a pending callback with the service's message; when none is
                    // pending it is ignored.
                    if (talkCallback != null) {
                        talkCallback?.onResult(-1, errMsg)
                        talkCallback = null
                    } else if (controlCallback != null) {
                        controlCallback?.onResult(-1, errMsg)
                        controlCallback = null
                    }
                }
                else -> {}
            }
        }
    }

    override fun release() {
        RaltaraLogUtils.i(TAG, "initPlayer")
        // Creates the view and its listener, so this must run before getView(), which otherwise
        // throws because playerView is lateinit.
        playerView = TextureView(getContext())
        playerView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(st: SurfaceTexture, w: Int, h: Int) {
                // This Surface wraps the texture and is what every later playMedia call hands to
                // the service.
                surface = Surface(st)
                viewWidth = w
                viewHeight = h
                // For example, if stop() is called while unbound, it sets playPending; the bind
                // result then finds surface null and waits, and this callback later finds the
                // service connected and sends the play request.
                if (playPending && XtMonitorServiceManager.isConnected()) {
                    playPending = false
                    sendPlayMsg()
                }
            }

            override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
                // Sent before the surface is cleared, because sendMessage drops any message while
                // surface is null.
                sendMessage(createMessage("surfaceDestroyed", AIDLSurfaceMediaMsg::class.java))
                surface?.release()
                surface = null
                st.release()
                // Returning false tells the TextureView to leave the SurfaceTexture to the
                // listener, which is why it is released above.
                return false
            }

            override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, w: Int, h: Int) {
                RaltaraLogUtils.i(TAG, "onSurfaceTextureSizeChanged")
                // Stored so that a later surfaceAvailable carries the new size too.
                viewWidth = w
                viewHeight = h
                val msg = createMessage("surfaceChanged", AIDLSurfaceMediaMsg::class.java)
                msg?.viewWidth = w
                msg?.viewHeight = h
                sendMessage(msg)
            }

            override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}
        }
        playerView.setOnClickListener { getClickListener()?.onClick() }
        // Binds only when not already connected; if the service is already up, no bind result
        // arrives, and onSurfaceTextureAvailable starts any pending play instead.
        if (!XtMonitorServiceManager.isConnected()) {
            XtMonitorServiceManager.bindService(getContext(), object : StatusCallback {
                override fun onBindResult(success: Boolean, code: Int) {
                    RaltaraLogUtils.i(TAG, "bindResult success:$success code:$code")
                    if (success) {
                        if (playPending && surface != null) {
                            playPending = false
                            sendPlayMsg()
                        }
                    } else {
                        RaltaraLogUtils.e(TAG, "service bind failed")
                        // A failed bind reports ERROR with the bind code and leaves playPending
                        // set.
                        getStatusListener()?.onStatusChange(PlayerStatus.ERROR, code)
                    }
                }
            })
        }
    }

    override fun pause() {
        RaltaraLogUtils.i(TAG, "pausePlay deviceId:${DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId)}")
        // Sent only if a surface exists; otherwise sendMessage reports ERROR -1.
        sendMessage(createMessage("pausePlay", AIDLBaseMediaMsg::class.java))
    }

    override fun resume() {
        // Sends stopPlay, the same request as start(); the 107 reply is what reports STOP.
        RaltaraLogUtils.i(TAG, "stopPlay deviceId:${DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId)}")
        sendMessage(createMessage("stopPlay", AIDLBaseMediaMsg::class.java))
    }

    override fun getView(): View = playerView

    private fun sendPlayMsg() {
        RaltaraLogUtils.i(TAG, "sendPlayMsg xtdevId:${BasicTools.getPrivateMsg(DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId))}")
        // Without device info no request is sent and nothing is reported, so a play request ends
        // silently here.
        if (getDeviceInfo() != null) {
            sendMessage(createMessage("getDeviceStatus", AIDLBaseMediaMsg::class.java))
        }
    }

    /**
     * Each pair of raw codes maps to one ResultCodes value, and any other code is returned as is.
     */
    private fun mapErrorCode(code: Int): Int = when (code) {
        306, 20205 -> ResultCodes.code20007
        304, 20203 -> ResultCodes.code7997
        303, 20202 -> ResultCodes.code8000
        else -> code
    }

    override fun setPlayCallback(callback: PlayCallback) { }

    override fun connect(callback: ResultCallback?) {
        RaltaraLogUtils.i(TAG, "startTalk deviceId:${DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId)}")
        // Replaces any talk callback still waiting, so only the latest caller hears the next
        // reply; setStarted(true) runs only on code 0.
        this.talkCallback = object : ResultCallback {
            override fun onResult(resultCode: Int, resultMsg: String) {
                if (resultCode == 0) {
                    setStarted(true)
                }
                callback?.onResult(resultCode, resultMsg)
            }
        }
        val msg = createMessage("deviceControl", AIDLDeviceControlMsg::class.java)
        msg?.controlType = "intercom"
        val controlValue = AIDLDeviceControlMsg.ControlValue()
        // intercom 1 opens talk; disconnect sends the same message with 0.
        controlValue.intercom = 1
        msg?.controlValue = controlValue
        sendMessage(msg)
    }

    override fun disconnect(callback: ResultCallback?) {
        RaltaraLogUtils.i(TAG, "stopTalk deviceId:${DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId)}")
        this.talkCallback = object : ResultCallback {
            override fun onResult(resultCode: Int, resultMsg: String) {
                if (resultCode == 0) {
                    setStarted(false)
                }
                callback?.onResult(resultCode, resultMsg)
            }
        }
        val msg = createMessage("deviceControl", AIDLDeviceControlMsg::class.java)
        msg?.controlType = "intercom"
        val controlValue = AIDLDeviceControlMsg.ControlValue()
        controlValue.intercom = 0
        msg?.controlValue = controlValue
        sendMessage(msg)
    }

    override fun setEnabled(isMute: Boolean, callback: ResultCallback) {
        super.setEnabled(isMute, callback)
        RaltaraLogUtils.i(TAG, "mute isMute:$isMute deviceId:${DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId)}")
        // Mute is not sent to the service: the callback is answered at once with -2, the same code
        // used for dropped talk requests.
        callback.onResult(-2, "")
    }

    override fun stop() {
        RaltaraLogUtils.i(TAG, "startPlay deviceId:${DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId)}")
        // Both conditions are needed, because sendMessage requires the surface and playMedia needs
        // the bound service; otherwise the request is deferred through playPending.
        if (XtMonitorServiceManager.isConnected() && surface != null) {
            sendPlayMsg()
        } else {
            playPending = true
        }
    }

    override fun start() {
        RaltaraLogUtils.i(TAG, "releasePlayer deviceId:${DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId)}")
        sendMessage(createMessage("stopPlay", AIDLBaseMediaMsg::class.java))
    }

    private fun sendMessage(msg: AIDLBaseMediaMsg?) {
        // Failures here report ERROR -1 to the listener instead of throwing, covering both a
        // missing surface and a message that createMessage could not build.
        if (surface != null) {
            if (msg != null) {
                XtMonitorServiceManager.playMedia(getContext(), surface!!, msg, mediaCallback, object : StatusCallback {
                    override fun onBindResult(success: Boolean, code: Int) {
                        RaltaraLogUtils.i(TAG, "bindResult success:$success code:$code")
                        getStatusListener()?.onStatusChange(PlayerStatus.ERROR, code)
                    }
                })
            } else {
                RaltaraLogUtils.e(TAG, "msg is null")
                getStatusListener()?.onStatusChange(PlayerStatus.ERROR, -1)
            }
        } else {
            RaltaraLogUtils.e(TAG, "surface is null")
            getStatusListener()?.onStatusChange(PlayerStatus.ERROR, -1)
        }
    }

    /**
     * Returns null when there is no device info, which sendMessage turns into an ERROR -1 report.
     */
    private fun <T> createMessage(functionName: String, clazz: Class<T>): T? {
        var msg: T? = null
        getDeviceInfo()?.let {
            val base = AIDLBaseMediaMsg().apply {
                this.functionName = functionName
                thirdPartyDeviceId = it.vendorDevId
                deviceId = it.deviceId
                // accessId comes from the cached device info rather than the per-player device
                // info used for the other fields.
                accessId = DeviceInfoCache.requireDeviceInfo().accessId
                role = it.role
                cloudSettingType = IotContextManager.getCloudSettingType()
            }
            // round-trip through JSON to get the requested message subtype
            val json = JsonTools.entityToJson(base)
            // Serialising the base and parsing it as clazz carries the shared fields into the
            // subtype, leaving subtype-only fields at their defaults for the caller to fill.
            msg = JsonTools.jsonToEntity(json, clazz)
        }
        return msg
    }

    companion object {
        private const val TAG = "XTMultiMonitorPlayer"
    }
}
