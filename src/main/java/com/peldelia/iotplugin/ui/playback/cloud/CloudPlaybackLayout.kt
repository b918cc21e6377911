/*
 * Runs cloud-recorded video playback inside one view: a single inflated binding holds the player
 * view, four overlay control sets (the Cloud and CloudFree sets, each in a portrait and a
 * landscape variant), and layers for status, preview images and the offer to open cloud storage.
 * Callers drive it through playUrl, startPlayback, pausePlayback, resumePlayback, showImage and
 * changeOrientation. Callbacks from the player view, the drag surface and the seek bars lead back
 * into those same methods. A private Handler carries delayed messages that auto-hide controls
 * after 5 s, reopen the speed popup and hide the landscape time ruler. Recording, screenshot,
 * speed and timeline events go out through the listeners set by the chained setters. The shared
 * flags controlsState, playState, pausedByUser, imageShown, seeking, seekTime and playTime choose
 * the branch each method takes.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.analytics.BiEventManager
import com.peldelia.iotplugin.callback.BooleanCallback
import com.peldelia.iotplugin.callback.BooleanQueryCallback
import com.peldelia.iotplugin.callback.CompletionCallback
import com.peldelia.iotplugin.callback.IntCallback
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.databinding.ViewCloudPlaybackBinding
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.entity.PlaybackInfoEntity
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.tools.FileTools
import com.peldelia.iotplugin.tools.InsideFileTools
import com.peldelia.iotplugin.tools.IotErrorTools
import com.peldelia.iotplugin.tools.PtHttpTools
import com.peldelia.iotplugin.tools.StorageTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.PlaybackCallback
import com.peldelia.iotplugin.ui.playback.OnStateChangedListener
import com.peldelia.iotplugin.ui.webview.WebViewActivity
import com.peldelia.iotplugin.ui.widget.TimeRuleView
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.newwidget.CloudContentLayout
import com.peldelia.iotplugin.ui.widget.newwidget.PlayStatusLayout
import com.peldelia.iotplugin.ui.widget.player.PlayerAdapter
import com.peldelia.iotplugin.ui.widget.window.ListPopupWindow
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Date
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToLong
import tv.danmaku.ijk.media.player.IMediaPlayer

class CloudPlaybackLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated without a parent, and setupViews later adds its root as a full-size
     * child. Every view access in the class goes through it.
     */
    private val viewBinding by lazy { ViewCloudPlaybackBinding.inflate(LayoutInflater.from(context)) }
    /**
     * Listener fields are null until the chained setters near the end are called; every use is
     * null-safe, so an unset listener just drops the event.
     */
    private var recordListener: BooleanCallback? = null
    private var shotListener: CompletionCallback? = null
    private var speedListener: IntCallback? = null
    private var playerListener: PlayerAdapter? = null
    private var panelListener: BooleanQueryCallback? = null
    /**
     * Passed unchanged to both watermark calls, one for recordings and one for screenshots.
     */
    private var waterMarkConfig: PlaybackCallback? = null

    /**
     * Set only when togglePlayPause pauses a playing video, and cleared by startPlayback. While it
     * is set, resumePlayback returns early, so a lifecycle resume does not restart a video the
     * user paused on purpose. pausePlayback alone does not set it.
     */
    private var pausedByUser = false

    private var messageDialog: ConfirmOrCancelDialog? = null

    /**
     * Holds HIDE_CLOUD_CONTROLS or SHOW_CLOUD_CONTROLS. showControls and applyControlsVisibility
     * write it; onLongPress and changeOrientation read it to decide whether to toggle or restore
     * the overlays.
     */
    private var controlsState = 0
    private var speedPopup: ListPopupWindow? = null
    /**
     * Index into speedOptions of the speed currently applied; 0 is always the "1x" entry that
     * setupViews inserts first.
     */
    private var speedIndex = 0
    /**
     * Base position in seconds for a timeline drag, with -1 meaning no base has been taken yet.
     * onDrag fills it once per gesture from playerListener.getDuration(), and onPressStart resets
     * it to -1 when the gesture ends.
     */
    private var seekTime: Long = -1
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is true, updateTime
     * ignores player ticks so the labels and bar do not jump under the user's finger.
     */
    private var seeking = false
    /**
     * Set by showImage and cleared only by playUrl. While it is true, resumePlayback does nothing
     * and hasVideoViewShow reports false.
     */
    private var imageShown = false
    /**
     * Built once in setupViews. Each call to setOnStateChangedListener replaces its confirm
     * listener, so only the latest caller is notified.
     */
    private var exitDialog: ConfirmOrCancelDialog? = null
    /**
     * Target position in seconds produced by the current drag, multiplied by 1000 wherever
     * milliseconds are needed. 0 means no target, and onPressStart refuses to act while it is 0.
     */
    private var playTime: Long = 0

    private val cloudPlayerHandler by lazy { CloudPlaybackHandler(this) }

    /**
     * Keeps only a weak reference, so delayed messages still queued do not hold the layout in
     * memory. Once the layout is collected, every message is silently dropped. The no-argument
     * Handler constructor binds to the Looper of the thread that first touches cloudPlayerHandler.
     */
    private class CloudPlaybackHandler(cloudPlaybackLayout: CloudPlaybackLayout) : Handler() {
        private val layoutRef: WeakReference<CloudPlaybackLayout> = WeakReference(cloudPlaybackLayout)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val layout = layoutRef.get()
            when (msg.what) {
                // CLOSE_CLOUD_CONTROL comes from the 5-second auto-hide, SHOW_SPEED_POPUP from
                // changeOrientation, and CLOUD_CLOSE_TIME_RULE_VIEW from onLongPress in landscape.
                CLOSE_CLOUD_CONTROL -> layout?.hideControls()
                SHOW_SPEED_POPUP -> layout?.showSpeedAfterRecordCheck()
                CLOUD_CLOSE_TIME_RULE_VIEW -> layout?.viewBinding?.idCloudLandLayout?.idTimeLandRuleView?.visibility =
                    View.GONE
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        RaltaraLogUtils.i(TAG, "onAttachedToWindow")
    }

    /**
     * Speed labels of the form "<n>x". The text before "x" is parsed back into the integer speed
     * in showSpeedPopup.
     */
    private val speedOptions = ArrayList<String>()
    /**
     * Absolute path of the raw recording, set by toggleRecord. When recording stops, the file is
     * either deleted or handed to composeRecordingFlow as the watermark source.
     */
    private var recordFilePath = ""
    /**
     * Starts at -1 and becomes STATE_PLAYING or STATE_PAUSE. changeOrientation reads it to put the
     * pause button back after rotation.
     */
    private var playState = -1
    /**
     * Empty until playUrl is called. startPlayback and resumePlayback use emptiness to choose
     * between asking playerListener for a new play request and resuming the player view.
     */
    private var playerUrl = ""

    fun getRecordStatus(): Boolean {
        return viewBinding.idIotPlayerView.isRecording()
    }

    /**
     * Stops an active recording when memory runs low. If the stop reports true, a recording under
     * 3 seconds is deleted with a too-short toast, while one of 3 seconds or more gets the
     * low-memory tip and goes on to watermark composition. If the stop does not report true,
     * nothing else happens here and the record timer is left running.
     */
    fun stopRecordOnLowMemory() {
        if (!viewBinding.idIotPlayerView.isRecording()) {
            RaltaraLogUtils.i(TAG, "memoryLackBreakOffRecord not recording")
            return
        }
        var needStopToast = false
        // Comparing with true treats every non-true result as a failed stop.
        if (viewBinding.idIotPlayerView.stopRecord() == true) {
            // Worked example: a 2-second recording sets needStopToast false and the raw file is
            // deleted; a 3-second one sets it true and is composed.
            needStopToast = if (viewBinding.idRecordTimeLayout.getRecordTime() < 3) {
                ToastTools.showToastLong(R.string.ptplugin_string_record_time_too_short)
                false
            } else {
                ToastTools.showToastLong(R.string.ptplugin_record_low_memory_exit_tip)
                true
            }
            if (needStopToast) {
                composeRecordingFlow()
            } else {
                FileTools.delete(File(recordFilePath))
            }
            viewBinding.idRecordTimeLayout.stop()
        }
    }

    /**
     * Turns the raw recording at recordFilePath into a watermarked copy. It dismisses the exit
     * dialog and resets the timer, makes sure the record directory exists, and names the output
     * from the current time plus ".mp4". It then hands both paths to BasicTools.addWaterMaskCloud
     * with the video height, the command's root view, the Handler and waterMarkConfig. If the
     * directory cannot be created, it returns after logging and the raw file stays where it is.
     */
    private fun composeRecordingFlow() {
        exitDialog?.dismiss()
        viewBinding.idRecordTimeLayout.stop() //重置
        // getAssignCmd may return null; the root view is then passed as null.
        val cmd = PluginCmdFactory.getAssignCmd(CloudPlaybackCmd::class.java)
        val saveDir = InsideFileTools.getRecordVideosPath()
        val targetDir = File(saveDir)
        if (!targetDir.exists()) {
            if (!targetDir.mkdirs()) {
                RaltaraLogUtils.e(TAG, "can not create record file")
                return
            }
        }
        val targetFileName = TimeTools.mSimpleDateFormat.format(Date()) + ".mp4"
        val targetFile = File(targetDir.absolutePath, targetFileName)
        RaltaraLogUtils.i(TAG, "start compound video water mask")
        // This uses the decoded video height, whereas takeScreenshot uses the player view's
        // on-screen height.
        val uiHeight = viewBinding.idIotPlayerView.getVideoHeight()
        BasicTools.addWaterMaskCloud(
            recordFilePath,
            targetFile.absolutePath, cmd?.getRootView(), uiHeight, true, cloudPlayerHandler, waterMarkConfig
        )
    }

    /**
     * 隐藏控制浮层
     */
    private fun hideControls() {
        // Passing false hides every overlay, including the landscape time ruler that the true
        // variant may keep.
        applyControlsVisibility(false)
    }

    /**
     * Both branches apply the same 3-second minimum; showGenerateToast only adds the "video
     * generating" toast on success. Short recordings are deleted instead of composed. If the
     * player does not report a successful stop, the raw file is deleted and a not-supported toast
     * is shown. The record icons are deselected only on the success path, but the timer is stopped
     * on every path.
     */
    private fun stopRecord(showGenerateToast: Boolean) {
        if (viewBinding.idIotPlayerView.stopRecord() == true) {
            var needComposeVideo = true
            if (showGenerateToast) {
                if (viewBinding.idRecordTimeLayout.getRecordTime() >= 3) {
                    ToastTools.showToastLong(R.string.ptplugin_string_vedio_generate)
                } else {
                    ToastTools.showToastLong(R.string.ptplugin_string_record_time_too_short)
                    needComposeVideo = false
                }
            } else if (viewBinding.idRecordTimeLayout.getRecordTime() < 3) {
                ToastTools.showToastLong(R.string.ptplugin_string_record_time_too_short)
                needComposeVideo = false
            }
            viewBinding.idCloudPortLayout.idRecordIv.isSelected = false
            viewBinding.idCloudLandLayout.idRecordIv.isSelected = false
            if (needComposeVideo) {
                composeRecordingFlow()
            } else {
                FileTools.delete(File(recordFilePath))
            }
        } else {
            FileTools.delete(File(recordFilePath))
            ToastTools.showToastShort(R.string.ptplugin_record_not_supported)
        }
        // Runs after either branch, so the record timer always resets even when the stop failed.
        viewBinding.idRecordTimeLayout.stop()
    }

    /**
     * Builds the view tree once from init. It clears children, adds the binding root at full size,
     * chooses the paid or free layout, and applies the global sound state to the player and icons.
     * It also prepares the exit confirmation dialog and sizes the player view.
     */
    private fun setupViews() {
        removeAllViews()
        setBackgroundColor(Color.BLACK)
        // Each supported speed is converted to Int and suffixed with "x"; "1x" is then inserted at
        // the front. For example, supported speeds 2 and 4 give ["1x","2x","4x"]. A supported
        // speed of 1 would add a second "1x".
        DeviceInfoCache.getCloudStorageEntity().playbackSpeedSupport.forEach {
            speedOptions.add(it.toInt().toString() + "x")
        }
        speedOptions.add(0, "1x")
        // -1 for both dimensions is MATCH_PARENT.
        addView(viewBinding.root, -1, -1)
        updateVipLayout()
        viewBinding.idIotPlayerView.setSoundOn(AppBasics.isSoundOn)
        setSoundSelected(AppBasics.isSoundOn)
        val builder = ConfirmOrCancelDialog.Builder(context)
        builder.setMessage(resources.getString(R.string.ptplugin_string_sure_to_out))
        builder.setCancelText(resources.getString(R.string.ptplugin_string_cancel))
        builder.setConfirmText(resources.getString(R.string.ptplugin_string_confirm))
        // Only the message and button texts are set here; the confirm action is attached later by
        // setOnStateChangedListener.
        exitDialog = ConfirmOrCancelDialog(builder)
        viewBinding.idPlayLoadAnimView.viewType = 1
        val w: Int
        val h: Int
        // w becomes the player height and h its width. On a large-screen layout in portrait, w is
        // the maximum dimension from AppBasics. Otherwise w is 0.5625 times the smaller of the
        // screen height and the window height. Example: heights 2340 and 2400 give w = 1316 and h
        // = 1316 × 1.7777778 = 2339, a 16:9 box.
        if (AppBasics.isLargeScreenLayout() && BasicTools.isScreenPortrait()) {
            w = AppBasics.getDimenMax()
        } else {
            w = (min(AppBasics.getScreenHeight(), DimensTools.getWindowSize(context).y) * HEIGHT_RATIO).toInt()
        }
        h = (w * WIDTH_RATIO).toInt()
        viewBinding.idIotPlayerView.layoutParams.height = w
        viewBinding.idIotPlayerView.layoutParams.width = h
    }

    /**
     * Wires every callback once from init. These are the player view's callbacks, the drag
     * surface, the seek bars, and the button clicks of all four overlay sets. Paired buttons in
     * each set call the same handler so the sets behave alike.
     */
    private fun bindListeners() {
        viewBinding.idCloudFreePortLayout.idVideoProgressSeek.setOnSeekBarChangeListener(seekBarListener)
        viewBinding.idCloudFreeLandLayout.idVideoProgressSeek.setOnSeekBarChangeListener(seekBarListener)
        viewBinding.idStorageCloseTv.setOnClickListener {
            viewBinding.idCloudOverdueLayout.visibility = GONE
        }
        // The adapter forwards player events both to this layout's UI and, where noted, to the
        // external playerListener.
        viewBinding.idIotPlayerView.setPlayerCallback(object : PlayerAdapter() {
            override fun updateTime(currentTime: Long, bufferedTime: Long, currentSimpleDate: Long, currentDate: Long) {
                super.updateTime(currentTime, bufferedTime, currentSimpleDate, currentDate)
                // While the user drags a seek bar, player time ticks are dropped entirely,
                // including the forward to playerListener.
                if (seeking) {
                    return
                }
                playerListener?.updateTime(currentTime, bufferedTime, currentSimpleDate, currentDate)
                // currentTime in ms is rounded to the nearest second (1499 gives 1, 1500 gives 2).
                // bufferedTime is truncated to seconds and used as the duration for the right-hand
                // label and the progress ratio.
                val currentSecond = (currentTime / 1000f).roundToLong()
                setSeekTime(currentSecond, bufferedTime / 1000)
            }

            override fun onBufferingUpdate(iMediaPlayer: IMediaPlayer?, percent: Int) {
                super.onBufferingUpdate(iMediaPlayer, percent)
            }

            // Completion is handled differently for paid and free storage in onPlaybackEnded.
            override fun onCompletion(iMediaPlayer: IMediaPlayer?) {
                super.onCompletion(iMediaPlayer)
                onPlaybackEnded()
            }

            // The recording is stopped with the generate toast before showError runs, so the raw
            // file is either composed or deleted while the error is shown.
            override fun onError(iMediaPlayer: IMediaPlayer?, what: Int, extra: Int): Boolean {
                RaltaraLogUtils.i(TAG, "onError what $what extra $extra")
                //如果是录像状态,则停止录像
                if (viewBinding.idIotPlayerView.isRecording()) {
                    stopRecord(true)
                }
                showError(what)
                return super.onError(iMediaPlayer, what, extra)
            }

            override fun onInfo(iMediaPlayer: IMediaPlayer?, what: Int, extra: Int): Boolean {
                RaltaraLogUtils.d(TAG, "onInfo what $what extra $extra")
                // Only info codes 3 and 10008 are treated as playback having begun. They hide the
                // loading state, show the pause icon and are forwarded to playerListener. Every
                // code returns true without calling super.
                if (what == 3 || what == 10008) {
                    resumeAfterPlay()
                    setPauseIcon(R.drawable.ptplugin_video_pause)
                    playerListener?.onInfo(iMediaPlayer, what, extra)
                }
                return true
            }

            // Sets both labels to 0 and the total duration in seconds. Both free seek bars get a
            // max equal to the duration in milliseconds, or 0 without a player, so progress is in
            // milliseconds and can go straight to seekTo.
            override fun onPrepared(iMediaPlayer: IMediaPlayer?) {
                //开始播放时设置
                super.onPrepared(iMediaPlayer)
                RaltaraLogUtils.i(TAG, "onPrepared")
                val realTime = viewBinding.idIotPlayerView.getDuration()
                setSeekTime(0, realTime / 1000)
                viewBinding.idCloudFreePortLayout.idVideoProgressSeek.max = iMediaPlayer?.duration?.toInt() ?: 0
                viewBinding.idCloudFreeLandLayout.idVideoProgressSeek.max = iMediaPlayer?.duration?.toInt() ?: 0
            }

            override fun onSeekComplete(iMediaPlayer: IMediaPlayer?) {
                super.onSeekComplete(iMediaPlayer)
                RaltaraLogUtils.i(TAG, "onSeekComplete")
            }
        })
        // Drag-surface gestures: onDrag moves a timeline position, onPressStart commits it to the
        // rule item, and onLongPress toggles controls.
        viewBinding.idPlayerLayout.setOnCustomEventListener(object : CloudContentLayout.OnCustomEventListener {
            // Ends a drag gesture and commits the target time. It only acts when cloud storage is
            // paid, no status text or loading animation is showing, a drag has set both playTime
            // and seekTime, and no Cloud pause button is visible. Otherwise the drag state is left
            // unchanged.
            override fun onPressStart() {
                if (!DeviceInfoCache.isCloudStoragePaid() || viewBinding.idPlayerStatusTv.visibility == VISIBLE
                    || viewBinding.idPlayLoadAnimView.playAnimStatus || playTime == 0L || seekTime == -1L
                    || viewBinding.idCloudLandLayout.idPauseOrResumeIv.visibility == VISIBLE
                    || viewBinding.idCloudPortLayout.idPauseOrResumeIv.visibility == VISIBLE
                ) {
                    return
                }
                // Hides the time bubble that onDrag showed during the gesture.
                viewBinding.idTime.visibility = GONE
                // Each value falls back to 0 or false when playerListener or its rule view is
                // absent, and the rule item call is skipped without a rule item.
                val startTime = playerListener?.getRuleView()?.startTime ?: 0
                val endTime = playerListener?.getRuleView()?.endTime ?: 0
                val videoType = playerListener?.getRuleView()?.videoType ?: 0
                val mOpenWindowAlarm = playerListener?.getRuleView()?.isPastBaseTime() ?: false
                playerListener?.getRuleItem()?.onTimeChanged(
                    (TimeTools.timeToTimeZonePlus(
                        playTime * 1000
                    ) / 1000).toInt(),
                    startTime,
                    endTime,
                    videoType,
                    mOpenWindowAlarm
                )
                // Resetting both fields makes the next drag take a fresh base and stops a repeated
                // press from re-committing the same time.
                seekTime = -1L
                playTime = 0
            }

            // Moves the timeline target while the user drags. It uses the same guard as
            // onPressStart, except it does not need a prior drag. The first movement while playing
            // pauses the video. In landscape it also reveals the time ruler.
            override fun onDrag(deltaX: Float) {
                if (!DeviceInfoCache.isCloudStoragePaid() || viewBinding.idPlayerStatusTv.visibility == VISIBLE
                    || viewBinding.idPlayLoadAnimView.playAnimStatus || viewBinding.idCloudLandLayout.idPauseOrResumeIv.visibility == VISIBLE
                    || viewBinding.idCloudPortLayout.idPauseOrResumeIv.visibility == VISIBLE
                ) {
                    return
                }
                RaltaraLogUtils.i(TAG, "onSlide")
                val currentPlayStatus = viewBinding.idIotPlayerView.getCurrentPlayStatus()
                // 3: 播放中
                if (currentPlayStatus == 3) {
                    pausePlayback()
                    // pausePlayback just made the current orientation's pause button visible.
                    // Hiding the controls again is required, because the guard at the top of
                    // onDrag and onPressStart rejects the rest of the gesture while that button
                    // shows.
                    hideControls()
                    //横屏
                    if (BasicTools.getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT) {
                        viewBinding.idCloudLandLayout.idTimeLandRuleView.visibility = VISIBLE
                    }
                }
                // The base is read once per gesture. If playerListener or its duration is null, it
                // stays -1 and the check below skips all movement.
                if (seekTime == -1L) {
                    seekTime = playerListener?.getDuration() ?: -1L
                }
                if (seekTime > 0) {
                    // Pixels become whole seconds, truncated toward zero. For example, if
                    // getPixelsPerSecond returned 10, a deltaX of -155 would give slide -15 and
                    // playTime = seekTime - 15. Because seekTime stays fixed for the gesture, each
                    // call places playTime at the base plus this call's deltaX.
                    val slide = (deltaX / CloudContentLayout.getPixelsPerSecond()).toInt()
                    viewBinding.idTime.visibility = VISIBLE
                    playTime = seekTime + slide
                    viewBinding.idTime.text = TimeTools.getTimeNormalYYYYMMDDHHMMSS(playTime)
                    playerListener?.getRuleItem()?.onInteractionStart()
                    // Both ruler views take milliseconds, hence the factor of 1000.
                    playerListener?.getRuleView()?.setCurrentMillisTime(playTime * 1000)
                    playerListener?.getTimeRuleView()?.setCurrentMillisTime(playTime * 1000)
                }
            }

            // While the loading animation runs, long presses are ignored. During playback a long
            // press toggles the overlays. When not playing, controls are hidden and storage is
            // paid, it only acts in landscape. There it shows the ruler, the top operation and
            // back layouts, and the landscape pause button unless status text is showing.
            override fun onLongPress(v: View?) {
                if (viewBinding.idPlayLoadAnimView.playAnimStatus) {
                    return
                }
                //播放时长按播放区域出现控制按钮
                if (viewBinding.idIotPlayerView.getCurrentPlayStatus() == 3) {
                    if (controlsState == HIDE_CLOUD_CONTROLS) {
                        showControls()
                    } else {
                        hideControls()
                    }
                } else if (controlsState == HIDE_CLOUD_CONTROLS && DeviceInfoCache.isCloudStoragePaid()) {
                    val currentOrientation = BasicTools.getScreenOrientation()
                    if (currentOrientation != Configuration.ORIENTATION_PORTRAIT) {
                        //横屏显示刻度条
                        viewBinding.idCloudLandLayout.idTimeLandRuleView.visibility = VISIBLE
                        viewBinding.idOperationLayout.visibility = VISIBLE
                        viewBinding.idBackLayout.visibility = VISIBLE
                        if (viewBinding.idPlayerStatusTv.visibility != VISIBLE) {
                            viewBinding.idCloudLandLayout.idPauseOrResumeIv.visibility = VISIBLE
                        }
                        // Clearing all messages cancels a pending auto-hide or speed-popup reopen,
                        // so only the ruler-hide timer queued next stays active. That timer hides
                        // only the ruler; the operation and back layouts stay up.
                        cloudPlayerHandler.removeCallbacksAndMessages(null)
                        cloudPlayerHandler.sendEmptyMessageDelayed(CLOUD_CLOSE_TIME_RULE_VIEW, 5000)
                    }
                }
            }

        })
        // All four pause/resume buttons share togglePlayPause, so behaviour does not depend on
        // which overlay set is showing.
        viewBinding.idCloudPortLayout.idPauseOrResumeIv.setOnClickListener { v: View? ->
            togglePlayPause()
        }
        viewBinding.idCloudLandLayout.idPauseOrResumeIv.setOnClickListener { v: View? ->
            togglePlayPause()
        }
        viewBinding.idCloudFreePortLayout.idPauseOrResumeIv.setOnClickListener { v: View? ->
            togglePlayPause()
        }
        viewBinding.idCloudFreeLandLayout.idPauseOrResumeIv.setOnClickListener { v: View? ->
            togglePlayPause()
        }
        // The speed popup opens only after the recording check. If recording, the user must
        // confirm the exit dialog, which stops the recording, before the popup appears.
        viewBinding.idCloudPortLayout.idSpeedTv.setOnClickListener { v: View? ->
            showSpeedAfterRecordCheck()
        }
        viewBinding.idCloudLandLayout.idSpeedTv.setOnClickListener { v: View? ->
            showSpeedAfterRecordCheck()
        }

        // Below 100 (in the units StorageTools reports) a dialog is shown instead. Otherwise the
        // capture itself is left to shotListener.
        viewBinding.idCloudLandLayout.idShotScreenIv.setOnClickListener { v: View? ->
            if (StorageTools.getSDCardAvailSize() < 100) {
                showMessageDialog(context.getString(R.string.ptplugin_buffdriver_string_no_enough_space))
                return@setOnClickListener
            }
            shotListener?.onComplete()
        }
        viewBinding.idCloudPortLayout.idShotScreenIv.setOnClickListener { v: View? ->
            if (StorageTools.getSDCardAvailSize() < 100) {
                showMessageDialog(context.getString(R.string.ptplugin_buffdriver_string_no_enough_space))
                return@setOnClickListener
            }
            shotListener?.onComplete()
        }

        // Both record buttons send the same onResult(true) whether starting or stopping;
        // toggleRecord is what tells the two apart.
        viewBinding.idCloudLandLayout.idRecordIv.setOnClickListener(OnClickListener {
            if (StorageTools.getSDCardAvailSize() < 100) {
                showMessageDialog(context.getString(R.string.ptplugin_buffdriver_string_no_enough_space))
                return@OnClickListener
            }
            recordListener?.onResult(true)
        })

        viewBinding.idCloudPortLayout.idRecordIv.setOnClickListener(OnClickListener {
            if (StorageTools.getSDCardAvailSize() < 100) {
                showMessageDialog(context.getString(R.string.ptplugin_buffdriver_string_no_enough_space))
                return@OnClickListener
            }
            recordListener?.onResult(true)
        })

        viewBinding.idCloudLandLayout.idSoundIv.setOnClickListener { v: View? -> //横屏声音
            toggleSound()
        }
        viewBinding.idCloudPortLayout.idSoundIv.setOnClickListener { v: View? ->
            toggleSound()
        }
        viewBinding.idCloudFreePortLayout.idSoundIv.setOnClickListener { v: View? ->
            toggleSound()
        }
        viewBinding.idCloudFreeLandLayout.idSoundIv.setOnClickListener { v: View? ->
            toggleSound()
        }

        // The download view and all four progress views share the dp_35 icon size.
        val imageSize = resources.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_35)
        viewBinding.idDownloadView.setImageSize(imageSize, imageSize)
        viewBinding.idCloudPortLayout.idProgressStatusView.setImageSize(imageSize, imageSize)
        // Every progress view routes its click to onProgressClick, which ignores which view was
        // tapped.
        viewBinding.idCloudPortLayout.idProgressStatusView.setOnClickListener { v: View? ->
            onProgressClick(v)
        }
        viewBinding.idCloudLandLayout.idProgressStatusView.setImageSize(imageSize, imageSize)
        viewBinding.idCloudLandLayout.idProgressStatusView.setOnClickListener { v: View? ->
            onProgressClick(v)
        }

        viewBinding.idCloudFreePortLayout.idProgressStatusView.setImageSize(imageSize, imageSize)
        viewBinding.idCloudFreePortLayout.idProgressStatusView.setOnClickListener { v: View? ->
            onProgressClick(v)
        }
        viewBinding.idCloudFreeLandLayout.idProgressStatusView.setImageSize(imageSize, imageSize)
        viewBinding.idCloudFreeLandLayout.idProgressStatusView.setOnClickListener { v: View? ->
            onProgressClick(v)
        }

        // Orientation is requested on the top activity; the layout itself is resized later by
        // changeOrientation.
        viewBinding.idCloudPortLayout.idFullScreenIv.setOnClickListener { v: View? ->
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        }

        viewBinding.idCloudFreePortLayout.idFullScreenIv.setOnClickListener {
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        }

        viewBinding.idBackIv.setOnClickListener {
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        // Returns to portrait, then opens the cloud service web page. Release servers and other
        // servers get different addresses, and the page type argument is 7. Afterwards the button
        // tap is reported to analytics with code 0.
        viewBinding.idOpenTv.setOnClickListener {
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            val testUrl =
                if (PtHttpTools.isReleaseServer()) "https://trade.shop.example/h5/trade/#/" else "https://trade-develop.shop.example/h5/trade/#/"
            WebViewActivity.start(
                context,
                context.resources.getString(R.string.cloud_service),
                testUrl,
                7
            )
            BiEventManager.reportEventWithErrorCode("go_to_open_after_playing", 0)
        }

        // An empty listener still makes the image clickable, so taps on the preview are consumed
        // and do not reach the views beneath it.
        viewBinding.idIv.setOnClickListener { }

        // Saves the preview image currently shown in idIv.
        viewBinding.idDownloadView.setOnClickListener {
            // 下载预览图
            RaltaraLogUtils.i(TAG, "download img")
            viewBinding.idIv.saveImage()
        }
    }

    /**
     * Gates an action behind the recording state. When not recording, the listener runs at once
     * with false. When recording, the exit dialog is shown. Its confirm stops the recording
     * (3-second rule, no generate toast) and then calls the listener with true. Its cancel does
     * nothing, so the listener never runs.
     */
    fun setOnStateChangedListener(listener: OnStateChangedListener) {
        if (viewBinding.idIotPlayerView.isRecording()) {
            exitDialog?.setConfirmCancelListener(object : ConfirmOrCancelDialog.OnConfirmCancelListener {
                override fun onConfirmClick(view: View?, bundle: Bundle?) {
                    stopRecord(false)
                    listener.onStateChanged(true)
                }

                override fun onCancelClick(view: View?, bundle: Bundle?) {}
            })
            exitDialog?.showDialog()
        } else {
            listener.onStateChanged(false)
        }
    }

    /**
     * 拖动进度条时回调
     */
    private val seekBarListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        // Only the start and end of a drag matter here; progress is read once on release, so
        // intermediate changes are ignored.
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
        // Pausing at touch start and setting seeking keeps player ticks from moving the bar. Only
        // the two CloudFree pause icons switch to the play image.
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            seeking = true
            viewBinding.idIotPlayerView.pause()
            viewBinding.idCloudFreeLandLayout.idPauseOrResumeIv.setImageResource(R.drawable.ptplugin_video_play)
            viewBinding.idCloudFreePortLayout.idPauseOrResumeIv.setImageResource(R.drawable.ptplugin_video_play)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            seeking = false
            val realProgress = seekBar?.progress ?: 0
            RaltaraLogUtils.i(TAG, "onStopTrackingTouch realProgress $realProgress")

            viewBinding.idCloudFreeLandLayout.idPauseOrResumeIv.setImageResource(R.drawable.ptplugin_video_pause)
            viewBinding.idCloudFreePortLayout.idPauseOrResumeIv.setImageResource(R.drawable.ptplugin_video_pause)

            // Progress is in milliseconds, because onPrepared set the bar max to the duration in
            // ms. The player seeks, shows loading and starts again, whatever state it was in
            // before the drag.
            hideControls()
            //跳转播放时间
            viewBinding.idIotPlayerView.seekTo(realProgress)
            viewBinding.idPlayLoadAnimView.startPlay(true)
            viewBinding.idIotPlayerView.start()
        }
    }

    /**
     * setupViews runs first so the paid/free layout and sizes are in place before the listeners
     * are wired.
     */
    init {
        setupViews()
        bindListeners()
    }

    /**
     * Only one message dialog exists at a time; any previous one is dismissed first. Title and
     * description come from the storage permission strings, but the message is replaced with msg.
     * The confirm button is hidden, so the dialog has only cancel.
     */
    private fun showMessageDialog(msg: String) {
        messageDialog?.dismiss()
        messageDialog = ConfirmOrCancelDialog(
            context,
            context.resources.getString(R.string.ptplugin_string_permission_storage_title),
            context.resources.getString(R.string.ptplugin_string_permission_storage_desc),
            null, context.resources.getString(R.string.ptplugin_button_cancel)
        )
        messageDialog?.setCanceledOnTouchOutside(false)
        messageDialog?.hideConfirmButton()
        messageDialog?.setBackgroundRes(com.raltara.diplibrary.R.color.c_262833)
        messageDialog?.setMessageGravity(Gravity.START)
        messageDialog?.setMessage(msg)
        messageDialog?.showDialog()
        // Width is adjusted after showDialog, once the dialog window exists.
        messageDialog?.adjustWidth()
    }

    /**
     * Writes cur and duration (seconds) to both label pairs and sets progress to max × cur /
     * duration. For example, max 60000 ms, cur 15 and duration 60 give 15000. Float division by a
     * zero duration yields NaN when cur is 0 (progress 0) and Infinity otherwise. Infinity
     * converts to Int.MAX_VALUE, which SeekBar clamps to its max.
     */
    private fun setSeekTime(cur: Long, duration: Long) {
        viewBinding.idCloudFreePortLayout.idLeftTv.text = TimeTools.formatSecondToHHSSMM(cur)
        viewBinding.idCloudFreePortLayout.idRightTv.text = TimeTools.formatSecondToHHSSMM(duration)

        viewBinding.idCloudFreeLandLayout.idLeftTv.text = TimeTools.formatSecondToHHSSMM(cur)
        viewBinding.idCloudFreeLandLayout.idRightTv.text = TimeTools.formatSecondToHHSSMM(duration)

        val progress = (viewBinding.idCloudFreePortLayout.idVideoProgressSeek.max * (cur.toFloat() / duration)).toInt()
        viewBinding.idCloudFreePortLayout.idVideoProgressSeek.progress = progress
        viewBinding.idCloudFreePortLayout.idVideoProgressSeek.progress =
            viewBinding.idCloudFreePortLayout.idVideoProgressSeek.progress
        // The landscape bar copies the portrait bar's value, so its own max is never consulted;
        // onPrepared gives both the same max.
        viewBinding.idCloudFreeLandLayout.idVideoProgressSeek.progress =
            viewBinding.idCloudFreePortLayout.idVideoProgressSeek.progress
    }

    /**
     * -1 means no valid speed and changes nothing. Otherwise both speed labels and speedIndex are
     * updated and speedListener receives the integer speed.
     */
    private fun applySpeed(speed: Int, index: Int) {
        if (speed == -1) {
            return
        }
        speedIndex = index
        viewBinding.idCloudPortLayout.idSpeedTv.text = speedOptions[index]
        viewBinding.idCloudLandLayout.idSpeedTv.text = speedOptions[index]
        speedListener?.onCode(speed)
    }

    /**
     * Rebuilds the popup on every call. It is anchored to the landscape or portrait speed label to
     * match the orientation. While it is open, the 5-second control auto-hide is cancelled, and
     * dismissing it queues a new one. If the orientation is neither value, the popup is created
     * but never shown.
     */
    private fun showSpeedPopup() {
        speedPopup?.dismiss()
        speedPopup = ListPopupWindow(context)
        speedPopup?.setItemClickListener(object : ListPopupWindow.OnItemSelectListener {
            override fun onItemSelected(position: Int) {
                // The label text before "x" is parsed: "4x" gives "4", then toNumeric and toInt
                // give 4.
                val speedVal = speedOptions[position]
                val index = speedVal.indexOf("x")
                val selectedSpeedVal = speedVal.substring(0, index)
                RaltaraLogUtils.i(TAG, "select speed val $selectedSpeedVal")
                val selectedSpeedIntVal = BasicTools.toNumeric(selectedSpeedVal).toInt()
                applySpeed(selectedSpeedIntVal, position)
            }
        })
        // Highlights the current speed so reopening the popup shows the last choice.
        speedPopup?.setSelectedPosition(speedIndex)
        if (BasicTools.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            speedPopup?.showDropDown(viewBinding.idCloudLandLayout.idSpeedTv, speedOptions)
                ?.setOnDismissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                        cloudPlayerHandler.sendEmptyMessageDelayed(CLOSE_CLOUD_CONTROL, 5000)
                    }
                })
            cloudPlayerHandler.removeMessages(CLOSE_CLOUD_CONTROL)
        } else if (BasicTools.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            speedPopup?.showDropDown(viewBinding.idCloudPortLayout.idSpeedTv, speedOptions)
                ?.setOnDismissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                        cloudPlayerHandler.sendEmptyMessageDelayed(CLOSE_CLOUD_CONTROL, 5000)
                    }

                })
            cloudPlayerHandler.removeMessages(CLOSE_CLOUD_CONTROL)
        }
    }

    /**
     * needSaveBeforeExit is ignored; the popup opens whenever the check lets the action through.
     */
    private fun showSpeedAfterRecordCheck() {
        setOnStateChangedListener(object : OnStateChangedListener {
            override fun onStateChanged(needSaveBeforeExit: Boolean) {
                showSpeedPopup()
            }
        })
    }


    /**
     * Status -1, 6 and 4 start playback; 3 pauses and records that the user paused; every other
     * status does nothing. pausedByUser is set only by that pause branch.
     */
    private fun togglePlayPause() {
        val currentPlayStatus = viewBinding.idIotPlayerView.getCurrentPlayStatus()
        if (currentPlayStatus == -1 || currentPlayStatus == 6) {
            startPlayback()
        } else if (currentPlayStatus == 3) {
            pausePlayback()
            pausedByUser = true
        } else if (currentPlayStatus == 4) {
            startPlayback()
        }
    }

    /**
     * Reads the player view's own sound state, flips it, mirrors it to all four icons and stores
     * it in AppBasics.isSoundOn. setupViews and resumePlayback restore the player from that stored
     * value.
     */
    private fun toggleSound() {
        if (viewBinding.idIotPlayerView.isSoundOn()) {
            viewBinding.idIotPlayerView.setSoundOn(false)
            setSoundSelected(false)
            AppBasics.isSoundOn = false
        } else {
            viewBinding.idIotPlayerView.setSoundOn(true)
            setSoundSelected(true)
            AppBasics.isSoundOn = true
        }
    }

    /**
     * True for every status except -1, 0, 4, 5 and 6; for example, status 3 gives true.
     */
    val currentCanPlaying: Boolean
        get() {
            val currentPlayStatus = viewBinding.idIotPlayerView.getCurrentPlayStatus()
            return currentPlayStatus != -1 && currentPlayStatus != 0 &&
                    currentPlayStatus != 4 && currentPlayStatus != 5 &&
                    currentPlayStatus != 6
        }

    /**
     * Shows only the current orientation's overlays and sets SHOW_CLOUD_CONTROLS. It queues a new
     * 5-second auto-hide without removing earlier ones, so an older pending message can hide the
     * controls sooner. changeOrientation calls hideControls first, which clears them.
     */
    private fun showControls() {
        if (BasicTools.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            viewBinding.idCloudPortLayout.idOperationLayout.visibility = VISIBLE
            viewBinding.idCloudPortLayout.idPauseOrResumeIv.visibility = VISIBLE
            viewBinding.idCloudFreePortLayout.idPauseOrResumeIv.visibility = VISIBLE
            viewBinding.idCloudFreePortLayout.idOperationLayout.visibility = VISIBLE
        } else {
            viewBinding.idCloudLandLayout.idOperationLayout.visibility = VISIBLE
            viewBinding.idCloudLandLayout.idPauseOrResumeIv.visibility = VISIBLE
            viewBinding.idCloudLandLayout.idTimeLandRuleView.visibility = VISIBLE
            viewBinding.idCloudFreeLandLayout.idOperationLayout.visibility = VISIBLE
            viewBinding.idCloudFreeLandLayout.idPauseOrResumeIv.visibility = VISIBLE
            viewBinding.idBackLayout.visibility = VISIBLE
        }
        cloudPlayerHandler.sendEmptyMessageDelayed(CLOSE_CLOUD_CONTROL, 5000)
        controlsState = SHOW_CLOUD_CONTROLS
    }

    /**
     * Hides every overlay in all four sets and cancels the auto-hide. showAll only decides the
     * landscape time ruler, which stays visible when the screen is landscape and storage is paid.
     */
    private fun applyControlsVisibility(showAll: Boolean) {
        viewBinding.idCloudPortLayout.idOperationLayout.visibility = GONE
        viewBinding.idCloudPortLayout.idPauseOrResumeIv.visibility = GONE
        if (showAll) {
            if (BasicTools.isScreenPortrait() || !DeviceInfoCache.isCloudStoragePaid()) {
                viewBinding.idCloudLandLayout.idOperationLayout.visibility = GONE
                viewBinding.idCloudLandLayout.idPauseOrResumeIv.visibility = GONE
                viewBinding.idCloudLandLayout.idTimeLandRuleView.visibility = GONE
            } else {
                viewBinding.idCloudLandLayout.idOperationLayout.visibility = GONE
                viewBinding.idCloudLandLayout.idPauseOrResumeIv.visibility = GONE
                viewBinding.idCloudLandLayout.idTimeLandRuleView.visibility = VISIBLE
            }
        } else {
            viewBinding.idCloudLandLayout.idOperationLayout.visibility = GONE
            viewBinding.idCloudLandLayout.idPauseOrResumeIv.visibility = GONE
            viewBinding.idCloudLandLayout.idTimeLandRuleView.visibility = GONE
        }
        viewBinding.idCloudFreePortLayout.idOperationLayout.visibility = GONE
        viewBinding.idCloudFreePortLayout.idPauseOrResumeIv.visibility = GONE

        viewBinding.idCloudFreeLandLayout.idOperationLayout.visibility = GONE
        viewBinding.idCloudFreeLandLayout.idPauseOrResumeIv.visibility = GONE

        cloudPlayerHandler.removeMessages(CLOSE_CLOUD_CONTROL)
        controlsState = HIDE_CLOUD_CONTROLS
    }

    /**
     * The click is forwarded as a query to panelListener with a NoOpResultListener; nothing
     * happens without a panel listener.
     */
    private fun onProgressClick(v: View?) {
        panelListener?.query(NoOpResultListener())
    }

    /**
     * An empty driver ID clears all four progress views; any other ID rebinds all four to it.
     */
    fun updateProgressAlarm(driverID: String) {
        if (TextUtils.isEmpty(driverID)) {
            viewBinding.idCloudPortLayout.idProgressStatusView.clear()
            viewBinding.idCloudLandLayout.idProgressStatusView.clear()
            viewBinding.idCloudFreeLandLayout.idProgressStatusView.clear()
            viewBinding.idCloudFreePortLayout.idProgressStatusView.clear()
        } else {
            viewBinding.idCloudPortLayout.idProgressStatusView.rebindAlarm(driverID)
            viewBinding.idCloudLandLayout.idProgressStatusView.rebindAlarm(driverID)
            viewBinding.idCloudFreePortLayout.idProgressStatusView.rebindAlarm(driverID)
            viewBinding.idCloudFreeLandLayout.idProgressStatusView.rebindAlarm(driverID)
        }
    }

    /**
     * Resets all four progress views together so no overlay set shows stale progress.
     */
    fun resetProgressStatus() {
        viewBinding.idCloudPortLayout.idProgressStatusView.reset()
        viewBinding.idCloudLandLayout.idProgressStatusView.reset()
        viewBinding.idCloudFreePortLayout.idProgressStatusView.reset()
        viewBinding.idCloudFreeLandLayout.idProgressStatusView.reset()
    }

    /**
     * Keeps the play/pause image identical across all four overlay sets, so a rotation or tier
     * switch shows the right icon.
     */
    private fun setPauseIcon(resId: Int) {
        viewBinding.idCloudPortLayout.idPauseOrResumeIv.setImageResource(resId)
        viewBinding.idCloudLandLayout.idPauseOrResumeIv.setImageResource(resId)
        viewBinding.idCloudFreePortLayout.idPauseOrResumeIv.setImageResource(resId)
        viewBinding.idCloudFreeLandLayout.idPauseOrResumeIv.setImageResource(resId)
    }

    private fun setSoundSelected(selected: Boolean) {
        viewBinding.idCloudLandLayout.idSoundIv.isSelected = selected
        viewBinding.idCloudPortLayout.idSoundIv.isSelected = selected
        viewBinding.idCloudFreePortLayout.idSoundIv.isSelected = selected
        viewBinding.idCloudFreeLandLayout.idSoundIv.isSelected = selected
    }

    /**
     * Acts on whatever activity ActivityManager2 reports on top, not on this view's context, and
     * does nothing when none is found.
     */
    private fun setScreenOrientation(orientation: Int) {
        val activity: Activity? = ActivityManager2.getInstance().topActivity
        RaltaraLogUtils.i(TAG, "fullScreen : topActivity is $activity")
        if (activity == null) {
            return
        }
        activity.requestedOrientation = orientation
    }

    /**
     * Paid storage resets the playback command's fragment presenter and stops any recording. Free
     * storage shows the play icon, sets both labels to the full duration, then 200 ms later pauses
     * and hides the controls. It also stops the loading animation, shows the offer to open cloud
     * storage and resets the labels to 0. For example, a duration of 95400 ms first shows 95 on
     * both sides.
     */
    private fun onPlaybackEnded() {
        val cmd = PluginCmdFactory.getAssignCmd(CloudPlaybackCmd::class.java)
        if (DeviceInfoCache.isCloudStoragePaid()) {
            cmd?.cFragment?.resetPresenter()
            if (viewBinding.idIotPlayerView.isRecording()) {
                stopRecord(true)
            }
        } else {
            setPauseIcon(R.drawable.ptplugin_video_play)
            val duration = viewBinding.idIotPlayerView.getDuration()
            val durationSecond = duration / 1000
            // The delayed block below runs on AppBasics' handler, not cloudPlayerHandler, so
            // releasePlayer's clear does not cancel it.
            setSeekTime(durationSecond, durationSecond)
            // 免费用户播放结束后提示开通云存储
            AppBasics.getHandler().postDelayed({
                pausePlayback()
                hideControls()
                viewBinding.idPlayLoadAnimView.stopPlay()
                viewBinding.idFreeHintTv.text = context.getString(2131755158)
                viewBinding.idFreeHintTimeTv.text = context.getString(2131755327)
                viewBinding.idOpenCloudLayout.visibility = VISIBLE
                setSeekTime(0, duration / 1000)
            }, 200)
        }
    }

    /**
     * Paid storage shows the VIP layout and hides the free one, and the reverse otherwise. It is
     * applied once in setupViews and can be called again to refresh.
     */
    fun updateVipLayout() {
        if (DeviceInfoCache.isCloudStoragePaid()) {
            viewBinding.idVipLayout.visibility = VISIBLE
            viewBinding.idFreeLayout.visibility = GONE
        } else {
            viewBinding.idFreeLayout.visibility = VISIBLE
            viewBinding.idVipLayout.visibility = GONE
        }
    }

    /**
     * Only the image layer is hidden; imageShown stays true, so resumePlayback remains blocked
     * until playUrl runs.
     */
    fun hideImageLayout() {
        viewBinding.idIvLayout.visibility = GONE
    }

    /**
     * 开始或停止录像
     */
    fun toggleRecord() {
        // Stops an active recording (3-second rule, no generate toast). Otherwise it starts a new
        // one into the record directory, named from the current time in milliseconds. An empty
        // directory path aborts with a failure toast.
        if (viewBinding.idIotPlayerView.isRecording()) {
            stopRecord(false)
            return
        }
        val recordVideosPath = InsideFileTools.getRecordVideosPath()
        if (TextUtils.isEmpty(recordVideosPath)) {
            RaltaraLogUtils.i(TAG, "Record fail")
            ToastTools.showToastShort(2131755558)
            return
        }
        // recordFilePath is set before startRecord, so it names the new file even when the start
        // then fails.
        val recordName = System.currentTimeMillis().toString() + ".mp4"
        recordFilePath = File(recordVideosPath, recordName).absolutePath
        // Result 0 starts the timer and selects both record icons. Results 1 and 2 show different
        // failure toasts and deselect the icons. Any other value changes nothing.
        when (viewBinding.idIotPlayerView.startRecord(recordVideosPath, recordName)) {
            0 -> {
                ToastTools.showToastShort(2131755560)
                viewBinding.idRecordTimeLayout.start(true)
                viewBinding.idCloudLandLayout.idRecordIv.isSelected = true
                viewBinding.idCloudPortLayout.idRecordIv.isSelected = true
            }
            1 -> {
                ToastTools.showToastShort(2131755558)
                viewBinding.idCloudLandLayout.idRecordIv.isSelected = false
                viewBinding.idCloudPortLayout.idRecordIv.isSelected = false
            }
            2 -> {
                ToastTools.showToastShort(2131755559)
                viewBinding.idCloudLandLayout.idRecordIv.isSelected = false
                viewBinding.idCloudPortLayout.idRecordIv.isSelected = false
            }
        }
    }

    /**
     * 恢复播放
     */
    fun resumePlayback() {
        // Sound is restored from the global setting first, so it applies even when one of the
        // early returns below stops playback from resuming.
        viewBinding.idIotPlayerView.setSoundOn(AppBasics.isSoundOn)
        setSoundSelected(AppBasics.isSoundOn)
        if (pausedByUser) {
            return
        }
        if (imageShown) {
            return
        }
        // Before any URL is known, playback starts only when the network state is 1. Every other
        // state returns without an error.
        if (TextUtils.isEmpty(playerUrl)) {
            if (AppBasics.getNetworkState() == 1) {
                startPlayback()
            }
            return
        }
        // State 0 shows error 7998 and state 1 starts playback. States 2 to 5 start only if
        // mobile-data playback is allowed, otherwise they show error 7999. Any other state does
        // nothing.
        when (AppBasics.getNetworkState()) {
            0 -> {
                showError(ResultCodes.code7998)
            }
            1 -> {
                startPlayback()
            }
            2, 3, 4, 5 -> {
                //数据流量
                if (SPManager.isMobileDataPlayAllowed()) {
                    //使用流量标志
                    startPlayback()
                } else {
                    showError(ResultCodes.code7999)
                }
            }
        }
    }

    /**
     * 暂停播放
     */
    fun pausePlayback() {
        // Pauses the player, shows the play icon and hides the controls. It then reveals only the
        // current orientation's pause buttons, in both sets, as the way to resume. An active
        // recording is stopped without the generate toast. pausedByUser is not set here.
        playState = STATE_PAUSE
        viewBinding.idIotPlayerView.pause()
        setPauseIcon(R.drawable.ptplugin_video_play)
        cloudPlayerHandler.removeMessages(CLOSE_CLOUD_CONTROL)
        hideControls()
        if (BasicTools.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            viewBinding.idCloudPortLayout.idPauseOrResumeIv.visibility = VISIBLE
            viewBinding.idCloudFreePortLayout.idPauseOrResumeIv.visibility = VISIBLE
        } else {
            viewBinding.idCloudLandLayout.idPauseOrResumeIv.visibility = VISIBLE
            viewBinding.idCloudFreeLandLayout.idPauseOrResumeIv.visibility = VISIBLE
        }
        if (viewBinding.idIotPlayerView.isRecording()) {
            stopRecord(false)
        }
    }

    /**
     * 显示播放中各组件页面
     */
    fun showPlayingUi() {
        // An active recording is stopped first, with the generate toast. The status and offer
        // layers are then hidden, and the top operation layout is shown only in landscape with
        // paid storage. Finally the player is paused, stopped and released before the controls are
        // reset and the loading animation starts.
        if (viewBinding.idIotPlayerView.isRecording()) {
            stopRecord(true)
        }
        controlsState = HIDE_CLOUD_CONTROLS
        viewBinding.idPlayerStatusTv.visibility = GONE
        viewBinding.idOpenCloudLayout.visibility = GONE
        if (BasicTools.isScreenPortrait() || !DeviceInfoCache.isCloudStoragePaid()) {
            viewBinding.idOperationLayout.visibility = GONE
        } else {
            viewBinding.idOperationLayout.visibility = VISIBLE
        }
        viewBinding.idIotPlayerView.pause()
        viewBinding.idIotPlayerView.stop()
        viewBinding.idIotPlayerView.release()
        applyControlsVisibility(true)
        viewBinding.idPlayLoadAnimView.startPlay(true)
    }

    /**
     * Clears the user-pause flag, shows the pause icon and controls (with auto-hide), and stops
     * the loading animation. With a player status other than -1 or 6 and a known URL, the player
     * view resumes. Otherwise playerListener is asked to request play. For example, status 4 with
     * a URL resumes, while status 6 always requests.
     */
    fun startPlayback() {
        pausedByUser = false
        playState = STATE_PLAYING
        setPauseIcon(R.drawable.ptplugin_video_pause)
        showControls()
        viewBinding.idPlayLoadAnimView.stopPlay()
        val currentPlayStatus = viewBinding.idIotPlayerView.getCurrentPlayStatus()
        if (currentPlayStatus != -1 && currentPlayStatus != 6) {
            if (TextUtils.isEmpty(playerUrl)) {
                playerListener?.requestPlay()
            } else {
                viewBinding.idIotPlayerView.resume(true)
            }
        } else {
            playerListener?.requestPlay()
        }
    }

    /**
     * 截图
     */
    fun takeScreenshot() {
        // A null frame ends with a failure toast. Otherwise the frame is saved under a timestamp
        // name ending in "1.jpeg". It is then passed to BasicTools.addWaterMask, which gets a
        // target of the same timestamp ending in ".jpeg", the player view's height, the root view
        // and waterMarkConfig.
        val bitmap = viewBinding.idIotPlayerView.captureFrame()
        if (bitmap == null) {
            RaltaraLogUtils.i(TAG, "shot fail")
            ToastTools.showToastShort(R.string.ptplugin_string_shot_fail)
            return
        }
        val targetDir = File(InsideFileTools.getScreenShotsPath())
        if (!targetDir.exists()) {
            if (!targetDir.mkdirs()) {
                RaltaraLogUtils.e("IoTMonitorOwner", "can not create record file")
                return
            }
        }
        // The two names differ only by the "1" before the extension, so the raw capture and the
        // watermarked file get separate paths in the same directory.
        val rawShotFilePath = targetDir.absolutePath + "/" + TimeTools.mSimpleDateFormat.format(Date()) + "1.jpeg"
        val photoPath = targetDir.absolutePath + "/" + TimeTools.mSimpleDateFormat.format(Date()) + ".jpeg"
        val shotSaveStatus = BasicTools.saveBitmap(bitmap, rawShotFilePath)
        if (shotSaveStatus) {
            val uiHeight = viewBinding.idIotPlayerView.height
            val cmd = PluginCmdFactory.getAssignCmd(CloudPlaybackCmd::class.java)
            BasicTools.addWaterMask(
                rawShotFilePath, photoPath, cmd?.getRootView(), uiHeight, true, cloudPlayerHandler, waterMarkConfig
            )
        } else {
            RaltaraLogUtils.i(TAG, "shot fail shotSaveStatus false")
            ToastTools.showToastShort(R.string.ptplugin_string_shot_fail)
        }
    }

    /**
     * Paid storage always shows the open-fail text. For free storage, getDuration is compared as
     * seconds with the current time in seconds, and a gap over WEEK_TIME shows the expired text.
     * For example, 8 days gives 691200 > 604800, so the expired text appears. A null duration
     * counts as 0 and so also exceeds a week. The player's child views are then removed, and the
     * controls are reset with the landscape ruler rule.
     */
    fun showEmptyState() {
        RaltaraLogUtils.i(TAG, "showEmptyUI")
        if (DeviceInfoCache.isCloudStoragePaid()) {
            viewBinding.idPlayerStatusTv.text = context.getString(R.string.ptplugin_string_set_fail_open_fail)
        } else {
            val endTime = playerListener?.getDuration() ?: 0L
            if (abs(System.currentTimeMillis() / 1000 - endTime) > WEEK_TIME) {
                viewBinding.idPlayerStatusTv.text = context.getString(R.string.ptplugin_string_cloud_exp)
            } else {
                viewBinding.idPlayerStatusTv.text = context.getString(R.string.ptplugin_string_set_fail_open_fail)
            }
        }
        viewBinding.idIotPlayerView.removeAllViews()
        viewBinding.idPlayerStatusTv.visibility = VISIBLE
        viewBinding.idPlayLoadAnimView.stopPlay()
        viewBinding.idIotPlayerView.pause()
        applyControlsVisibility(true)
    }

    /**
     * Stops any recording with the generate toast, resets the progress views and hides the offer,
     * image and back layers. It then stores the URL, marks the state as playing, clears imageShown
     * and hands the URL to the player view to start.
     */
    fun playUrl(url: String) {
        if (viewBinding.idIotPlayerView.isRecording()) {
            stopRecord(true)
        }
        resetProgressStatus()
        viewBinding.idOpenCloudLayout.visibility = GONE
        playerUrl = url
        playState = STATE_PLAYING
        viewBinding.idIvLayout.visibility = GONE
        viewBinding.idBackLayout.visibility = GONE
        imageShown = false
        viewBinding.idIotPlayerView.setPlayUrl(url).startPlay()
    }

    /**
     * 切换横竖屏
     */
    fun changeOrientation(newConfig: Int) {
        // Landscape shows the back and record-top views and makes the player full width. Its
        // height is 0.5625 × the smaller window side on large screens, so a 1600 × 2560 window
        // gives 900, and the smaller side itself otherwise. Portrait hides those views and repeats
        // the 16:9 sizing from setupViews. Any other value resizes nothing but still runs the
        // control steps below.
        RaltaraLogUtils.i(TAG, "changeOrientation")
        when (newConfig) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                viewBinding.idBackLayout.visibility = VISIBLE
                viewBinding.idRecordTopView.visibility = VISIBLE
                val wh = DimensTools.getWindowSize(context)
                if (AppBasics.isLargeScreenLayout()) {
                    val w = min(wh.x, wh.y)
                    val h = w * HEIGHT_RATIO
                    viewBinding.idIotPlayerView.layoutParams.width = LayoutParams.MATCH_PARENT
                    viewBinding.idIotPlayerView.layoutParams.height = h.toInt()
                } else {
                    val w = min(wh.x, wh.y)
                    viewBinding.idIotPlayerView.layoutParams.width = LayoutParams.MATCH_PARENT
                    viewBinding.idIotPlayerView.layoutParams.height = w
                }
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                viewBinding.idBackLayout.visibility = GONE
                viewBinding.idRecordTopView.visibility = GONE
                val w: Int
                val h: Int
                if (AppBasics.isLargeScreenLayout() && BasicTools.isScreenPortrait()) {
                    w = AppBasics.getDimenMax()
                } else {
                    w = (min(AppBasics.getScreenHeight(), DimensTools.getWindowSize(context).y) * HEIGHT_RATIO).toInt()
                }
                h = (w * WIDTH_RATIO).toInt()
                viewBinding.idIotPlayerView.layoutParams.height = w
                viewBinding.idIotPlayerView.layoutParams.width = h
            }
            else -> {

            }
        }
        // Hiding before showing removes the old orientation's overlays and pending auto-hide, so
        // only the new orientation's set appears with a fresh 5-second timer.
        if (controlsState == SHOW_CLOUD_CONTROLS) {
            hideControls()
            showControls()
        } else {
            hideControls()
        }
        // The checks below read the live screen orientation, not newConfig. A paused player gets
        // its pause button back, but visible status text then hides it again, so the second check
        // wins.
        if (playState == STATE_PAUSE) {
            if (BasicTools.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                viewBinding.idCloudPortLayout.idPauseOrResumeIv.visibility = VISIBLE
                viewBinding.idCloudFreePortLayout.idPauseOrResumeIv.visibility = VISIBLE
            } else {
                viewBinding.idCloudLandLayout.idPauseOrResumeIv.visibility = VISIBLE
                viewBinding.idCloudFreeLandLayout.idPauseOrResumeIv.visibility = VISIBLE
            }
        }
        if (viewBinding.idPlayerStatusTv.visibility == VISIBLE) {
            if (BasicTools.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                viewBinding.idCloudPortLayout.idPauseOrResumeIv.visibility = GONE
                viewBinding.idCloudFreePortLayout.idPauseOrResumeIv.visibility = GONE
            } else {
                viewBinding.idCloudLandLayout.idPauseOrResumeIv.visibility = GONE
                viewBinding.idCloudFreeLandLayout.idPauseOrResumeIv.visibility = GONE
            }
        }
        // An open popup is still anchored to the old label. SHOW_SPEED_POPUP reopens it after 100
        // ms through the recording check, anchored to the label of the new orientation.
        if (speedPopup?.isShowing() == true) {
            cloudPlayerHandler.sendEmptyMessageDelayed(SHOW_SPEED_POPUP, 100)
        }
    }

    /**
     * Called once playback has begun. It hides loading, status and offer layers and shows the top
     * operation layout. applyControlsVisibility(true) may keep the landscape ruler. The queued
     * CLOSE_CLOUD_CONTROL then runs hideControls after 5 s, which also hides that ruler.
     */
    fun resumeAfterPlay() {
        controlsState = HIDE_CLOUD_CONTROLS
        viewBinding.idPlayLoadAnimView.stopPlay()
        viewBinding.idPlayerStatusTv.visibility = GONE
        viewBinding.idOperationLayout.visibility = VISIBLE
        viewBinding.idOpenCloudLayout.visibility = GONE
        applyControlsVisibility(true)
        cloudPlayerHandler.sendEmptyMessageDelayed(CLOSE_CLOUD_CONTROL, 5000)
    }

    /**
     * 视频画面是否正在显示
     */
    fun hasVideoViewShow(): Boolean {
        // False for player status 5, while a preview image is shown, or while status text is
        // visible; true otherwise.
        if (viewBinding.idIotPlayerView.getCurrentPlayStatus() == 5) {
            return false
        }
        if (imageShown) {
            return false
        }
        return viewBinding.idPlayerStatusTv.visibility != VISIBLE
    }

    /**
     * 释放播放资源
     */
    fun releasePlayer() {
        // Pending messages are cleared before release so no auto-hide or popup reopen runs against
        // a released player. The delayed block from onPlaybackEnded is on another handler and is
        // not cleared.
        cloudPlayerHandler.removeCallbacksAndMessages(null)
        viewBinding.idIotPlayerView.release()
    }

    /**
     * The nested checks reduce to one rule: pause unless the status is -1, 6 or 4. Status 3 and
     * status 0 both pause. pausedByUser is left unchanged, so a later resumePlayback can restart
     * playback.
     */
    fun pauseIfPlaying() {
        val currentPlayStatus = viewBinding.idIotPlayerView.getCurrentPlayStatus()
        if (currentPlayStatus != -1 && currentPlayStatus != 6) {
            if (currentPlayStatus != 3) {
                if (currentPlayStatus != 4) {
                    pausePlayback()
                }
            } else {
                pausePlayback()
            }
        }
    }

    /**
     * Only stops the player view; no UI state, flag or message is changed.
     */
    fun clearPlayer() {
        viewBinding.idIotPlayerView.stop()
    }

    /**
     * Pauses, cancels the auto-hide, hides the controls and stops any recording with the generate
     * toast. The code is then rendered on the loading view by IotErrorTools. The status text is
     * hidden, so errors appear only there.
     */
    fun showError(what: Int) {
        playState = STATE_PAUSE
        viewBinding.idIotPlayerView.pause()
        cloudPlayerHandler.removeMessages(CLOSE_CLOUD_CONTROL)
        hideControls()
        //如果是录像状态,则停止录像
        if (viewBinding.idIotPlayerView.isRecording()) {
            stopRecord(true)
        }
        IotErrorTools.errorToTv(what, viewBinding.idPlayLoadAnimView)
        viewBinding.idPlayerStatusTv.visibility = GONE
    }

    /**
     * Exposes the landscape ruler so outside code can drive the same view that onLongPress and the
     * Handler show and hide.
     */
    fun getLandTimeRuleView(): TimeRuleView {
        return viewBinding.idCloudLandLayout.idTimeLandRuleView
    }

    fun getPlayLoadAnimView(): PlayStatusLayout {
        return viewBinding.idPlayLoadAnimView
    }

    /**
     * Same as the two-argument form without the storage-expiry banner.
     */
    fun showImage(item: PlaybackInfoEntity) {
        showImage(item, false)
    }

    /**
     * Replaces video with a still preview: imageShown is set, the image loads from imgUrlSuffix,
     * and a null suffix becomes an empty string.
     */
    fun showImage(item: PlaybackInfoEntity, showOverdueHint: Boolean) {
        RaltaraLogUtils.i(TAG, "showImage()")
        hideControls()
        // pausePlayback runs after hideControls, so the current orientation's pause buttons remain
        // visible over the image.
        pausePlayback()
        viewBinding.idPlayLoadAnimView.stopPlay()
        imageShown = true
        viewBinding.idIvLayout.visibility = VISIBLE
        viewBinding.idOpenCloudLayout.visibility = GONE
        viewBinding.idIv.setSimpleImageUrl(item.imgUrlSuffix ?: "")
        if (showOverdueHint && !DeviceInfoCache.isCloudStoragePaid()) {
            viewBinding.idCloudOverdueLayout.visibility = VISIBLE
            // LinkMovementMethod lets the ClickableSpan in the banner text receive taps. The link
            // opens the cloud service page with type 8, using a different address on release
            // servers.
            viewBinding.idStorageHintTv.movementMethod = LinkMovementMethod.getInstance()
            // The highlight is built from the view's current text, so each call wraps whatever
            // that text already is.
            viewBinding.idStorageHintTv.text = BasicTools.getHighLightText(
                viewBinding.idStorageHintTv.text.toString(),
                resources.getString(2131755801),
                resources.getColor(R.color.color_0575FF),
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val testUrl = if (PtHttpTools.isReleaseServer()) {
                            "https://trade.shop.example/h5/trade/#/"
                        } else {
                            "https://trade-develop.shop.example/h5/trade/#/"
                        }
                        WebViewActivity.start(
                            context,
                            resources.getString(R.string.cloud_service), testUrl,
                            8
                        )
                    }

                }
            )
        } else {
            viewBinding.idOpenCloudLayout.visibility = GONE
            viewBinding.idCloudOverdueLayout.visibility = GONE
        }
    }

    /**
     * Each setter stores its listener, replacing any earlier one, and returns this so calls can be
     * chained; passing null disables that event.
     */
    fun setRecordListener(listener: BooleanCallback?): CloudPlaybackLayout {
        recordListener = listener
        return this
    }

    fun setShotListener(listener: CompletionCallback?): CloudPlaybackLayout {
        shotListener = listener
        return this
    }

    fun setSpeedListener(listener: IntCallback?): CloudPlaybackLayout {
        speedListener = listener
        return this
    }

    fun setPlayerListener(listener: PlayerAdapter?): CloudPlaybackLayout {
        playerListener = listener
        return this
    }

    fun setPanelListener(listener: BooleanQueryCallback?): CloudPlaybackLayout {
        panelListener = listener
        return this
    }

    fun setWaterMarkConfig(listener: PlaybackCallback?): CloudPlaybackLayout {
        waterMarkConfig = listener
        return this
    }

    /**
     * HIDE/SHOW values are only for controlsState, while the next three are Handler message codes.
     * CLOSE_CLOUD_CONTROL and SHOW_CLOUD_CONTROLS share the value 1 but are never compared with
     * each other.
     */
    companion object {
        private const val HIDE_CLOUD_CONTROLS = 0
        private const val SHOW_CLOUD_CONTROLS = 1

        private const val CLOSE_CLOUD_CONTROL = 1
        private const val SHOW_SPEED_POPUP = 2
        private const val CLOUD_CLOSE_TIME_RULE_VIEW = 3

        private const val STATE_PAUSE = 1
        private const val STATE_PLAYING = 2
        /**
         * Seven days in seconds (604800), compared against second-based differences in
         * showEmptyState.
         */
        private const val WEEK_TIME = 7 * 24 * 60 * 60

        /**
         * 16:9 and 9:16 as decimals; multiplying one by the other gives about 1, so the computed
         * width and height keep a 16:9 shape.
         */
        private const val WIDTH_RATIO = 1.7777778f
        private const val HEIGHT_RATIO = 0.5625f

        private const val TAG = "CloudPlaybackLayout"
    }

}
