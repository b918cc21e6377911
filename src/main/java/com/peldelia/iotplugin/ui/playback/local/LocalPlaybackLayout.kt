/*
 * Keeps a PlaybackPlayer and the portrait and landscape bars, the loading view and the status text
 * in step. Player callbacks are posted to the main thread before they touch any view.
 * settingDataSourceAndStartPlay is the single start path, and retryPlay, onResume and togglePause
 * re-enter it with the remembered node and time. Reported times feed the host's ITimeListener
 * until disableTimeUpdate, and playback stops once lastPlaybackEndTime is reached. Recording
 * starts in startRecord2 after the host handles onRecordClick. onRecordResult then keeps the clip
 * or deletes it.
 */
package com.peldelia.iotplugin.ui.playback.local

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fenrevo.iotvideo.iotvideoplayer.IRecordListener
import com.fenrevo.iotvideo.iotvideoplayer.ITimeListener
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoPlayer
import com.fenrevo.iotvideo.iotvideoplayer.player.PlaybackPlayer
import com.fenrevo.iotvideo.messagemgr.PlaybackMessage
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.databinding.ViewLocalPlaybackBinding
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.ui.IoTMainCmd
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.FileTools
import com.peldelia.iotplugin.tools.InsideFileTools
import com.peldelia.iotplugin.tools.IotErrorTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.PlaybackCallback
import com.peldelia.iotplugin.ui.playback.OnStateChangedListener
import com.peldelia.iotplugin.ui.widget.TimeRuleView
import com.peldelia.iotplugin.ui.widget.newwidget.PlayStatusLayout
import com.raltara.loglibs.RaltaraLogUtils
import java.io.File

/**
 * Player of the SD-card playback page: plays the device's recordings from a chosen time through
 * PlaybackPlayer into the video view, with the portrait and landscape control bars (pause, sound,
 * snapshot, record, full screen), the landscape time rule, the record timer and the storage hint.
 * LocalPlaybackFragment drives it; the picture's time goes back to the fragment's time rules.
 */
class LocalPlaybackLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * onRecordClick fires only when no recording runs, and onRecordStarted fires after the player
     * confirms a start. onSkipClick comes from either skip text.
     */
    interface PlaybackActionListener {
        fun onRecordClick()
        fun onRecordStarted()
        fun onFullScreenClick()
        fun onSkipClick()
    }

    private companion object {
        const val TAG = "LocalPlaybackLayout"
        /** A recording shorter than this (seconds) is dropped. */
        const val MIN_RECORD_SECONDS = 3
    }

    /**
     * Inflated without a parent, then added in init to fill this layout.
     */
    private val viewBinding = ViewLocalPlaybackBinding.inflate(LayoutInflater.from(context))
    /**
     * Owned here. It is stopped in onStop and released in releaseOnDestroy.
     */
    private val player = PlaybackPlayer()
    private var timeListener: ITimeListener? = null
    private var controlListener: PlaybackActionListener? = null
    private var playbackCallback: PlaybackCallback? = null
    /**
     * Null before the first play and after showEmptyUi, which makes retryPlay a no-op.
     */
    private var currentNode: PlaybackMessage.PlaybackNode? = null
    /**
     * The start time, then each time reported while updates were enabled. retryPlay restarts from
     * it.
     */
    private var playTime = 0L
    /**
     * Cleared by disableTimeUpdate and set again by a new start or by STATE_PLAY. While it is
     * false, onPlayTime ignores every time.
     */
    private var timeUpdateEnabled = true
    /**
     * Only the pause button sets it true. It stops onResume from restarting a picture the user
     * paused.
     */
    private var pausedByUser = false
    /**
     * Set on every orientation change and cleared after the next status is passed on, so
     * notifyStatusChanged carries true once after a rotation.
     */
    private var orientationToggled = false

    /** End of the newest recording; playback stops when it gets there. */
    var lastPlaybackEndTime = 0L

    val recordStatus: Boolean
        get() = player.isRecording

    /** Whether a picture is being played. */
    val playerShowStatus: Boolean
        get() = player.isPlaying

    val landTimeRule: TimeRuleView
        get() = viewBinding.idLocalLandLayout.idTimeLandRuleView

    val playLoadView: PlayStatusLayout
        get() = viewBinding.idPlayLoadAnimView

    /**
     * Listeners are attached before anything can play. onOrientationChanged runs last so the
     * matching bar shows at once, and it also calls notifyToggled a first time.
     */
    init {
        addView(viewBinding.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        player.setVideoView(viewBinding.idVideoView)
        player.setTimeListener { time -> post { onPlayTime(time) } }
        player.setStatusListener { status -> post { onPlayStatus(status) } }
        player.setErrorListener { code -> post { onPlayError(code) } }
        // SD-card playback has one speed, so the speed buttons are not shown.
        viewBinding.idLocalPortLayout.idSpeedTv.visibility = GONE
        viewBinding.idLocalLandLayout.idSpeedTv.visibility = GONE
        bindControls()
        showSound()
        onOrientationChanged(resources.configuration.orientation)
    }

    /**
     * Each setter returns this, so the host can chain them.
     */
    fun setTimeListener2(listener: ITimeListener?): LocalPlaybackLayout {
        timeListener = listener
        return this
    }

    fun setControlListener(listener: PlaybackActionListener?): LocalPlaybackLayout {
        controlListener = listener
        return this
    }

    fun setTimeRuleListener(listener: TimeRuleView.OnTimeChangedListener?): LocalPlaybackLayout {
        // Goes straight to the landscape time rule. Nothing is kept here.
        landTimeRule.setOnTimeChangedListener(listener)
        return this
    }

    fun setPlaybackCallback(callback: PlaybackCallback?): LocalPlaybackLayout {
        playbackCallback = callback
        return this
    }

    /**
     * Plays node from time (milliseconds).
     */
    fun settingDataSourceAndStartPlay(node: PlaybackMessage.PlaybackNode, time: Long) {
        RaltaraLogUtils.i(TAG, "settingDataSourceAndStartPlay time $time")
        currentNode = node
        playTime = time
        pausedByUser = false
        timeUpdateEnabled = true
        viewBinding.idPlayerStatusTv.visibility = GONE
        // The loading picture stays until onPlayStatus sees STATE_PLAY.
        playLoadView.startPlayDefault()
        // Any earlier stream is stopped before the new source and time are set.
        player.stop()
        player.setDataResource(DeviceInfoCache.getCurrentDecimalDeviceId(), time)
        player.play()
    }

    /** Plays the current recording again from the last time shown. */
    fun retryPlay() {
        // With no node there is nothing to replay, so the retry buttons do nothing.
        val node = currentNode ?: return
        settingDataSourceAndStartPlay(node, playTime)
    }

    fun pausePlayback() {
        // pausedByUser is left unchanged here. After onPlaybackInterrupted, onResume may therefore
        // replay, while after a pause-button press it does not.
        player.pause()
        setPauseResumeIcon()
    }

    fun onStop() {
        // A running recording ends before the stream stops. The icon then follows the player's new
        // state.
        if (player.isRecording) {
            player.stopRecord()
        }
        player.stop()
        setPauseResumeIcon()
    }

    fun onResume(autoPlay: Boolean) {
        viewBinding.idVideoView.onResume()
        // Replays from playTime through a fresh source instead of resuming the paused player.
        if (autoPlay && !pausedByUser) {
            retryPlay()
        }
    }

    /** The page went to the background: the recording ends and the picture pauses. */
    fun onPlaybackInterrupted() {
        if (player.isRecording) {
            player.stopRecord()
        }
        pausePlayback()
        viewBinding.idVideoView.onPause()
    }

    fun onAppLostConnect() {
        onStop()
        // The stop is reported as play error code7998 and shown the same way as any other play
        // error.
        onPlayError(ResultCodes.code7998)
    }

    fun onPlayError(code: Int) {
        RaltaraLogUtils.i(TAG, "onPlayError $code")
        IotErrorTools.errorToTv(code, playLoadView)
        setPauseResumeIcon()
    }

    /** Nothing recorded at the chosen time. */
    fun showEmptyUi() {
        // Clearing the node leaves retryPlay idle until a new node is played.
        currentNode = null
        playLoadView.stopPlay()
        viewBinding.idPlayerStatusTv.setText(R.string.notfound_media_files)
        viewBinding.idPlayerStatusTv.visibility = VISIBLE
        setPauseResumeIcon()
    }

    /** Loading the chosen time: the loading picture shows until playback starts. */
    fun showPlayingState() {
        viewBinding.idPlayerStatusTv.visibility = GONE
        playLoadView.startPlayDefault()
    }

    /** The fragment moves its time rules itself until the next play; time updates stop till then. */
    fun disableTimeUpdate() {
        timeUpdateEnabled = false
    }

    fun releaseOnDestroy() {
        // The recording ends before the player is released, as it does in onStop.
        if (player.isRecording) {
            player.stopRecord()
        }
        player.release()
    }

    fun setPauseResumeIcon() {
        // Shows the pause icon while playing and the play icon otherwise. Both bars always get the
        // same icon.
        val icon = if (player.isPlaying) R.drawable.ptplugin_video_pause else R.drawable.ptplugin_video_play
        viewBinding.idLocalPortLayout.idPauseOrResumeIv.setImageResource(icon)
        viewBinding.idLocalLandLayout.idPauseOrResumeIv.setImageResource(icon)
    }

    /**
     * Orientation is a Configuration value (1 portrait, 2 landscape); each shows its control bar.
     */
    fun onOrientationChanged(orientation: Int) {
        val landscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        viewBinding.idLocalLandLayout.root.visibility = if (landscape) VISIBLE else GONE
        viewBinding.idLocalPortLayout.root.visibility = if (landscape) GONE else VISIBLE
        viewBinding.idBackLayout.visibility = if (landscape) VISIBLE else GONE
        viewBinding.idRecordTopView.visibility = if (landscape) VISIBLE else GONE
        // Read and cleared by the next onPlayStatus.
        orientationToggled = true
        playbackCallback?.notifyToggled(landscape)
    }

    /**
     * Type 1: the card is full; type 2: the card has no room for recordings.
     */
    fun showStorageDialog(type: Int) {
        // Any type other than 1 shows the record hint.
        viewBinding.idStorageHintTv.setText(if (type == 1) R.string.sd_card_not_enough else R.string.sd_card_not_enough_record)
        viewBinding.idStorageLayout.visibility = VISIBLE
    }

    /** Recording, once the record permission is granted. */
    fun startRecord2() {
        val dir = InsideFileTools.getRecordVideosPath()
        // The file is named from the current epoch milliseconds plus .mp4.
        val name = System.currentTimeMillis().toString() + ".mp4"
        val started = player.startRecord(dir, name, object : IRecordListener {
            override fun onStartRecord() {
                // The timer and the selected icons change only when the player reports a start,
                // not when startRecord returns.
                post {
                    viewBinding.idRecordTimeLayout.start(true)
                    setRecordSelected(true)
                    controlListener?.onRecordStarted()
                }
            }

            // Progress is unused. The clip length comes from the on-screen timer.
            override fun onPositionUpdated(videoDuration: Long, audioDuration: Long) {
            }

            override fun onResult(code: Int, path: String?) {
                post { onRecordResult(code, path) }
            }
        })
        // A false return leaves the record UI unchanged and shows only a toast.
        if (!started) {
            ToastTools.showToastShort(R.string.record_fail)
        }
    }

    /** Stops a recording because memory runs low; the clip is kept when long enough. */
    fun breakOffRecordForMemory() {
        if (!player.isRecording) {
            return
        }
        // A timer under MIN_RECORD_SECONDS picks the second hint, matching onRecordResult, which
        // drops such clips.
        ToastTools.showToastLong(
            if (viewBinding.idRecordTimeLayout.getRecordTime() < MIN_RECORD_SECONDS) R.string.memory_lack_break_off_hint2
            else R.string.memory_lack_break_off_hint
        )
        // The result still arrives through onRecordResult.
        player.stopRecord()
    }

    /**
     * Ends a running recording first; listener learns whether one was stopped.
     */
    fun stopRecordThen(listener: OnStateChangedListener) {
        // The stop is requested, and the listener is called without waiting for onRecordResult.
        val wasRecording = player.isRecording
        if (wasRecording) {
            player.stopRecord()
        }
        listener.onStateChanged(wasRecording)
    }

    private fun onPlayTime(time: Long) {
        if (!timeUpdateEnabled) {
            return
        }
        playTime = time
        timeListener?.onTime(time)
        // The range 1..time makes 0 switch the check off. With an end of 5000, a time of 5000
        // stops playback and 4999 plays on.
        if (lastPlaybackEndTime in 1..time) {
            RaltaraLogUtils.i(TAG, "reached the end of the newest recording")
            onStop()
        }
    }

    private fun onPlayStatus(status: Int) {
        RaltaraLogUtils.i(TAG, "status $status")
        // Only play and loading states change the loading view. Every status refreshes the icon
        // and reaches the callback.
        when (status) {
            IoTVideoPlayer.STATE_PLAY -> {
                // Reaching STATE_PLAY turns time updates back on after disableTimeUpdate.
                timeUpdateEnabled = true
                playLoadView.stopPlay()
                viewBinding.idPlayerStatusTv.visibility = GONE
            }
            IoTVideoPlayer.STATE_LOADING, IoTVideoPlayer.STATE_PREPARING -> playLoadView.startPlayDefault()
        }
        setPauseResumeIcon()
        playbackCallback?.notifyStatusChanged(status, null, orientationToggled)
        orientationToggled = false
    }

    private fun onRecordResult(code: Int, path: String?) {
        // The timer is read before it is stopped.
        val seconds = viewBinding.idRecordTimeLayout.getRecordTime()
        viewBinding.idRecordTimeLayout.stop()
        setRecordSelected(false)
        // Without a path there is no file to keep or delete.
        if (path == null) {
            return
        }
        // A failed code deletes the file. So does a clip under MIN_RECORD_SECONDS: 2 seconds on
        // the timer with code 0 is deleted, and 3 seconds is kept.
        if (code != 0) {
            ToastTools.showToastLong(R.string.record_fail)
            FileTools.delete(File(path))
        } else if (seconds < MIN_RECORD_SECONDS) {
            ToastTools.showToastShort(R.string.record_video_too_short)
            FileTools.delete(File(path))
        } else {
            // A kept clip goes to the main command's animation, sized from the video view.
            PluginCmdFactory.getAssignCmd(IoTMainCmd::class.java)
                ?.shotPicAnim(path, true, viewBinding.idVideoView.width, viewBinding.idVideoView.height)
        }
    }

    private fun takeSnapshot() {
        // Named from the current epoch milliseconds, in the screenshots folder.
        val path = File(InsideFileTools.getScreenShotsPath(), System.currentTimeMillis().toString() + ".jpeg").absolutePath
        player.snapShot(path) { code, shotPath ->
            post {
                // Code 0 is success. Any other code shows the failure toast.
                if (code == 0) {
                    PluginCmdFactory.getAssignCmd(IoTMainCmd::class.java)
                        ?.shotPicAnim(shotPath, false, viewBinding.idVideoView.width, viewBinding.idVideoView.height)
                } else {
                    ToastTools.showToastLong(R.string.get_snapshot_fail)
                }
            }
        }
    }

    private fun togglePause() {
        // Playing pauses and sets pausedByUser, and a paused picture resumes in place. Any other
        // state replays from playTime through retryPlay.
        when (player.playState) {
            IoTVideoPlayer.STATE_PLAY -> {
                pausedByUser = true
                pausePlayback()
            }
            IoTVideoPlayer.STATE_PAUSE -> {
                pausedByUser = false
                player.resume()
            }
            else -> {
                pausedByUser = false
                retryPlay()
            }
        }
    }

    private fun toggleSound() {
        // Flips mute, then shows sound-on as the selected state of both icons.
        player.mute(!player.isMute)
        showSound()
    }

    private fun showSound() {
        val soundOn = !player.isMute
        viewBinding.idLocalPortLayout.idSoundIv.isSelected = soundOn
        viewBinding.idLocalLandLayout.idSoundIv.isSelected = soundOn
    }

    private fun toggleRecord() {
        // Only stopping is handled here. Starting is left to the host through onRecordClick.
        if (player.isRecording) {
            player.stopRecord()
        } else {
            controlListener?.onRecordClick()
        }
    }

    private fun setRecordSelected(selected: Boolean) {
        viewBinding.idLocalPortLayout.idRecordIv.isSelected = selected
        viewBinding.idLocalLandLayout.idRecordIv.isSelected = selected
    }

    private fun bindControls() {
        // Each action is bound on both bars, so it works in either orientation.
        for (bar in listOf(viewBinding.idLocalPortLayout.idPauseOrResumeIv, viewBinding.idLocalLandLayout.idPauseOrResumeIv)) {
            bar.setOnClickListener { togglePause() }
        }
        for (icon in listOf(viewBinding.idLocalPortLayout.idSoundIv, viewBinding.idLocalLandLayout.idSoundIv)) {
            icon.setOnClickListener { toggleSound() }
        }
        for (icon in listOf(viewBinding.idLocalPortLayout.idShotScreenIv, viewBinding.idLocalLandLayout.idShotScreenIv)) {
            icon.setOnClickListener { takeSnapshot() }
        }
        for (icon in listOf(viewBinding.idLocalPortLayout.idRecordIv, viewBinding.idLocalLandLayout.idRecordIv)) {
            icon.setOnClickListener { toggleRecord() }
        }
        // Only the portrait bar has a full-screen button. In landscape, the back layout returns by
        // forcing portrait on the top activity.
        viewBinding.idLocalPortLayout.idFullScreenIv.setOnClickListener { controlListener?.onFullScreenClick() }
        viewBinding.idBackLayout.setOnClickListener {
            // If there is no top activity, the safe call skips the change.
            ActivityManager2.getInstance().topActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        viewBinding.idStorageCloseTv.setOnClickListener { viewBinding.idStorageLayout.visibility = GONE }
        viewBinding.idSkipTv.setOnClickListener { controlListener?.onSkipClick() }
        viewBinding.idRightTv.setOnClickListener { controlListener?.onSkipClick() }
        // Retry and refresh both replay from playTime. Selection changes are ignored.
        viewBinding.idPlayLoadAnimView.setOnRefreshListener(object : PlayStatusLayout.PlayStatusListener {
            override fun onRetry() {
                retryPlay()
            }

            override fun onSelectionChanged(selected: Boolean) {
            }

            override fun onRefresh() {
                retryPlay()
            }
        })
    }
}
