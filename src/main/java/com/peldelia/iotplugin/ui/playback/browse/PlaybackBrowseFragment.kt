/*
 * Shows one cloud-recorded event, taken from a PlaybackInfoEntity in the fragment arguments, first
 * as a cover image and then, for entries with a duration, as an m3u8 stream played in
 * idIotPlayerView. onAttach reads the entity, and onViewCreated loads the cover, binds the clicks
 * and sets up the control bars. Each onResume schedules startPlayback, which asks
 * CloudPlaybackModel for the URL; m3u8Observer hands that URL to loadVideoInfo, whose player
 * callbacks drive the portrait and landscape bars together. isSeeking is shared by the seek bar
 * listener and the player time callback. Entries for which isNoDurationPlayback is true show only
 * the cover, with no controls.
 */
package com.peldelia.iotplugin.ui.playback.browse

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.CustomTarget
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.ImageLoader
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BasicFragment
import com.peldelia.iotplugin.databinding.FragmentAlbumPlayerBinding
import com.peldelia.iotplugin.entity.CloudPlayM3u8Entity
import com.peldelia.iotplugin.entity.PlaybackInfoEntity
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.tools.IotErrorTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackModel
import com.peldelia.iotplugin.ui.widget.newwidget.CustomClickLayout
import com.peldelia.iotplugin.ui.widget.player.PlayerAdapter
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import tv.danmaku.ijk.media.player.IMediaPlayer

class PlaybackBrowseFragment : BasicFragment<FragmentAlbumPlayerBinding>() {

    /**
     * Created lazily on first use and scoped to this fragment through ViewModelProvider(this).
     */
    private val playbackModel:CloudPlaybackModel by lazy {
        ViewModelProvider(this)[CloudPlaybackModel::class.java]
    }

    /**
     * Set once in onAttach; when it stays null, onViewCreated returns early and nothing is loaded.
     */
    private var playbackInfo:PlaybackInfoEntity? = null

    /**
     * 记录视频当前播放的位置
     */
    private var currentPosition:Long = 0L

    /**
     * 是否正在拖动播放进度条
     */
    private var isSeeking: Boolean = false

    /**
     * 封面图片的宽高
     */
    private var videoWidth: Int = 0
    /**
     * Both stay 0 until the cover bitmap arrives, and applyHostLocale divides by videoWidth.
     */
    private var videoHeight: Int = 0

    /**
     * Holds only the delayed startPlayback posted from onResume, so onPause can cancel it by
     * clearing this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun isAnimationEnabled(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reads the entity stored under the "ENTITY" key; a missing or absent argument leaves
        // playbackInfo null.
        this.playbackInfo = arguments?.getSerializable("ENTITY") as PlaybackInfoEntity?
    }

    /**
     * 切换横竖屏
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Resizes the cover for the new window size after the system applies the orientation
        // change.
        applyHostLocale()
    }

    /**
     * In portrait the cover fills the window width and keeps the bitmap's aspect ratio: for a
     * 1080-wide window and a 1920x1080 cover, widthScale is 0.5625 and the height becomes 607.
     * Entries without a duration use the full window height instead. In landscape the cover simply
     * matches its parent in both directions.
     */
    private fun applyHostLocale() {
        // 计算缩放比
        val laParams = viewBinding.idIv.layoutParams
        val windowSize: Point = DimensTools.getWindowSize(context)
        if (BasicTools.isScreenPortrait()) {
            val widthScale: Float = windowSize.x / videoWidth.toFloat()
            val width = windowSize.x
            laParams.width = width
            if (isNoDurationPlayback()) {
                laParams.height = windowSize.y
            } else {
                laParams.height = (videoHeight * widthScale).toInt()
            }
            viewBinding.idIv.requestLayout()
        } else {
            laParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            laParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            viewBinding.idIv.requestLayout()
        }
    }

    /**
     * 转换横竖屏
     */
    private fun toggleOrientation() {
        val activity = activity
        if (BasicTools.isScreenPortrait()) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            viewBinding.idPortOpLayout.idRootLayout.visibility = View.GONE
            viewBinding.idLandOpLayout.idRootLayout.visibility = View.VISIBLE
        } else {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            viewBinding.idPortOpLayout.idRootLayout.visibility = View.VISIBLE
            viewBinding.idLandOpLayout.idRootLayout.visibility = View.GONE
        }
    }

    // 切换声音开关
    private fun togglePlayPause() {
        if (viewBinding.idIotPlayerView.isSoundOn()) {
            viewBinding.idIotPlayerView.setSoundOn(false)
            updateSoundIcons(false)
            AppBasics.isSoundOn = false
        } else {
            viewBinding.idIotPlayerView.setSoundOn(true)
            updateSoundIcons(true)
            AppBasics.isSoundOn = true
        }
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // Without an entity there is nothing to show, so the view stays in its default state.
        if (playbackInfo==null) return
        loadCoverImage()
        bindClickListeners()
        // Must run after loadCoverImage, which has already decided whether idOpLayout is shown at
        // all.
        updateLayoutForOrientation()
    }

    /**
     * 加载云录像封面图片
     */
    private fun loadCoverImage() {
        // Clears any loading animation before the cover request starts.
        viewBinding.idLoadView.stopPlay()
        context?.let { ctx ->
            // 加载云录像封面图片
            ImageLoader.with(ctx)
                .asBitmap()
                .load(playbackInfo?.imgUrlSuffix)
                .placeholder(R.drawable.ic_loading)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        videoWidth = resource.width
                        videoHeight = resource.height
                        // Posted rather than called directly, so the resize runs after this
                        // callback returns and sees the new videoWidth and videoHeight.
                        AppBasics.getHandler().post {
                            applyHostLocale()
                        }
                        viewBinding.idIv.setImageBitmap(resource)
                    }

                    // The bitmap is handed to idIv, and nothing here releases it when the request
                    // is cleared.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
            viewBinding.idIv.visibility = View.VISIBLE
            // Entries without a duration hide the whole control group. Otherwise both bars start
            // at 0 and show the entity's duration in seconds, with a null duration treated as 0.
            if (isNoDurationPlayback()) {
                viewBinding.idOpLayout.visibility = View.GONE
            } else {
                val displayDuration = TimeTools.formatSecondToHHSSMM((playbackInfo?.duration?:0).toLong())
                viewBinding.idLandOpLayout.idLeftTv.text = TimeTools.formatSecondToHHSSMM(0)
                viewBinding.idLandOpLayout.idRightTv.text = displayDuration
                viewBinding.idPortOpLayout.idLeftTv.text = TimeTools.formatSecondToHHSSMM(0)
                viewBinding.idPortOpLayout.idRightTv.text = displayDuration
                viewBinding.idOpLayout.visibility = View.VISIBLE
                updateSoundIcons(AppBasics.isSoundOn)
            }
        }
    }

    /**
     * 是否按无时长云录像处理：告警类型不含 0x8000，或时长为 0 时为真，此时只展示截图、不展示操作栏组
     */
    private fun isNoDurationPlayback():Boolean {
        // A null entity counts as no-duration. For example, alarmType 0x8001 with duration 30
        // gives false, 0x8001 with duration 0 gives true, and 0x0001 gives true whatever the
        // duration.
        val info = playbackInfo
        if (info != null && (info.alarmType and 0x8000L) == 0x8000L) {
            return playbackInfo?.duration == 0
        }
        return true
    }

    /**
     * 绑定视图单击事件
     */
    private fun bindClickListeners() {
        // 设置空点击监听，使布局可点击
        viewBinding.idPlayerLayout.setOnClickListener { }
        // A single tap toggles the control group through the host activity, and a double tap
        // toggles playback.
        viewBinding.idPlayerLayout.setOnCustomClickListener(object : CustomClickLayout.ClickListener{
            override fun onSingleClick(v: View?) {
                if (isNoDurationPlayback()) return
                // When the host's initViewBinding() returns true the control group is hidden, and
                // otherwise it is shown; without a host activity it is always shown.
                val albumPlayerActivity = activity as PlaybackBrowseActivity?
                if (albumPlayerActivity!=null && albumPlayerActivity.initViewBinding()){
                    viewBinding.idOpLayout.visibility = View.GONE
                }else{
                    viewBinding.idOpLayout.visibility = View.VISIBLE
                }
            }

            override fun onDoubleClick(v: View?) {
                togglePlayPauseByStatus()
            }
        })

        // 单击图片事件，控制隐藏或者显示操作栏组
        viewBinding.idIv.setOnClickListener { v ->
            if (isNoDurationPlayback()) return@setOnClickListener

            val albumPlayerActivity = activity as PlaybackBrowseActivity?
            if (albumPlayerActivity!=null && albumPlayerActivity.initViewBinding()) {
                viewBinding.idOpLayout.visibility = View.GONE
            } else {
                viewBinding.idOpLayout.visibility = View.VISIBLE
            }
        }
        // Both bars share the same handlers, so either orientation's buttons act on the one
        // player.
        viewBinding.idPortOpLayout.idPlayPauseIv.setOnClickListener {
            togglePlayPauseByStatus()
        }
        viewBinding.idLandOpLayout.idPlayPauseIv.setOnClickListener {
            togglePlayPauseByStatus()
        }
        viewBinding.idPortOpLayout.idSoundIv.setOnClickListener {
            togglePlayPause()
        }
        viewBinding.idLandOpLayout.idSoundIv.setOnClickListener {
            togglePlayPause()
        }
        viewBinding.idPortOpLayout.idFullScreenIv.setOnClickListener {
            toggleOrientation()
        }
        viewBinding.idPortOpLayout.idFullScreenIv.setOnClickListener {
            toggleOrientation()
        }
        viewBinding.idLandOpLayout.idFullScreenIv.setOnClickListener {
            toggleOrientation()
        }
        // Both seek bars share one listener, so their drag state lives in the single isSeeking
        // flag.
        viewBinding.idPortOpLayout.idVideoProgressSeek.setOnSeekBarChangeListener(seekListener)
        viewBinding.idLandOpLayout.idVideoProgressSeek.setOnSeekBarChangeListener(seekListener)
    }

    private fun requestPlayUrl() {
        // Requests the stream for the event's time range, with missing bounds sent as 0, and
        // delivers the result to m3u8Observer with this fragment as the lifecycle owner.
        playbackModel.loadCloudEventM3u8(
            this,
            m3u8Observer,
            playbackInfo?.startTime?:0,
            playbackInfo?.endTime?:0
        )
    }

    private val m3u8Observer = object : HttpResultObserver<CloudPlayM3u8Entity>(){
        // A null entity or a blank URL stops the loading view and plays nothing.
        override fun onData(m3u8InfoEntity: CloudPlayM3u8Entity?) {
            super.onData(m3u8InfoEntity)
            if (m3u8InfoEntity == null) {
                RaltaraLogUtils.i("CloudPlaybackUIHelper", "m3u8InfoEntity is null")
                viewBinding.idLoadView.stopPlay()
                return
            }
            val m3u8Url = m3u8InfoEntity.url?:""
            if (TextUtils.isEmpty(m3u8Url)) {
                RaltaraLogUtils.i("CloudPlaybackUIHelper", "m3u8InfoEntity is null")
                viewBinding.idLoadView.stopPlay()
                return
            }
            // A result that arrives after the fragment has left the resumed state is dropped, so
            // the player is not started in the background.
            if (!this@PlaybackBrowseFragment.isResumed) {
                RaltaraLogUtils.i(logTag, "m3u8Observer isResume ${this@PlaybackBrowseFragment.isResumed}")
                return
            }
            loadVideoInfo(m3u8Url)
        }

        // On a request failure only the loading view is stopped; the cover stays hidden, because
        // startPlayback already hid it.
        override fun onFailure(errorCode: Int, errorMsg: String?, businessCode: String?) {
            super.onFailure(errorCode, errorMsg, businessCode)
            RaltaraLogUtils.i("CloudPlaybackUIHelper", "start get m3u8 errorMsg $errorMsg errorCode $errorCode")
            viewBinding.idLoadView.stopPlay()
        }
    }

    /**
     * 按播放器当前的状态码切换播放/暂停
     */
    private fun togglePlayPauseByStatus() {
        // Status codes 0 and 5 go through startPlayback, which fetches a fresh URL, while -1, 2, 4
        // and 6 restart the current source with startPlay. Code 3 pauses, and any other code does
        // nothing. Throughout, ic_cloud_play marks the playing state and ic_cloud_pause marks the
        // paused state.
        when(viewBinding.idIotPlayerView.currentPlayStatus) {
            0 -> {
                startPlayback()
            }

            3 -> {
                viewBinding.idIotPlayerView.pausePlay()
                viewBinding.idPortOpLayout.idPlayPauseIv.setImageResource(R.drawable.ic_cloud_pause)
                viewBinding.idLandOpLayout.idPlayPauseIv.setImageResource(R.drawable.ic_cloud_pause)
            }

            5 -> {
                startPlayback()
                viewBinding.idPortOpLayout.idPlayPauseIv.setImageResource(R.drawable.ic_cloud_play)
                viewBinding.idLandOpLayout.idPlayPauseIv.setImageResource(R.drawable.ic_cloud_play)
            }

            -1, 2, 4, 6 -> {
                viewBinding.idIotPlayerView.startPlay()
                viewBinding.idPortOpLayout.idPlayPauseIv.setImageResource(R.drawable.ic_cloud_play)
                viewBinding.idLandOpLayout.idPlayPauseIv.setImageResource(R.drawable.ic_cloud_play)
            }
        }
    }

    /**
     * Hides the cover and shows the loading view while the URL request runs; the cover comes back
     * only through loadCoverImage.
     */
    private fun startPlayback() {
        viewBinding.idPortOpLayout.idPlayPauseIv.setImageResource(R.drawable.ic_cloud_play)
        viewBinding.idLandOpLayout.idPlayPauseIv.setImageResource(R.drawable.ic_cloud_play)
        viewBinding.idIv.visibility = View.GONE
        viewBinding.idLoadView.startPlayDefault()
        requestPlayUrl()
    }

    private val seekListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, realProgress: Int, fromUser: Boolean) {
            // 更新时间
            if (isSeeking) {
                // Progress is converted to a fraction of the bar's max and then to seconds of the
                // player's duration. For example, with max 60000, a progress of 30000 and a
                // duration of 60000, the label shows 30 seconds. A null seekBar falls back to a
                // max of 100.
                val progress = realProgress / (seekBar?.max?.toFloat() ?: 100f)
                val leftSeconds = viewBinding.idIotPlayerView.duration * progress / 1000
                viewBinding.idLandOpLayout.idLeftTv.text = TimeTools.formatSecondToHHSSMM(leftSeconds.toLong())
                viewBinding.idPortOpLayout.idLeftTv.text = TimeTools.formatSecondToHHSSMM(leftSeconds.toLong())
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // Setting the flag makes the player's updateTime callback stop overwriting the labels
            // while the user drags.
            isSeeking = true
            viewBinding.idIotPlayerView.pausePlay()
            viewBinding.idPortOpLayout.idPlayPauseIv.setImageResource(R.drawable.ic_cloud_pause)
            viewBinding.idLandOpLayout.idPlayPauseIv.setImageResource(R.drawable.ic_cloud_pause)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            isSeeking = false
            val realProgress = seekBar?.progress ?: 0
            RaltaraLogUtils.i(logTag, "onStopTrackingTouch realProgress $realProgress")
            viewBinding.idPortOpLayout.idPlayPauseIv.setImageResource(R.drawable.ic_cloud_play)
            viewBinding.idLandOpLayout.idPlayPauseIv.setImageResource(R.drawable.ic_cloud_play)

            // The bar's max is set from the media duration in onPrepared, so the progress value is
            // passed straight through as the seek position.
            viewBinding.idIotPlayerView.seekToPosition(realProgress)
            viewBinding.idLoadView.startPlayDefault()
            viewBinding.idIotPlayerView.resumePlay()
        }
    }

    /**
     * 适配横竖屏的按键展示
     */
    private fun updateLayoutForOrientation() {
        // Both bars stay hidden whenever the host reports its title as hidden. Otherwise only the
        // bar for the current orientation is shown.
        if (isNoDurationPlayback()) return
        if (BasicTools.isScreenPortrait()) {
            val albumPlayerActivity = activity as PlaybackBrowseActivity?
            if (albumPlayerActivity!=null && albumPlayerActivity.isTitleHidden()) {
                viewBinding.idPortOpLayout.idRootLayout.visibility = View.GONE
                viewBinding.idLandOpLayout.idRootLayout.visibility = View.GONE
            } else {
                viewBinding.idPortOpLayout.idRootLayout.visibility = View.VISIBLE
                viewBinding.idLandOpLayout.idRootLayout.visibility = View.GONE
            }
        } else {
            val albumPlayerActivity = activity as PlaybackBrowseActivity?
            if (albumPlayerActivity!=null && albumPlayerActivity.isTitleHidden()) {
                viewBinding.idPortOpLayout.idRootLayout.visibility = View.GONE
                viewBinding.idLandOpLayout.idRootLayout.visibility = View.GONE
            } else {
                viewBinding.idPortOpLayout.idRootLayout.visibility = View.GONE
                viewBinding.idLandOpLayout.idRootLayout.visibility = View.VISIBLE
            }
        }
        updateSoundIcons(AppBasics.isSoundOn)
    }

    private var isResumed = false

    /**
     * Playback starts 200 ms after every resume; the delay is cancelled if onPause comes first.
     */
    override fun onResume() {
        super.onResume()
        updateLayoutForOrientation()
        isResumed = true
        if (isNoDurationPlayback()) return
        mainHandler.postDelayed({
            startPlayback()
        }, 200)
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        // 需要将所有的 Message 全部移除
        mainHandler.removeCallbacksAndMessages(null)
        if (isNoDurationPlayback()) return
        viewBinding.idIotPlayerView.pausePlay()
        viewBinding.idPortOpLayout.idPlayPauseIv.setImageResource(R.drawable.ic_cloud_pause)
        viewBinding.idLandOpLayout.idPlayPauseIv.setImageResource(R.drawable.ic_cloud_pause)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun loadVideoInfo(videoPath:String) {
        RaltaraLogUtils.i(logTag, "loadVideoInfo")
        // The sound state is taken from AppBasics.isSoundOn before load(true) starts the source,
        // and the icons are then synced with the player's own value.
        viewBinding.idIotPlayerView.setPlayUrl(videoPath).setSoundOn(AppBasics.isSoundOn).setPlayerListener(object : PlayerAdapter() {
            override fun updateTime(currentPosition: Long, duration: Long, audioCacheTime: Long, videoCacheTime: Long) {
                super.updateTime(currentPosition, duration, audioCacheTime, videoCacheTime)
                // While the user is dragging, the labels and bar belong to the seek listener.
                // Times are passed on as whole seconds, with the division by 1000 truncating.
                if (this@PlaybackBrowseFragment.isSeeking) return

                this@PlaybackBrowseFragment.currentPosition = currentPosition
                updateProgressLabels(currentPosition / 1000, duration / 1000)
            }

            override fun onPrepared(mp: IMediaPlayer?) {
                super.onPrepared(mp)
                RaltaraLogUtils.i("AlbumPlayerActivity", "onPrepared")
                val duration = viewBinding.idIotPlayerView.duration
                updateProgressLabels(0, (duration / 1000))
                // The seek bar range is set to the media duration as reported by IMediaPlayer, so
                // progress and seek positions use the same unit; a null player gives 0.
                viewBinding.idPortOpLayout.idVideoProgressSeek.max = mp?.duration?.toInt() ?: 0
                viewBinding.idLandOpLayout.idVideoProgressSeek.max = mp?.duration?.toInt() ?: 0
            }

            override fun onInfo(p0: IMediaPlayer?, what: Int, extra: Int): Boolean {
                RaltaraLogUtils.d("AlbumPlayerActivity", "onInfo what $what extra $extra")
                // The cover and loading view are hidden only once frames actually render, both on
                // first start and after a seek.
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || what == IMediaPlayer.MEDIA_INFO_VIDEO_SEEK_RENDERING_START) {
                    viewBinding.idPortOpLayout.idPlayPauseIv.setImageResource(R.drawable.ic_cloud_play)
                    viewBinding.idLandOpLayout.idPlayPauseIv.setImageResource(R.drawable.ic_cloud_play)
                    viewBinding.idIv.visibility = View.GONE
                    viewBinding.idLoadView.stopPlay()
                }
                // Returning true marks every info event as handled.
                return true // true=因为我们已经处理
            }

            override fun onCompletion(mp: IMediaPlayer?) {
                super.onCompletion(mp)
                viewBinding.idPortOpLayout.idPlayPauseIv.setImageResource(R.drawable.ic_cloud_pause)
                viewBinding.idLandOpLayout.idPlayPauseIv.setImageResource(R.drawable.ic_cloud_pause)
                viewBinding.idIotPlayerView.pausePlay()
                this@PlaybackBrowseFragment.currentPosition = 0L

                // Leaves both labels at the full duration and the bar at its end, so the finished
                // state is visible.
                val duration = viewBinding.idIotPlayerView.duration / 1000
                updateProgressLabels(duration, duration)
            }


            override fun onError(p0: IMediaPlayer?, what: Int, extra: Int): Boolean {
                // Shows the mapped error on the loading view, then keeps the adapter's default
                // return value.
                IotErrorTools.errorToTv(what,viewBinding.idLoadView)
                return super.onError(p0, what, extra)
            }
        }).load(true)
        updateSoundIcons(viewBinding.idIotPlayerView.isSoundOn())
    }

    private fun updateSoundIcons(soundOn: Boolean) {
        viewBinding.idLandOpLayout.idSoundIv.isSelected = soundOn
        viewBinding.idPortOpLayout.idSoundIv.isSelected = soundOn
    }

    /**
     * Both bars get the same times, and the landscape bar's progress is copied to the portrait
     * bar. For example, with max 60000, current 15 and total 60, progress becomes 15000. When
     * total is 0 and current is 0, the Float result is NaN, and toInt() turns it into 0.
     */
    private fun updateProgressLabels(current: Long, total: Long) {
        viewBinding.idLandOpLayout.idLeftTv.text = TimeTools.formatSecondToHHSSMM(current)
        viewBinding.idLandOpLayout.idRightTv.text = TimeTools.formatSecondToHHSSMM(total)
        viewBinding.idPortOpLayout.idLeftTv.text = TimeTools.formatSecondToHHSSMM(current)
        viewBinding.idPortOpLayout.idRightTv.text = TimeTools.formatSecondToHHSSMM(total)
        viewBinding.idLandOpLayout.idVideoProgressSeek.progress = (viewBinding.idLandOpLayout.idVideoProgressSeek.max * (current.toFloat() / total)).toInt()
        viewBinding.idPortOpLayout.idVideoProgressSeek.progress = viewBinding.idLandOpLayout.idVideoProgressSeek.progress
    }

    override fun onStop() {
        super.onStop()
    }

    companion object
}
