/*
 * Shows a video player in a system overlay window that can be dragged, double-tapped between two
 * sizes, pinch-scaled and snapped to the nearer left or right edge. A bound client calls
 * FloatingBinder.showFloatingWindow. That builds the layout once, restores the saved position and
 * size from SPManager, adds the view through WindowManager and starts playback 100 ms later.
 * DragResizeCallback turns touches on FloatingMonitorLayout into direct edits of the shared
 * layoutParams, and checkWindowLocation then clamps, saves and applies them. The content view's
 * tag set to true marks that the view has been added, and closeFloatingWindow relies on that mark
 * to remove it.
 */
package com.peldelia.iotplugin.ui.floating

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.raltara.loglibs.RaltaraLogUtils
import com.qihoo360.replugin.RePlugin
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoView
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.plugincmd.CmdLifecycleImpl
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.ui.IoTMainActivity
import com.peldelia.iotplugin.ui.IoTMainCmd
import com.peldelia.iotplugin.ui.main.monitor.IoTMonitorOwnerCmd
import com.peldelia.iotplugin.ui.widget.DoorbellImageView
import com.peldelia.iotplugin.ui.widget.FloatingMonitorLayout
import com.peldelia.iotplugin.ui.widget.newwidget.MonitoringPlayerView
import java.lang.ref.WeakReference
import kotlin.math.abs

class FloatingService : Service() {

    /**
     * Set in onCreate; onBind falls back to a new binder if it is still null. closeFloatingWindow
     * only removes the window while this is non-null.
     */
    private var binder: FloatingBinder? = null
    override fun onBind(intent: Intent?): IBinder {
        return binder ?: FloatingBinder(this)
    }

    override fun onCreate() {
        super.onCreate()
        RaltaraLogUtils.i(TAG, "onCreate")
        binder = FloatingBinder(this)
        /* 加载需要的指令和实现 */
        PluginCmdFactory.loadCmd(FloatingWindowCmd::class.java, this, lifecycleImpl)
    }

    override fun onDestroy() {
        // Runs before super so the command is unregistered and the overlay removed while the
        // service is still alive.
        closeFloating()
        super.onDestroy()
        RaltaraLogUtils.i(TAG, "onDestroy")
    }

    companion object {

        private const val TAG = "FloatingService"

        // 内容区域的边距
        private val marginEdge = DimensTools.dip2px(20f)

        // 内容顶部和底部的边距
        private val marginVertical = DimensTools.dip2px(20f)

        // 内容区域距离右边的边距
        private val marginRight = marginEdge

        // 内容区域距离顶部的距离
        private val initialY = DimensTools.dip2px(100f)

        /**
         * Pixel distance per move event beyond which a touch counts as a drag and pending tap
         * handling is discarded.
         */
        private val touchSlop = DimensTools.dip2px(5f)

        @SuppressLint("HandlerLeak")
        private class ServiceHandler(service: FloatingService): Handler() {
            private val serviceRef = WeakReference<FloatingService?>(service)
            private var service: FloatingService? = service
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    // 单击操作的消息
                    MSG_CHECK_DOUBLE_TAP -> {
                        // The message only serves as a marker: while it is queued, a tap happened
                        // within the last 300 ms, and ACTION_UP then skips edge snapping.
                        RaltaraLogUtils.i(TAG, "response single tap time out")
                    }

                    MSG_HIDE_ICON_TICK -> {
                        // Hides only the control overlay. It is posted 5 s after the layout is
                        // built and again after each single tap.
                        serviceRef.get()?.hideContentView()
                    }
                }
            }

            companion object {
                const val MSG_CHECK_DOUBLE_TAP = 1
                const val MSG_HIDE_ICON_TICK = 255
            }
        }

        /**
         * Forwards each call to the service. Calls touch views, so they belong on the main thread.
         */
        class FloatingBinder(private var service: FloatingService?) : Binder() {
            fun showFloatingWindow(ioTVideoView: MonitoringPlayerView?) {
                RaltaraLogUtils.i(TAG, "showFloatingWindow ioTVideoView $ioTVideoView")
                service?.showFloatingWindow(ioTVideoView)
            }

            override fun unlinkToDeath(recipient: IBinder.DeathRecipient, flags: Int): Boolean {
                RaltaraLogUtils.i(TAG, "unlinkToDeath")
                return super.unlinkToDeath(recipient, flags)
            }

            fun close() {
                service?.closeFloating()
            }
        }

        /**
         * Gets drag, tap and pinch events from FloatingMonitorLayout and writes straight into the
         * service's layoutParams, then reapplies or snaps them.
         */
        class DragResizeCallback(private var service: FloatingService?): FloatingMonitorLayout.ScaleListener {

            /** 上次触摸的X */
            private var lastRawX = 0
            /** 上次触摸的Y */
            private var lastRawY = 0
            /** 最后一次点击的时间 */
            private var lastTapTime: Long = 0

            /** 单击延时处理：切换控制按钮的显示并重新计时隐藏 */
            private val tapHandler: Handler = object : Handler(Looper.getMainLooper()) {
                // Fires 300 ms after a first tap that had no second tap. It toggles the controls,
                // clears everything queued on the service handler and restarts the 5 s hide timer.
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    if (service?.handler?.hasMessages(ServiceHandler.MSG_CHECK_DOUBLE_TAP) == true) {
                        service?.handler?.removeMessages(ServiceHandler.MSG_CHECK_DOUBLE_TAP)
                    }
                    service?.handler?.sendEmptyMessageDelayed(ServiceHandler.MSG_CHECK_DOUBLE_TAP, 300)
                    service?.toggleContentVisibility()
                    service?.handler?.removeCallbacksAndMessages(null)
                    service?.handler?.sendEmptyMessageDelayed(ServiceHandler.MSG_HIDE_ICON_TICK, 5000)
                }
            }

            /**
             * The scale values given to the layout are window widths in pixels, or 0 once the
             * service reference is null.
             */
            override fun getCurrentScale(): Float =
                service?.layoutParams?.width?.toFloat() ?: 0.0f

            override fun getMinScale(): Float =
                service?.smallWidth?.toFloat() ?: 0.0f

            override fun getMaxScale(): Float =
                service?.largeWidth?.toFloat() ?: 0.0f

            override fun onTouch(motionEvent: MotionEvent): Boolean {
                if (motionEvent == null) return true
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastRawX = motionEvent.rawX.toInt()
                        lastRawY = motionEvent.rawY.toInt()
                        // A second ACTION_DOWN within 300 ms cancels the deferred single tap and
                        // toggles size; e.g. downs at t=1000 and t=1200 give 200 < 300, which
                        // counts as a double tap.
                        if (System.currentTimeMillis() - lastTapTime < 300) {
                            tapHandler.removeCallbacksAndMessages(null)
                            service?.toggleSize()
                        } else {
                            // Records the first tap and defers its action so that a second tap can
                            // still cancel it.
                            lastTapTime = System.currentTimeMillis()
                            // 延时触发单次点击事件
                            tapHandler.sendEmptyMessageDelayed(0, 300L)
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val rawX = motionEvent.rawX.toInt()
                        val rawY = motionEvent.rawY.toInt()

                        // Deltas are taken from the previous event, not from ACTION_DOWN, so each
                        // move shifts the window by the incremental motion; rawX going from 300 to
                        // 312 adds 12 to x.
                        val dX = rawX - lastRawX
                        val dY = rawY - lastRawY

                        lastRawX = rawX
                        lastRawY = rawY

                        service?.layoutParams?.x = (service?.layoutParams?.x ?: 0) + dX
                        service?.layoutParams?.y = (service?.layoutParams?.y ?: 0) + dY

                        service?.windowManager?.updateViewLayout(service?.contentView, service?.layoutParams)

                        // 如果拖动了就取消双点击事件
                        if (abs(dX) > touchSlop || abs(dY) > touchSlop) {
                            service?.apply {
                                if (handler.hasMessages(ServiceHandler.MSG_CHECK_DOUBLE_TAP)) {
                                    handler.removeMessages(ServiceHandler.MSG_CHECK_DOUBLE_TAP)
                                }
                                tapHandler.removeCallbacksAndMessages(null)
                            }
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // 如果 存在双击消息，则取消双击消息
                        if (service != null && service?.handler?.hasMessages(ServiceHandler.MSG_CHECK_DOUBLE_TAP) == true) {
                            service?.handler?.removeMessages(ServiceHandler.MSG_CHECK_DOUBLE_TAP)
                        } else {
                            service?.checkWindowLocation(service)
                        }
                    }
                }
                return true
            }

            override fun onScale(scale: Float) {
                val minWidth = service?.smallWidth ?: 0
                val maxWidth = service?.largeWidth ?: 0
                // Maps scale linearly onto the range smallWidth..largeWidth and clamps it. With
                // small 400, large 600 and scale 0.5 this gives 400 + 200*0.5 = 500, and height
                // 500*9/16 = 281.
                var newWidth = (minWidth + abs((minWidth - maxWidth)) * scale).toInt()
                if (newWidth >= maxWidth) {
                    newWidth = maxWidth
                } else if (newWidth <= minWidth) {
                    newWidth = minWidth
                }

                service?.layoutParams?.width = newWidth
                service?.layoutParams?.height = (newWidth / (16f / 9f)).toInt()

                service?.checkWindowLocation(service)
            }
        }
    }

    // 内容布局
    private var contentView: View? = null
    // 内容区域
    private var contentLayout: ViewGroup? = null
    // 布局参数
    private var layoutParams: WindowManager.LayoutParams? = null
    // windowManager 用于悬浮窗的创建和删除
    private var windowManager: WindowManager? = null

    private var playerView: IoTVideoView? = null

    private var isFloating = false

    // 放大缩小的布局
    private var monitorLayout: FloatingMonitorLayout? = null

    // 控制按钮自动隐藏和单击判断
    private val handler: ServiceHandler by lazy { ServiceHandler(this) }

    private var smallWidth = DimensTools.dip2px(168f)
    private var largeWidth = DimensTools.dip2px(230f)

    private val lifecycleImpl = object : CmdLifecycleImpl(FloatingWindowCmd::class.java) {
        override val isActive: Boolean
            get() = isFloating
    }

    /**
     * Snaps the window to the nearer side, keeps it inside the vertical margins, saves x, y, width
     * and height, and applies the layout. If the view has not been measured yet (width or height
     * 0), it only logs.
     */
    private fun checkWindowLocation(service: FloatingService?) {

        val contentViewWidth = service?.contentView?.width ?: 0
        val contentViewHeight = service?.contentView?.height ?: 0
        if (contentViewWidth > 0 && contentViewHeight > 0) {
            val outMetrics = DisplayMetrics()
            // Metrics come from the top activity's display; with no top activity they keep their
            // default values.
            ActivityManager2.getInstance().topActivity?.windowManager?.defaultDisplay?.getMetrics(outMetrics)

            val wm = RePlugin.getHostContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display: Display = wm.defaultDisplay
            val rotation: Int = display.rotation
            val widthPixels = outMetrics.widthPixels
            val heightPixels = outMetrics.heightPixels

            // 判断显示左边还是右边
            // 画中画根据宽度定位
            val screenWidthPx: Int
            val screenHeightPx: Int
            // At 90 or 270 degrees the two metric values are swapped before use.
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                screenWidthPx = widthPixels
                screenHeightPx = heightPixels
            } else {
                screenWidthPx = heightPixels
                screenHeightPx = widthPixels
            }
            // Compares the left gap x with the right gap screenWidth - (x + width). With screen
            // 1080 and width 400, x=200 gives 200 < 480 and snaps left to marginEdge; x=500 gives
            // 500 vs 180 and snaps to 1080 - 400 - marginEdge.
            if ((service?.layoutParams?.x ?: 0) < (screenWidthPx - ((service?.layoutParams?.x ?: 0) + contentViewWidth))) {
                service?.layoutParams?.x = marginEdge
            } else {
                service?.layoutParams?.x = screenWidthPx - contentViewWidth - marginEdge
            }

            RaltaraLogUtils.i(TAG, "layoutParams.y:${service?.layoutParams?.y}; contentViewHeight:$contentViewHeight; MARGIN_VERTICAL:$marginVertical; screenHeightPx:$screenHeightPx")
            // 判断是否在窗口顶部
            if ((service?.layoutParams?.y ?: 0) < marginVertical) {
                service?.layoutParams?.y = marginVertical
                // 判断是否在窗口底部
            } else if ((service?.layoutParams?.y ?: 0) + contentViewHeight + marginVertical * 2> screenHeightPx) {
                service?.layoutParams?.y = screenHeightPx - (contentViewHeight + marginVertical * 2)
            }

            // Saved in the order x, y, width, height; showFloatingWindow reads them back as
            // location[0..3].
            SPManager.saveFloatAddress(floatArrayOf((service?.layoutParams?.x ?: 0).toFloat(), (service?.layoutParams?.y ?: 0).toFloat(), (service?.layoutParams?.width ?: 0).toFloat(), (service?.layoutParams?.height ?: 0).toFloat()))

            service?.windowManager?.updateViewLayout(service?.contentView, service?.layoutParams)
        } else {
            RaltaraLogUtils.e(TAG, "checkWindowLocation width or height is error")
        }
    }

    private var isExpanded = false
    /**
     * Switches between the small and large width with a 16:9 height, and saves mode 0 or 1 for
     * initContentView. It then snaps again, because the width change can push the window past an
     * edge.
     */
    private fun toggleSize() {
        if (isExpanded) {
            SPManager.saveFloatSizeModel(0)
            isExpanded = false
            layoutParams?.width = smallWidth
            layoutParams?.height = (smallWidth / (16f / 9f)).toInt()
        } else {
            SPManager.saveFloatSizeModel(1)
            isExpanded = true
            layoutParams?.width = largeWidth
            layoutParams?.height = (largeWidth / (16f / 9f)).toInt()
        }
        checkWindowLocation(this)
    }

    // 不显示内容区域
    private fun hideContentView() {
        // Hides only the options overlay; the video keeps showing.
        contentLayout?.visibility = View.GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initContentView() {
        // 初始化界面
        RaltaraLogUtils.i(TAG, "initContentView")

        // Both widths come from the shorter real screen side, so they do not depend on
        // orientation; a 1080 px side gives small 575 and large 852.
        val window = DimensTools.getRealWindowSize(this)
        val realScreenW = Math.min(window.x, window.y)
        smallWidth = (realScreenW * 0.533).toInt()
        largeWidth = (realScreenW * 0.789f).toInt()

        val inflater = LayoutInflater.from(applicationContext)
        contentView = inflater.inflate(
            R.layout.iot_layout_context_pip, null,
            false
        )

        // Used to place the window against the right edge, marginRight in from it.
        val screen = DimensTools.getRealWindowSize(AppBasics.getApplication())

        monitorLayout = contentView?.findViewById(R.id.rl_iot_video_view)

        contentView?.findViewById<DoorbellImageView>(R.id.iot_btn_reenter)
            ?.setOnClickListener {
                closeFloating()
                IoTMainActivity.launch(this@FloatingService)
            }
        contentView?.findViewById<AppCompatImageView>(R.id.iot_btn_close_window)
            ?.setOnClickListener {
                closeFloating()
                AppBasics.getHandler().postDelayed(object : Runnable {
                    override fun run() {
                        ActivityManager2.getInstance().removeAllActivity(false, this@FloatingService)
                    }
                }, 200)
            }

        val btnMute = contentView?.findViewById<AppCompatImageView>(R.id.iot_btn_mute)
        contentLayout = contentView?.findViewById(R.id.cl_iot_video_view_option)
        val textViewTime = contentView?.findViewById<AppCompatTextView>(R.id.iot_text_viewd_time)

        btnMute?.setOnClickListener(MuteClickListener(btnMute))
        // Sets the icon from the player's current mute state so it matches before the first click.
        if (MacroPluginCmd.getIIoTVideoPlayer().isMute()) {
            btnMute?.setImageResource(R.drawable.iot_ic_mute_off_dahua)
        } else {
            btnMute?.setImageResource(R.drawable.iot_ic_mute_on_dahua)
        }

        // 设置LayoutParams(全局变量）相关参数
        layoutParams = WindowManager.LayoutParams().apply {
            // Overlay window types need the draw-over-apps permission, which showFloatingWindow
            // checks with canDrawOverlays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 8.0+
                // 系统提示类型,重要
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                type = WindowManager.LayoutParams.TYPE_PHONE
            }
            isExpanded = false
            format = PixelFormat.RGBA_8888
            // toggleSize stores the mode: a value below 1 means small, anything else means large.
            if (SPManager.getFloatSizeModel() < 1) {
                isExpanded = false
                width = smallWidth
                height = (smallWidth / (16f / 9f)).toInt()
            } else {
                isExpanded = true
                width = largeWidth
                height = (largeWidth / (16f / 9f)).toInt()
            }

            // 显示的位置为右上角
            x = screen.x - (width + marginRight)
            y = initialY
            // 锁屏时可显示，且不获取焦点
            flags = (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    )
            // 设置显示的模式
            gravity = Gravity.START or Gravity.TOP
            // This later assignment replaces RGBA_8888, so the window ends up with TRANSPARENT.
            format = PixelFormat.TRANSPARENT
        }

        // Passes the pixel range between the two widths to the layout and installs the drag and
        // resize callback.
        monitorLayout?.returnThis(largeWidth - smallWidth)?.setListener(DragResizeCallback(this))

        // 255 is MSG_HIDE_ICON_TICK, so the controls hide 5 s after the view is built.
        handler.sendEmptyMessageDelayed(255, 5000)
    }

    /**
     * 内容区域显示或隐藏
     */
    private fun toggleContentVisibility() {
        if (contentLayout?.visibility == View.VISIBLE) {
            contentLayout?.visibility = View.GONE
        } else {
            contentLayout?.visibility = View.VISIBLE
        }
    }


    /**
     * Counts the view as visible when its on-screen x or y is positive. A detached view, or one
     * exactly at (0,0), returns false; the other two lookups do not affect the result.
     */
    fun isFloatingVisible(): Boolean {
        var flag = false
        if (contentView != null && windowManager != null) {
            val location: IntArray = IntArray(2)
            val location2: IntArray = IntArray(2)
            val frame: Rect = Rect()
            contentView?.getLocationOnScreen(location)
            contentView?.getLocalVisibleRect(frame)
            contentView?.getLocationInWindow(location2)
            flag =
                location[0] > 0 || location[1] > 0
        }
        return flag
    }

    fun onPrepared() {
        RaltaraLogUtils.i(TAG, "onPrepared")
    }

    /**
     * Works only with the overlay permission (always assumed below Android 6.0); otherwise it only
     * logs. It sends the host to the desk, marks the monitor owner as floating, builds the layout
     * once, fills monitorLayout with the video view, restores the saved geometry and adds the
     * window.
     */
    private fun showFloatingWindow(videoView: MonitoringPlayerView?) {
        RaltaraLogUtils.i(TAG, "showFloatingWindowView")
        playerView = videoView
        //A boolean indicating whether this Settings can draw on top of other apps.
        // 当前Android版本
        val currentapiVersion: Int = Build.VERSION.SDK_INT
        // 当前是否可以显示悬浮窗（Android 6.0 及以上才需要判断）
        var canDrawOverlays = true
        if (currentapiVersion >= Build.VERSION_CODES.M) { // 当前的安卓的版本 大于等于 6.0
            // 判断是否 可以展示在Activity之上
            canDrawOverlays = Settings.canDrawOverlays(this)
        }
        if (canDrawOverlays) {
            PluginCmdFactory.getAssignCmd(IoTMainCmd::class.java)?.goToMobileDesk()
            val illCmd = PluginCmdFactory.getAssignCmd(IoTMonitorOwnerCmd::class.java)
            if (illCmd != null) {
                illCmd?.ioTMonitorOwner?.changeFloatingOpenStatus(true)
            }
            // 加载布局
            if (contentView == null) {
                initContentView()
            }
            // The true tag marks the view as added to the window manager; closeFloatingWindow
            // checks it.
            contentView?.tag = true
            val location = SPManager.getFloatAddress()

            // 覆盖在内容视图上
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            monitorLayout?.addView(videoView, params)

            windowManager = AppBasics.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Saved values are applied only when both are positive; otherwise the defaults from
            // initContentView stay.
            if (location[0] > 0 && location[1] > 0) {
                layoutParams?.x = location[0].toInt()
                layoutParams?.y = location[1].toInt()
            }
            if (location[2] > 0 && location[3] > 0) {
                layoutParams?.width = location[2].toInt()
                layoutParams?.height = location[3].toInt()
            }
            // 触发内容视图加载到屏幕上
            windowManager?.addView(contentView, layoutParams)

            // 启动播放器
            handler.postDelayed(ShowPlayerRunnable(videoView), 100)
            if (illCmd != null) {
                illCmd?.ioTMonitorOwner?.changeFloatingOpenStatus(true)
            }
            // Only now does lifecycleImpl report the command active.
            isFloating = true
        } else {
            RaltaraLogUtils.i(TAG, "canDrawOverlays val $canDrawOverlays")
        }
    }

    fun closeFloating() {
        // Unregisters the command first, then tears down the window. onDestroy,
        // FloatingBinder.close and both overlay buttons call this.
        PluginCmdFactory.removeCmd(this)
        closeFloatingWindow(this)
    }

    /**
     * Clears all queued handler work, detaches the player view, shrinks the window to 1x1 and
     * applies that layout. Removal and the state reset run later in a message posted to the
     * content view.
     */
    fun closeFloatingWindow(service: FloatingService?) {
        val illCmd = PluginCmdFactory.getAssignCmd(IoTMonitorOwnerCmd::class.java)
        service?.handler?.removeCallbacksAndMessages(null)
        // 根据service 和 view 存在进行判断
        if (service?.binder != null && (service.isFloatingVisible() || service.contentView?.tag == true)) {
            // 删除播放视图
            val playerViewParent = service.playerView?.parent as ViewGroup?
            playerViewParent?.removeView(service.playerView)
            // Checked again after the player view is detached. If the window no longer reports
            // visible and is not marked as added, the method returns without removing it.
            if (!service.isFloatingVisible() && service.contentView?.tag != true) {
                RaltaraLogUtils.i(TAG, "closeFloatingWindow:floating window not show")
                return
            } else {
                service.layoutParams?.width = 1
                service.layoutParams?.height = 1
                service.windowManager?.updateViewLayout(
                    service.contentView,
                    service.layoutParams
                )
            }
            // The tag is read before posting; only a tag of true leads to removeView, and the
            // posted block then resets the tag to false.
            val isAttachedToWindow = service.contentView?.tag as Boolean? ?: false
            RaltaraLogUtils.i(TAG, "remove content view:$isAttachedToWindow")
            service.contentView?.post {
                if (isAttachedToWindow) {
                    service.windowManager?.removeView(service.contentView)
                    service.contentView?.tag = false
                    illCmd?.ioTMonitorOwner?.changeFloatingOpenStatus(false)
                    // Cleared so that the next showFloatingWindow inflates a new layout.
                    service.contentView = null
                    isFloating = false
                }
            }
        } else {
            RaltaraLogUtils.i(TAG, "closeFloatingWindow:view is not added")
            // Even when nothing was added, the monitor owner is still told the window is closed.
            illCmd?.ioTMonitorOwner?.changeFloatingOpenStatus(false)
        }
    }

    fun onStatus(status: Int) {
        RaltaraLogUtils.i(TAG, "onStatus status = $status")
    }
}
