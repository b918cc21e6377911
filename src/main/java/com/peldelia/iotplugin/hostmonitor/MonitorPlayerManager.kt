/*
 * Routes host media commands to per-device IPCMonitorPlayer instances and answers each command
 * through the host's IPluginMediaCallback. Players are stored by gwDeviceId, while replies are
 * built from msg.deviceId, so each message carries both ids. createPlayer or onPrepareCall must
 * run first for a gwDeviceId, because the other handlers only look a player up and send a failure
 * code when none exists. Talk start and stop leave their callback with CallbackManager so the
 * result can be answered later. deviceAuth runs an AuthManager check whose entity is cached in
 * authEntities and whose result is reported through ProtocolQueryCallback.
 */
package com.peldelia.iotplugin.hostmonitor

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.RemoteException
import android.view.Surface
import androidx.core.content.ContextCompat
import com.raltara.loglibs.RaltaraLogUtils
import com.huawei.smarthome.homeskill.plugin.communicate.IPluginMediaCallback
import com.peldelia.iotplugin.aidlservice.entity.AIDLBaseMediaMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLDeviceControlMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLPrepareCallMsg
import com.peldelia.iotplugin.aidlservice.entity.AIDLSurfaceMediaMsg
import com.peldelia.iotplugin.auth.AuthEntityCallback
import com.peldelia.iotplugin.auth.AuthManager
import com.peldelia.iotplugin.entity.DeviceInfoEntity
import com.peldelia.iotplugin.entity.GwAuthEntity
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.RemoteMediaUtils
import com.peldelia.iotplugin.ui.host.TransitionActivity

/**
 * 处理AIDL回调，开启播放器相关处理
 */
object MonitorPlayerManager {
    val instance: MonitorPlayerManager get() = this

    /**
     * Keyed by gwDeviceId. Entries are added by addPlayer and only leave through removePlayer;
     * onSurfaceDestroy and onStopPlay keep them.
     */
    private val players = HashMap<String, IPCMonitorPlayer>()

    //保存设备鉴权信息
    private val authEntities = HashMap<String, GwAuthEntity>()

    private fun getPlayer(deviceId: String) = players[deviceId]

    /**
     * Filled only by ProtocolQueryCallback.onAuthResult under deviceInfo.uuid, so this returns
     * null until an auth result has arrived for that uuid.
     */
    fun getAuthEntity(uuid: String) = authEntities[uuid]

    /**
     * Returns whether an entry existed, so a caller can tell a real removal from a no-op.
     */
    fun removePlayer(deviceId: String): Boolean {
        if (players.containsKey(deviceId)) {
            players.remove(deviceId)
            return true
        }
        return false
    }

    /**
     * 状态回调监听
     * @param msg
     * @param callback
     */
    @Throws(RemoteException::class)
    fun onSubscribeCallStatus(msg: AIDLBaseMediaMsg, callback: IPluginMediaCallback?) {
        RaltaraLogUtils.i(
            "IPCMonitorManager",
            "onSubscribeCallStatus:${BasicTools.getPrivateMsg(msg.gwDeviceId)}"
        )
        val player = getPlayer(msg.gwDeviceId)
        // A null callback is treated like a missing player. onErrorCallback then has no one to
        // notify, so only the log records the failure.
        if (player != null && callback != null) {
            player.setOnStatusListener(callback)
            // The callback is kept as the player's status listener and also receives the immediate
            // success code 103.
            onMediaControlSuccess(msg.deviceId, 103, callback)
        } else {
            RaltaraLogUtils.e(
                "IPCMonitorManager",
                "onSubscribeCallStatus failure: don't exist plugin player"
            )
            onErrorCallback(msg.deviceId, callback, 203)
        }
    }

    /**
     * 取消播放
     * @param msg
     * @param callback
     */
    fun onStopPlay(msg: AIDLBaseMediaMsg, callback: IPluginMediaCallback?) {
        RaltaraLogUtils.i("IPCMonitorManager", "onStopPlay:${BasicTools.getPrivateMsg(msg.gwDeviceId)}")
        val player = getPlayer(msg.gwDeviceId)
        if (player != null && callback != null) {
            player.stop()
            onMediaControlSuccess(msg.deviceId, 107, callback)
        } else {
            RaltaraLogUtils.e("IPCMonitorManager", "onStopPlay failure: don't exist plugin player")
            onErrorCallback(msg.deviceId, callback, 207)
        }
    }

    /**
     * Keeps the first player for a gwDeviceId. A second add returns false and leaves the stored
     * player in place.
     */
    fun addPlayer(deviceId: String, player: IPCMonitorPlayer): Boolean {
        RaltaraLogUtils.i("IPCMonitorManager", "addPlayer deviceId:${BasicTools.getPrivateMsg(deviceId)}")
        if (!players.containsKey(deviceId)){
            players[deviceId] = player
            return true
        }
        return false
    }

    /**
     * surface生命周期变化监听，设置播放界面的宽高
     * @param msg
     * @param callback
     */
    fun onSurfaceSizeChange(msg: AIDLSurfaceMediaMsg, callback: IPluginMediaCallback?) {
        RaltaraLogUtils.i(
            "IPCMonitorManager",
            "onSurfaceSizeChange deviceId : ${BasicTools.getPrivateMsg(msg.gwDeviceId)} width:${msg.viewWidth} height:${msg.viewHeight}"
        )
        val player = getPlayer(msg.gwDeviceId)
        // Success or failure here depends only on whether a player exists. A null callback is
        // allowed and simply gets no reply.
        player?.onSurfaceViewSizeChange(msg.viewWidth, msg.viewHeight)
        if (player != null) {
            onMediaControlSuccess(msg.deviceId, 104, callback)
        } else {
            onErrorCallback(msg.deviceId, callback, 204)
        }
    }

    fun deviceAuth(deviceInfo: DeviceInfoEntity, callback: IPluginMediaCallback?) {
        RaltaraLogUtils.i("IPCMonitorManager", "deviceAuth deviceInfo:$deviceInfo")
        // Returns right away; the outcome reaches the host later through ProtocolQueryCallback.
        // The third argument, 1, is passed to AuthManager unchanged.
        AuthManager.deviceAuth(
            deviceInfo,
            ProtocolQueryCallback(deviceInfo, callback),
            1
        )
    }

    /**
     * 回传Surface，设置到播放器
     * @param context
     * @param msg
     * @param surface
     * @param callback
     */
    fun createPlayer(
        context: Context,
        msg: AIDLSurfaceMediaMsg,
        surface: Surface,
        callback: IPluginMediaCallback?
    ) {
        RaltaraLogUtils.i("IPCMonitorManager", "createPlayer deviceId:${msg.gwDeviceId}")
        var player = getPlayer(msg.gwDeviceId)
        if (player == null) {
            RaltaraLogUtils.i(
                "IPCMonitorManager",
                "createPlayer: don't exist plugin player, default create a player"
            )
            player = IPCMonitorPlayer(context, msg.gwDeviceId, msg.deviceId)
            // The new player is stored under gwDeviceId, so later commands for that gateway find
            // it.
            addPlayer(msg.gwDeviceId, player)
        } else {
            RaltaraLogUtils.i("IPCMonitorManager", "createPlayer: plugin player is exist")
        }
        player.onSurfaceCreate(surface, msg.viewWidth, msg.viewHeight)

        // Success 101 is sent on both branches, whether the player was found or newly created.
        onMediaControlSuccess(msg.deviceId, 101, callback)
    }

    /**
     * 开始播放
     * @param msg
     * @param callback
     */
    fun onStartPlay(msg: AIDLBaseMediaMsg, callback: IPluginMediaCallback?) {
        RaltaraLogUtils.i(
            "IPCMonitorManager",
            "onStartPlay deviceId:${BasicTools.getPrivateMsg(msg.gwDeviceId)}"
        )
        val player = getPlayer(msg.gwDeviceId)
        if (player != null && callback != null) {
            // No success code is sent from here. Instead, the callback is handed to the player as
            // its start-play listener.
            player.setOnStartPlayListener(callback)
            player.play()
        } else {
            RaltaraLogUtils.e(
                "IPCMonitorManager",
                "onStartPlay failure: don't exist plugin player"
            )
            onErrorCallback(msg.deviceId, callback, 202)
        }
    }

    /**
     * surface销毁回调，销毁播放器
     * @param msg
     * @param callback
     */
    fun onSurfaceDestroy(msg: AIDLSurfaceMediaMsg, callback: IPluginMediaCallback?) {
        RaltaraLogUtils.i("IPCMonitorManager", "onSurfaceDestroy deviceId : ${BasicTools.getPrivateMsg(msg.gwDeviceId)}")
        val player = getPlayer(msg.gwDeviceId)
        if (player != null) {
            // The player stays in the map after its surface is destroyed, so a later createPlayer
            // reuses it.
            player.onSurfaceDestroy()
            onMediaControlSuccess(msg.deviceId, 105, callback)
        } else {
            onErrorCallback(msg.deviceId, callback, 205)
        }
    }

    /**
     * 停止对讲
     * @param msg
     * @param callback
     */
    fun onStopTalk(msg: AIDLDeviceControlMsg, callback: IPluginMediaCallback?) {
        RaltaraLogUtils.i("IPCMonitorManager", "onStopTalk deviceId:${BasicTools.getPrivateMsg(msg.gwDeviceId)}")
        val player = getPlayer(msg.gwDeviceId)
        if (player == null) {
            RaltaraLogUtils.e(
                "IPCMonitorManager",
                "onStopTalk failure: don't exist plugin player"
            )
            onErrorCallback(msg.deviceId, callback, -1)
            return
        }
        // Stopping a talk requires playback. Both this failure and a missing player use code -1.
        if (!player.isPlaying()) {
            RaltaraLogUtils.e("IPCMonitorManager", "onStopTalk player not playing")
            onErrorCallback(msg.deviceId, callback, -1)
            return
        }
        //注册对讲方法的回调，供对讲结果回调时使用
        CallbackManager.addTalkCallback(msg.gwDeviceId,callback,msg);
        // The talk callback is registered under gwDeviceId just before this call. Because
        // addTalkCallback skips existing keys, a still-pending earlier talk entry for the same
        // gateway is the one kept.
        player.stopTalk()
    }

    /**
     * 准备拨打电话
     * @param msg
     * @param callback
     */
    fun onPrepareCall(context: Context, msg: AIDLPrepareCallMsg, callback: IPluginMediaCallback?) {
        RaltaraLogUtils.i(
            "IPCMonitorManager",
            "onPrepareCall deviceId : ${BasicTools.getPrivateMsg(msg.gwDeviceId)}"
        )
        // As in createPlayer, a missing player is created here and stored, so later calls for
        // this gwDeviceId find it.
        val player = getPlayer(msg.gwDeviceId) ?: let {
            RaltaraLogUtils.e("IPCMonitorManager", "onPrepareCall: don't exist plugin player, default create a player")
            val monitorPlayer = IPCMonitorPlayer(context, msg.gwDeviceId, msg.deviceId)
            addPlayer(msg.gwDeviceId, monitorPlayer)
            monitorPlayer
        }
        //已连接设备且播放状态不低于1时不再准备播放，直接返回成功
        if (player.isConnectedDevice() && player.getPlayState() >= 1) {
            // Success 100 is sent both when preparation is skipped and when preparePlay runs.
            onMediaControlSuccess(msg.deviceId, 100, callback)
            return
        }
        // msg.resolution is handed to the player as its definition.
        player.preparePlay(msg.resolution)

        onMediaControlSuccess(msg.deviceId, 100, callback)
    }

    private fun requestRecordPermission(
        context: Context,
        deviceControlMsg: AIDLDeviceControlMsg,
        callback: IPluginMediaCallback?
    ) {
        RaltaraLogUtils.i("IPCMonitorManager", "requestRecordPermission")
        val deviceInfoEntity = deviceControlMsg.toDeviceInfo()
        // The callback and message are cached under gwDeviceId before the activity starts, so
        // CallbackManager.sendTalkMsg can replay the talk or sendErrorCallback can reject it
        // later.
        CallbackManager.addTalkCallback(deviceControlMsg.gwDeviceId,callback,deviceControlMsg);
        // TransitionActivity is started with the value 2 and the device info taken from the
        // control message.
        val transitionIntent = TransitionActivity.createIntent(context, 2, deviceInfoEntity)
        context.startActivity(transitionIntent)
    }

    fun onPausePlay(msg: AIDLBaseMediaMsg, callback: IPluginMediaCallback?) {
        RaltaraLogUtils.i("IPCMonitorManager", "onPausePlay:${BasicTools.getPrivateMsg(msg.gwDeviceId)}")
        val player = getPlayer(msg.gwDeviceId)
        // A null callback counts as failure here, as in onStopPlay, so pause only runs when there
        // is someone to answer.
        if (player != null && callback != null) {
            player.pause()
            onMediaControlSuccess(msg.deviceId, 106, callback)
        } else {
            RaltaraLogUtils.e("IPCMonitorManager", "onPausePlay failure: don't exist plugin player")
            onErrorCallback(msg.deviceId, callback, 206)
        }
    }

    /**
     * 开始对讲
     * @param msg
     * @param callback
     */
    fun onStartTalk(context: Context, msg: AIDLDeviceControlMsg, callback: IPluginMediaCallback?) {
        RaltaraLogUtils.i(
            "IPCMonitorManager", "onStartTalk deviceId:${BasicTools.getPrivateMsg(msg.gwDeviceId)}"
        )
        val player = getPlayer(msg.gwDeviceId)
        if (player != null) {
            //检查是否授权
            val hasPermission =
                (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
            // The permission check comes before the playing and talking checks. Without
            // RECORD_AUDIO, the request path runs even when the player is not playing.
            if (!hasPermission) {
                RaltaraLogUtils.e("IPCMonitorManager", "record permission don`t request")
                requestRecordPermission(context, msg, callback)
                return
            }
            if (!player.isPlaying()) {
                RaltaraLogUtils.e("IPCMonitorManager", "onStartTalk player not playing")
                onErrorCallback(msg.deviceId, callback, -1)
                return
            }
            // This is the only failure in this method that carries a message; the others send -1
            // with the default empty string.
            if (player.isTalking()) {
                RaltaraLogUtils.e("IPCMonitorManager", "onStartTalk player is talking")
                onErrorCallback(msg.deviceId, callback, -1, "player is talking")
                return
            }
            //注册对讲方法的回调，供对讲结果回调时使用
            CallbackManager.addTalkCallback(msg.gwDeviceId,callback,msg);
            // The callback is cached in CallbackManager just above, so CallbackManager's talk
            // callbacks can answer the host once the talk outcome is known.
            player.startTalk()
        } else {
            RaltaraLogUtils.e("IPCMonitorManager", "onStartTalk failure: don't exist plugin player")
            onErrorCallback(msg.deviceId, callback, -1)
        }
    }

    /**
     * 摄像头控制
     * @param msg
     * @param callback
     */
    fun onPTZControl(msg: AIDLDeviceControlMsg, callback: IPluginMediaCallback?) {
        RaltaraLogUtils.i("IPCMonitorManager", "onPTZControl msg:$msg")
        val player = getPlayer(msg.gwDeviceId)
        if (player != null) {
            var ptzType: Byte = -1

            val controlValue = msg.controlValue
            // A null controlValue makes both values null, so no branch below matches and ptzType
            // stays -1.
            val control = controlValue?.ptzControl
            val orientation = controlValue?.orientation

            //按控制动作和方向换算成云台指令，无法识别时为-1
            when (control) {
                // Example: control 1 with orientation 0 gives ptzType 9, and orientation 3 gives
                // 5. A control value other than 0, 1 or 2 leaves -1.
                1 -> {
                    ptzType = when (orientation) {
                        0 -> 9
                        2 -> 11
                        3 -> 5
                        1 -> 7
                        else -> -1
                    }
                }
                0 -> {
                    ptzType = when (orientation) {
                        0 -> 10
                        2 -> 12
                        3 -> 6
                        1 -> 8
                        else -> -1
                    }
                }
                // Control 2 with orientation 3 gives 0, which still passes the check below because
                // the test is ptzType >= 0.
                2 -> {
                    ptzType = when (orientation) {
                        0 -> 2
                        2 -> 3
                        3 -> 0
                        1 -> 1
                        else -> -1
                    }
                }
            }
            RaltaraLogUtils.i("IPCMonitorManager", "onPTZControl ptzType:$ptzType")
            if (ptzType >= 0) {
                player.ptzControl(ptzType)
                // A PTZ command reports success with code 0, unlike the other handlers that use
                // 1xx codes.
                onMediaControlSuccess(msg.deviceId, 0, callback)
            } else {
                onErrorCallback(msg.deviceId, callback, -1)
            }
        } else {
            RaltaraLogUtils.e("IPCMonitorManager", "onPTZControl failure: don't exist plugin player")
            onErrorCallback(msg.deviceId, callback, -1)
        }
    }

    /**
     * With a null callback only the log line runs. A RemoteException from the host is logged and
     * not rethrown.
     */
    private fun onMediaControlSuccess(
        deviceId: String,
        successCode: Int,
        callback: IPluginMediaCallback?
    ) {
        RaltaraLogUtils.i("IPCMonitorManager", "onMediaControlSuccess successCode : $successCode")
        try {
            callback?.onSuccess(
                successCode,
                "",
                RemoteMediaUtils.getCallbackResponse(deviceId)
            )
        } catch (e: RemoteException) {
            RaltaraLogUtils.e("IPCMonitorManager", "onMediaControlSuccess RemoteException:${e.message}")
        }
    }

    /**
     * errorMsg defaults to an empty string, so most callers send only a code.
     */
    private fun onErrorCallback(
        deviceId: String,
        callback: IPluginMediaCallback?,
        errorCode: Int,
        errorMsg: String = ""
    ) {
        RaltaraLogUtils.e("IPCMonitorManager", "onErrorCallback errorCode:$errorCode errorMsg:$errorMsg")
        try {
            callback?.onFailure(
                errorCode,
                errorMsg,
                RemoteMediaUtils.getCallbackResponse(deviceId)
            )
        } catch (e: RemoteException) {
            RaltaraLogUtils.e("IPCMonitorManager", "onErrorCallback RemoteException:${e.message}")
        }
    }

    /**
     * Holds the device info and host callback from one deviceAuth call and answers that callback
     * once AuthManager reports back.
     */
    private class ProtocolQueryCallback(
        private val deviceInfo: DeviceInfoEntity,
        private val callback: IPluginMediaCallback?
    ) : AuthEntityCallback {
        override fun onAuthResult(authEntity: GwAuthEntity, isAgreeProtocol: Boolean, functionMask: Int) {
            RaltaraLogUtils.i(
                "IPCMonitorManager",
                "queryDevProtocolState deviceId:${
                    BasicTools.getPrivateMsg(
                        DeviceTools.getDecimalDeviceId(deviceInfo.uuid)
                    )
                }" + " isAgreeProtocol = $isAgreeProtocol; functionMask:$functionMask"
            )
            // The entity is stored before the protocol decision, so getAuthEntity returns it
            // whether or not the protocol was agreed.
            authEntities[deviceInfo.uuid] = authEntity
            if (isAgreeProtocol) {
                onMediaControlSuccess(deviceInfo.hwDeviceId, 0, callback)
            } else {
                // The failure response uses the decimal id derived from uuid, falling back to an
                // empty string when that is null, while the success path uses hwDeviceId.
                onErrorCallback(DeviceTools.getDecimalDeviceId(deviceInfo.uuid) ?: "", callback, 400)
            }
        }

        override fun onAuthEntity(authEntity: GwAuthEntity) {
            RaltaraLogUtils.e(
                "IPCMonitorManager",
                "queryDevProtocolState deviceId:${
                    BasicTools.getPrivateMsg(
                        DeviceTools.getDecimalDeviceId(deviceInfo.uuid)
                    )
                }" + " failure:auth device failure"
            )
            // In this method the host receives code 500 with hwDeviceId, and authEntities is left
            // unchanged.
            onErrorCallback(deviceInfo.hwDeviceId, callback, 500)
        }
    }

}
