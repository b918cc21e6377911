/*
 * Hosts a video monitoring player view inside a constraint layout and drives the portrait and
 * landscape tool bars drawn over it. Taps, flings, double taps and button clicks become calls on a
 * PlayerWidgetListener, on fragment commands fetched from PluginCmdFactory, or on the
 * IIotMonitorProvider player. The host must set the listener and the player provider; until then
 * those calls are skipped through null-safe access. Player state arrives through onPlayerStatus,
 * onError and handleConnectLost, which show or hide the tools, rescale the video and put error
 * codes on the loading view. A private handler hides the tool layer five seconds after it appears
 * and redraws the definition menu after rotation, and detaching the view clears the handler's
 * pending work.
 */
package com.peldelia.iotplugin.ui.main.monitor

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.analytics.BiEventManager
import com.peldelia.iotplugin.auth.AuthManager
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.databinding.ViewIotMonitorLayoutBinding
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.entity.VideoChnEntity
import com.peldelia.iotplugin.plugincmd.IIotMonitorProvider
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.ByteTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.tools.IotErrorTools
import com.peldelia.iotplugin.tools.IotUserDataTools
import com.peldelia.iotplugin.tools.StorageTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.main.control.ControlFragmentCmd
import com.peldelia.iotplugin.ui.main.operation.OperationFragmentCmd
import com.peldelia.iotplugin.ui.widget.DirectionControlView
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.newwidget.MonitoringPlayerView
import com.peldelia.iotplugin.ui.widget.newwidget.PlayStatusLayout
import com.peldelia.iotplugin.ui.widget.window.ListPopupWindow
import java.lang.ref.WeakReference
import kotlin.math.min

/**
 * @Description:    布局变化
 */
class IOTMonitorLayout : ConstraintLayout {
    /**
     * Created on first use, so the Handler binds to the looper of the thread that first calls
     * getIOTMonitorHandler. It holds this layout only through a weak reference.
     */
    private val handlerLazy = lazy { MonitorHandler(this) }

    private var directionControlEnabled = false            // 横屏时移动控制面板是否展开
    private var operationUiState = 0                       //0:隐藏，1:显示，默认为隐藏状态
    private var showDirectionOnLandscape = true           //横屏时，是否显示移动控制面板
    private var networkRecommend = false                   //是否已经显示过推荐分辨率
    /**
     * Inflated without a parent; initViews adds its root to this layout at full size.
     */
    private val viewBinding by lazy { ViewIotMonitorLayoutBinding.inflate(LayoutInflater.from(context)) }
    private var definitionPopup: ListPopupWindow? = null
    private var messageDialog: ConfirmOrCancelDialog? = null
    private var savedMute = false //记录开启对讲前的静音状态

    /*******************************************非IOT相关变量*********************************************/

    private var playerListener: PlayerWidgetListener? = null

    fun setPlayerWidgetClickListener(playerListener: PlayerWidgetListener) {
        this.playerListener = playerListener
    }

    /*******************************************非IOT相关变量*********************************************/
    /**
     * 绑定IOT Player
     */
    private var monitorPlayer: IIotMonitorProvider? = null

    fun setIotMonitorPlayer(ioTMonitorPlayer: IIotMonitorProvider) {
        this.monitorPlayer = ioTMonitorPlayer
    }

    /**
     * Built in initViews and placed in idPlayerLayout. takePlayerView can detach it so another
     * container can hold it, and reattachPlayerView puts it back.
     */
    private var playerView: MonitoringPlayerView? = null
    /**
     * Set by the first changeVideo call that gets past its checks and not cleared in this class.
     * After that, non-forced calls return early and only forced calls (double tap) rescale again.
     */
    private var isChangeVideo = false
    /**
     * Target size of the video area in pixels. The constructor seeds it from dimension resources
     * and initViews then replaces it from the window size; changeVideo uses half of each as the
     * zoom centre.
     */
    private var currentWidth = 0
    private var currentHeight = 0
    /**
     * Definition channel in use (0, 1 or 2, as built in videoChnArrays). The start value -1
     * matches no menu entry, so the menu opens with no preselected row until a channel is set.
     */
    private var videoChannel: Byte = -1
    /**
     * Updated by changeOrientation; showDefinitionMenu uses it to pick the drop-down style.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT
    /**
     * Zoom level above which a fling no longer steers the camera. 0 means not computed yet, and
     * changeVideo fills it once.
     */
    private var maxScale = 0.0f
    /**
     * Flipped by each double tap to switch between the fill scale and the fit scale in
     * changeVideo.
     */
    private var isFitScale = false

    /**
     * Last status given to onPlayerStatus; the tool layer and the fling zoom toast only react when
     * it is 5.
     */
    private var playStatus = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops pending hide and menu messages and runnables posted on this handler, such as the
        // recommendation auto-hide, so none runs against a detached view.
        getIOTMonitorHandler().removeCallbacksAndMessages(null)
    }

    ///////////////////////////////////////////////////////////////////////////
    // constructor w/o AttributeSet
    ///////////////////////////////////////////////////////////////////////////

    constructor(context: Context) : this(context, null)

    ///////////////////////////////////////////////////////////////////////////
    // constructor w/ AttributeSet
    ///////////////////////////////////////////////////////////////////////////

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Sets starting sizes and portrait mode. initViews must run before bindListeners because the
     * gesture listeners are attached to the playerView that initViews creates.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        currentWidth = context.resources.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_360)
        currentHeight = context.resources.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_260)
        orientation = Configuration.ORIENTATION_PORTRAIT
        showDirectionOnLandscape = true
        initViews(context)
        bindListeners()
    }

    ///////////////////////////////////////////////////////////////////////////
    // private method
    ///////////////////////////////////////////////////////////////////////////
    private fun hideVideoTools() {
        // Hides both tool bars and the landscape direction pad while keeping the PTZ button
        // background in step with directionControlEnabled. It then hides the fragment title,
        // cancels the pending auto-hide and marks the layer hidden, so the next single tap shows
        // it again.
        viewBinding.idPortVideoTool.idPortVideoTool.visibility = View.GONE
        viewBinding.idLandVideoTool.idLandVideoTool.visibility = View.GONE
        viewBinding.idLandDirectionControlView.visibility = View.GONE
        if (directionControlEnabled) {
            viewBinding.idLandVideoTool.idPtzLayout.setBackgroundResource(R.drawable.selector_monitor_ptz_bg_bg)
        } else {
            viewBinding.idLandVideoTool.idPtzLayout.setBackgroundResource(R.drawable.selector_monitor_ptz_bg)
        }
        val fragmentCmd = PluginCmdFactory.getAssignCmd(MonitorFragmentCmd::class.java)
        fragmentCmd?.cFragment?.hideTitleLayout()
        getIOTMonitorHandler().removeMessages(1)
        operationUiState = 0
    }

    /**
     * 绑定事件
     */
    private fun bindListeners() {
        // The constructor has already created playerView through initViews, so these gesture
        // handlers are attached.
        playerView?.apply {
            //播放窗口的单击事件
            setSingleTapUpListener { _ ->
                RaltaraLogUtils.i("IOTMonitorLayout", "onSingleTapUp")
                // A single tap toggles the tool layer. It hides it when shown, otherwise calls
                // showOperationPanel, which does nothing unless playStatus is 5.
                when (operationUiState == 1) {
                    true -> hideVideoTools()
                    else -> showOperationPanel()
                }
            }
            //设置快速滑动手势处理(控制云台)
            setFlingProcessor(MonitorFlingProcessor())
            setOnFlingListener {
                // -1 from the fling processor means no usable direction, so nothing is sent.
                if (it == -1) {
                    return@setOnFlingListener
                }
                // 滑动方向转换为云台方向
                val videoDirection: Byte = when (it) {
                    0 -> 1
                    1 -> 0
                    2 -> 2
                    3 -> 3
                    else -> {
                        0
                    }
                }
                val currentScale = playerView?.getCurrentScale() ?: 0F
                // At or below maxScale the fling steers the camera through sendUserData. Example:
                // with maxScale 1.33, a scale of 1.0 sends and a scale of 2.0 falls through. A NaN
                // scale also falls through and then fails the toast check.
                if (!currentScale.isNaN() && !(currentScale > maxScale)) {
                    IotUserDataTools.sendUserData(0, videoDirection)
                    return@setOnFlingListener
                }
                RaltaraLogUtils.i("IOTMonitorLayout", "initMaxScale $maxScale currentScale $currentScale")
                // Zoomed past maxScale while status is 5, the fling does not move the camera and
                // only a toast is shown.
                if (currentScale > maxScale && playStatus == 5) {
                    ToastTools.showToastLong(R.string.scalng)
                }
            }
           setOnDoubleClickListener {
               // Double tap flips fit mode and forces changeVideo so the isChangeVideo guard does
               // not block it.
               isFitScale = !isFitScale
               changeVideo(true)
           }
        }
        viewBinding.idPlayLoadAnimView.setOnRefreshListener(object : PlayStatusLayout.PlayStatusListener {
            // Remembers the user's choice about playing over mobile data.
            override fun onSelectionChanged(isSelected: Boolean) {
                /*保存用户是否要移动网络播放*/
                SPManager.setDeviceMobileDataPlay(isSelected)

            }

            override fun onRefresh() {
                playerListener?.onRetry()
            }

            override fun onRetry() {
                // Retry plays again only when the camera on-flag set value is 1. Any other value,
                // including null, asks the operation fragment to turn the camera on instead.
                val cameraOnEn = DeviceManager.getModelInfo()?.writable?.cameraOnEn?.setVal

                if (cameraOnEn == 1) {
                    playerListener?.onRetry()
                } else {
                    val operationFragmentCmd = PluginCmdFactory.getAssignCmd(OperationFragmentCmd::class.java)
                    operationFragmentCmd?.cameraOnEn()
                }
            }
        })

        // Toggles the landscape direction pad and the PTZ button background together;
        // directionControlEnabled is not changed here.
        viewBinding.idLandVideoTool.idPtzLayout.setOnClickListener {
            if (viewBinding.idLandDirectionControlView.visibility == View.GONE) {
                viewBinding.idLandDirectionControlView.visibility = View.VISIBLE
                viewBinding.idLandVideoTool.idPtzLayout.setBackgroundResource(R.drawable.selector_monitor_ptz_bg_bg)
            } else {
                viewBinding.idLandDirectionControlView.visibility = View.GONE
                viewBinding.idLandVideoTool.idPtzLayout.setBackgroundResource(R.drawable.selector_monitor_ptz_bg)
            }
        }

        viewBinding.idPortVideoTool.idIvFullScreen.setOnClickListener {
            playerListener?.onFullScreenClick()
            BiEventManager.reportEventWithErrorCode("full_screen", 0)
        }

        viewBinding.idLandVideoTool.idFullScreenLayout.setOnClickListener {
            playerListener?.onFullScreenLayoutClick()
        }

        viewBinding.idPortVideoTool.idIvDeviceVoice.setOnClickListener {
            // With no player the state counts as muted, so the click requests unmute. Reading
            // muteStatus afterwards refreshes both mute icons from the player.
            val isMute = monitorPlayer?.getIIoTVideoPlayer()?.isMute ?: true
            playerListener?.mute(!isMute)
            muteStatus
        }

        viewBinding.idLandVideoTool.idIvMute.setOnClickListener {
            val isMute = monitorPlayer?.getIIoTVideoPlayer()?.isMute ?: true
            playerListener?.mute(!isMute)
            muteStatus
        }

        viewBinding.idPortVideoTool.idIvShotScreen.setOnClickListener {
            // A screenshot is refused with a dialog when getSDCardAvailSize reports under 100.
            if (StorageTools.getSDCardAvailSize() < 100) {
                val sdCardNotEnoughMsg = context?.getString(R.string.sd_card_not_enough) ?: ""
                showErrorDialog(sdCardNotEnoughMsg)
                return@setOnClickListener
            }

            playerListener?.onScreenshot()
        }

        viewBinding.idLandVideoTool.idIvShotScreen.setOnClickListener {
            if (StorageTools.getSDCardAvailSize() < 100) {
                val sdCardNotEnoughMsg = context?.getString(R.string.sd_card_not_enough) ?: ""
                showErrorDialog(sdCardNotEnoughMsg)
                return@setOnClickListener
            }

            playerListener?.onScreenshot()
        }

        viewBinding.idPortVideoTool.idIvFloatingWindow.setOnClickListener {
            playerListener?.onFloatingWindowClick()
        }

        viewBinding.idLandVideoTool.idIvGoToSmallWindow.setOnClickListener {
            playerListener?.onFloatingWindowClick()
        }

        viewBinding.idLandVideoTool.idIvRecordVideo.setOnClickListener {
            // Low storage blocks only starting a recording; a recording in progress can always be
            // stopped.
            if (!MacroPluginCmd.getIIoTVideoPlayer().isRecording && StorageTools.getSDCardAvailSize() < 100) {
                val sdCardNotEnoughMsg = context?.getString(R.string.sd_card_not_enough_record) ?: ""
                showErrorDialog(sdCardNotEnoughMsg)
                return@setOnClickListener
            }
            val fragmentCmd = PluginCmdFactory.getAssignCmd(MonitorFragmentCmd::class.java)
            fragmentCmd?.startOrStopRecord()
        }
        viewBinding.idLandVideoTool.idIvOpenSpeaker.setOnClickListener {
            val recordFragmentCmd = PluginCmdFactory.getAssignCmd(MonitorFragmentCmd::class.java)
            // Passes the button itself so the fragment can update it, together with false and a
            // caller tag.
            recordFragmentCmd?.startOrStopTalking(viewBinding.idLandVideoTool.idIvOpenSpeaker, false,"IOTMonitorLayout")
        }

        viewBinding.idPortVideoTool.idTxDefinition.setOnClickListener {
            showDefinitionMenu()
        }

        viewBinding.idLandVideoTool.idTxDefinition.setOnClickListener {
            showDefinitionMenu()
        }

        viewBinding.idLandDirectionControlView.setOnDirectionPressListener(object : DirectionControlView.DirectionListener {
            override fun onPress(x: Int, y: Int, direction: Int) {
                val controlFragmentCmd = PluginCmdFactory.getAssignCmd(ControlFragmentCmd::class.java)
                controlFragmentCmd?.controlPtz(0, x, y, direction)
                // Pressing keeps the tool layer on screen by cancelling the pending auto-hide. A
                // press sends action 0 and a release sends action 1 with the same coordinates and
                // direction.
                getIOTMonitorHandler().removeMessages(1)
            }

            override fun onRelease(x: Int, y: Int, direction: Int) {
                val controlFragmentCmd = PluginCmdFactory.getAssignCmd(ControlFragmentCmd::class.java)
                controlFragmentCmd?.controlPtz(1, x, y, direction)
            }

            override fun onCancel() {
                val controlFragmentCmd = PluginCmdFactory.getAssignCmd(ControlFragmentCmd::class.java)
                controlFragmentCmd?.controlPtzCancel()
            }
        })
    }

    /**
     * 更新隐私区域
     */
    private fun updateRegionOverlay() {
        // If no region data is stored, nothing happens. A show flag of 0 (or missing) removes the
        // overlay; otherwise the data is decoded and drawn 100 ms later on the AppBasics handler.
        val regionData = DeviceManager.getModelInfo()?.writable?.guardParm?.param?.regionData
        if (TextUtils.isEmpty(regionData)) {
            return
        }
        val regionShowEn = DeviceManager.getModelInfo()?.writable?.guardParm?.param?.regionShowEn ?: 0
        if (regionShowEn == 0) {
            playerView?.stopRegion()
        } else {
            var regions = ByteTools.decodeToByte(regionData ?: "0")
            AppBasics.getHandler().postDelayed({
                playerView?.showRegion(regions)
            }, 100)
        }
    }

    /**
     * 显示清晰度菜单
     */
    private fun showDefinitionMenu() {
        // Changing the definition is refused while recording.
        val streamType = monitorPlayer?.getIIoTVideoPlayer()?.isRecording ?: false

        if (streamType) {
            ToastTools.showToastShort(R.string.ios_record_monitor_tips)
            return
        }

        // Any open menu is closed first and a fresh one is built each time, including when handler
        // message 2 reopens it after rotation.
        definitionPopup?.dismiss()

        // The anchor comes from the actual screen orientation, not from the orientation field.
        val definitionView = if (BasicTools.isScreenPortrait()) {
            viewBinding.idPortVideoTool.idTxDefinitionLayout
        } else {
            viewBinding.idLandVideoTool.idTxDefinitionLayout
        }

        val videoChn = videoChnArrays

        val items = videoChn.mapTo(ArrayList()) {
            it.str
        }

        definitionPopup = ListPopupWindow(context)
        definitionPopup?.setItemClickListener(object : ListPopupWindow.OnItemSelectListener {
            override fun onItemSelected(position: Int) {
                // Picking a row stores its channel and asks the listener to switch streams. The
                // row index maps into videoChn, which has the same order as items.
                if (position < videoChn.size) {
                    val videoChannel = videoChn[position].videoChannel
                    this@IOTMonitorLayout.videoChannel = videoChannel
                    playerListener?.changeDefinition(videoChannel)
                }
            }
        })
        // Preselects the row whose channel equals the current one; with -1 or an unlisted channel
        // no row is marked.
        for ((index, item) in videoChn.withIndex()) {
            if (item.videoChannel == videoChannel) {
                definitionPopup?.setSelectedPosition(index)
                break
            }
        }

        // The drop-down style follows the orientation field set by changeOrientation, and any
        // other value shows no menu. Closing either menu shows the tool layer again, which
        // restarts its five-second timer.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            definitionPopup?.showDropDownMeasured(definitionView, items)?.apply {
                setOnDismissListener {
                    showOperationPanel()
                }
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            definitionPopup?.showDropDown(definitionView, items)?.apply {
                setOnDismissListener {
                    showOperationPanel()
                }
            }
        }
        // Keeps the tool layer from auto-hiding while the menu is open.
        getIOTMonitorHandler().removeMessages(1)
    }

    /**
     * Builds menu entries from highest to lowest quality, adding each only when its enable value
     * is 1. channel1 maps to video channel 2, channel2 to 1 and channel3 to 0, and the top entry's
     * label depends on the current product id.
     */
    private val videoChnArrays: List<VideoChnEntity>
        get() {
            val model = DeviceManager.getModelInfo()

            val constVideoChannel = model?.deviceConst?.videoChannel

            val videoChn = mutableListOf<VideoChnEntity>()

            constVideoChannel?.channel1?.let {
                if (it.enable == 1) {
                    videoChn.add(VideoChnEntity().apply {
                        videoChannel = 2
                        str = when (AppBasics.getCurrentProductId("IOTMonitorLayout")) {
                            "2KFV", "2LC9" -> context.getString(R.string.very_high_quality_2_5_K)
                            "2LIK" -> context.getString(R.string.very_high_quality_3_K)
                            else -> context.getString(R.string.very_high_quality)
                        }
                    })
                }
            }
            constVideoChannel?.channel2?.let {
                if (it.enable == 1) {
                    videoChn.add(VideoChnEntity().apply {
                        videoChannel = 1
                        str = context.getString(R.string.high_definition)
                    })
                }
            }
            constVideoChannel?.channel3?.let {
                if (it.enable == 1) {
                    videoChn.add(VideoChnEntity().apply {
                        videoChannel = 0
                        str = context.getString(R.string.smooth)
                    })
                }
            }

            // When the device constants enable none (or are missing), all three entries are
            // offered with the generic labels.
            if (videoChn.isEmpty()) {
                videoChn.add(VideoChnEntity().apply {
                    videoChannel = 2
                    str = context.getString(R.string.very_high_quality)

                })
                videoChn.add(VideoChnEntity().apply {
                    videoChannel = 1
                    str = context.getString(R.string.high_definition)
                })

                videoChn.add(VideoChnEntity().apply {
                    videoChannel = 0
                    str = context.getString(R.string.smooth)
                })
            }
            return videoChn
        }

    /**
     * 显示操作层UI
     */
    private fun showOperationPanel() {
        // Only status 5 may show the tools; other states only log.
        if (playStatus != 5) {
            RaltaraLogUtils.i("IOTMonitorLayout", "showOperationUI : playStatus $playStatus")
            return
        }
        // Shows the bar matching the screen orientation and hides the other. In landscape the
        // direction pad follows directionControlEnabled.
        if (BasicTools.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            viewBinding.idPortVideoTool.idPortVideoTool.visibility = View.VISIBLE
            viewBinding.idLandVideoTool.idLandVideoTool.visibility = View.GONE
            viewBinding.idLandDirectionControlView.visibility = View.GONE
        } else {
            viewBinding.idLandVideoTool.idLandVideoTool.visibility = View.VISIBLE
            viewBinding.idPortVideoTool.idPortVideoTool.visibility = View.GONE
            if (directionControlEnabled) {
                viewBinding.idLandDirectionControlView.visibility = View.VISIBLE
            } else {
                viewBinding.idLandDirectionControlView.visibility = View.GONE
            }
        }
        val fragmentCmd = PluginCmdFactory.getAssignCmd(MonitorFragmentCmd::class.java)
        fragmentCmd?.cFragment?.showTitleAndNps()
        // 5秒后自动隐藏操作层
        getIOTMonitorHandler().sendEmptyMessageDelayed(1, 5000L)
        operationUiState = 1
    }

    /**
     * 播放状态变化下的控制面板处理
     */
    fun onPlayerStatus(status: Int) {
        // Every status except 5 hides the tool layer; statuses outside 0 to 5 only update
        // playStatus.
        playStatus = status
        RaltaraLogUtils.i("IOTMonitorLayout", "onPlayerStatus status[PlayerStateEnum] = $status")
        when (status) {
            0 -> {
                hideVideoTools()
            }
            1 -> {
                hideVideoTools()
            }
            2 -> {
                hideVideoTools()
                // Status 2 removes the region overlay and applies the mute state held in
                // AppBasics.isLargeScreen.
                playerView?.stopRegion()
                val regionData = DeviceManager.getModelInfo()?.writable?.guardParm?.param?.regionData
                if (TextUtils.isEmpty(regionData)) {
                    playerView?.stopRegion()
                }
                val regionShowEn = DeviceManager.getModelInfo()?.writable?.guardParm?.param?.regionShowEn ?: 0
                if (regionShowEn == 0) {
                    playerView?.stopRegion()
                }
                playerListener?.mute(AppBasics.isLargeScreen())
            }
            3 -> {
                hideVideoTools()
            }
            4 -> {
                hideVideoTools()
            }
            5 -> {     //播放时才显示控制ui
                // On status 5 the video is scaled (unless a scaling already succeeded) and the
                // loading animation stops. Then the tools show, mute is applied, the icons are
                // refreshed and the privacy overlay is redrawn.
                changeVideo(false)
                viewBinding.idPlayLoadAnimView.stopPlay()
                showOperationPanel()
                playerListener?.mute(AppBasics.isLargeScreen())
                muteStatus
                updateRegionOverlay()
            }
        }
    }

    fun onTimeChanged(pts: Long, length: Long) {
    }

    private fun initViews(context: Context) {
        // Clears any children before adding the inflated root, then puts a new player view into
        // idPlayerLayout.
        removeAllViews()
        playerView = MonitoringPlayerView(context)
        addView(viewBinding.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        viewBinding.idPlayLoadAnimView.viewType = 0
        viewBinding.idPlayerLayout.addView(playerView)
        val size = DimensTools.getWindowSize(context)
        // Width is the short window side in portrait and the long side in landscape, and height is
        // three quarters of it. Example: a 1080 x 2340 window in portrait gives 1080 x 810.
        currentWidth = if (BasicTools.isScreenPortrait()) {
            min(size.x, size.y)
        } else {
            size.x.coerceAtLeast(size.y)
        }
        currentHeight = (currentWidth * 0.75f).toInt()
    }

    private fun getIOTMonitorHandler(): MonitorHandler {
        return handlerLazy.value
    }

    private fun changeVideo(isForce: Boolean) {
        // Non-forced calls run only until one succeeds; forced calls always continue.
        if (!isForce && isChangeVideo) {
            RaltaraLogUtils.e("IOTMonitorLayout", "changeVideo isChangeVideo $isChangeVideo")
            return
        }
        RaltaraLogUtils.i("IOTMonitorLayout", "changeVideo currentWidth $currentWidth currentHeight $currentHeight")
        if (currentWidth < 0 || currentHeight < 0) {
            return
        }
        //原始宽
        val videoWidth = monitorPlayer?.getIIoTVideoPlayer()?.videoWidth ?: 0
        //原始高
        val realHeight = monitorPlayer?.getIIoTVideoPlayer()?.videoHeight ?: 0
        RaltaraLogUtils.i("IOTMonitorLayout", "changeVideo videoWidth ${videoWidth} videoHeight $realHeight")
        //SDK默认伸缩比率
        val currentScale = playerView?.getCurrentScale() ?: 0.0F
        // Fill mode computes (areaH x videoW / videoH / areaW) / currentScale. Example: area 1080
        // x 810, video 1920 x 1080 and current scale 1.0 give 1440 / 1080 = 1.33. Fit mode
        // computes areaW x videoH / videoW / areaH without dividing by currentScale, so the same
        // numbers give 0.75.
        RaltaraLogUtils.i("IOTMonitorLayout", "changeVideo currentScale $currentScale")
        //需要伸缩到的比率，获取 100% 的值
        val scale = if (isFitScale) {
            (currentWidth * realHeight * 1.0f / videoWidth / currentHeight)
        } else {
            (currentHeight * videoWidth * 1.0f / realHeight / currentWidth) / currentScale
        }

        // maxScale takes the fill-mode value and is computed only while it is still 0. With the
        // example above it becomes 1.33, the limit used by the fling handler.
        if (maxScale == 0.0f) {
            maxScale = (videoWidth * currentHeight * 1.0f / realHeight / currentWidth) / currentScale
        }
        // A 0 x 0 video size, also the fallback when no player exists, gives 0/0, and the NaN
        // stops the call before any scaling.
        if (scale.isNaN()) {
            RaltaraLogUtils.i("IOTMonitorLayout", "changeVideo scale is nan return")
            return
        }
        RaltaraLogUtils.i("IOTMonitorLayout", "changeVideo scale ${scale}")
        val nowScale = playerView?.getCurrentScale()
        if (nowScale?.isNaN() == true) {
            RaltaraLogUtils.i("IOTMonitorLayout", "scale is nan")
            return
        }
        //移动到中心点位置
        val x = currentWidth shr 1
        val y = currentHeight shr 1

        RaltaraLogUtils.i("IOTMonitorLayout", "changeVideo scale $scale realHeight $realHeight")

        isChangeVideo = true
        // In portrait, non-forced calls reuse a saved ratio above 0 so the stored zoom is kept. A
        // forced call, or no saved ratio, stores and applies the new scale. In landscape the
        // computed scale is always applied and nothing is saved.
        if (BasicTools.isScreenPortrait()) {
            val storageRatio = SPManager.getMonitoringRatio()
            RaltaraLogUtils.i("IOTMonitorLayout", "changeVideo storageRatio $storageRatio")
            if (!isForce && storageRatio > 0.0f) {
                RaltaraLogUtils.i("IOTMonitorLayout", "changeVideo storageRatio $storageRatio")
                playerView?.scaleVideo(x.toFloat(), y.toFloat(), storageRatio)
            } else {
                SPManager.saveMonitoringRatio(scale)
                playerView?.scaleVideo(x.toFloat(), y.toFloat(), scale)
            }
        } else {
            playerView?.scaleVideo(x.toFloat(), y.toFloat(), scale)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // public method
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 重新添加播放窗口并更新隐私区域
     */
    fun reattachPlayerView() {
        // takePlayerView(true) first detaches the player view from any current parent, because
        // Android will not add a view that already has one; the privacy overlay is then redrawn.
        viewBinding.idPlayerLayout.addView(takePlayerView(true))
        updateRegionOverlay()
    }

    /**
     * 开始设备关联特效
     */
    fun startLinkDevice() {
        RaltaraLogUtils.e("IOTMonitorLayout", "startLinkDevice check agree status ${AuthManager.isDeviceAuthed(DeviceInfoCache.getCurrentDecimalDeviceId())}")
        // Starts playback with the loading animation only when the player is not already playing
        // and the current device is authorized; otherwise nothing happens.
        if (monitorPlayer?.getIIoTVideoPlayer()?.isPlaying != true) {
            if (AuthManager.isDeviceAuthed(DeviceInfoCache.getCurrentDecimalDeviceId()) ) {
                RaltaraLogUtils.e("IOTMonitorLayout", "startLinkDevice play now")
                viewBinding.idPlayLoadAnimView.startPlay(true)
                monitorPlayer?.getIIoTVideoPlayer()?.play()
            }
        }
    }

    fun startMonitorAnim() {
        RaltaraLogUtils.i("IOTMonitorLayout", "startMonitorAnim")
        viewBinding.idPlayLoadAnimView.startPlay(true)
    }

    /**
     * 移除延时隐藏Operation的消息
     */
    fun handleOrientationMessage(isLandScape: Boolean) {
        // In portrait this does nothing; in landscape either argument cancels the pending
        // auto-hide.
        if (BasicTools.isScreenPortrait()) {
            return
        }
        if (isLandScape) {
            getIOTMonitorHandler().removeMessages(1)
        } else {
            getIOTMonitorHandler().removeMessages(1)
        }
    }

    /**
     * 清晰度点击了是否显示跳过确认弹框，不显示的时候，直接执行下一步操作
     */
    private fun clickDefinition(channel: Int) {
        // Asks the monitor fragment whether the confirmation can be skipped, and true applies the
        // channel at once. Otherwise the dialog's cancel button reports onSkipConfirmed and then
        // applies it. With no fragment nothing is applied.
        val monitorFragmentCmd = PluginCmdFactory.getAssignCmd(MonitorFragmentCmd::class.java)
        var needSkip = monitorFragmentCmd?.skipSkipOperation(object : ConfirmOrCancelDialog.OnConfirmCancelListener {
            override fun onConfirmClick(view: View?, message: Bundle?) {}

            override fun onCancelClick(view: View?, message: Bundle?) {
                playerListener?.onSkipConfirmed()
                applyDefinitionChannel(channel)
            }
        })
        if (true == needSkip) {
            applyDefinitionChannel(channel)
        }
    }

    private fun applyDefinitionChannel(channel: Int) {
        // Stores the channel, asks the listener to switch and hides the recommendation banner.
        videoChannel = channel.toByte()
        playerListener?.changeDefinition(videoChannel)
        viewBinding.idNetworkRecommendLayout.visibility = View.GONE
    }

    fun takePlayerView(needRemove:Boolean):MonitoringPlayerView? {
        if (needRemove) {
            (playerView?.parent as? ViewGroup)?.removeView(playerView)
        }
        return playerView
    }

    // ===============================================
    /**
     * INNER (STATIC) CLASS
     */
    ///////////////////////////////////////////////////////////////////////////
    interface PlayerWidgetListener {
        fun onFullScreenClick()
        fun onScreenshot()
        fun onFullScreenLayoutClick()
        fun onSkipConfirmed()
        fun onRetry()
        fun onFloatingWindowClick()
        fun changeDefinition(definition: Byte)
        fun mute(isMute: Boolean)
    }

    private class MonitorHandler(monitorLayout: IOTMonitorLayout) : Handler() {
        /**
         * Weak so that pending messages do not keep a detached layout alive; a cleared reference
         * turns the message into a no-op.
         */
        private val layoutRef: WeakReference<IOTMonitorLayout> = WeakReference(monitorLayout)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // what 1 is sent by showOperationPanel and removed by several methods; what 2 is sent
            // by changeOrientation.
            when (msg.what) {
                // 延时隐藏操作层
                1 -> {
                    val monitorLayout = layoutRef.get()
                    monitorLayout?.hideVideoTools()
                }
                // 重新显示清晰度菜单
                2 -> {
                    val layout = layoutRef.get()
                    layout?.showDefinitionMenu()
                }
            }
        }
    }

    fun setDefinition(channel: Byte) {
        // Updates both tool bars' label, stores the channel and reports an analytics event; values
        // other than 0 to 2 change nothing. The channel 2 label depends on the product id, as in
        // videoChnArrays.
        when (channel.toInt()) {
            0 -> {
                viewBinding.idPortVideoTool.idTxDefinition.text = context.getString(R.string.smooth)
                viewBinding.idLandVideoTool.idTxDefinition.text = context.getString(R.string.smooth)
                videoChannel = channel
                BiEventManager.reportEventWithErrorCode("fluent", 0)
            }
            1 -> {
                viewBinding.idPortVideoTool.idTxDefinition.text = context.getString(R.string.high_definition)
                viewBinding.idLandVideoTool.idTxDefinition.text = context.getString(R.string.high_definition)
                videoChannel = channel
                BiEventManager.reportEventWithErrorCode("HD", 0)
            }
            2 -> {
                var string = context.getString(R.string.very_high_quality)
                when (AppBasics.getCurrentProductId("IOTMonitorLayout")) {
                    "2KFV", "2LC9" -> {
                        string = context.getString(R.string.very_high_quality_2_5_K)
                    }
                    "2LIK" -> {
                        string = context.getString(R.string.very_high_quality_3_K)
                    }
                    else -> {
                        context.getString(R.string.very_high_quality)
                    }
                }
                viewBinding.idPortVideoTool.idTxDefinition.text = string
                viewBinding.idLandVideoTool.idTxDefinition.text = string
                videoChannel = channel
                BiEventManager.reportEventWithErrorCode("ultra-clear", 0)
            }
        }
    }

    /**
     * 显示错误提示弹框
     */
    private fun showErrorDialog(errorInfo: String) {
        // Closes any previous dialog so only one is shown.
        messageDialog?.dismiss()
        val webActivity = context ?: return

        messageDialog = ConfirmOrCancelDialog(webActivity, webActivity.resources.getString(R.string.string_hint),
                webActivity.resources.getString(R.string.sd_card_not_enough), null, webActivity.resources.getString(R.string.string_delete)).apply {
            // Single-button dialog: with the confirm button hidden, only the cancel button with
            // the delete text remains.
            setCanceledOnTouchOutside(false)
            //只显示单个按钮
            hideConfirmButton()
            cancelTextColor(R.color.color_3BE17F)
            setMessageGravity(Gravity.START)
            setMessage(errorInfo)
            showDialog()
            adjustWidth()
        }
    }

    fun setRecordSelected() {
        viewBinding.idLandVideoTool.idIvRecordVideo.isSelected = true
    }

    /**
     * 0 disables the talk button. 1 enables it, shows the pressed icon, stores the mute state from
     * AppBasics.isLargeScreen in savedMute and unmutes. 2 resets through restoreSpeakerState(0)
     * and then enables the button again.
     */
    fun setSpeakerState(status: Int) {
        when (status) {
            0 -> {
                viewBinding.idLandVideoTool.idIvOpenSpeaker.isEnabled = false

            }
            1 -> {
                viewBinding.idLandVideoTool.idIvOpenSpeaker.isEnabled = true
                viewBinding.idLandVideoTool.idIvOpenSpeaker.setImageResource(R.drawable.icon_speaker_press)
                savedMute = AppBasics.isLargeScreen()
                playerListener?.mute(false)
                muteStatus
            }
            2 -> {
                restoreSpeakerState(0)
                viewBinding.idLandVideoTool.idIvOpenSpeaker.isEnabled = true
            }
        }
    }

    /**
     * 1 and 2 only enable the button. 0 shows the normal icon, puts mute back only when savedMute
     * is true, and disables the button.
     */
    fun restoreSpeakerState(status: Int) {
        when (status) {
            1 -> viewBinding.idLandVideoTool.idIvOpenSpeaker.isEnabled = true
            2 -> viewBinding.idLandVideoTool.idIvOpenSpeaker.isEnabled = true
            0 -> {
                viewBinding.idLandVideoTool.idIvOpenSpeaker.setImageResource(R.drawable.icon_speaker_normal)
                if (savedMute) {
                    AppBasics.setLargeScreen(savedMute)
                    playerListener?.mute(savedMute)
                    muteStatus
                }
                viewBinding.idLandVideoTool.idIvOpenSpeaker.isEnabled = false
            }

        }
    }

    /**
     * Shows the error code through handleConnectLost's rules, then resets the talk and record
     * buttons and removes the privacy overlay.
     */
    fun onError(code: Int) {
        RaltaraLogUtils.e("IOTMonitorLayout", "onError status = $code")

        handleConnectLost(code)
        restoreSpeakerState(0)
        setRecordUnselected()
        playerView?.apply {
            stopRegion()
        }
    }

    fun setRecordUnselected() {
        viewBinding.idLandVideoTool.idIvRecordVideo.isSelected = false
    }

    val playLoadAnimView: PlayStatusLayout
        get() = viewBinding.idPlayLoadAnimView

    val ioTVideoView: MonitoringPlayerView?
        get() = playerView

    /**
     * Saves the current zoom so changeVideo can reuse it in portrait, then redraws or hides the
     * tool layer for the new orientation.
     */
    fun changeOrientation(orientation: Int) {
        this.orientation = orientation
        //获取当前比率并且存储
        playerView?.getCurrentScale()?.let {
            SPManager.saveMonitoringRatio(it)
        }
        RaltaraLogUtils.i("IOTMonitorLayout", "changeOrientation orientation $orientation")

        if (operationUiState == 1) {
            showOperationPanel()
            // When the layer was visible and the screen is now landscape, the direction pad is
            // opened and directionControlEnabled is set.
            if (showDirectionOnLandscape) {
                if (!BasicTools.isScreenPortrait()) {
                    viewBinding.idLandDirectionControlView.visibility = View.VISIBLE
                    viewBinding.idLandVideoTool.idPtzLayout.setBackgroundResource(R.drawable.selector_monitor_ptz_bg_bg)
                    directionControlEnabled = true
                }
            }
        } else {
            hideVideoTools()
        }
        // Rescales only if the player reports state 5. The call is non-forced, so it is skipped
        // once a scaling has succeeded.
        if (monitorPlayer?.getIIoTVideoPlayer()?.playState == 5) {

            changeVideo(false)
        }
        // A menu on screen is rebuilt after 100 ms through handler message 2, anchored to the tool
        // bar of the new orientation.
        if (definitionPopup?.isShowing() == true) {
            getIOTMonitorHandler().sendEmptyMessageDelayed(2, 100L)
        }
    }

    fun clearRecordState(programId: Int, result: String?) {
        setRecordUnselected()
    }

    /**
     * Stops playback, routes code 30010 through onError's rules, then restarts the loading
     * animation.
     */
    fun stopMonitor() {
        monitorPlayer?.getIIoTVideoPlayer()?.stop()
        onError(30010)
        startMonitorAnim()
    }

    ///////////////////////////////////////////////////////////////////////////
    // 清晰度推荐逻辑
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 注意重置推荐状态
     */
    fun showRecommendedResolution(resolution: Int) {
        RaltaraLogUtils.i("IOTMonitorLayout", "showRecommendedResolution resolution $resolution isNetworkRecommend $networkRecommend")
        // Shows at most once until resetNetworkRecommend clears the flag. The flag is set even for
        // -1, which shows nothing.
        if (networkRecommend) {
            return
        }
        networkRecommend = true
        // Values 0 to 2 set the label. Any other value except -1 shows the banner with whatever
        // label it already had.
        when (resolution) {
            0 -> {
                viewBinding.idDefinitionTv.text = context.getString(R.string.smooth)
            }
            1 -> {
                viewBinding.idDefinitionTv.text = context.getString(R.string.high_definition)
            }
            2 -> {
                viewBinding.idDefinitionTv.text = context.getString(R.string.very_high_quality)
            }
        }
        if (resolution == -1) {
            return
        }
        viewBinding.idNetworkRecommendLayout.visibility = View.VISIBLE
        // Auto-hides after five seconds through the layout's handler. Tapping the label goes
        // through clickDefinition with this resolution.
        getIOTMonitorHandler().postDelayed({
            viewBinding.idNetworkRecommendLayout.visibility = View.GONE
        }, 5000)
        viewBinding.idDefinitionTv.setOnClickListener(DefinitionClickListener(this, resolution))
        viewBinding.idNetworkRecommendClose.setOnClickListener {
            viewBinding.idNetworkRecommendLayout.visibility = View.GONE
        }
    }

    fun resetNetworkRecommend() {
        RaltaraLogUtils.i("IOTMonitorLayout", "networkRecommendReset")
        networkRecommend = false
    }

    ///////////////////////////////////////////////////////////////////////////
    // 错误码
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 连接丢失
     * 根据摄像头开关状态和当前错误状态决定显示的错误码
     */
    fun handleConnectLost(code: Int) {
        RaltaraLogUtils.e("IOTMonitorLayout", "appLostConnect code $code")
        // A 7997 already on screen is never replaced here.
        val currentStatus = viewBinding.idPlayLoadAnimView.playErrorStatus
        if (currentStatus == ResultCodes.code7997) {
            RaltaraLogUtils.i("IOTMonitorLayout", "currentStatus is 7997")
            return
        }
        val cameraOnEn = DeviceManager.getModelInfo()?.writable?.cameraOnEn
        val setVal = cameraOnEn?.setVal
        // With no camera on-flag value, the player is stopped and 22002 is shown.
        if (setVal == null) {
            RaltaraLogUtils.i("IOTMonitorLayout", "setVal is null")
            hideVideoTools()
            monitorPlayer?.getIIoTVideoPlayer()?.stop()
            IotErrorTools.errorToTv(ResultCodes.code22002, viewBinding.idPlayLoadAnimView)
            return
        }
        // With set value 1 the codes follow a priority order. 7999 always shows, 7998 shows unless
        // 7999 is on screen, and any other code shows only if neither is; for example, 30010
        // arriving while 7998 shows returns without change. Any other set value maps every code
        // except 8000 to 7997.
        val newCode = if (setVal == 1) {
            when (code) {
                ResultCodes.code7999 -> {
                    code
                }
                ResultCodes.code7998 -> {
                    if (currentStatus == ResultCodes.code7999) {
                        RaltaraLogUtils.i("IOTMonitorLayout", "currentStatus $currentStatus")
                        return
                    }
                    code
                }
                else -> {
                    if (currentStatus == ResultCodes.code7999 || currentStatus == ResultCodes.code7998) {
                        RaltaraLogUtils.i("IOTMonitorLayout", "currentStatus $currentStatus")
                        return
                    }
                    code
                }
            }
        } else {
            when (code) {
                ResultCodes.code8000 -> {
                    code
                }
                else -> {
                    ResultCodes.code7997
                }
            }
        }
        RaltaraLogUtils.i("IOTMonitorLayout", "newCode $newCode")
        // Each accepted code hides the tools, stops the player and puts the code on the loading
        // view.
        hideVideoTools()
        monitorPlayer?.getIIoTVideoPlayer()?.stop()
        IotErrorTools.errorToTv(newCode, viewBinding.idPlayLoadAnimView)
    }

    /**
     * Reading this getter sets both mute icons' selected state from the player, unselected when
     * unknown, and callers read it as a bare statement to refresh the icons. It returns null when
     * there is no player.
     */
    val muteStatus: Boolean?
        get() {
            val isMute = monitorPlayer?.getIIoTVideoPlayer()?.isMute
            viewBinding.idPortVideoTool.idIvDeviceVoice.isSelected = isMute ?: false
            viewBinding.idLandVideoTool.idIvMute.isSelected = isMute ?: false
            return isMute
        }

    /**
     * Holds the resolution given when the banner was shown and routes the tap to clickDefinition.
     */
    private class DefinitionClickListener(private val monitorLayout: IOTMonitorLayout, private val resolution: Int) : View.OnClickListener {

        override fun onClick(v: View) {
            monitorLayout.clickDefinition(resolution)
        }
    }

}
