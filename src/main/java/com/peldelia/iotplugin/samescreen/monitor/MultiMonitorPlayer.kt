/*
 * Wraps a CaptureHeaderPlayer and its IoTVideoView as one live-video tile driven through the
 * BasePlayer contract, where the overridden methods do different jobs than their names suggest:
 * release() builds and wires the player, stop() starts playback, start() tears it down, pause()
 * and resume() both stop, and connect()/disconnect() start and stop talk. Playback begins in
 * stop(), which builds a DeviceInfoEntity from the bound device and passes it to checkProtocol();
 * only an agreed protocol leads to play(). Player status and error callbacks flow back through the
 * inherited status listener, with the inherited mode holding the last error code between them.
 */
package com.peldelia.iotplugin.samescreen.monitor

import android.content.Context
import android.view.View
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.IPropertySettingListener
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoView
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.auth.AuthEntityCallback
import com.peldelia.iotplugin.auth.AuthManager
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.entity.DeviceInfoEntity
import com.peldelia.iotplugin.entity.GwAuthEntity
import com.peldelia.iotplugin.entity.SameScreenDeviceInfo
import com.peldelia.iotplugin.plugincmd.CodecConfig
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.IotUserDataTools
import com.peldelia.iotplugin.ui.main.monitor.MonitorFlingProcessor

class MultiMonitorPlayer(context: Context) : BasePlayer(context) {

    companion object {
        private const val TAG = "PTMultiMonitorPlayer"
    }

    /**
     * Assigned only in release(), so every other method that touches player or mIoTVideoView
     * throws UninitializedPropertyAccessException if release() has not run first.
     */
    private lateinit var player: CaptureHeaderPlayer

    private lateinit var mIoTVideoView: IoTVideoView


    override fun getView(): View {
        return mIoTVideoView
    }

    override fun bindDeviceInfo(deviceDeviceInfo: SameScreenDeviceInfo) {
        RaltaraLogUtils.i(TAG,"setDeviceInfo deviceInfo:$deviceDeviceInfo")
        setDeviceInfo(deviceDeviceInfo)
    }

    /**
     * Creates a fresh player and view on each call and attaches all listeners; the previous player
     * is not stopped here, so start() is the call that stops and releases it.
     */
    override fun release() {
        player = CaptureHeaderPlayer()
        mIoTVideoView = IoTVideoView(getContext())
        player.changeDefinition(CodecConfig.getChannelCount())
        player.setVideoView(mIoTVideoView)
        player.setPreparedListener { RaltaraLogUtils.i(TAG,"prepare deviceId ${BasicTools.getPrivateMsg(getDeviceInfo()?.deviceId)} prepared") }
        // Status codes arrive as plain ints; codes other than 5, 6, 2 and 7 are only logged.
        player.setStatusListener { status ->
            RaltaraLogUtils.i(TAG,"status change :$status deviceId ${BasicTools.getPrivateMsg(getDeviceInfo()?.deviceId)}")
            when (status) {
                5 -> {
                    //5 播放中
                    getStatusListener()?.onStatusChange(PlayerStatus.PLAYING)
                    // Once frames are playing the definition is set to 0 and the video is
                    // rescaled, and mode is reset to 0 so a later status 7 reports STOP instead of
                    // ERROR.
                    player.changeDefinition(0)
                    scaleVideo()
                    setMode(0)
                }
                6 -> {
                    //6 暂停
                    getStatusListener()?.onStatusChange(PlayerStatus.PAUSE)
                }
                2 -> {
                    //2 准备中
                    player.mute(AppBasics.isLargeScreen())
                }
                7 -> {
                    //7 播放结束
                    if(getMode() != 0){
                        getStatusListener()?.onStatusChange(PlayerStatus.ERROR,getMode())
                    }else{
                        getStatusListener()?.onStatusChange(PlayerStatus.STOP,getMode())
                    }
                }
            }
        }
        // The error code is only stored as mode here; listeners hear about it when status 7
        // arrives.
        player.setErrorListener { errorCode ->
            RaltaraLogUtils.e(TAG,"play error :$errorCode deviceId ${BasicTools.getPrivateMsg(getDeviceInfo()?.deviceId)}")
            setMode(errorCode)
        }

        mIoTVideoView.setSingleTapUpListener { e -> getClickListener()?.onClick() }
        mIoTVideoView.setOnDoubleClickListener { e -> getClickListener()?.onRetry() }
        mIoTVideoView.setFlingProcessor(MonitorFlingProcessor())
        // Each fling is sent to the device as user data built from 0, the direction as a byte and
        // a zeroed 20-byte array.
        mIoTVideoView.setOnFlingListener { direction ->
            RaltaraLogUtils.i(TAG,"onFill direction:$direction ")
            val userData =
                IotUserDataTools.getUserData(0, direction.toByte(), ByteArray(20))
            player.sendUserData(userData)
        }
    }

    /**
     * Stops only an active stream, then releases the player; the lateinit fields stay assigned, so
     * release() must run again before the player is reused.
     */
    override fun start() {

        RaltaraLogUtils.i(TAG,"releasePlayer deviceId ${BasicTools.getPrivateMsg(getDeviceInfo()?.deviceId)}")
        if (player.isPlaying()) {
            player.stop()
        }
        player.release()
    }

    /**
     * Acts only while playing; otherwise nothing happens and callback is never invoked. Result
     * codes are mapped as 0 to 0, ResultCodes.code22001 passed through with its message, and
     * anything else to -1.
     */
    override fun connect(callback: ResultCallback?) {
        RaltaraLogUtils.i(TAG,"startTalk deviceId ${BasicTools.getPrivateMsg(getDeviceInfo()?.deviceId)}")
        if (player.isPlaying()) {
            player.startTalk(object : IPropertySettingListener {
                override fun onResult(code: Int, msg: String) {
                    RaltaraLogUtils.i(TAG,"startTalk code:$code msg:$msg")
                    if (code == 0) {
                        callback?.onResult(0, "")
                    } else if (ResultCodes.code22001 == code) {
                        callback?.onResult(ResultCodes.code22001, msg)
                    } else {
                        callback?.onResult(-1, msg)
                    }
                    // Started becomes true only on code 0, so a failed talk attempt also clears
                    // it.
                    setStarted(code == 0)
                }

            })
        }
    }

    /**
     * Both pause() and resume() simply stop the player; neither keeps a position to continue from.
     */
    override fun pause() {
        RaltaraLogUtils.i(TAG,"pausePlay deviceId ${BasicTools.getPrivateMsg(getDeviceInfo()?.deviceId)}")
        player.stop()
    }

    override fun resume() {
        RaltaraLogUtils.i(TAG,"stopPlay deviceId ${BasicTools.getPrivateMsg(getDeviceInfo()?.deviceId)}")
        player.stop()
    }

    /**
     * Reports 0 right after calling mute, without any confirmation from the player.
     */
    override fun setEnabled(isMute: Boolean, callback: ResultCallback) {
        super.setEnabled(isMute, callback)
        RaltaraLogUtils.i(TAG,"mute isMute:$isMute deviceId ${BasicTools.getPrivateMsg(getDeviceInfo()?.deviceId)}")
        player.mute(isMute)
        callback.onResult(0, "")
    }

    /**
     * Needs the player both playing and talking; in any other case the callback is not invoked.
     * Started is cleared whatever code the device returns.
     */
    override fun disconnect(callback: ResultCallback?) {
        RaltaraLogUtils.i(TAG,"stopTalk deviceId ${BasicTools.getPrivateMsg(getDeviceInfo()?.deviceId)}")
        if (player.isPlaying()) {
            if (player.isTalking) {
                player.stopTalk(object : IPropertySettingListener {
                    override fun onResult(code: Int, msg: String) {
                        RaltaraLogUtils.i(TAG,"stopTalk code:$code msg:$msg")
                        if (code == 0) {
                            callback?.onResult(0, "")
                        } else {
                            callback?.onResult(-1, msg)
                        }
                        setStarted(false)
                    }

                })
            }
        }
    }


    /**
     * Asks the device to enable its camera (value 1) using the decimal form of vendorDevId, or an
     * empty id when none is bound; the outcome reaches playCallback through DeviceOpenListener.
     */
    override fun setPlayCallback(playCallback: PlayCallback) {
        RaltaraLogUtils.i(TAG,"openDevice deviceId ${BasicTools.getPrivateMsg(getDeviceInfo()?.deviceId)}")
        DeviceWriteModel.getInstance().setDeviceCameraOnEnable(
            DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId) ?: "", 1,
            DeviceOpenListener(playCallback)
        )
    }

    /**
     * Scales the video to cover the view while keeping its aspect ratio. Example: view 1000x500,
     * video 1920x1080, current scale 1.0 gives scale1 = 500*1920/1080/1000 ≈ 0.889 and scale2 =
     * 1000*1080/1920/500 = 1.125, so it zooms by 1.125 around (500, 250).
     */
    private fun scaleVideo() {
        RaltaraLogUtils.i(TAG,"scaleVideo currentWidth ${mIoTVideoView.width} mIoTVideoView.height ${mIoTVideoView.height}")
        if (mIoTVideoView.width <= 0 || mIoTVideoView.height <= 0) {
            return
        }
        // A negative video size, reported before the size is known, falls back to the view size,
        // which makes both ratios 1.
        var videoWidth = player.videoWidth
        if (videoWidth < 0) {
            videoWidth = mIoTVideoView.width
        }
        var videoHeight = player.videoHeight
        if (videoHeight < 0) {
            videoHeight = mIoTVideoView.height
        }
        var currentWidth = mIoTVideoView.width
        if (currentWidth < 0) {
            currentWidth = mIoTVideoView.width
        }
        var currentHeight = mIoTVideoView.height
        if (currentHeight < 0) {
            currentHeight = mIoTVideoView.height
        }
        val scale1 = currentHeight * videoWidth * 1.0f / videoHeight / currentWidth
        val scale2 = currentWidth * videoHeight * 1.0f / videoWidth / currentHeight
        if(mIoTVideoView.currentScale.isNaN()){
            RaltaraLogUtils.i(TAG,"scale is nan")
            return
        }
        // Dividing by currentScale turns the target absolute scale into a factor relative to the
        // zoom already applied; shr 1 halves the size to get the centre point.
        mIoTVideoView.scaleVideo(currentWidth shr 1, currentHeight shr 1, scale1.coerceAtLeast(scale2) / mIoTVideoView.currentScale)

    }

    /**
     * Bridges DeviceWriteModel results to PlayCallback; onStart is ignored and only the error code
     * is forwarded, not the message.
     */
    internal class DeviceOpenListener(val playCallback: PlayCallback) :
        DeviceWriteModel.WriteListener {
        override fun onSuccess() {
            RaltaraLogUtils.i(TAG,"openDevice onSuccess ")
            playCallback.onSuccess()
        }

        override fun onStart() {
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            RaltaraLogUtils.e(TAG,"openDevice errorCode:$errorCode errorMsg:$errorMsg")
            playCallback.onError(errorCode)

        }
    }

    /**
     * Both callbacks of the auth request end in a status change or in playback, so this is the
     * only path from stop() to play().
     */
    private fun checkProtocol(deviceInfo: DeviceInfoEntity) {
        AuthManager.deviceAuth(
            deviceInfo,
            object : AuthEntityCallback {
                override fun onAuthEntity(gwAuthEntity: GwAuthEntity?) {
                    RaltaraLogUtils.e(TAG,"queryDevProtocolState deviceId:${BasicTools.getPrivateMsg(DeviceTools.getDecimalDeviceId(deviceInfo.uuid))} failure:auth device failure")
                    val errResult =
                        gwAuthEntity?.deviceServiceAuth(
                            DeviceTools.getDecimalDeviceId(deviceInfo.uuid) ?: ""
                        )
                    val authErrCode = errResult?.errCode
                    // Only these two service auth codes produce NOT_ACTIVATED, which carries the
                    // code; a null entity or any other code yields a plain ERROR.
                    if (authErrCode == 800001001 || authErrCode == 800001004) {
                        getStatusListener()?.onStatusChange(PlayerStatus.NOT_ACTIVATED, authErrCode)
                    } else {
                        getStatusListener()?.onStatusChange(PlayerStatus.ERROR)
                    }
                }

                override fun onAuthResult(
                    entity: GwAuthEntity?,
                    agreeProtocol: Boolean,
                    functionMask: Int
                ) {
                    RaltaraLogUtils.i(TAG,"queryDevProtocolState deviceId:${BasicTools.getPrivateMsg(DeviceTools.getDecimalDeviceId(deviceInfo.uuid))} isAgreeProtocol = $agreeProtocol; functionMask:$functionMask")
                    // The play source is the decimal vendorDevId of the bound device, read again
                    // here instead of from deviceInfo.uuid.
                    if (agreeProtocol) {
                        player.setDataResource(DeviceTools.getDecimalDeviceId(getDeviceInfo()?.vendorDevId))
                        player.play()
                    } else {
                        getStatusListener()?.onStatusChange(PlayerStatus.DISAGREE_USER_PROTOCOL)
                    }
                }
            },
            0
        )
    }


    /**
     * Returns before any auth request when no device is bound, so no status is reported in that
     * case.
     */
    override fun stop() {
        RaltaraLogUtils.i(TAG,"startPlay deviceId ${BasicTools.getPrivateMsg(getDeviceInfo()?.deviceId)}")
        val deviceInfo: DeviceInfoEntity? = DeviceInfoEntity()
        val bindDevice = getDeviceInfo()
        if (bindDevice == null) {
            RaltaraLogUtils.e(TAG,"deviceInfo is null")
            return
        }
        deviceInfo?.hwDeviceId = bindDevice.deviceId
        deviceInfo?.role = bindDevice.role
        deviceInfo?.uuid = bindDevice.vendorDevId
        // Unlike the other fields, accessId comes from the shared DeviceInfoCache rather than from
        // the bound device.
        deviceInfo?.accessId = DeviceInfoCache.getAccessIdString()
        deviceInfo?.productId = bindDevice.productId
        deviceInfo?.verifyId = bindDevice.verifyId
        deviceInfo?.sn = bindDevice.productSn
        checkProtocol(deviceInfo!!)

    }
}
