/*
 * Plays back one cloud-recorded alarm event for a device, in landscape, using the alarm and device
 * ids from the launch intent. onCreate checks both ids, attaches listeners and then calls
 * setupPlayer, which asks CloudPlaybackModel for the event info. If bit 0x8000 of alarmType is
 * set, an m3u8 is fetched and played in the ijk player. Otherwise, or when the m3u8 request fails,
 * the event image is downloaded and shown instead. Player callbacks drive the status view, the
 * control overlay and the seek bar, and WeakHandler hides the overlay 5 s after a tap that opened
 * it.
 */
package com.peldelia.iotplugin.ui.host

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BaseObserver
import com.peldelia.iotplugin.basic.BasicActivity
import com.peldelia.iotplugin.basic.SchedulerTransformers
import com.peldelia.iotplugin.databinding.ActivityAidlCloudPlayerBinding
import com.peldelia.iotplugin.entity.CloudPlayM3u8Entity
import com.peldelia.iotplugin.entity.PlaybackInfoSingleEntity
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.tools.IotErrorTools
import com.peldelia.iotplugin.tools.StatusBarTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.playback.cloud.CloudPlaybackModel
import com.peldelia.iotplugin.ui.widget.newwidget.PlayStatusLayout
import com.peldelia.iotplugin.ui.widget.player.PlayerAdapter
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import kotlin.math.min
import tv.danmaku.ijk.media.player.IMediaPlayer

class CloudPlayerActivity : BasicActivity<ActivityAidlCloudPlayerBinding>() {
    /**
     * 0 operation layout hidden, 1 operation layout shown
     */
    private var controlsState = 0
    /**
     * Assigned in onCreate from ViewModelProvider; until then the ?. calls in setupPlayer and
     * loadM3u8 do nothing.
     */
    private var playbackModel: CloudPlaybackModel? = null
    /**
     * The last playlist that loaded, set by M3u8LoadCallback.onData; onRefresh replays it without
     * fetching again and shows a toast while it is still null.
     */
    private var m3u8Entity: CloudPlayM3u8Entity? = null
    /**
     * Filled from the "ALARM_ID" and "DEVICE_ID" extras in onCreate, which may replace the empty
     * default with null.
     */
    private var alarmId: String? = ""
    private var deviceId: String? = ""
    /**
     * While true, updateTime returns early so periodic player ticks cannot move the seek bar;
     * completion sets it, and prepare, render start and the start of a seek drag clear it.
     */
    private var progressLocked = false
    /**
     * Created on first use, not at construction.
     */
    private val handler: WeakHandler by lazy {
        WeakHandler(this)
    }

    /**
     * Toggles sound: the player's flag and the icon's selected state are flipped together.
     * setupPlayer calls this right after setSoundOn(true), so playback starts muted with the icon
     * unselected, and each tap on idSoundIv flips both again.
     */
    private fun initViewBinding() {
        if (viewBinding.idIjkPlayer.isSoundOn()) {
            viewBinding.idIjkPlayer.setSoundOn(false)
            setSoundSelected(false)
        } else {
            viewBinding.idIjkPlayer.setSoundOn(true)
            setSoundSelected(true)
        }
    }

    /**
     * controlsState must follow the visibility, because the player tap handler branches on it
     * rather than reading the view.
     */
    private fun hideOperationLayout() {
        viewBinding.idOperationLayout.visibility = View.GONE
        controlsState = 0
    }

    private fun showOperationLayout() {
        controlsState = 1
        viewBinding.idOperationLayout.visibility = View.VISIBLE
    }

    private fun setupPlayer() {
        val windowSize = DimensTools.getWindowSize(this)
        // 16:9 sizing from the shorter window side, e.g. a 1080x2340 window gives width 1080 and
        // height (1080*0.5625).toInt() = 607.
        val playerHeight = (min(windowSize.x, windowSize.y) * (9f / 16f)).toInt()
        viewBinding.idIjkPlayer.layoutParams.height = playerHeight
        viewBinding.idIjkPlayer.layoutParams.width =
            min(
                windowSize
                    .x,
                windowSize.y
            )
        hideOperationLayout()
        viewBinding.idIjkPlayer.setSoundOn(true)
        initViewBinding()
        viewBinding.idPlayStatusView.startPlayDefault()

        // Empty strings are substituted for null ids, though onCreate has already returned when
        // either id is empty.
        playbackModel?.loadEventInfo(this, deviceId ?: "", alarmId ?: "", object : HttpResultObserver<PlaybackInfoSingleEntity>() {

            override fun onData(entity: PlaybackInfoSingleEntity?) {
                super.onData(entity)
                // The video branch is chosen by bit 0x8000 alone: alarmType 0x8001 plays video,
                // 0x0001 shows the image, and a null entity counts as 0 and goes to the image.
                val isVideo = ((entity?.alarmType ?: 0L) and 0x8000L) == 0x8000L
                RaltaraLogUtils.i(TAG, "isVideo $isVideo")
                if (isVideo) {
                    loadM3u8(entity)
                } else {
                    viewBinding.idPlayStatusView.stopPlay()
                    viewBinding.idIvLayout.visibility = View.VISIBLE
                    // Emits a bitmap only when the download returns one; on failure nothing is
                    // emitted, so idIv stays unchanged. The download is composed with
                    // observableIoToMain before the view is touched in onNext.
                    Observable.create<Bitmap> { emitter: ObservableEmitter<Bitmap> ->
                        val bitmap = downloadBitmap(entity?.imgUrl ?: "")
                        if (bitmap != null) {
                            emitter.onNext(bitmap)
                        }
                    }.compose(SchedulerTransformers.observableIoToMain())
                        .subscribe(object : BaseObserver<Bitmap>() {
                            override fun onNext(t: Bitmap) {
                                super.onNext(t)
                                viewBinding.idIv.setImageBitmap(t)
                            }
                        })
                    // The no-op listener makes the image layer clickable, so it consumes taps
                    // rather than passing them to views underneath.
                    hideOperationLayout()
                    viewBinding.idIvLayout.setOnClickListener(NoOpClickListener)
                }
            }

            override fun onFailure(errorCode: Int, errorMsg: String?, errorDetail: String?) {
                super.onFailure(errorCode, errorMsg, errorDetail)
                RaltaraLogUtils.i(TAG, "queryEventInfo errorCode $errorCode errorMsg $errorMsg")
                // The error display is posted through the handler rather than run directly in the
                // failure callback.
                handler.post(object : Runnable {
                    override fun run() {
                        IotErrorTools.errorToTv(errorCode, viewBinding.idPlayStatusView)
                    }
                })
            }
        })


    }

    private fun bindListeners() {
        viewBinding.idIjkPlayer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                RaltaraLogUtils.i(TAG, "click")
                // Any pending auto-hide is dropped first, so an older MSG_CLOSE cannot close an
                // overlay that this tap just reopened.
                handler.removeMessages(MSG_CLOSE)
                if (controlsState == 0) {
                    // The overlay opens only at play status 3 or above; lower statuses leave it
                    // hidden and schedule nothing.
                    if (viewBinding.idIjkPlayer.getCurrentPlayStatus() >= 3) {
                        showOperationLayout()
                        handler.sendEmptyMessageDelayed(MSG_CLOSE, 5000)
                    }
                } else {
                    hideOperationLayout()
                }
            }
        })
        viewBinding.idSoundIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                initViewBinding()
            }
        })
        viewBinding.idIvBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                ActivityManager2.getInstance().removeActivity(this@CloudPlayerActivity)
            }

        })
        viewBinding.idVideoProgressSeek.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is in milliseconds because onPrepared sets max to the duration in ms,
                // e.g. progress 125000 labels 125 s.
                viewBinding.idLeftTv.text = TimeTools.formatSecondToHHSSMM(progress.toLong() / 1000)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Dragging pauses playback and cancels the auto-hide so the overlay stays up while
                // the user seeks.
                viewBinding.idIjkPlayer.pause()
                viewBinding.idPauseOrResumeIv.setImageResource(R.drawable.a_cloud_play_iv)
                handler.removeMessages(MSG_CLOSE)
                progressLocked = false
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val realProgress = seekBar?.progress ?: 0
                RaltaraLogUtils.i(TAG, "onStopTrackingTouch realProgress $realProgress")
                viewBinding.idPauseOrResumeIv.setImageResource(R.drawable.a_cloud_pause_iv)
                // Seeks to the bar value in ms. No MSG_CLOSE is scheduled here; the overlay stays
                // up until a tap or until render start in onInfo hides it.
                viewBinding.idIjkPlayer.seekTo(realProgress)
                viewBinding.idPlayStatusView.startPlay(true)
                showOperationLayout()
            }
        })


        viewBinding.idPlayStatusView.setOnRefreshListener(object :
            PlayStatusLayout.PlayStatusListener {
            override fun onSelectionChanged(isSelected: Boolean) {

            }

            override fun onRefresh() {
                RaltaraLogUtils.i(TAG, "refresh")
                if (m3u8Entity == null) {
                    ToastTools.showToastShort(R.string.cloud_play_url_empty)
                    return
                }
                playM3u8(m3u8Entity)
            }

            override fun onRetry() {

            }
        })

        viewBinding.idPauseOrResumeIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Acts on the player status code: 3 pauses and shows the play icon, and 5 seeks to
                // 0 before starting. -1, 2, 4 and 6 just start, and any other status does nothing.
                when (viewBinding.idIjkPlayer.getCurrentPlayStatus()) {
                    -1 -> {
                        viewBinding.idIjkPlayer.start()
                        viewBinding.idPauseOrResumeIv.setImageResource(R.drawable.a_cloud_pause_iv)
                    }

                    2 -> {
                        viewBinding.idIjkPlayer.start()
                        viewBinding.idPauseOrResumeIv.setImageResource(R.drawable.a_cloud_pause_iv)
                    }

                    3 -> {
                        viewBinding.idIjkPlayer.pause()
                        viewBinding.idPauseOrResumeIv.setImageResource(R.drawable.a_cloud_play_iv)
                    }

                    4 -> {
                        viewBinding.idIjkPlayer.start()
                        viewBinding.idPauseOrResumeIv.setImageResource(R.drawable.a_cloud_pause_iv)
                    }

                    5 -> {
                        viewBinding.idIjkPlayer.seekTo(0)
                        viewBinding.idIjkPlayer.start()
                        viewBinding.idPauseOrResumeIv.setImageResource(R.drawable.a_cloud_pause_iv)
                    }

                    6 -> {
                        viewBinding.idIjkPlayer.start()
                        viewBinding.idPauseOrResumeIv.setImageResource(R.drawable.a_cloud_pause_iv)
                    }
                }
            }
        })

        viewBinding.idIjkPlayer.setPlayerListener(object : PlayerAdapter() {
            override fun onCompletion(iMediaPlayer: IMediaPlayer?) {
                super.onCompletion(iMediaPlayer)
                // At the end the overlay is shown and kept, with no auto-hide pending.
                // progressLocked pins the bar: updateProgress(d, d) gives ratio 1, so the bar sits
                // at max.
                viewBinding.idPauseOrResumeIv.setImageResource(R.drawable.a_cloud_play_iv)
                showOperationLayout()
                handler.removeMessages(MSG_CLOSE)
                val duration = viewBinding.idIjkPlayer.getDuration()
                progressLocked = true
                updateProgress(duration / 1000,
                    duration / 1000)
            }

            override fun onError(iMediaPlayer: IMediaPlayer?, what: Int, extra: Int): Boolean {
                RaltaraLogUtils.i(TAG, "onError what $what extra $extra")
                // The player's what code is passed to errorToTv in the same way as HTTP error
                // codes in setupPlayer.
                IotErrorTools.errorToTv(what, viewBinding.idPlayStatusView)
                return super.onError(iMediaPlayer, what, extra)
            }

            override fun onInfo(iMediaPlayer: IMediaPlayer?, what: Int, extra: Int): Boolean {
                RaltaraLogUtils.d("CloudPlaybackLayout", "onInfo what $what extra $extra")
                // 3: video rendering start, 10008: video rendering start after seek
                if (what == 3 || what == 10008) {
                    viewBinding.idPlayStatusView.stopPlay()
                    hideOperationLayout()
                    viewBinding.idPauseOrResumeIv.setImageResource(R.drawable.a_cloud_pause_iv)
                    // Render start after a seek also lands here (10008), which is what finally
                    // hides the overlay shown in onStopTrackingTouch.
                    progressLocked = false
                } else if (what == 702) {
                    // buffering end
                    viewBinding.idPlayStatusView.stopPlay()
                    viewBinding.idIjkPlayer.start()
                }
                // Returns true for every info code, including those not handled above.
                return true
            }

            override fun updateTime(
                currentps: Long,
                durationps: Long,
                currentc: Long,
                durationc: Long,
            ) {
                super.updateTime(currentps, durationps, currentc, durationc)
                if (progressLocked) {
                    return
                }
                // Player times arrive in ms and are passed on as seconds.
                updateProgress(currentps / 1000, durationps / 1000)
            }

            override fun onSeekComplete(iMediaPlayer: IMediaPlayer?) {
                super.onSeekComplete(iMediaPlayer)
                RaltaraLogUtils.i(TAG, "onSeekComplete")
            }

            override fun onPrepared(iMediaPlayer: IMediaPlayer?) {
                super.onPrepared(iMediaPlayer)
                RaltaraLogUtils.i(TAG, "onPrepared")
                val duration = viewBinding.idIjkPlayer.getDuration()
                // updateProgress runs against the previous max; the new max, duration in ms, is
                // set after it, e.g. a duration of 90000 gives max 90000.
                updateProgress(0, duration / 1000)
                progressLocked = false
                viewBinding.idVideoProgressSeek.max = iMediaPlayer?.duration?.toInt() ?: 0
            }

            override fun onBufferingUpdate(iMediaPlayer: IMediaPlayer?, percent: Int) {
                super.onBufferingUpdate(iMediaPlayer, percent)
            }
        })
    }

    /**
     * Holds the activity weakly, so a delayed MSG_CLOSE does not keep a finished activity
     * reachable; if the activity is gone, the message is ignored. The no-argument Handler binds to
     * the looper of the thread that first touches the lazy property.
     */
    private class WeakHandler(activity: CloudPlayerActivity) : Handler() {
        private val activityRef: WeakReference<CloudPlayerActivity>

        init {
            activityRef = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity: CloudPlayerActivity? = activityRef.get()
            when (msg.what) {
                MSG_CLOSE -> {
                    activity?.run { hideOperationLayout() }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Before finishing, the window and root backgrounds are made transparent and the root's
     * children removed, so the closing activity leaves an empty transparent root.
     */
    override fun finish() {
        getWindowView()?.setBackgroundColor(Color.TRANSPARENT)
        viewBinding.idRootLayout.removeAllViews()
        viewBinding.idRootLayout.setBackgroundColor(Color.TRANSPARENT)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation and theme are set before super.onCreate, which is where Android needs a
        // theme change to take effect.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        setTheme(R.style.BASTransparent)
        super.onCreate(savedInstanceState)
        overridePendingTransition(com.peldelia.iotplugin.R.anim.alpha_in, com.peldelia.iotplugin.R.anim.alpha_out)

        val extras = intent.extras
        alarmId = extras?.getString("ALARM_ID")
        deviceId = extras?.getString("DEVICE_ID")
        // Without both ids nothing is set up: a toast is shown and the activity is handed to
        // ActivityManager2.removeActivity before any listener or request. The device id is logged
        // only through getPrivateMsg.
        if (TextUtils.isEmpty(alarmId) || TextUtils.isEmpty(deviceId)) {
            RaltaraLogUtils.i(TAG, "alarmId $alarmId deviceId ${BasicTools.getPrivateMsg(deviceId)}")
            ToastTools.showToastShort(R.string.iot_common_error)
            ActivityManager2.getInstance().removeActivity(this)
            return
        }

        StatusBarTools.setStatusBarColor(this, Color.TRANSPARENT)
        // Immersive sticky mode hides the status and navigation bars, and they return only briefly
        // on a swipe.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        // The model must exist before setupPlayer, and the listeners are bound first so they are
        // in place before any request result or player callback.
        playbackModel = ViewModelProvider(this)[CloudPlaybackModel::class.java]
        bindListeners()
        setupPlayer()
    }

    override fun onDestroy() {
        // The player is paused, stopped and released before the activity is torn down.
        viewBinding.idIjkPlayer.pause()
        viewBinding.idIjkPlayer.stop()
        viewBinding.idIjkPlayer.release()
        super.onDestroy()
    }

    /**
     * Takes seconds. The bar position is the ratio times max, e.g. 30 of 120 s with max 120000
     * gives 0.25, which is 30000.
     */
    private fun updateProgress(currentps: Long, durationps: Long) {
        viewBinding.idLeftTv.text = TimeTools.formatSecondToHHSSMM(currentps)
        viewBinding.idRightTv.text = TimeTools.formatSecondToHHSSMM(durationps)
        // With a zero duration the ratio is NaN (or infinite if currentps is not zero too), and
        // Kotlin's toInt turns NaN into 0.
        val progress: Float = currentps.toFloat() / durationps
        viewBinding.idVideoProgressSeek.progress =
            (viewBinding.idVideoProgressSeek.max * progress).toInt()
    }

    private fun setSoundSelected(selected: Boolean) {
        viewBinding.idSoundIv.isSelected = selected
    }

    /**
     * Blocking HTTP fetch on the calling thread, so callers run it inside an Observable. It
     * returns null for a malformed URL, an IOException or data BitmapFactory cannot decode.
     */
    fun downloadBitmap(imageUrl: String): Bitmap? {
        var bitmap: Bitmap? = null
        var url: URL? = null
        try {
            url = URL(imageUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        try {
            // A malformed URL left url null, so the function returns the still-null bitmap without
            // connecting.
            val conn = (url ?: return bitmap).openConnection() as HttpURLConnection
            conn.doInput = true
            conn.connect()
            val inputStream: InputStream = conn.inputStream
            bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * The start and end times default to 0 when the entity is null. The callback keeps the entity
     * so that its imgUrl can serve as the fallback image.
     */
    private fun loadM3u8(playbackInfoSingleEntity: PlaybackInfoSingleEntity?) {
        RaltaraLogUtils.i(TAG, "loadM3u8")
        playbackModel?.loadCloudEventM3u8(this, M3u8LoadCallback(this, playbackInfoSingleEntity), playbackInfoSingleEntity?.startTime ?: 0L, playbackInfoSingleEntity?.endTime ?: 0L, deviceId ?: "")
    }

    private fun playM3u8(m3u8Entity: CloudPlayM3u8Entity?) {
        // The url may be null here when the entity is null.
        viewBinding.idIjkPlayer.setUrl(m3u8Entity?.url).play()
    }

    /**
     * On success it caches the entity in the activity and plays it. On failure it posts the image
     * fallback through the activity's handler. It holds the activity strongly.
     */
    private class M3u8LoadCallback(private val activity: CloudPlayerActivity, private val playbackEntity: PlaybackInfoSingleEntity?) :
        HttpResultObserver<CloudPlayM3u8Entity>() {
        override fun onData(entity: CloudPlayM3u8Entity?) {
            super.onData(entity)
            RaltaraLogUtils.i(TAG, "loadM3u8 onSuccessEntity")
            activity.m3u8Entity = entity
            activity.playM3u8(entity)
        }

        override fun onFailure(errorCode: Int, errorMsg: String?, errorDetail: String?) {
            super.onFailure(errorCode, errorMsg, errorDetail)
            RaltaraLogUtils.i(TAG, "loadM3u8 errorCode $errorCode errorMsg $errorMsg")
            activity.handler.post(ImageLoadRunnable(this))
        }

        /**
         * Does the same as the non-video branch of setupPlayer, but for an event whose playlist
         * failed to load.
         */
        private class ImageLoadRunnable(private val callback: M3u8LoadCallback) : Runnable {
            override fun run() {
                callback.activity.viewBinding.idPlayStatusView.stopPlay()
                callback.activity.viewBinding.idIvLayout.visibility = View.VISIBLE
                RaltaraLogUtils.i(TAG, "url ${callback.playbackEntity?.imgUrl}")
                Observable.create<Bitmap> { emitter: ObservableEmitter<Bitmap> ->
                    val bitmap = callback.activity.downloadBitmap(callback.playbackEntity?.imgUrl ?: "")
                    if (bitmap != null) {
                        emitter.onNext(bitmap)
                    }
                }.compose(SchedulerTransformers.observableIoToMain())
                    .subscribe(object : BaseObserver<Bitmap>() {
                        override fun onNext(t: Bitmap) {
                            super.onNext(t)
                            callback.activity.viewBinding.idIv.setImageBitmap(t)
                        }
                    })

                callback.activity.hideOperationLayout()
                // The empty listener consumes taps on the image layer, just as NoOpClickListener
                // does in setupPlayer.
                callback.activity.viewBinding.idIvLayout.setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(view: View?) {

                    }
                })
            }

        }
    }

    companion object {
        /**
         * The what code of the delayed overlay auto-hide message.
         */
        private const val MSG_CLOSE = 1
        private const val TAG = "CloudPlayerActivity"

        /**
         * FLAG_ACTIVITY_NEW_TASK allows launching from a non-activity context. The extra keys must
         * match the ones onCreate reads.
         */
        fun start(context: Context, deviceId: String, alarmId: String) {
            val i = Intent(context, CloudPlayerActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val bundle = Bundle()
            bundle.putString("ALARM_ID", alarmId)
            bundle.putString("DEVICE_ID", deviceId)
            i.putExtras(bundle)
            context.startActivity(i)
        }

    }
}
