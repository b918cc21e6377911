/*
 * Wraps one camera's MonitorPlayer and an IoTIPCVideoView, and reports playback results to the
 * host through IPluginMediaCallback objects. Construction runs initPlayer through init. initPlayer
 * builds a fixed capture header, wires the player to the view's renderers and registers error,
 * status, app-link and network listeners. stop() undoes all of that through releasePlayer. New
 * surfaces from onSurfaceCreate wait 50 ms on a main-looper handler; attachRender then checks the
 * renderer's surface state, retrying once, before initSurface hands the surface to the view.
 * Player states 5 and 7 become start results or host status codes, using the error code saved by
 * onError.
 */
package com.peldelia.iotplugin.hostmonitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.view.Surface
import com.raltara.loglibs.RaltaraLogUtils
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback
import com.fenrevo.iotvideo.IPropertySettingListener
import com.fenrevo.iotvideo.IoTVideoSdk
import com.fenrevo.iotvideo.iotvideoplayer.IErrorListener
import com.fenrevo.iotvideo.iotvideoplayer.IStatusListener
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader
import com.fenrevo.iotvideo.iotvideoplayer.iotview.IoTIPCVideoView
import com.fenrevo.iotvideo.iotvideoplayer.mediacodec.MediaCodecVideoDecoder
import com.fenrevo.iotvideo.iotvideoplayer.player.MonitorPlayer
import com.fenrevo.iotvideo.iotvideoplayer.render.IPCSurfaceRender
import com.fenrevo.iotvideo.messagemgr.IAppLinkListener
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.IotUserDataTools
import com.peldelia.iotplugin.tools.RemoteMediaUtils
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * 用于播放IPC视频
 */

class IPCMonitorPlayer(
    private val context: Context,      //所属上下文
    private val deviceId: String,      //腾讯云设备ID
    private val hwDeviceId: String     //华为设备ID
) :
    MonitorMarker, IErrorListener, IStatusListener {

    companion object {
        private const val TAG = "IPCMonitorPlayer"

        /**
         * PlayerHandler never reads msg.what, so any message it gets leads to attachRender; this
         * code only tags the delayed message that onSurfaceCreate posts.
         */
        private const val WHAT_RESET_PLAYER = 0
    }

    private var player: MonitorPlayer? = null                       //监控播放器
    private var videoView: IoTIPCVideoView? = null                  //视频视图
    private var captureHeader: AVHeader? = null                     //视频头
    private var statusCallback: IPluginMediaCallback? = null        //IPC播放状态回调
    private var startCallback: IPluginMediaCallback? = null         //IPC开启播放回调
    /**
     * Written by onError and read by getPlayFailureCode and getStatusCode, which turn it into host
     * codes when state 7 arrives.
     */
    private var errorCode: Int = 0                                  //上次错误码

    /**
     * viewWidth and viewHeight are the view size that scaleVideo uses. initSurface and
     * onSurfaceViewSizeChange set them.
     */
    private var viewWidth = 0                                       //视频视图宽
    private var viewHeight = 0                                      //视频视图高
    /**
     * Kept so onSurfaceCreate can ignore a surface that is already attached.
     */
    private var renderSurface: Surface? = null                      //消费Surface
    private var connectivityManager: ConnectivityManager? = null    //网络连接管理
    /**
     * While true, state 7 is ignored and state 5 sends no 301. State 5 clears it.
     */
    private var isPlayerResetBuilder = false                        //是否重置创建视频视图
    /**
     * pendingSurface, surfaceWidth and surfaceHeight are written by onSurfaceCreate and read later
     * by PlayerHandler. Only the values from the latest call are used.
     */
    private var pendingSurface: Surface? = null                     //待使用的Surface
    private var surfaceHeight = 0                                   //Surface高
    private var surfaceWidth = 0                                    //Surface宽
    /**
     * -1 means no definition was requested, so applyDefinition leaves the player unchanged.
     */
    private var definition: Int = -1                                   //播放清晰度
    /**
     * Set when play() finds the device offline. appLinkListener retries play() once the device is
     * online again.
     */
    private var playBlocked: Boolean = false                              //设备离线导致未播放
    /**
     * Stops a state 7 caused by pause() from being reported to the host as a failure.
     */
    private var pausedByUser: Boolean = false                             //人为暂停
    /**
     * Set to false only when the retried surface check fails. setOnStatusListener then reports 202
     * at once. Each new surface resets it to true.
     */
    private var statusListenerReady: Boolean = true                 //消费Surface是否正常

    /**
     * 停止播放
     */
    override fun stop() {
        RaltaraLogUtils.i(TAG, "deviceId:${BasicTools.getPrivateMsg(deviceId)} onStop")
        // Cleared before releasePlayer, so any status that reaches this object later finds no host
        // listener.
        statusCallback = null
        releasePlayer()
    }

    /**
     * 暂停播放
     */
    override fun pause() {
        RaltaraLogUtils.i(TAG, "deviceId:${BasicTools.getPrivateMsg(deviceId)} onPause")
        player?.let {
            // isConnectedDevice is nullable, and "true ==" treats null as not connected.
            // pausedByUser is set only when the player was actually stopped.
            if (true == it.isConnectedDevice) {
                it.stop()
                pausedByUser = true
            }
        }
    }

    /**
     * 开启播放
     */
    override fun play() {
        RaltaraLogUtils.i(TAG, "deviceId:${BasicTools.getPrivateMsg(deviceId)} onPlay")
        val isDeviceOnline = DeviceTools.getDeviceIsOnline()
        RaltaraLogUtils.i(TAG, "device is online $isDeviceOnline")
        // Playback starts only when the device is online. Otherwise playBlocked stays true until
        // appLinkListener sees the device online.
        if (isDeviceOnline) {
            pausedByUser = false
            player?.play()
        }
        playBlocked = !isDeviceOnline
    }

    /**
     * 开启对讲
     */
    override fun startTalk() {
        RaltaraLogUtils.i(TAG, "deviceId:${BasicTools.getPrivateMsg(deviceId)} onStartTalk")
        // The player starts muted, so talk unmutes it. Success is sent right away;
        // StartTalkResultListener only logs the real result.
        player?.startTalk(StartTalkResultListener)
        player?.mute(false)
        CallbackManager.sendSuccessCallback(deviceId)
    }

    /**
     * 停止对讲
     */
    override fun stopTalk() {
        RaltaraLogUtils.i(TAG, "deviceId:${BasicTools.getPrivateMsg(deviceId)} onStopTalk")
        player?.stopTalk(StopTalkResultListener)
        // Muting again restores the muted state set in initPlayer.
        player?.mute(true)
        CallbackManager.sendSuccessCallback(deviceId)
    }

    /**
     * 初始化Surface
     */
    @Synchronized
    private fun initSurface(surface: Surface, width: Int, height: Int) {
        RaltaraLogUtils.i(
            TAG,
            "initSurface width $width height $height surface $surface"
        )
        renderSurface = surface
        viewWidth = width
        viewHeight = height
        // The view's consumer receives the surface and its size only after attachRender's check
        // has passed.
        videoView?.surfaceConsumer?.onSurfaceCreated(surface)
        videoView?.surfaceConsumer?.onSurfaceSizeChanged(width, height)
    }

    /**
     * 获取播放状态
     */
    fun getPlayState(): Int {
        // Returns -1 when there is no player, for example after stop().
        return player?.playState ?: -1
    }

    /**
     * 是否在播放
     */
    override fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    /**
     * 是否连接设备
     */
    fun isConnectedDevice(): Boolean {
        return player?.let {
            // A null isConnectedDevice counts as false, as it does in pause().
            if (true == it.isConnectedDevice) {
                true
            } else {
                false
            }
        } ?: false
    }

    /**
     * 消费Surface创建
     */
    @Synchronized
    override fun onSurfaceCreate(surface: Surface, width: Int, height: Int) {
        RaltaraLogUtils.i(
            TAG,
            "deviceId:${BasicTools.getPrivateMsg(deviceId)} onSurfaceCreate width : $width height : $height surface:$surface mCurrentSurface:$renderSurface"
        )
        // A repeated create for the attached surface does nothing. This keeps the renderer from
        // being reset again for the same surface.
        if (surface == renderSurface) {
            RaltaraLogUtils.i(TAG, "onSurfaceCreate surface exits")
            return
        }
        statusListenerReady = true
        surfaceWidth = width
        surfaceHeight = height
        pendingSurface = surface
        // Clearing every pending message makes the 50 ms delay a debounce. Example: two creates 20
        // ms apart lead to one attachRender, with the second surface.
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(WHAT_RESET_PLAYER,50L)
    }

    /**
     * 消费Surface销毁
     */
    @Synchronized
    override fun onSurfaceDestroy() {
        RaltaraLogUtils.i(TAG, "deviceId:${BasicTools.getPrivateMsg(deviceId)} onSurfaceDestroy")
        // Only the view's consumer is told. renderSurface keeps its value until releasePlayer.
        videoView?.let {
            it.surfaceConsumer?.onSurfaceDestroy()
        }
    }

    /**
     * 消费Surface尺寸变化
     */
    override fun onSurfaceViewSizeChange(width: Int, height: Int) {
        RaltaraLogUtils.i(
            TAG,
            "deviceId:${BasicTools.getPrivateMsg(deviceId)} onSurfaceViewSizeChange width : $width height : $height"
        )
        // The consumer is updated first, then the stored size that scaleVideo reads.
        videoView?.let {
            it.surfaceConsumer?.onSurfaceSizeChanged(width, height)
        }
        viewWidth = width
        viewHeight = height
        scaleVideo()
    }

    /**
     * 准备播放
     * @param definition 清晰度
     */
    override fun preparePlay(definition: Int) {
        RaltaraLogUtils.i(TAG, "deviceId:${BasicTools.getPrivateMsg(deviceId)} preparePlay")
        this.definition = definition
        // This has an effect only while a player exists; the value is still stored either way.
        applyDefinition()
    }

    /**
     * 云台控制
     */
    override fun ptzControl(ptzType: Byte) {
        RaltaraLogUtils.i(TAG, "deviceId:${BasicTools.getPrivateMsg(deviceId)} ptzControl ptzType:${ptzType}")
        // The payload format comes from IotUserDataTools.getUserData, with ptzType plus a 20-byte
        // zero-filled array.
        val userData = IotUserDataTools.getUserData(0, ptzType, ByteArray(20))
        player?.sendUserData(userData)
    }

    /**
     * 是否在对讲
     */
    override fun isTalking(): Boolean {
        return player?.isTalking ?: false
    }

    /**
     * 应用清晰度
     */
    private fun applyDefinition() {
        RaltaraLogUtils.i(TAG, "changeDefinition resolution $definition")
        player?.let {
            // 1 maps to definition 0, and any other value except -1 maps to 2. Example: 0 and 2
            // both become 2, and -1 changes nothing.
            when (definition) {
                -1 -> {}
                1 -> it.changeDefinition(0)
                else -> it.changeDefinition(2)
            }
        }
    }

    /**
     * 获取播放失败的状态码
     */
    private fun getPlayFailureCode(): Int {
        // Maps the last error to a start-failure code. 20001 and 20003 share 20201, and any
        // unlisted error gives 202.
        val remoteCode = when (errorCode) {
            ResultCodes.code20001, ResultCodes.code20003 -> 20201
            ResultCodes.code8000 -> 20202
            ResultCodes.code20152 -> 20203
            ResultCodes.code8003 -> 20204
            ResultCodes.code20007 -> 20205
            else -> 202
        }
        RaltaraLogUtils.e(
            TAG,
            "deviceId:${BasicTools.getPrivateMsg(deviceId)} getPlayFailureCode remoteCode:$remoteCode; mErrorCode:$errorCode"
        )
        return remoteCode
    }

    /**
     * 获取状态码
     */
    private fun getStatusCode(): Int {
        // Uses the same error order as getPlayFailureCode, but gives status codes 302 to 306, and
        // 307 for any other error.
        val remoteCode = when (errorCode) {
            ResultCodes.code20001, ResultCodes.code20003 -> 302
            ResultCodes.code8000 -> 303
            ResultCodes.code20152 -> 304
            ResultCodes.code8003 -> 305
            ResultCodes.code20007 -> 306
            else -> 307
        }
        RaltaraLogUtils.e(
            TAG,
            "deviceId:${BasicTools.getPrivateMsg(deviceId)} getStatusCode remoteCode:$remoteCode; mErrorCode:$errorCode"
        )
        return remoteCode
    }

    /**
     * 构建视频头
     */
    private fun buildCaptureHeader() {
        // 创建视频头
        captureHeader = AVHeader()

        // 设置音频头属性

        // 音频类型
        captureHeader!!.setInteger("audio-type", 5)
        // 单/双声道
        captureHeader!!.setInteger("audio-mode", 0)
        // 音频编码位宽
        captureHeader!!.setInteger("audio-bit-width", 1)
        // 音频采频率(16k)
        captureHeader!!.setInteger("audio-sample-rate", 16000)
        // 音频帧包含采样点数(320)
        captureHeader!!.setInteger("audio-sample-num-perframe", 320)
        // 编码设置(0x07)
        captureHeader!!.setInteger("audio-codec-option", 0x07)

        // 设置视频头属性

        // 视频类型(0)
        captureHeader!!.setInteger("video-type", 0)
        // 视频宽(240)
        captureHeader!!.setInteger("width", 240)
        // 视频高(320)
        captureHeader!!.setInteger("height", 320)
        // 视频帧率(15fps)
        captureHeader!!.setInteger("frame-rate", 15)
    }

    /**
     * 初始化播放器
     */
    private fun initPlayer() {
        RaltaraLogUtils.i(TAG, "initPlayer")

        // 构建视频头
        buildCaptureHeader()

        // 实例化监控播放器
        player = MonitorPlayer(captureHeader!!)
        // The decoder is set before the data source, renderers and listeners. The player is then
        // used only through this instance.
        player!!.setVideoDecoder(MediaCodecVideoDecoder())

        videoView = IoTIPCVideoView(context)

        // 未保存清晰度时默认使用 2
        val videoQuality: Byte = if (SPManager.getDeviceDefinition() == -1) {
            // 2 is used when no definition was saved, meaning SPManager returns -1.
            2
        } else {
            // Any other saved value is used as stored. Note that SPManager is read a second time
            // here.
            SPManager.getDeviceDefinition().toByte()
        }
        RaltaraLogUtils.i(TAG, "definition:$videoQuality")
        player!!.setDataResource(deviceId, videoQuality.toInt())

        player!!.setVideoRender(videoView!!.videoRender)
        player!!.setAudioRender(videoView!!.audioRender)
        // Audio stays off until startTalk.
        player!!.mute(true)

        // 监听异常回调
        player!!.setErrorListener(this)
        player!!.setStatusListener(this)
        // The listener registrations here are each undone in releasePlayer.
        IoTVideoSdk.getMessageMgr().addAppLinkListener(appLinkListener)

        registerNetworkCallback()
        // Registered under deviceId; releasePlayer removes the same key.
        MonitorPlayerManager.addPlayer(deviceId, this)
    }

    /**
     * 注册网络状态回调
     */
    private fun registerNetworkCallback() {
        /**
         * 网络回调
         */
        connectivityManager =
            AppBasics.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // initPlayer runs only from init, so this callback is registered once per instance and
        // unregistered in releasePlayer.
        connectivityManager?.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            networkCallback
        )
    }

    /**
     * 释放播放器
     */
    private fun releasePlayer() {
        RaltaraLogUtils.i(TAG, "releasePlayer")

        player?.let {
            // Talk is stopped before the player, with no result listener.
            if (true == it.isTalking) {
                it.stopTalk(null)
            }
        }

        // The surface consumer is told about the destroy while videoView is still set.
        onSurfaceDestroy()

        player?.let {
            if (true == player!!.isConnectedDevice) {
                RaltaraLogUtils.i(TAG, "player stop")
                it.stop()
            }
        }

        // The player is released before its listeners are detached and its references dropped.
        player?.release()
        player?.setErrorListener(null)
        player?.setStatusListener(null)
        player = null
        videoView = null
        renderSurface = null
        // The flags are reset so no stale pause or offline state survives the release.
        pausedByUser = false
        playBlocked = false
        IoTVideoSdk.getMessageMgr().removeAppLinkListener(appLinkListener)
        // connectivityManager is set in initPlayer, so this unregisters the callback added there.
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        MonitorPlayerManager.removePlayer(deviceId)
    }

    /**
     * 网络回调
     */
    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            // onAvailable and the other callbacks up to onLosing only log; just onLost and
            // onUnavailable notify the host.
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                RaltaraLogUtils.i(TAG, "deviceId:${BasicTools.getPrivateMsg(deviceId)} onAvailable")
            }

            override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
                super.onBlockedStatusChanged(network, blocked)
                RaltaraLogUtils.i(TAG, "deviceId:${BasicTools.getPrivateMsg(deviceId)} onBlockedStatusChanged")
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities,
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                RaltaraLogUtils.i(TAG, "deviceId:${BasicTools.getPrivateMsg(deviceId)} onCapabilitiesChanged")
            }

            override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                super.onLinkPropertiesChanged(network, linkProperties)
                RaltaraLogUtils.i(TAG, "deviceId:${BasicTools.getPrivateMsg(deviceId)} onLinkPropertiesChanged")
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                super.onLosing(network, maxMsToLive)
                RaltaraLogUtils.i(TAG, "deviceId:${BasicTools.getPrivateMsg(deviceId)} onLosing")
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                RaltaraLogUtils.i(TAG, "deviceId:${BasicTools.getPrivateMsg(deviceId)} onLost")
                // Reports 302, the same status that getStatusCode gives for errors 20001 and
                // 20003.
                statusCallback?.onStatus(
                    302,
                    RemoteMediaUtils.getCallbackResponse(hwDeviceId)
                )
            }

            override fun onUnavailable() {
                super.onUnavailable()
                RaltaraLogUtils.i(TAG, "deviceId:${BasicTools.getPrivateMsg(deviceId)} onUnavailable")
                statusCallback?.onStatus(
                    302,
                    RemoteMediaUtils.getCallbackResponse(hwDeviceId)
                )
            }
        }

    /**
     * 缩放视频
     */
    private fun scaleVideo() {
        RaltaraLogUtils.i(
            TAG, "scaleVideo width:$viewWidth height:$viewHeight videoHeight:${
                player?.videoHeight
            } videoWidth:${player?.videoWidth}"
        )
        // 0 when there is no view or renderer. In that case the scaleTo call below is skipped by
        // its safe calls, so the division by 0 is never used.
        val currentScale = videoView?.mVideoRenderer?.scale ?: 0f
        val videoWidth = player?.videoWidth ?: 0
        val videoHeight = player?.videoHeight ?: 0
        // Scaling waits until the player knows the video size.
        if (videoWidth != 0 && videoHeight != 0) {
            // 焦点X轴方向缩放值
            val scale1 = videoWidth * viewHeight * 1.0f / videoHeight / viewWidth

            // 焦点Y轴方向缩放值
            val scale2 = videoHeight * viewWidth * 1.0f / videoWidth / viewHeight

            // A NaN current scale would make the ratio below NaN, so scaling is skipped.
            if (currentScale.isNaN()) {
                RaltaraLogUtils.i(TAG, "scale is nan")
            } else {
                RaltaraLogUtils.i(
                    TAG,
                    "scale1:$scale1 scale2:$scale2 currentScale:$currentScale"
                )
                videoView?.let {
                    // shr 1 halves the view size, so the zoom is centred. The larger scale is
                    // divided by the current one so the final scale equals that larger value; in
                    // the example at a current scale of 1 the ratio is about 3.16 around (540,
                    // 960).
                    it.mVideoRenderer?.scaleTo(
                        viewWidth shr 1,       // 缩放焦点X值
                        viewHeight shr 1,       // 缩放焦点Y值
                        scale1.coerceAtLeast(scale2) / currentScale  // 基于当前状态的缩放比率
                    )
                }
            }
        }
    }

    /**
     * 回调开启播放结果
     */
    private fun setStartPlayResult(isSuccessful: Boolean) {
        RaltaraLogUtils.i(TAG, "deviceId:${BasicTools.getPrivateMsg(deviceId)} onStartPlayRet start")
        // With no start listener, the result is only logged.
        if (startCallback == null) {
            RaltaraLogUtils.e(
                TAG,
                "deviceId:${BasicTools.getPrivateMsg(deviceId)} onStartPlayRet callback is null"
            )
        } else {
            try {
                val response = RemoteMediaUtils.getCallbackResponse(hwDeviceId)
                if (isSuccessful) {
                    // Success sends code 102. Failure sends the code that getPlayFailureCode
                    // derives from the last error.
                    startCallback?.onSuccess(
                        102, "", response
                    )
                } else {
                    startCallback?.onFailure(getPlayFailureCode(), "", response)
                }
                RaltaraLogUtils.i(
                    TAG,
                    "deviceId:${BasicTools.getPrivateMsg(deviceId)} onStartPlayRet isSuccessful:$isSuccessful"
                )
                // Clearing the callback makes each setOnStartPlayListener get one result. If a
                // RemoteException is thrown above, this line is skipped and the next state 5 or 7
                // tries again.
                startCallback = null
            } catch (e: RemoteException) {
                RaltaraLogUtils.e(
                    TAG,
                    "deviceId:${BasicTools.getPrivateMsg(deviceId)} onStartPlayRet exception:" + e.message
                )
            }
        }
    }

    /**
     * 设置播放状态监听
     */
    @Throws(RemoteException::class)
    fun setOnStatusListener(listener: IPluginMediaCallback) {
        RaltaraLogUtils.i(
            TAG,
            "deviceId:${BasicTools.getPrivateMsg(deviceId)} setOnStatusListener deviceId:${BasicTools.getPrivateMsg(deviceId)}"
        )
        // A listener set after a failed surface check still learns about it through the check
        // below.
        statusCallback = listener
        RaltaraLogUtils.i(
            TAG,
            "setOnStatusListener status $statusListenerReady mOnStatusCallback $statusCallback"
        )
        // Reports 202 with empty strings, the same code buildTexturesStatus sends on a final
        // failure.
        if (!statusListenerReady) {
            statusCallback?.onFailure(202, "", "")
        }
    }

    /**
     * 设置开启播放监听
     */
    fun setOnStartPlayListener(listener: IPluginMediaCallback) {
        RaltaraLogUtils.i(
            TAG,
            "deviceId:${BasicTools.getPrivateMsg(deviceId)} setOnStartPlayListener deviceId:${
                BasicTools.getPrivateMsg(
                    deviceId
                )
            }"
        )
        // The next state 5 or 7 uses this callback once and then clears it.
        startCallback = listener
    }

    /**
     * Runs on the main looper and holds this player only weakly, so a queued message does not keep
     * it alive. Each get() may return null on its own, which gives a null surface or a size of 0.
     */
    private class PlayerHandler(player: IPCMonitorPlayer) : Handler(Looper.getMainLooper()) {
        private val playerRef = WeakReference(player)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val surface = playerRef.get()?.pendingSurface
            val width = playerRef.get()?.surfaceWidth ?: 0
            val height = playerRef.get()?.surfaceHeight ?: 0
            RaltaraLogUtils.i(TAG, "IPCMonitorHandler surface " + surface + " w " + width + " h " + height)
            if (surface != null) {
                // true allows buildTexturesStatus one retry.
                playerRef.get()?.attachRender(surface, width, height,true)
            }
        }
    }

    /**
     * The handler is created lazily on the first onSurfaceCreate.
     */
    private val handler by lazy { PlayerHandler(this) }

    /**
     * 播放异常回调
     */
    override fun onError(errorCode: Int) {
        RaltaraLogUtils.e(
            TAG,
            "deviceId:${BasicTools.getPrivateMsg(deviceId)} onError errorCode : $errorCode"
        )
        this.errorCode = errorCode
        // Talk is stopped on any error.
        if (isTalking()) {
            player?.stopTalk(null)
        }
        when (errorCode) {
            // For error 8003, the device's cached auth info is removed.
            ResultCodes.code8003 -> {
                DeviceInfoCache.removeDeviceAuthInfo(deviceId)
            }
        }
    }

    /**
     * 播放状态回调
     */
    override fun onStatus(state: Int) {
        // -1 means nothing is reported to statusCallback.
        var hostStatusCode = -1
        RaltaraLogUtils.i(
            TAG,
            "deviceId:${BasicTools.getPrivateMsg(deviceId)} onStatus status : $state"
        )
        when (state) {
            // A pending start gets success. Otherwise the host gets 301, unless a reset is in
            // progress.
            5 -> {      // 播放准备就绪
                if (startCallback != null) {
                    setStartPlayResult(true)
                } else {
                    if (!isPlayerResetBuilder) {
                        hostStatusCode = 301
                    }
                }
                // The reset ends at the first ready state, which also fits the video to the view.
                isPlayerResetBuilder = false
                scaleVideo()
            }
            7 -> {      // 播放停止
                RaltaraLogUtils.i(TAG, "play stop")
                // A stop during a reset is not reported anywhere.
                if (isPlayerResetBuilder) {
                    RaltaraLogUtils.i(TAG, "isPlayerResetBuilder $isPlayerResetBuilder")
                    return
                }
                // A pending start gets a failure. Otherwise, unless the user paused, the host gets
                // the status code mapped from the last error.
                if (startCallback != null) {
                    setStartPlayResult(false)
                } else if (!pausedByUser) {
                    hostStatusCode = getStatusCode()
                }
            }
        }
        RaltaraLogUtils.i(
            TAG,
            String.format(
                Locale.getDefault(),
                "deviceId:${BasicTools.getPrivateMsg(deviceId)} onStateChange state:%d; hostStatusCode:%d; callback is null:%b",
                state,
                hostStatusCode,
                statusCallback == null
            )
        )
        // States other than 5 and 7 are only logged. A RemoteException from the host is logged and
        // dropped.
        if (-1 != hostStatusCode) {
            try {
                statusCallback?.onStatus(
                    hostStatusCode, RemoteMediaUtils.getCallbackResponse(hwDeviceId)
                )
            } catch (e: RemoteException) {
                RaltaraLogUtils.e(
                    TAG,
                    "deviceId:${BasicTools.getPrivateMsg(deviceId)} onStateChange exception:${e.message}"
                )
            }

        }
    }

    /**
     * StartTalkResultListener and StopTalkResultListener only log; talk success is reported before
     * their results arrive.
     */
    private object StartTalkResultListener : IPropertySettingListener {
        override fun onResult(resultCode: Int, msg: String?) {
            RaltaraLogUtils.i(TAG, "startTalk result:$resultCode msg:$msg")
        }
    }

    private object StopTalkResultListener : IPropertySettingListener {
        override fun onResult(resultCode: Int, msg: String?) {
            RaltaraLogUtils.i(TAG, "onStopTalk result:$resultCode msg:$msg")
        }
    }

    /**
     * Runs on every app-link state change. If the device is online and play was blocked, it plays
     * again; if offline, it sends 303, the status getStatusCode maps from error 8000.
     */
    private val appLinkListener = IAppLinkListener { state ->
        RaltaraLogUtils.i(TAG, "deviceId:${BasicTools.getPrivateMsg(deviceId)} IAppLinkListener status:$state")
        if (DeviceTools.getDeviceIsOnline()) {
            if (playBlocked) {
                play()
            }
        } else {
            statusCallback?.onStatus(
                303, RemoteMediaUtils.getCallbackResponse(hwDeviceId)
            )
        }
    }

    /**
     * Kotlin runs initializers in textual order. Placing init last means networkCallback and
     * appLinkListener are already set when initPlayer registers them.
     */
    init {
        RaltaraLogUtils.i(
            TAG,
            "create deviceId:${BasicTools.getPrivateMsg(deviceId)} hwDeviceId:${BasicTools.getPrivateMsg(hwDeviceId)}"
        )
        initPlayer()
    }

    /**
     * The renderer must be an IPCSurfaceRender or null; the nullable cast throws for any other
     * type. A one-shot status object is installed on the renderer, then the check at the end of
     * this method starts it.
     */
    private fun attachRender(surface: Surface, width: Int, height: Int, isRestartOnce: Boolean) {
        (videoView?.mVideoRenderer as IPCSurfaceRender?)?.setIPCSurfaceStatus(object :
            IPCSurfaceRender.IPCSurfaceStatus {
            // A passed check hands the surface and size to the view through initSurface.
            override fun checkComplete() {
                RaltaraLogUtils.i(TAG, "check checkComplete finish")
                initSurface(surface, width, height)
            }

            override fun buildTexturesStatus(status: Boolean) {
                RaltaraLogUtils.i(
                    TAG,
                    "buildTexturesStatus status $status mOnStatusCallback ${statusCallback} isRestartOnce ${isRestartOnce}"
                )
                (videoView?.mVideoRenderer as IPCSurfaceRender?)?.setIPCSurfaceStatus(null)
                // statusListenerReady changes only on the final attempt. Example: the first
                // attempt fails and the retry succeeds, so it stays true.
                if (!isRestartOnce) {
                    statusListenerReady = status
                }
                // 首次失败时重试一次
                if (!status && isRestartOnce) {
                    RaltaraLogUtils.i(TAG, "once restart")
                    attachRender(surface, width, height, false)
                } else if (!status && !isRestartOnce) {
                    // Both attempts failed: 202 is sent with an empty response.
                    statusCallback?.onStatus(202,"")
                }
                // Rescaling here happens only after a successful retry. A success on the first
                // attempt leaves scaling to state 5 or to size changes.
                if (status && !isRestartOnce) {
                    scaleVideo()
                }
            }
        })
        // This starts the check whose results arrive through checkComplete and buildTexturesStatus
        // above.
        videoView?.checkSurfaceStatusAndReset()
    }
}
