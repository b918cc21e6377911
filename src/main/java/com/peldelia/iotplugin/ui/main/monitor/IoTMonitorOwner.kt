package com.peldelia.iotplugin.ui.main.monitor

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.raltara.loglibs.RaltaraLogUtils
import com.fenrevo.iotvideo.iotvideoplayer.IVideoFluctuationListener
import com.fenrevo.iotvideo.iotvideoplayer.IoTVideoPlayer
import com.fenrevo.iotvideo.iotvideoplayer.player.PlayerUserData
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.InsideFileTools
import com.peldelia.iotplugin.ui.IoTMainCmd
import com.peldelia.iotplugin.ui.floating.FloatingService
import java.io.File

/**
 * Owner of the live monitor in MonitorFragment. initMonitor binds the shared player (the one
 * MacroPluginCmd hands out) to the layout's video view and to the command dispatch, and loads
 * IoTMonitorOwnerCmd. It answers the layout's widget clicks, follows the fragment's lifecycle and
 * moves the video view into FloatingService and back.
 */
class IoTMonitorOwner(val monitorFragment: MonitorFragment) : LifecycleObserver,
    IOTMonitorLayout.PlayerWidgetListener {

    var iOTMonitorLayout: IOTMonitorLayout? = null
        private set

    private var floatingBinder: FloatingService.Companion.FloatingBinder? = null

    /**
     * True while FloatingService shows the video view. A lifecycle stop then keeps playing.
     */
    private var floatingOpen = false

    /**
     * True from bindService until unbindService, whether or not the connection has arrived.
     */
    private var floatingBound = false

    /**
     * Set when onPause or onStop stopped an active stream, so resume links it again.
     */
    private var stoppedByOwner = false

    /**
     * Last player status from IoTMonitorOwnerCmd.onStatus.
     */
    private var currentStatus = 0

    private val floatingConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            RaltaraLogUtils.i(TAG, "floating service connected")
            val binder = service as? FloatingService.Companion.FloatingBinder ?: return
            floatingBinder = binder
            // The view leaves the monitor layout; changeFloatingOpenStatus(false) puts it back.
            binder.showFloatingWindow(iOTMonitorLayout?.takePlayerView(true))
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            RaltaraLogUtils.i(TAG, "floating service disconnected")
            floatingBinder = null
        }
    }

    /**
     * Suggested definitions arrive off the main thread and are shown on it.
     */
    private val fluctuationListener = IVideoFluctuationListener { definition ->
        AppBasics.getHandler().post {
            iOTMonitorLayout?.showRecommendedResolution(definition)
        }
    }

    fun initMonitor(layout: IOTMonitorLayout) {
        RaltaraLogUtils.i(TAG, "initMonitor")
        iOTMonitorLayout = layout
        PluginCmdFactory.loadCmd(IoTMonitorOwnerCmd::class.java, this, monitorFragment)
        layout.setIotMonitorPlayer(MacroPluginCmd)
        layout.setPlayerWidgetClickListener(this)

        val player = MacroPluginCmd.getIIoTVideoPlayer()
        player.setVideoView(layout.ioTVideoView)
        // No saved definition plays the highest one (2).
        var definition = SPManager.getDeviceDefinition()
        if (definition == -1) {
            definition = 2
        }
        player.setDataResource(
            DeviceInfoCache.getCurrentDecimalDeviceId(), IoTVideoPlayer.SOURCE_LIVE,
            PlayerUserData(definition)
        )
        layout.setDefinition(definition.toByte())
        // Player events go to every registered command through MacroPluginCmd.
        player.setPreparedListener(MacroPluginCmd)
        player.setStatusListener(MacroPluginCmd)
        player.setErrorListener(MacroPluginCmd)
        player.setUserDataListener(MacroPluginCmd)
        player.setAvReceiveRateListener(MacroPluginCmd)
        PluginCmdFactory.getAssignCmd(IoTMonitorOwnerCmd::class.java)?.let {
            player.setMonitorInnerUserDataLister(it.userDataListener)
        }
        player.setVideoFluctuationListener(fluctuationListener, ProportionFluctuationStrategy())
        player.mute(AppBasics.isLargeScreen())
    }

    /**
     * Stops the stream, which resume starts again.
     */
    fun onPause() {
        RaltaraLogUtils.i(TAG, "onPause")
        stopPlayer()
    }

    /**
     * The network allows playing again: links the stream unless it is playing, also one that
     * waited on mobile data without being started.
     */
    fun resume() {
        RaltaraLogUtils.i(TAG, "resume stoppedByOwner $stoppedByOwner status $currentStatus")
        if (currentStatus == 5 || currentStatus == 8) {
            return
        }
        stoppedByOwner = false
        iOTMonitorLayout?.startLinkDevice()
    }

    /**
     * isForce false is the fragment's own stop, which leaves a stream shown in the floating window
     * playing.
     */
    fun onStop(isForce: Boolean) {
        RaltaraLogUtils.i(TAG, "onStop isForce $isForce floatingOpen $floatingOpen")
        if (!isForce && floatingOpen) {
            return
        }
        stopPlayer()
    }

    private fun stopPlayer() {
        val player = MacroPluginCmd.getIIoTVideoPlayer()
        if (player.isPlaying || player.isConnectingOrConnectedDev) {
            stoppedByOwner = true
            player.stop()
        }
    }

    fun onStatus(status: Int) {
        currentStatus = status
    }

    fun changeFloatingOpenStatus(isOpen: Boolean) {
        RaltaraLogUtils.i(TAG, "changeFloatingOpenStatus $isOpen")
        val wasOpen = floatingOpen
        floatingOpen = isOpen
        // The floating window has released the video view, so it goes back into the monitor.
        if (wasOpen && !isOpen) {
            iOTMonitorLayout?.reattachPlayerView()
        }
    }

    fun bindFloatingWindowService() {
        RaltaraLogUtils.i(TAG, "bindFloatingWindowService")
        // Already bound: the connection gets no second callback, so the binder is asked directly.
        floatingBinder?.let {
            it.showFloatingWindow(iOTMonitorLayout?.takePlayerView(true))
            return
        }
        val context = AppBasics.getApplication()
        context.bindService(
            Intent(context, FloatingService::class.java), floatingConnection,
            Context.BIND_AUTO_CREATE
        )
        floatingBound = true
    }

    fun closeFloatingWindow() {
        val binder = floatingBinder ?: return
        RaltaraLogUtils.i(TAG, "closeFloatingWindow")
        binder.close()
        floatingBinder = null
        floatingBound = false
        AppBasics.getApplication().unbindService(floatingConnection)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onFragmentResume() {
        // Coming back to the monitor takes the video out of the floating window.
        closeFloatingWindow()
        if (stoppedByOwner) {
            // The network gate decides whether the stopped stream may link again.
            PluginCmdFactory.getAssignCmd(IoTMonitorOwnerCmd::class.java)
                ?.changeNetworkStatus(AppBasics.getNetworkState())
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onFragmentStop() {
        onStop(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onFragmentDestroy() {
        closeFloatingWindow()
        if (floatingBound) {
            floatingBound = false
            AppBasics.getApplication().unbindService(floatingConnection)
        }
        // A command left registered would be reused, still bound to this owner, by the next monitor.
        PluginCmdFactory.removeCmd(this)
        MacroPluginCmd.getIIoTVideoPlayer().setVideoFluctuationListener(null)
        iOTMonitorLayout = null
    }

    override fun onFullScreenClick() {
        PluginCmdFactory.getAssignCmd(IoTMainCmd::class.java)?.fullScreen()
    }

    override fun onScreenshot() {
        val path = File(InsideFileTools.getMonitorFinishSnapshot(), "snapshot.jpeg").absolutePath
        MacroPluginCmd.getIIoTVideoPlayer().snapShot(path) { code, shotPath ->
            AppBasics.getHandler().post {
                PluginCmdFactory.getAssignCmd(MonitorFragmentCmd::class.java)
                    ?.getSnapShotResult(code, shotPath)
            }
        }
    }

    override fun onFullScreenLayoutClick() {
        PluginCmdFactory.getAssignCmd(IoTMainCmd::class.java)?.portScreen()
    }

    override fun onSkipConfirmed() {
        PluginCmdFactory.getAssignCmd(MonitorFragmentCmd::class.java)
            ?.interruptTalkAndRecord(null, false)
    }

    override fun onRetry() {
        iOTMonitorLayout?.startLinkDevice()
    }

    /**
     * Without the overlay permission the settings page opens first. IoTMainActivity hands its
     * result (request code 2) to MonitorFragment, which binds the service then.
     */
    override fun onFloatingWindowClick() {
        val activity = monitorFragment.activity ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.packageName)
            )
            activity.startActivityForResult(intent, 2)
        } else {
            bindFloatingWindowService()
        }
    }

    override fun changeDefinition(definition: Byte) {
        RaltaraLogUtils.i(TAG, "changeDefinition $definition")
        SPManager.saveDeviceDefinition(definition.toInt())
        MacroPluginCmd.getIIoTVideoPlayer().changeDefinition(definition)
        iOTMonitorLayout?.setDefinition(definition)
        iOTMonitorLayout?.resetNetworkRecommend()
    }

    /**
     * The mute state and the large-screen flag change together, as in the floating window.
     */
    override fun mute(isMute: Boolean) {
        AppBasics.setLargeScreen(isMute)
        MacroPluginCmd.getIIoTVideoPlayer().mute(isMute)
    }

    companion object {
        private const val TAG = "IoTMonitorOwner"
    }
}
