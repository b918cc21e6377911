/*
 * Abstract base for plugin command objects. It merges player, recording, app-link and control
 * callbacks into one type and gives almost every callback an empty default, so a subclass
 * overrides only what it handles. onViewerNumberChanged is the one member a subclass must
 * implement. The player comes from the IotMonitorImpl singleton, so all commands share one player
 * instance until it is reset.
 */
package com.peldelia.iotplugin.plugincmd

import android.annotation.SuppressLint
import com.iot.saaslibs.message.bean.ModelInfo
import com.fenrevo.iotvideo.iotvideoplayer.AvReceiveRateListener
import com.fenrevo.iotvideo.iotvideoplayer.IErrorListener
import com.fenrevo.iotvideo.iotvideoplayer.IPreparedListener
import com.fenrevo.iotvideo.iotvideoplayer.IRecordListener
import com.fenrevo.iotvideo.iotvideoplayer.IStatusListener
import com.fenrevo.iotvideo.iotvideoplayer.IUserDataListener
import com.fenrevo.iotvideo.iotvideoplayer.player.MonitorPlayer
import com.fenrevo.iotvideo.messagemgr.IAppLinkListener
import com.peldelia.iotplugin.aidlservice.entity.AIDLClientBaseMsg
import com.peldelia.iotplugin.ui.main.control.ControlInit

@SuppressLint("Lifecycle")
abstract class BasePluginCmd: PluginEventListener , IPreparedListener,
    IStatusListener, IErrorListener, IUserDataListener, AvReceiveRateListener, IIotMonitorProvider,
    IRecordListener, ControlInit, IAppLinkListener {


    open fun changePermissionStatus(hasPermission: Boolean) {

    }

    open fun changeNetworkStatus(status: Int) {

    }

    open fun changeDeviceStorageInfo() {

    }

    open fun changeOrientation(orientation: Int) {

    }

    open fun memoryLackBreakOffRecord() {

    }

    open fun changeMonitorViewSize(width: Int, height: Int) {

    }

    open fun cancelDeviceShare(deviceId: String, deleteType: String) {

    }

    open fun changeAIDLClientBaseMsg(msg: AIDLClientBaseMsg) {

    }

    open fun deviceModelChange(modelInfo: ModelInfo?, path: String) {

    }

    /**
     * Delegates to IotMonitorImpl, which builds the player lazily. After PluginCmdFactory.clear
     * resets it, the next call here gets a new player.
     */
    override fun getIIoTVideoPlayer(): MonitorPlayer {
        return IotMonitorImpl.getIIoTVideoPlayer()
    }

    override fun onStartRecord() {

    }

    open fun startRecord(model: Int) {

    }

    open fun stopRecord(model: Int) {

    }

    open fun startTalking(model: Int) {

    }

    open fun stopTalking(model: Int) {

    }

    override fun onPrepared() {

    }

    /**
     * Forwards to PluginEventListener's default, which does nothing, so subclasses can override it
     * to react to ability changes.
     */
    override fun deviceAbilityChange() {
        super.deviceAbilityChange()
    }

    override fun onAvBytesPerSec(bytes: Int) {

    }

    override fun onAppLinkStateChanged(appLinkState: Int) {

    }

    /**
     * Abstract, so each concrete command must handle viewer-count updates, which arrive as a Byte.
     */
    abstract fun onViewerNumberChanged(viewerNum: Byte)

    override fun onReceive(cname: ByteArray?) {}

    override fun onError(errCode: Int) {}

    override fun onStatus(i: Int) {}

    override fun onResult(code: Int, msg: String?) {}

    override fun onPositionUpdated(current: Long, total: Long) {}

}
