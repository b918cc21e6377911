/*
 * Shows one album entry: a picture decoded from the path passed in the fragment arguments, or a
 * video whose extracted frame fills the image view until the player view starts rendering. Control
 * runs from onAttach, which reads the path, through onViewCreated to loadMedia, which sizes the
 * image view and, for videos only, calls startPlayer. The PlayerAdapter callbacks then drive the
 * time labels and seek bars, and the portrait and landscape control layouts are always updated
 * together. The fields currentPosition, seeking and isPrepared tie the player callbacks, the seek
 * bar and the lifecycle together, so playback starts only once the video is both prepared and
 * resumed.
 */
package com.peldelia.iotplugin.ui.album.player

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.ImageLoader
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BasicFragment
import com.peldelia.iotplugin.databinding.FragmentAlbumPlayerBinding
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.tools.IotErrorTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.album.AlbumModel
import com.peldelia.iotplugin.ui.widget.newwidget.CustomClickLayout
import com.peldelia.iotplugin.ui.widget.player.PlayerAdapter
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * 相册预览
 */
class AlbumPlayerFragment : BasicFragment<FragmentAlbumPlayerBinding>() {

    /**
     * Read from the "PATH" argument in onAttach, before onViewCreated uses it; every
     * image-or-video branch below depends on it.
     */
    private var filePath: String? = null

    /**
     * The lazy provider ties the model to this fragment's own scope; only isImagePath is used
     * here.
     */
    private val albumModel by lazy {
        ViewModelProvider(this)[AlbumModel::class.java]
    }

    /**
     * Main-thread handler whose pending callbacks are dropped in onPause.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Pixel size of the picture or video frame, set in loadMedia before applyHostLocale reads them
     * to compute the scaled height.
     */
    private var imageWidth = 0
    private var imageHeight = 0


    companion object {}

    override fun isAnimationEnabled() = false

    /**
     * Re-fits the image view to the new window size after a rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyHostLocale()
    }

    /**
     * Only filePath is kept from the arguments.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        filePath = arguments?.getString("PATH")

        val isSelect = arguments?.getBoolean("SELECT", false)
        val videoPlayPosition = arguments?.getLong("TIME", 0)
    }

    /**
     * 适配当前屏幕
     */
    private fun applyHostLocale() {
        // Sizes the image view from the current window size and the stored media dimensions.
        val layoutParams = viewBinding.idIv.layoutParams
        val windowSize = DimensTools.getWindowSize(context)

        if (BasicTools.isScreenPortrait()) {
            val width = windowSize.x
            val widthScale = width / imageWidth.toFloat()
            layoutParams.width = width
            if (isLocalFile()) {
                layoutParams.height = windowSize.y
            } else {
                // Video frames keep their aspect ratio at full width: a 1920x1080 frame on a
                // 1080-pixel-wide window gives a scale of 0.5625 and a height of 607.
                layoutParams.height = (imageHeight * widthScale).toInt()
            }
            viewBinding.idIv.requestLayout()
        } else {
            // In landscape the image view simply fills its parent whatever the media size.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            viewBinding.idIv.requestLayout()
        }
    }

    /**
     * Loading comes first so imageWidth, imageHeight and the player exist before the controls are
     * wired and shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadMedia()
        bindListeners()
        updateOpLayoutVisibility()
    }

    /**
     * 加载媒体文件。
     * 如果文件路径上的媒体是图片，则从文件路径加载图片并将其显示在图片视图中。
     * 如果媒体不是图片，则从媒体中检索帧并将其显示在图片视图中。
     *
     * 此函数还会调整 UI 布局，停止加载动画，并启动媒体播放器。
     */
    private fun loadMedia() {
        // 隐藏横向和竖向的相关操作布局
        viewBinding.idLandOpLayout.idRootLayout.visibility = View.GONE
        viewBinding.idPortOpLayout.idRootLayout.visibility = View.GONE

        // Pictures are measured, displayed and never reach the player; everything else is treated
        // as a video.
        if (albumModel.isImagePath(filePath)) {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight without
            // allocating the bitmap, which is cheap even for large files.
            BitmapFactory.decodeFile(filePath, options)
            imageWidth = options.outWidth
            imageHeight = options.outHeight

            // 加载图片
            context?.let {
                ImageLoader.with(it).load(filePath).into(viewBinding.idIv)
            }
            applyHostLocale()
            viewBinding.idLoadView.stopPlay()
        } else {
            // A frame from the video acts as a placeholder; if no bitmap comes back, both
            // dimensions fall back to 0.
            val atFrameTimeLocal = BasicTools.getAtFrameTimeLocal(filePath.orEmpty())
            imageWidth = atFrameTimeLocal?.width ?: 0
            imageHeight = atFrameTimeLocal?.height ?: 0

            viewBinding.idIv.setImageBitmap(atFrameTimeLocal)
            applyHostLocale()
            viewBinding.idLoadView.stopPlay()

            // The sound icons are set from AppBasics.isSoundOn here and again from the player view
            // at the end of startPlayer.
            startPlayer()
            // 设置声音状态
            setSoundSelected(AppBasics.isSoundOn)
        }
    }

    /**
     * 绑定各种 UI 组件的事件监听器
     */
    private fun bindListeners() {

        // 播放器布局点击事件
        viewBinding.idPlayerLayout.setOnClickListener { }

        viewBinding.idPlayerLayout.setOnCustomClickListener(object :
            CustomClickLayout.ClickListener {
            // Hides the control layout when the host activity reports true from
            // toggleTitleVisibility and shows it otherwise; with no activity the result is false,
            // so the controls show.
            override fun onSingleClick(view: View) {
                val initViewBinding = (activity as AlbumPlayerActivity?)?.toggleTitleVisibility() ?: false
                viewBinding.idOpLayout.visibility = if (initViewBinding) View.GONE else View.VISIBLE
            }

            // A double tap acts like the play/pause button.
            override fun onDoubleClick(view: View) {
                togglePlayback()
            }
        })

        // 图片视图点击事件
        viewBinding.idIv.setOnClickListener {
            // Tapping the picture toggles the title and control layout the same way a single tap
            // on the player layout does.
            val initViewBinding = (activity as AlbumPlayerActivity?)?.toggleTitleVisibility() ?: false
            viewBinding.idOpLayout.visibility = if (initViewBinding) View.GONE else View.VISIBLE
        }

        // 竖向/横向播放暂停按钮
        viewBinding.idPortOpLayout.idPlayPauseIv.setOnClickListener { togglePlayback() }
        viewBinding.idLandOpLayout.idPlayPauseIv.setOnClickListener { togglePlayback() }

        // 声音按钮
        viewBinding.idPortOpLayout.idSoundIv.setOnClickListener { toggleSoundState() }
        viewBinding.idLandOpLayout.idSoundIv.setOnClickListener { toggleSoundState() }

        // 全屏按钮
        viewBinding.idPortOpLayout.idFullScreenIv.setOnClickListener { switchOrientation() }
        viewBinding.idPortOpLayout.idFullScreenIv.setOnClickListener { switchOrientation() }
        viewBinding.idLandOpLayout.idFullScreenIv.setOnClickListener { switchOrientation() }

        // One listener serves both seek bars, so the seeking flag and the time preview are shared
        // between orientations.
        viewBinding.idPortOpLayout.idVideoProgressSeek.setOnSeekBarChangeListener(seekListener)
        viewBinding.idLandOpLayout.idVideoProgressSeek.setOnSeekBarChangeListener(seekListener)
    }

    /**
     * True for picture paths; used throughout to skip the player and the playback controls.
     */
    private fun isLocalFile(): Boolean {
        // 根据文件路径判断是否为图片文件
        return albumModel.isImagePath(filePath)
    }

    /**
     * 启动音视频播放器
     */
    private fun startPlayer() {
        // 设置文件路径、声音状态和播放回调
        val playerAdapter: PlayerAdapter = object : PlayerAdapter() {
            override fun updateTime(currentPosition: Long, duration: Long, pts: Long, videoTs: Long) {
                super.updateTime(currentPosition, duration, pts, videoTs)
                // While the user drags a seek bar, player ticks neither move the bar nor overwrite
                // the remembered position.
                if (seeking) return

                // Kept in milliseconds so selectPlay can resume here after a pause; the labels
                // receive seconds.
                this@AlbumPlayerFragment.currentPosition = currentPosition
                updateTimeDisplay(currentPosition / 1000, duration / 1000)
            }

            // On reaching the end the controls show the paused icon and the labels read
            // duration/duration, and the resume point goes back to 0.
            override fun onCompletion(iMediaPlayer: IMediaPlayer?) {
                super.onCompletion(iMediaPlayer)
                viewBinding.idPortOpLayout.idPlayPauseIv.setImageResource(R.mipmap.ic_pause_nor)
                viewBinding.idLandOpLayout.idPlayPauseIv.setImageResource(R.mipmap.ic_pause_nor)
                viewBinding.idIotPlayerView.pause()
                currentPosition = 0
                val duration = viewBinding.idIotPlayerView.getDuration() / 1000
                updateTimeDisplay(duration, duration)
            }

            // The error code is passed to IotErrorTools for the load view, then the adapter's
            // default result is returned.
            override fun onError(iMediaPlayer: IMediaPlayer?, what: Int, extra: Int): Boolean {
                IotErrorTools.errorToTv(
                    what, viewBinding.idLoadView
                )
                return super.onError(iMediaPlayer, what, extra)
            }

            override fun onInfo(iMediaPlayer: IMediaPlayer?, what: Int, extra: Int): Boolean {
                RaltaraLogUtils.d("AlbumPlayerActivity", "onInfo what $what extra $extra")
                when (what) {
                    // Once the first video frame renders, the still frame in idIv is hidden and
                    // the icons switch to the playing state.
                    IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                        viewBinding.idPortOpLayout.idPlayPauseIv.setImageResource(R.mipmap.ic_play_nor)
                        viewBinding.idLandOpLayout.idPlayPauseIv.setImageResource(R.mipmap.ic_play_nor)
                        viewBinding.idIv.visibility = View.GONE//设置image隐藏
                    }

                    else -> {
                    }
                }
                // Every info event is reported as handled, whatever its code.
                return true
            }

            override fun onPrepared(iMediaPlayer: IMediaPlayer?) {
                super.onPrepared(iMediaPlayer)
                RaltaraLogUtils.i("AlbumPlayerActivity", "onPrepared")

                val currentPosition = 0
                val duration = viewBinding.idIotPlayerView.getDuration()
                updateTimeDisplay(currentPosition.toLong(), duration / 1000)
                // Both seek bars use the duration in milliseconds as their maximum, so a bar's
                // progress equals a position in milliseconds and can be passed straight to seekTo.
                viewBinding.idPortOpLayout.idVideoProgressSeek.max = iMediaPlayer?.duration?.toInt() ?: 0
                viewBinding.idLandOpLayout.idVideoProgressSeek.max = iMediaPlayer?.duration?.toInt() ?: 0
                // Marks the player ready; selectPlay then starts playback only if the fragment is
                // also resumed, otherwise onResume will.
                isPrepared = true
                selectPlay()
            }
        }
        // Loads the path into the player view with the stored sound preference and this adapter as
        // its listener.
        viewBinding.idIotPlayerView.setUrl(filePath)
            .setSoundOn(AppBasics.isSoundOn)
            .setPlayerListener(playerAdapter)
            .load(false)

        // Syncs both sound icons with the state the player view actually reports.
        setSoundSelected(viewBinding.idIotPlayerView.isSoundOn())
    }

    /**
     * 切换播放/暂停状态
     */
    private fun togglePlayback() {
        // Picks an action from the player view's numeric status: -1, 2, 4 and 6 resume, 3 pauses,
        // 5 restarts from zero, and any other value does nothing.
        when (viewBinding.idIotPlayerView.currentPlayStatus) {
            -1, 2, 4, 6 -> {
                viewBinding.idIotPlayerView.resumePlay()
                viewBinding.idPortOpLayout.idPlayPauseIv.setImageResource(R.mipmap.ic_play_nor)
                viewBinding.idLandOpLayout.idPlayPauseIv.setImageResource(R.mipmap.ic_play_nor)
            }

            3 -> {
                viewBinding.idIotPlayerView.pause()
                viewBinding.idPortOpLayout.idPlayPauseIv.setImageResource(R.mipmap.ic_pause_nor)
                viewBinding.idLandOpLayout.idPlayPauseIv.setImageResource(R.mipmap.ic_pause_nor)
            }

            5 -> {
                viewBinding.idPortOpLayout.idPlayPauseIv.setImageResource(R.mipmap.ic_play_nor)
                viewBinding.idLandOpLayout.idPlayPauseIv.setImageResource(R.mipmap.ic_play_nor)
                viewBinding.idIotPlayerView.seekTo(0)
                viewBinding.idIotPlayerView.start()
            }

            else -> {
            }
        }
    }

    /**
     * 切换声音状态
     */
    private fun toggleSoundState() {
        // Flips the sound, updates both orientations' icons and stores the choice globally.
        if (viewBinding.idIotPlayerView.isSoundOn()) {
            viewBinding.idIotPlayerView.setSoundOn(false)
            // Storing the choice in AppBasics means the next startPlayer call picks it up through
            // isSoundOn.
            AppBasics.isSoundOn = false
            viewBinding.idLandOpLayout.idSoundIv.isSelected = false
            viewBinding.idPortOpLayout.idSoundIv.isSelected = false
        } else {
            viewBinding.idIotPlayerView.setSoundOn(true)
            viewBinding.idLandOpLayout.idSoundIv.isSelected = true
            viewBinding.idPortOpLayout.idSoundIv.isSelected = true
            AppBasics.isSoundOn = true
        }
    }

    /**
     * 切换屏幕方向
     */
    private fun switchOrientation() {
        // Requests the other orientation and swaps the control layouts at once, without waiting
        // for the configuration change.
        if (BasicTools.isScreenPortrait()) { // 切换为横屏
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            viewBinding.idPortOpLayout.idRootLayout.visibility = View.GONE
            viewBinding.idLandOpLayout.idRootLayout.visibility = View.VISIBLE
        } else { // 切换为竖屏
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            viewBinding.idPortOpLayout.idRootLayout.visibility = View.VISIBLE
            viewBinding.idLandOpLayout.idRootLayout.visibility = View.GONE
        }
    }

    /**
     * Set in onPrepared and cleared in onDestroy; selectPlay will not start playback before it is
     * true.
     */
    private var isPrepared = false

    /**
     * 拖动进度条时，更新播放时间
     */
    private val seekListener = object : SeekBar.OnSeekBarChangeListener {
        // Only user drags, flagged by seeking, update the labels, showing a preview of the target
        // time.
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (seeking) {
                // A 100 maximum is used when the bar is null; otherwise, with a max of 90000 and
                // progress 45000 the percent is 0.5, and a 90000 ms duration gives 45 seconds.
                val percent = progress / (seekBar?.max?.toFloat() ?: 100f)
                val seekPosition = viewBinding.idIotPlayerView.getDuration() * percent / 1000
                viewBinding.idLandOpLayout.idLeftTv.text = TimeTools.formatSecondToHHSSMM(seekPosition.toLong())
                viewBinding.idPortOpLayout.idLeftTv.text = TimeTools.formatSecondToHHSSMM(seekPosition.toLong())
            }
        }

        // Dragging pauses playback and shows the paused icon on both layouts.
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            seeking = true
            viewBinding.idIotPlayerView.pause()
            viewBinding.idPortOpLayout.idPlayPauseIv.setImageResource(R.mipmap.ic_pause_nor)
            viewBinding.idLandOpLayout.idPlayPauseIv.setImageResource(R.mipmap.ic_pause_nor)
        }

        // Releasing the bar clears seeking first, so progress ticks resume, then seeks to the
        // chosen position and starts playing.
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            seeking = false
            val realProgress = seekBar?.progress ?: 0
            RaltaraLogUtils.i(logTag, "onStopTrackingTouch realProgress $realProgress")
            viewBinding.idPortOpLayout.idPlayPauseIv.setImageResource(R.mipmap.ic_play_nor)
            viewBinding.idLandOpLayout.idPlayPauseIv.setImageResource(R.mipmap.ic_play_nor)
            viewBinding.idIotPlayerView.seekTo(realProgress)
            viewBinding.idIotPlayerView.start()
        }

    }
    /**
     * Shared by the seek listener and PlayerAdapter.updateTime so progress ticks do not fight the
     * user's drag.
     */
    private var seeking = false

    /**
     * 更新操作布局的可见性
     */
    private fun updateOpLayoutVisibility() {
        // 图片不显示操作布局，否则根据屏幕方向设置相应操作布局的可见性
        if (isLocalFile()) {
            // Pictures keep both control layouts hidden, as loadMedia left them.
            return
        }

        if (BasicTools.isScreenPortrait()) {
            viewBinding.idPortOpLayout.idRootLayout.visibility = View.VISIBLE
            viewBinding.idLandOpLayout.idRootLayout.visibility = View.GONE
        } else {
            viewBinding.idPortOpLayout.idRootLayout.visibility = View.GONE
            viewBinding.idLandOpLayout.idRootLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Covers the case where the player became prepared while the fragment was not resumed.
     */
    override fun onResume() {
        super.onResume()
        selectPlay()
    }

    /**
     * Shared entry point for onPrepared and onResume; whichever call finds both flags true starts
     * playback from the saved position.
     */
    private fun selectPlay() {
        if (isLocalFile()) {
            return
        }
        RaltaraLogUtils.i("$logTag${hashCode()}", "selectPlay isResumed $isResumed isPrepared $isPrepared")
        if (isPrepared && isResumed) {
            viewBinding.idPortOpLayout.idPlayPauseIv.setImageResource(R.mipmap.ic_play_nor)
            viewBinding.idLandOpLayout.idPlayPauseIv.setImageResource(R.mipmap.ic_play_nor)
            // Resumes where updateTime last recorded, or from 0 after completion or on first
            // start.
            viewBinding.idIotPlayerView.seekTo(currentPosition.toInt())
            viewBinding.idIotPlayerView.start()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        // Drops every pending callback and message on handler, for pictures as well.
        handler.removeCallbacksAndMessages(null)
        if (isLocalFile()) {
            return
        }
        RaltaraLogUtils.i(logTag, "onPause")
        // Pauses the video and shows the paused icon; onResume later restarts through selectPlay.
        viewBinding.idIotPlayerView.pause()
        viewBinding.idPortOpLayout.idPlayPauseIv.setImageResource(R.mipmap.ic_pause_nor)
        viewBinding.idLandOpLayout.idPlayPauseIv.setImageResource(R.mipmap.ic_pause_nor)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keeps selectPlay from starting a player after the fragment is destroyed.
        isPrepared = false
    }

    /**
     * 设置 "声音" 状态
     */
    private fun setSoundSelected(isSelected: Boolean) {
        // Both sound icons mirror the same state so a rotation shows a consistent control.
        viewBinding.idLandOpLayout.idSoundIv.isSelected = isSelected
        viewBinding.idPortOpLayout.idSoundIv.isSelected = isSelected
    }

    /**
     * Last playback position in milliseconds, written by updateTime and reset to 0 on completion.
     */
    private var currentPosition = 0L

    /**
     * 设置左右TextView和视频播放进度条的正确数值
     */
    private fun updateTimeDisplay(currentSecond: Long, totalSecond: Long) {
        viewBinding.idLandOpLayout.idLeftTv.text = TimeTools.formatSecondToHHSSMM(currentSecond)
        viewBinding.idLandOpLayout.idRightTv.text = TimeTools.formatSecondToHHSSMM(totalSecond)

        viewBinding.idPortOpLayout.idLeftTv.text = TimeTools.formatSecondToHHSSMM(currentSecond)
        viewBinding.idPortOpLayout.idRightTv.text = TimeTools.formatSecondToHHSSMM(totalSecond)

        // Progress is the bar's maximum times the fraction played: max 90000 at 30 of 90 seconds
        // gives 30000; the portrait bar copies the landscape value.
        viewBinding.idLandOpLayout.idVideoProgressSeek.progress =
            (viewBinding.idLandOpLayout.idVideoProgressSeek.max * (currentSecond.toFloat() / totalSecond.toFloat())).toInt()
        viewBinding.idPortOpLayout.idVideoProgressSeek.progress = viewBinding.idLandOpLayout.idVideoProgressSeek.progress
    }

}
