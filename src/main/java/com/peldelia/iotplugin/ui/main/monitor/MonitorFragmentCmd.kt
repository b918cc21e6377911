/*
 * Turns device and player callbacks from the plugin command layer into UI updates on a
 * MonitorFragment, and drives talk (two-way audio), recording and snapshots for it. Callbacks such
 * as deviceModelChange and onAppLinkStateChanged decide when an active talk or recording must be
 * cut short through interruptTalkAndRecord, which stops talking first and recording second.
 * Starting a talk or a recording sends status 0 to a BasePluginCmd, calls its video player, then
 * sends 1 on success or 2 on failure. Leaving the monitor goes through skipSkipOperation, which
 * opens the target screen only after cFragment.checkTalkRecordState allows it or after talk has
 * been stopped from the dialog. State kept between calls is the last record path, the last
 * accepted record click time and the chosen sound change row.
 */
package com.peldelia.iotplugin.ui.main.monitor

import android.Manifest
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ModelInfo
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.analytics.BiEventManager
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.plugincmd.IotMonitorImpl
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.FileTools
import com.peldelia.iotplugin.tools.InsideFileTools
import com.peldelia.iotplugin.tools.PtHttpTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.IoTMainCmd
import com.peldelia.iotplugin.ui.album.AlbumActivity
import com.peldelia.iotplugin.ui.playback.PlaybackActivity
import com.peldelia.iotplugin.ui.samescreen.SameScreenActivity
import com.peldelia.iotplugin.ui.setting.SettingActivity
import com.peldelia.iotplugin.ui.webview.WebViewActivity
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.window.ListPopupWindow
import com.peldelia.iotplugin.ui.widget.window.TipsPopWindow
import java.io.File
import java.util.Date
import permissions.dispatcher.PermissionUtils

/**
 * Wraps one MonitorFragment and overrides PluginCmdAdapter callbacks; most overrides call super
 * first and then update the fragment.
 */
class MonitorFragmentCmd(var cFragment: MonitorFragment) : PluginCmdAdapter() {
    /**
     * Wall-clock milliseconds of the last accepted record button press; startOrStopRecord ignores
     * presses within 1000 ms of it. It starts at 0, so the first press always passes.
     */
    private var isPreClickRecordTime = 0L

    /**
     * Absolute path built by the latest startRecord, used to delete a clip stopped before 3
     * seconds; null until a recording has been started and never reset afterwards.
     */
    private var recordPath: String? = null

    /**
     * Row chosen last in the sound change popup (rows 0, 1, 2 map to sound types 0, 1, 3);
     * restored as the selected row each time the popup is rebuilt.
     */
    private var currentSoundChangeClickIndex = 0
    /**
     * Only one sound change popup is kept: showSoundChangePopupWindow dismisses the previous one
     * before creating a new one.
     */
    private var soundChangePopupWindow: ListPopupWindow? = null

    init {
        cFragment.context?.let { TipsPopWindow(it) }
    }

    override fun onStatus(result: Int) {
        super.onStatus(result)
        RaltaraLogUtils.i(TAG, "onStatus status = $result")
        // The raw status code is passed on unchanged to the fragment's guide logic.
        cFragment.onGuideTrigger(result)
    }

    /**
     * Reads the cached device type code after a model update. codeNone stops talk and recording
     * unless the model reports online value 1; codeOne, codeFive and every unlisted code always
     * stop them; codeTwo, codeThree and codeFour leave them running. Each stop uses no callback
     * and keeps the record toast.
     */
    override fun deviceModelChange(modelInfo: ModelInfo?, path: String) {
        super.deviceModelChange(modelInfo, path)
        val status = DeviceInfoCache.getDeviceTypeResId()
        RaltaraLogUtils.i(TAG, "deviceModelChange status $status path $path}")
        when (status) {
            ResultCodes.codeNone -> {
                val onlineValue = DeviceManager.getModelInfo()?.readOnly?.online?.value
                RaltaraLogUtils.i(TAG, "deviceModelChange onlineValue $onlineValue}")
                // A missing online value counts as offline, so the else branch runs and interrupts
                // talk and recording.
                if (onlineValue != null && onlineValue == 1) {
                } else {
                    interruptTalkAndRecord(null)
                }
            }
            ResultCodes.codeOne -> {
                interruptTalkAndRecord(null)
            }
            ResultCodes.codeTwo -> {
            }
            ResultCodes.codeThree -> {
            }
            ResultCodes.codeFive -> {
                interruptTalkAndRecord(null)
            }
            ResultCodes.codeFour -> {
            }
            else -> {
                interruptTalkAndRecord(null)
            }
        }
    }

    override fun changeDeviceStorageInfo() {
        super.changeDeviceStorageInfo()
        RaltaraLogUtils.i(TAG, "changeDeviceStorageInfo")
        cFragment.applyHostLocale()
    }

    /**
     * Unlike most overrides here, this one does not call super and only forwards the type to the
     * fragment.
     */
    override fun changeOrientation(type: Int) {
        RaltaraLogUtils.i(TAG, "changeOrientation $type")
        cFragment.changeOrientation(type)
    }

    override fun onAvBytesPerSec(result: Int) {
        super.onAvBytesPerSec(result)
        // The reported byte rate is converted by BasicTools.getBitRealRate and shown as text in
        // the fragment's rate display.
        cFragment.updateCodeRate(BasicTools.getBitRealRate(result).toString())
    }

    override fun onAppLinkStateChanged(state: Int) {
        super.onAppLinkStateChanged(state)
        RaltaraLogUtils.i(TAG, "onAppLinkStateChanged result $state")
        // Link states 1 and 6 leave talk and recording alone; every other state, unknown ones
        // included, interrupts both with the record toast enabled.
        when (state) {
            1,
            6,
            -> {
            }
            else -> {
                interruptTalkAndRecord(null)
            }
        }
    }

    override fun memoryLackBreakOffRecord() {
        super.memoryLackBreakOffRecord()
        // A recording under 3 seconds gets a different long toast than a longer one when storage
        // runs out.
        if (cFragment.viewBinding.idRecordTimeLayout.getRecordTime() < 3) {
            ToastTools.showToastLong(R.string.memory_lack_break_off_hint2)
        } else {
            ToastTools.showToastLong(R.string.memory_lack_break_off_hint)
        }
        // Stops in two steps, first telling the plugin command (status 0) and then the player
        // itself; nothing is stopped when no player is recording or no plugin command is found.
        val pluginCmd = cFragment.resolvePluginCmd()
        val isRecord = pluginCmd?.getIIoTVideoPlayer()?.isRecording ?: false
        if (isRecord) {
            pluginCmd?.stopRecord(0)
            pluginCmd?.getIIoTVideoPlayer()?.stopRecord()
        }
    }

    /**
     * Handles the outcome of a finished recording: a non-zero result shows a failure toast and
     * deletes the file; result 0 with at least 3 seconds recorded plays the snapshot animation,
     * and a shorter clip is deleted silently.
     */
    override fun onResult(result: Int, path: String?) {
        super.onResult(result, path)
        RaltaraLogUtils.i(TAG, "on record result $result $path")
        // Read before stop() on the next line so the elapsed time is taken while the timer is
        // still running.
        val canSnapShot = cFragment.viewBinding.idRecordTimeLayout.getRecordTime() >= 3
        cFragment.viewBinding.idRecordTimeLayout.stop()
        if (path == null) {
            RaltaraLogUtils.i(TAG, "path is null")
            return
        }
        if (result != 0) {
            ToastTools.showToastLong(R.string.record_fail)
            FileTools.delete(File(path))
            return
        }
        if (canSnapShot) {
            // A missing video view gives a width and height of 0 for the animation.
            val width = cFragment.viewBinding.idIotMonitorLayout.ioTVideoView?.width ?: 0
            val height = cFragment.viewBinding.idIotMonitorLayout.ioTVideoView?.height ?: 0
            // True as the second argument marks a recording, where getSnapShotResult passes false
            // for a still picture.
            PluginCmdFactory.getAssignCmd(IoTMainCmd::class.java)
                ?.shotPicAnim(path, true, width, height)
        } else {
            FileTools.delete(File(path))
        }
    }

    override fun onStartRecord() {
        super.onStartRecord()
        // The record timer is started here, when recording begins, rather than when the button is
        // pressed.
        cFragment.viewBinding.idRecordTimeLayout.start(true)
    }

    override fun onError(error: Int) {
        super.onError(error)
        // Only the talk timer is stopped on error; the record timer is left as it is.
        cFragment.viewBinding.idTalkTimeLayout.stop()
    }

    override fun onViewerNumberChanged(view: Byte) {
        super.onViewerNumberChanged(view)
        RaltaraLogUtils.i(TAG, "onViewerNumberChanged $view")
        cFragment.updateViewerNumber(view)
    }

    override fun stopRecord(result: Int) {
        super.stopRecord(result)
    }

    /**
     * Toggles recording from the button. Example: a press at 5500 ms after one accepted at 5000 ms
     * is dropped, while one at 6100 ms is accepted and becomes the new reference time.
     */
    fun startOrStopRecord() {
        if (System.currentTimeMillis() - isPreClickRecordTime < 1000) {
            RaltaraLogUtils.i(TAG, "startOrStopRecord click fast")
            return
        }
        isPreClickRecordTime = System.currentTimeMillis()
        val pluginCmd = cFragment.resolvePluginCmd()
        val isRecord = pluginCmd?.getIIoTVideoPlayer()?.isRecording ?: false
        RaltaraLogUtils.i(TAG, "startOrStopRecord : isRecording $isRecord")
        // Stopping follows memoryLackBreakOffRecord and also deletes a clip under 3 seconds
        // through recordPath, with a short toast.
        if (isRecord) {
            pluginCmd?.stopRecord(0)
            pluginCmd?.getIIoTVideoPlayer()?.stopRecord()
            if (cFragment.viewBinding.idRecordTimeLayout.getRecordTime() < 3) {
                ToastTools.showToastShort(R.string.record_video_too_short)
                recordPath?.let {
                    FileTools.delete(File(it))
                }
            }
        } else {
            // Before starting, the watermark image must exist in the watermark folder; when
            // missing it is copied from assets, then an overlay filter string is built for the
            // player.
            val waterPicPathDir = InsideFileTools.getWaterMark()
            val waterPicPath = File(waterPicPathDir, "waterMask.png")

            if (!waterPicPath.exists()) {
                BasicTools.copyAssetToFile() // copy asset水印到用户文件下
            }
            RaltaraLogUtils.i(TAG, "water mask file ${waterPicPath.absolutePath}")
            val videoWidth = pluginCmd?.getIIoTVideoPlayer()?.videoWidth ?: 0
            val videoHeight = pluginCmd?.getIIoTVideoPlayer()?.videoHeight ?: 0

            var waterPath: String
            // With a known video size the watermark is scaled to one eighth of the video width,
            // kept flush with the right edge, and its top offset grows with video height. Example:
            // 1920 by 1080 gives waterW 240.0, waterH about 64.0, scale "240.0:64.0" and distanceV
            // 2 * (1080 / 810) * 6 = 16.0.
            if (videoWidth != 0 && videoHeight != 0) {
                // 水印图的宽高
                val waterW = (videoWidth / 8f)
                val waterH = 0.26666668f * waterW
                val scaleStr = "${waterW}:$waterH"
                // 水印相对于视频边缘留出的间距
                val distanceV = 2 * (videoHeight / 810.0f) * 6.0f
                val distanceH = 0
                waterPath =
                    "movie=${waterPicPath.absolutePath},scale=$scaleStr[wm];[in][wm]overlay=main_w-overlay_w-$distanceH:$distanceV[out]"
            } else {
                // When the player reports a width or height of 0, the image is overlaid unscaled
                // with fixed offsets of 12 from the right and 10 from the top.
                waterPath =
                    "movie=${waterPicPath.absolutePath}[wm];[in][wm]overlay=main_w-overlay_w-12:10[out]"
            }
            RaltaraLogUtils.i(TAG, "waterPath " + waterPath)
            // The filter is handed to the player before recording starts.
            getIIoTVideoPlayer().initWmPath(waterPath)
            // Both storage permissions are needed to start directly; otherwise the fragment's
            // permission-checked start path is used.
            if (PermissionUtils.hasSelfPermissions(
                    cFragment.context,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            ) {
                RaltaraLogUtils.i(TAG, "startRecord get permission")
                // Recording starts on the MonitorFragmentCmd returned by PluginCmdFactory; a null
                // result starts nothing.
                PluginCmdFactory.getAssignCmd(MonitorFragmentCmd::class.java)
                    ?.startRecord(cFragment.resolvePluginCmd())
            } else {
                cFragment.startRecordWithPermissionCheck()
            }
        }
    }

    /**
     * Stops talk before recording. stopCallback goes only to the talk stop, so it reports the talk
     * outcome. If resolvePluginCmd returns null, the talk stop counts as success and recording is
     * skipped. showRecordToast false skips showStopRecordToast, including its deletion of a clip
     * under 3 seconds.
     */
    fun interruptTalkAndRecord(
        stopCallback: TalkStopCallback?,
        showRecordToast: Boolean = true,
    ) {
        RaltaraLogUtils.i(TAG, "stopTalkAndRecord")
        // 停止对讲并关闭音频
        stopTalking(cFragment.resolvePluginCmd(), stopCallback)
        // 停止录像
        val pluginCmd = cFragment.resolvePluginCmd()
        val isRecording = pluginCmd?.getIIoTVideoPlayer()?.isRecording ?: false
        if (isRecording) {
            if (showRecordToast) {
                showStopRecordToast()
            }
            pluginCmd?.stopRecord(0)
            pluginCmd?.getIIoTVideoPlayer()?.stopRecord()
        }
    }

    /**
     * While talking, the button opens the sound change popup when shouldShowSoundChange is true,
     * otherwise it ends the talk. While idle, with microphone permission a talk starts only if the
     * shared IotMonitorImpl player is not already talking; without permission the fragment's
     * permission-checked start is used.
     */
    fun startOrStopTalking(
        speakBtn: View,
        shouldShowSoundChange: Boolean,
        viewTag: String,
    ) {
        val pluginCmd = cFragment.resolvePluginCmd()
        val isTalking = pluginCmd?.getIIoTVideoPlayer()?.isTalking ?: false
        RaltaraLogUtils.i(TAG, "startOrStopTalking : isTalking $isTalking")
        if (isTalking) {
            if (shouldShowSoundChange) {
                showSoundChangePopupWindow(speakBtn, viewTag)
            } else {
                stopTalking(cFragment.resolvePluginCmd())
            }
        } else {
            if (PermissionUtils.hasSelfPermissions(cFragment.context, Manifest.permission.RECORD_AUDIO)) {
                val playerMonitor = IotMonitorImpl.getIIoTVideoPlayer()
                val currentType = playerMonitor.soundType
                playerMonitor.soundType = currentType
                if (!playerMonitor.isTalking) {
                    PluginCmdFactory.getAssignCmd(MonitorFragmentCmd::class.java)
                        ?.startTalking(cFragment.resolvePluginCmd())
                }
            } else {
                cFragment.startTalkingWithPermissionCheck()
            }
        }
    }

    fun getSnapShotResult(result: Int, path: String?) {
        RaltaraLogUtils.i(TAG, "getSnapShotResult code $result path $path")
        // Result 0 plays the snapshot animation with false as the second argument; any other
        // result shows a failure toast.
        if (result == 0) {
            val width = cFragment.viewBinding.idIotMonitorLayout.ioTVideoView?.width ?: 0
            val height = cFragment.viewBinding.idIotMonitorLayout.ioTVideoView?.height ?: 0
            PluginCmdFactory.getAssignCmd(IoTMainCmd::class.java)
                ?.shotPicAnim(path, false, width, height)
        } else {
            ToastTools.showToastLong(R.string.get_snapshot_fail)
        }
    }

    /**
     * A new popup is built on each call. Picking a row with microphone permission sets the
     * player's sound type (rows 0, 1, 2 give 0, 1, 3; any other row gives 0), remembers the row,
     * updates the talk time label and starts talking if the player is idle.
     */
    private fun showSoundChangePopupWindow(view: View, viewTag: String) {
        cFragment.context?.let {
            if (soundChangePopupWindow != null) {
                soundChangePopupWindow?.dismiss()
            }
            soundChangePopupWindow = ListPopupWindow(it)
            soundChangePopupWindow?.setItemClickListener(
                object : ListPopupWindow.OnItemSelectListener {
                    override fun onItemSelected(position: Int) {
                        if (PermissionUtils.hasSelfPermissions(cFragment.context, Manifest.permission.RECORD_AUDIO)) {
                            val playerMonitor = IotMonitorImpl.getIIoTVideoPlayer()
                            val soundType = when (position) {
                                0 -> 0
                                1 -> 1
                                2 -> 3
                                else -> 0
                            }
                            playerMonitor.soundType = soundType
                            currentSoundChangeClickIndex = position
                            cFragment.updateTalkTimeLabel(soundType)
                            if (!playerMonitor.isTalking) {
                                startTalking(cFragment.resolvePluginCmd())
                            }
                        } else {
                            cFragment.startTalkingWithPermissionCheck()
                        }
                    }
                },
            )
            val resources = it.getResources()
            soundChangePopupWindow?.setSelectedPosition(currentSoundChangeClickIndex)
            val soundList = resources.getStringArray(R.array.soundChangeArrays).toList()
            var popWindow: PopupWindow? = null
            // 横屏下按入口控件选择弹窗的显示方式
            if (!BasicTools.isScreenPortrait()) {
                popWindow = when (viewTag) {
                    "TalkTimeLayout" -> {
                        soundChangePopupWindow?.showCentered(view, view, soundList)
                    }

                    "IOTMonitorLayout" -> {
                        soundChangePopupWindow?.showDropDownMeasured(view, soundList)
                    }

                    else -> {
                        soundChangePopupWindow?.showCentered(view, view, soundList)
                    }
                }
            } else {
                popWindow = soundChangePopupWindow?.showCentered(view, view, soundList)
            }
            // handleOrientationMessage(true) is sent when the popup opens and
            // MonitorDismissListener sends false when it closes; when no window is returned, no
            // dismiss listener is set.
            var ioTMonitorOwnerCmd =
                PluginCmdFactory.getAssignCmd(IoTMonitorOwnerCmd::class.java)
            ioTMonitorOwnerCmd?.ioTMonitorOwner?.iOTMonitorLayout?.handleOrientationMessage(true)
            popWindow?.setOnDismissListener(MonitorDismissListener(ioTMonitorOwnerCmd))
        }
    }

    /**
     * Shows the change-sound tip under the sound type label only while the stored status is not 1,
     * then saves 1 so it appears once; with no context nothing is shown or saved.
     */
    private fun showTalkHint() {
        val context = cFragment.context
        if (context != null && SPManager.getDeviceTalkHintStatus() != 1) {
            val tipsPopWindow = TipsPopWindow(context)
            tipsPopWindow.setHintText(context.getString(R.string.talk_change_sound_hint))
            tipsPopWindow.setCornerVisibility(false, false, true, false)
            tipsPopWindow.showDropDown(cFragment.viewBinding.idTalkTimeLayout.getSoundTypeTv())
            SPManager.saveDeviceTalkHintStatus(1)
        }
    }

    /**
     * Sends talk status 0, shows a hint toast in landscape only, starts the player's talk with an
     * empty callback, then posts disposeTalk with result 0 to the UI thread, which runs the
     * success path. Without an activity that post, and with it the timer and success report, does
     * not happen.
     */
    fun startTalking(pluginCmd: BasePluginCmd?) {
        pluginCmd?.startTalking(0)
        if (!BasicTools.isScreenPortrait()) {
            ToastTools.showToastShort(R.string.talk_hint)
        }
        pluginCmd?.getIIoTVideoPlayer()?.startTalk { _, _ -> }
        cFragment.activity?.runOnUiThread {
            pluginCmd?.let {
                disposeTalk(0, "", it)
            }
        }
    }

    fun startRecord(pluginCmd: BasePluginCmd?) {
        RaltaraLogUtils.i(TAG, "start record")
        val path = InsideFileTools.getRecordVideosPath()
        val recordFile = File(path)
        // If the folder is missing and cannot be created, the method returns before any status is
        // sent to the plugin command.
        if (!recordFile.exists()) {
            if (!recordFile.mkdirs()) {
                RaltaraLogUtils.e(
                    TAG,
                    "can not create record file",
                )
                return
            }
        }
        pluginCmd?.startRecord(0)
        // recordPath is the folder plus a timestamped .mp4 name formatted with
        // TimeTools.mSimpleDateFormat.
        recordPath = File(
            recordFile.absolutePath,
            "${TimeTools.mSimpleDateFormat.format(Date())}.mp4",
        ).absolutePath
        val status = getIIoTVideoPlayer().startRecord(
            recordFile.absolutePath,
            "${TimeTools.mSimpleDateFormat.format(Date())}.mp4",
            true,
            pluginCmd,
        )

        RaltaraLogUtils.i(TAG, "open record status $status")
        // The player's boolean result picks status 2 or 1, and both outcomes are reported under
        // "videotape" with error code 1 or 0.
        if (status.not()) {
            pluginCmd?.startRecord(2)
            ToastTools.showToastLong(R.string.iot_video_record_fail)
            BiEventManager.reportEventWithErrorCode("videotape", 1)
        } else {
            BiEventManager.reportEventWithErrorCode("videotape", 0)
            pluginCmd?.startRecord(1)
        }
    }

    fun stopTalking(pluginCmd: BasePluginCmd?) {
        // Same as the two-argument overload with no callback.
        stopTalking(pluginCmd, null)
    }

    private fun showStopRecordToast() {
        // Under 3 seconds the clip at recordPath is deleted with a too-short toast; otherwise only
        // a hint toast is shown.
        if (cFragment.viewBinding.idRecordTimeLayout.getRecordTime() < 3) {
            ToastTools.showToastShort(R.string.record_video_too_short)
            recordPath?.let {
                FileTools.delete(File(it))
            }
        } else {
            ToastTools.showToastShort(R.string.snapshot_hint_later)
        }
    }

    /**
     * With no talk active or a null pluginCmd, the callback reports success at once and the timer
     * is stopped. Otherwise the timer stops, status 0 is sent, the player stops talking, and
     * disposeStopTalk runs on the UI thread with result 0. Without an activity the callback is
     * never called.
     */
    fun stopTalking(pluginCmd: BasePluginCmd?, callback: TalkStopCallback?) {
        val isTalking = pluginCmd?.getIIoTVideoPlayer()?.isTalking ?: false
        if (!isTalking) {
            RaltaraLogUtils.i(TAG, "is not talking")
            callback?.onSuccess()
            cFragment.viewBinding.idTalkTimeLayout.stop()
            return
        }
        cFragment.viewBinding.idTalkTimeLayout.stop()
        pluginCmd?.stopTalking(0)
        pluginCmd?.getIIoTVideoPlayer()?.stopTalk { _, _ -> }
        cFragment.activity?.runOnUiThread {
            pluginCmd?.let {
                disposeStopTalk(0, "", it, callback)
            }
        }
    }

    /**
     * Maps a talk start result to the UI: 0 sends status 1, starts the talk timer, shows the tip
     * once, reports "intercom" 0 and cancels the current toast. code20154 and code22001 have their
     * own toasts and any other code a generic one; every failure sends status 2, reports 1 and
     * stops the talk.
     */
    private fun disposeTalk(
        result: Int,
        errorReason: String,
        pluginCmd: BasePluginCmd,
    ) {
        when (result) {
            0 -> {
                pluginCmd.startTalking(1)
                cFragment.viewBinding.idTalkTimeLayout.start(true)
                showTalkHint()
                BiEventManager.reportEventWithErrorCode("intercom", 0)
                ToastTools.cancel()
            }

            ResultCodes.code20154,
            -> {
                pluginCmd.startTalking(2)
                ToastTools.showToastShort(R.string.ipc_connect_busy)
                RaltaraLogUtils.i(TAG, "talking start fail code $result errorReason $errorReason")
                BiEventManager.reportEventWithErrorCode("intercom", 1)
                // 关闭对讲输出流
                stopTalking(pluginCmd)
            }

            ResultCodes.code22001,
            -> {
                pluginCmd.startTalking(2)
                ToastTools.showToastShort(R.string.device_talk_permission_denied)
                RaltaraLogUtils.i(TAG, "talking start fail code $result errorReason $errorReason")
                BiEventManager.reportEventWithErrorCode("intercom", 1)
                // 关闭对讲输出流
                stopTalking(pluginCmd)
            }

            else -> {
                pluginCmd.startTalking(2)
                ToastTools.showToastShort(R.string.talk_fail)
                RaltaraLogUtils.i(TAG, "talking start fail code $result errorReason $errorReason")
                BiEventManager.reportEventWithErrorCode("intercom", 1)
                // 关闭对讲输出流
                stopTalking(pluginCmd)
            }
        }
    }

    private fun disposeStopTalk(
        result: Int,
        s: String?,
        pluginCmd: BasePluginCmd,
        callback: TalkStopCallback?,
    ) {
        // A non-zero result sends stop status 2 and onFailure; 0 sends status 1 and onSuccess.
        if (result != 0) {
            pluginCmd.stopTalking(2)
            callback?.onFailure()
            RaltaraLogUtils.i(TAG, "talking start fail code $result errorReason $s")
        } else {
            RaltaraLogUtils.d(TAG, "close talk success")
            pluginCmd.stopTalking(1)
            callback?.onSuccess()
        }
    }

    fun npsSubSuccess() {
        // Both subscription icons are hidden together.
        cFragment.viewBinding.idNpsIv.visibility = View.GONE
        cFragment.viewBinding.idNpsRedIv.visibility = View.GONE
    }

    fun skipSkipOperation(listener: ConfirmOrCancelDialog.OnConfirmCancelListener): Boolean {
        // Returns the fragment's check result for a caller-supplied listener without navigating
        // itself.
        return cFragment.checkTalkRecordState(listener)
    }

    fun skipSkipOperation(activityClass: Class<*>) {
        skipSkipOperation(activityClass, null)
    }

    // 连同数据一起做跳转
    fun skipSkipOperation(activityClass: Class<*>, bundle: Bundle?) {
        // Navigates at once when the check returns true; otherwise SkipConfirmListener may
        // navigate later, once talk has stopped.
        val result = cFragment.checkTalkRecordState(SkipConfirmListener(this, activityClass, bundle))
        if (result) {
            skipActivity(activityClass, bundle)
        }
    }

    /**
     * Playback opens for owners, or for others only when the writable permission value is 1; a
     * missing value counts as 0 and shows a not-allowed toast. The web view URL depends on
     * PtHttpTools.isReleaseServer. Same screen notifies IoTMonitorOwnerCmd before starting.
     * Settings forces the top activity to portrait first. Any other class, or null, does nothing.
     */
    internal fun skipActivity(activityClass: Class<*>?, bundle: Bundle?) {
        if (activityClass == PlaybackActivity::class.java) {
            if (DeviceInfoCache.isOwner()) {
                PlaybackActivity.start(cFragment.context, bundle)
            } else {
                val permission = DeviceManager.getModelInfo()?.writable?.permission?.setVal ?: 0
                if (1 == permission) {
                    PlaybackActivity.start(cFragment.context, bundle)
                } else {
                    ToastTools.showToastLong(R.string.play_back_not_allow)
                }
            }
        } else if (activityClass == AlbumActivity::class.java) {
            AlbumActivity.start(cFragment.context)
        } else if (activityClass == WebViewActivity::class.java) {
            val url = if (PtHttpTools.isReleaseServer()) {
                "https://trade.service.example/h5/trade/#/"
            } else {
                "https://trade-develop.service.example/h5/trade/#/"
            }
            cFragment.context?.let {
                WebViewActivity.start(it, it.resources.getString(R.string.cloud_service), url, 5)
            }
        } else if (activityClass == SameScreenActivity::class.java) {
            PluginCmdFactory.getAssignCmd(IoTMonitorOwnerCmd::class.java)
                ?.openSameScreen()
            SameScreenActivity.start(cFragment.context)
            BiEventManager.reportEventWithErrorCode("more_same_screen", 0)
        } else if (activityClass == SettingActivity::class.java) {
            ActivityManager2.getInstance().topActivity?.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            SettingActivity.start(cFragment.activity)
        }
    }

    /**
     * Reports the outcome of stopping talk; onSuccess also fires when nothing was talking.
     */
    interface TalkStopCallback {
        fun onSuccess()

        fun onFailure()
    }

    companion object {
        private const val TAG = "MonitorFragmentCmd"
    }

    /**
     * Undoes the handleOrientationMessage(true) sent when a sound popup opened; the owner command
     * is looked up once, when the popup is shown.
     */
    class MonitorDismissListener(private val owner: IoTMonitorOwnerCmd?) :
        PopupWindow.OnDismissListener {
        override fun onDismiss() {
            owner?.ioTMonitorOwner?.iOTMonitorLayout?.handleOrientationMessage(false)
        }
    }

    /**
     * Confirm does nothing. Cancel shows a loading dialog and interrupts talk and recording
     * without the record toast; InterruptCallback then hides the loading dialog and opens the
     * target screen only on success.
     */
    class SkipConfirmListener(
        private val cmd: MonitorFragmentCmd,
        private val activityClass: Class<*>,
        private val bundle: Bundle?,
    ) : ConfirmOrCancelDialog.OnConfirmCancelListener {
        override fun onConfirmClick(v: View?, extras: Bundle?) {
        }

        override fun onCancelClick(v: View?, extras: Bundle?) {
            cmd.cFragment.showLoadingDialog()
            // 退出对讲录像但是不提示
            cmd.interruptTalkAndRecord(InterruptCallback(this), showRecordToast = false)
        }

        class InterruptCallback(
            private val listener: SkipConfirmListener
        ) : TalkStopCallback {
            override fun onSuccess() {
                listener.cmd.cFragment.dismissLoadingDialog()
                listener.cmd.skipActivity(listener.activityClass, listener.bundle)
            }

            override fun onFailure() {
                listener.cmd.cFragment.dismissLoadingDialog()
            }
        }
    }
}
