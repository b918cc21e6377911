/*
 * Shows one device's live feed in a cell of the same-screen activity and owns that cell's player,
 * selection look, talk button and sound button. The hosting SameScreenActivity passes a device to
 * changeSameScreenInfo, which builds a player through PlayerFactory and wires its click and status
 * listeners. startPlay then binds the device info to that player. Player status callbacks move to
 * the main thread and drive the playing flag, the backgrounds and the error overlays. Talk and
 * mute requests report back through ResultCallback codes, where 0 updates the UI and -1 or -2 show
 * toasts. A weakly held Handler hides the operation bar five seconds after it is shown, and the
 * lifecycle hooks restart, pause and tear down the player.
 */
package com.peldelia.iotplugin.ui.samescreen

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.auth.AuthManager
import com.peldelia.iotplugin.basic.BasicFragment
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.databinding.FragmentSameScreenPlayerBinding
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.entity.SameScreenDevice
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.samescreen.monitor.BasePlayer
import com.peldelia.iotplugin.samescreen.monitor.PlayCallback
import com.peldelia.iotplugin.samescreen.monitor.PlayerControl
import com.peldelia.iotplugin.samescreen.monitor.PlayerFactory
import com.peldelia.iotplugin.samescreen.monitor.PlayerStatus
import com.peldelia.iotplugin.samescreen.monitor.ResultCallback
import com.peldelia.iotplugin.samescreen.monitor.SameScreenPlayer
import com.peldelia.iotplugin.samescreen.monitor.StatusListener
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.tools.IotErrorTools
import com.peldelia.iotplugin.tools.NetTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.widget.dialog.AgreementDialog
import com.peldelia.iotplugin.ui.widget.newwidget.PlayStatusLayout
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SameScreenFragment : BasicFragment<FragmentSameScreenPlayerBinding>() {

    /**
     * Set to true only by a PLAYING status. It is cleared by STOP, ERROR, NOT_ACTIVATED, a refused
     * mobile-data check and teardown. It chooses between the playing and idle backgrounds in
     * changeSelect, and decides whether error and network paths call resume() or pause().
     */
    private var playing = false

    /**
     * The device shown in this cell. Its isSelect, isMute, isTalking, isDelete and isSameScreen
     * flags are changed directly here. removeMonitoringData sets it to null only when a context is
     * available.
     */
    private var device: SameScreenDevice? = null

    /**
     * The player from PlayerFactory for the current device. It is null until initMonitor runs with
     * a context, and becomes null again in releaseMonitor.
     */
    private var monitor: BasePlayer? = null

    /**
     * Holds the value of the last changeSelect call that had a context. A PLAYING status also
     * clears it.
     */
    private var selected = false

    /**
     * Decimal id derived from vendorDevId. It is the key for the mobile-data permission in
     * SPManager and for PlayerFactory.removePlayer.
     */
    private var deviceId: String? = ""

    /**
     * Created on first use, so no Handler exists until a hide timer is first scheduled or
     * cancelled.
     */
    private val handler by lazy { FragmentHandler(this) }

    /**
     * Kept so that repeated DISAGREE_USER_PROTOCOL statuses do not open a second dialog while one
     * is showing.
     */
    private var privacyDialog: AgreementDialog? = null

    companion object {
        /**
         * Holds the fragment through a WeakReference, so a pending delayed message does not keep a
         * destroyed fragment reachable. Message 1 is the only message handled, and it hides the
         * operation bar. The no-argument Handler constructor binds the handler to the looper of
         * the thread that creates it.
         */
        class FragmentHandler(sameScreenFragment: SameScreenFragment) : Handler() {

            private val weakReference = WeakReference(sameScreenFragment)

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == 1){
                    weakReference.get()?.hideOperationLayout()
                }
            }
        }
    }


    /**
     * Called by the activity to put a device into this cell. It resets the previous device,
     * derives deviceId, marks the cell selected and builds a new player. It then repeats
     * startPlay's mobile-data check: for NetTools states 2 to 5 with no stored permission, it
     * shows code7999 and never calls startPlay.
     */
    fun changeSameScreenInfo(sameScreenDevice: SameScreenDevice?) {
        RaltaraLogUtils.i("SameScreenFragment", "changeSameScreenInfo sameScreenInfo:$sameScreenDevice")
        // Only a different device, compared with equals, loses its select and same-screen flags.
        // Passing the same device again keeps them.
        if (this.device != null && this.device != sameScreenDevice){
            this.device?.isSelect = false
            this.device?.isSameScreen = false
        }
        this.device = sameScreenDevice
        deviceId = DeviceTools.getDecimalDeviceId(sameScreenDevice?.deviceInfo?.vendorDevId)
        changeSelect(true)
        initMonitor()
        val networkStatus = NetTools.getNetworkState(context)
        if (networkStatus == 2 ||
            networkStatus == 3 ||
            networkStatus == 4 ||
            networkStatus == 5
        ) {
            // A null deviceId is looked up as an empty key, so it only passes if SPManager holds a
            // permission under that key.
            if (!SPManager.isMobileDataPlayAllowed(deviceId ?: "")) {
                playing = false
                IotErrorTools.errorToTv(ResultCodes.code7999, viewBinding.idPlayLoadAnimView)
                return
            }
        }
        startPlay()
    }

    /**
     * Reports only whether a device has been assigned.
     */
    fun applyHostLocale(): Boolean {
        return device != null
    }

    /**
     * Returns SameScreenCmd through an unchecked cast to whatever T the caller asks for.
     */
    override fun <T : BasePluginCmd> getPluginCmdClass(): Class<T> {
        return SameScreenCmd::class.java as Class<T>
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            val windowSize = DimensTools.getWindowSize(it)
            val windowHeight = windowSize.x / 2
            val windowWidth = windowSize.y / 2
        }
        // The talk-time layout starts disabled; startTalking starts and stops it when a call
        // connects or ends.
        viewBinding.idTalkTimeLayout.setEnabledState(false)
        viewBinding.idPlayLoadAnimView.viewType = 2
        setupClickListeners()
    }

    /**
     * Casts the host to SameScreenActivity, so this fragment has to be hosted by that activity or
     * this throws a ClassCastException. Tapping either the load view or the root layout makes this
     * cell the selected one.
     */
    private fun setupClickListeners() {
        val activity = this.activity as SameScreenActivity
        viewBinding.idPlayLoadAnimView.setOnClickListener {
            RaltaraLogUtils.i("SameScreenFragment","idPlayLoadAnimView ClickListener")
            activity.selectFragment(this)
        }
        viewBinding.idRootLayout.setOnClickListener {
            RaltaraLogUtils.i("SameScreenFragment", "idRootLayout ClickListener")
            activity.selectFragment(this)
        }
        // Refresh selects this cell and replays. A change to the checkbox stores the mobile-data
        // choice under deviceId. Retry registers a PlayCallback that calls startPlay on success
        // and shows code7996 on error.
        viewBinding.idPlayLoadAnimView.setOnRefreshListener(object : PlayStatusLayout.PlayStatusListener{
            override fun onRefresh() {
                (this@SameScreenFragment.activity as SameScreenActivity).selectFragment(this@SameScreenFragment)
                startPlay()
            }

            override fun onSelectionChanged(isChecked: Boolean) {
                SPManager.setDeviceMobileDataPlay(isChecked, deviceId?:"")
            }

            override fun onRetry() {
                viewBinding.idPlayLoadAnimView.startPlayDefault()
                // Only registers the callback here; when it fires is decided inside BasePlayer.
                monitor?.setPlayCallback(object : PlayCallback{
                    override fun onSuccess() {
                        startPlay()
                    }

                    override fun onError(errorCode: Int) {
                        RaltaraLogUtils.e("SameScreenFragment","onOpenDevice onError errorCode:$errorCode")
                        IotErrorTools.errorToTv(ResultCodes.code7996, viewBinding.idPlayLoadAnimView)
                    }
                })
            }
        })
        // Worked cases: if this device is idle while another device talks, the "already in call"
        // toast shows. If this device is talking, the call is toggled off. The isOtherTalking
        // branch is reached only when device is null and another device talks. Otherwise a call is
        // started. isOtherTalking is read once, before the branches.
        viewBinding.idTalkIv.setOnClickListener {
            val isOtherTalking = activity.hasTalkingDevice()
            if (device != null && !device!!.isTalking && activity.hasTalkingDevice()) {
                //当前已有通话
                ToastTools.showToastLong(R.string.string_current_already_in_call)
                return@setOnClickListener
            } else if (device != null && device!!.isTalking) {
                startOrStopTalkingWithPermissionCheck()
            } else if (isOtherTalking) {
                ToastTools.showToastLong(R.string.string_talking_can_not_open_audio)
            } else {
                //可以通话
                startOrStopTalkingWithPermissionCheck()
            }
        }
        // Uses the same guard as the talk button, so no sound change is allowed while another
        // device holds a call. A muted device is unmuted with a toast allowed. Before that,
        // activity.initViewBinding runs if another device is already unmuted. A null device falls
        // to the mute branch.
        viewBinding.idSoundIv.setOnClickListener {
            if (device != null && !device!!.isTalking && activity.hasTalkingDevice()) {
                //当前已有通话
                ToastTools.showToastLong(R.string.string_current_already_in_call)
                return@setOnClickListener
            } else {
                RaltaraLogUtils.i("SameScreenFragment", "idSoundIv isMute : ${device?.isMute} ")
                if (device != null && device!!.isMute) {
                    //可以播放声音
                    if (activity.hasUnmutedDevice()) {
                        (this@SameScreenFragment.activity as SameScreenActivity?)?.initViewBinding()
                    }
                    setDeviceMute(false, true)
                } else {
                    //静音
                    setDeviceMute(true, true)
                }
            }
        }
    }

    /**
     * Does nothing without deviceInfo. The sound icon takes isMute, defaulting to selected. If
     * context is null, monitor keeps its previous value, and that player is the one rewired.
     * release() is called after the listeners are attached; then the container is emptied and the
     * player's view is added with width and height -1.
     */
    private fun initMonitor() {
        if (device?.deviceInfo != null) {
            viewBinding.idSoundIv.isSelected = device?.isMute ?: true
            RaltaraLogUtils.i("SameScreenFragment","initMonitor : context $context")
            this.context?.let {
                monitor = PlayerFactory.getPlayer(it, device!!.deviceInfo!!)
            }
            // A tap on the video shows the operation bar and selects this cell. Unless the device
            // is talking, it clears pending messages and schedules one hide after 5000 ms, so only
            // one hide timer is ever queued.
            monitor?.setClickListener(object : PlayerControl {
                override fun onClick() {
                    RaltaraLogUtils.i("SameScreenFragment", "onSingleClick")
                    val sameScreenActivity = activity as SameScreenActivity
                    viewBinding.idOperationLayout.visibility = View.VISIBLE
                    sameScreenActivity.selectFragment(this@SameScreenFragment)
                    //隐藏工具条
                    if (device == null || !device!!.isTalking) {
                        handler.removeCallbacksAndMessages(null)
                        handler.sendEmptyMessageDelayed(1, 5000)
                    }
                }

                override fun onRetry() {
                    RaltaraLogUtils.i("SameScreenFragment", "onDoubleClick")
                }
            })
            // Each callback launches onto Dispatchers.Main, so the view updates below run on the
            // main thread whichever thread the player reports from.
            monitor?.setStatusListener(object : StatusListener {
                override fun onStatusChange(status: PlayerStatus, code: Int) {
                    RaltaraLogUtils.i("SameScreenFragment", "iIoTVideoPlayer $monitor onStatusChange index ${device?.index} status : $status code : $code")
                    MainScope().launch(Dispatchers.Main) {
                        when (status) {
                            // Playback started: flag it, stop the loading animation and switch to
                            // the playing background. Then the selected flag is cleared, the
                            // device is muted without a toast, and the bar hide is scheduled.
                            PlayerStatus.PLAYING -> {
                                playing = true
                                viewBinding.idPlayLoadAnimView.stopPlay()
                                // If the fragment has no context, the rest of this branch is
                                // skipped, leaving the background, selection and mute state
                                // unchanged.
                                val ctx = context ?: return@launch
                                val bgColor = ContextCompat.getColor(ctx, R.color.color_playing_bg)
                                viewBinding.idBgLayout.setBackgroundColor(bgColor)
                                viewBinding.idPlayLoadAnimView.setCustomBackground(bgColor)
                                selected = false
                                setDeviceMute(true, false)
                                handler.sendEmptyMessageDelayed(1, 5000)
                            }

                            // If playback had been running and the player reports isStarted,
                            // startTalking is called. Because isStarted is true, startTalking
                            // takes its disconnect branch. resume() is then called and the overlay
                            // shows the status code.
                            PlayerStatus.NOT_ACTIVATED -> {
                                //未激活
                                if (playing) {
                                    if (monitor?.isStarted() == true) {
                                        startTalking()
                                    }
                                    monitor?.resume()
                                }
                                playing = false
                                IotErrorTools.errorToTv(code, viewBinding.idPlayLoadAnimView)
                            }

                            // The four listed product ids get the in-app agreement dialog; every
                            // other product shows code 30010 on the overlay.
                            PlayerStatus.DISAGREE_USER_PROTOCOL -> {
                                //未同意协议
                                when (device?.deviceInfo?.productId) {
                                    "25R1", "2KFV", "2LC9", "2LIK" -> {
                                        showPrivacyDialog()
                                    }
                                    else -> {
                                        IotErrorTools.errorToTv(30010,
                                            viewBinding.idPlayLoadAnimView)
                                    }
                                }
                            }

                            // STOP only clears the flag; no overlay or background change follows.
                            PlayerStatus.STOP -> {
                                //停止
                                playing = false
                            }

                            // Handled exactly like NOT_ACTIVATED: end any active talk, call
                            // resume(), then show the reported code.
                            PlayerStatus.ERROR -> {
                                //错误
                                if (playing) {
                                    if (monitor?.isStarted() == true) {
                                        startTalking()
                                    }
                                    monitor?.resume()
                                }
                                playing = false
                                IotErrorTools.errorToTv(code, viewBinding.idPlayLoadAnimView)
                            }

                            else -> {}
                        }
                    }
                }
            })
            // Release and re-add run after the listeners are set, so the container holds only the
            // current player's view.
            monitor?.release()
            viewBinding.flVideoContainer.removeAllViews()
            monitor?.let {
                viewBinding.flVideoContainer.addView(it.getView(), -1, -1)
            }
        }
    }

    /**
     * Returns early while a dialog is visible. Otherwise any old instance is dismissed and a new
     * one is sized from contentView: 84% of its height and 43% of its width, truncated. Example:
     * 1080 × 1920 gives height 907 and width 825. A null contentView gives 0 × 0.
     */
    private fun showPrivacyDialog() {
        if (privacyDialog != null && privacyDialog!!.isShowing) {
            RaltaraLogUtils.i("SameScreenFragment", "showPrivacyDialog dialog is show")
            return
        }
        privacyDialog?.dismiss()
        privacyDialog = AgreementDialog(activity, false)
        privacyDialog?.setWebViewMode(1)
        val windowHeight: Int = contentView?.height ?: 0
        val windowWidth: Int = contentView?.width ?: 0
        val dialogHeight = (windowHeight * 0.84f).toInt()
        val dialogWidth = (windowWidth * 0.43f).toInt()
        RaltaraLogUtils.i("SameScreenFragment","webViewDialog windowHeight:$windowHeight windowWidth:$windowWidth dialogHeight:$dialogHeight dialogWidth:$dialogWidth")
        privacyDialog?.showWithSize(dialogWidth, dialogHeight)
        // The listener is attached after showWithSize, so it is in place only from this point on.
        privacyDialog?.setListener(object : AgreementDialog.ConfirmListener {
            // Cancelling removes this device from the activity's same-screen set.
            override fun onCancel(view: View) {
                val sameScreenActivity = activity as SameScreenActivity
                val deviceInfo = device
                if (deviceInfo != null) {
                    sameScreenActivity.removeSameScreenDevice(deviceInfo)
                }
            }

            // Only an agreement sends the request; a refusal shows code 30010 without contacting
            // the server.
            override fun onConfirm(view: View, isAgree: Boolean, isGpsChecked: Boolean) {
                if (isAgree) {
                    agreePrivacy(isAgree, isGpsChecked)
                } else {
                    IotErrorTools.errorToTv(30010, viewBinding.idPlayLoadAnimView)
                }
            }
        })
        // With the dialog not cancelable, key code 4 is caught here: it dismisses a visible dialog
        // and is consumed. Every other key returns false, so normal handling continues.
        privacyDialog?.setCancelable(false)
        privacyDialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == 4) {
                    if (privacyDialog != null && privacyDialog!!.isShowing) {
                        privacyDialog?.dismiss()
                    }
                    return true
                }
                return false
            }
        })
    }

    /**
     * Sends two entries: protocolType 1 comes from isAgree and protocolType 2 from isGpsChecked.
     * Example: agree with GPS unchecked gives [{AGREE,1},{REFUSE,2}]. The shown caller passes
     * isAgree only as true.
     */
    private fun agreePrivacy(isAgree: Boolean, isGpsChecked: Boolean) {
        RaltaraLogUtils.i(logTag, "agreePrivacy isAgree:$isAgree isFixAgree:$isGpsChecked")
        val paramList = ArrayList<Map<String, Any>?>()
        val cameraParam: MutableMap<String, Any> = HashMap()
        cameraParam["operateType"] = if (isAgree) "AGREE" else "REFUSE"
        cameraParam["protocolType"] = 1
        paramList.add(cameraParam)
        val gpsParam: MutableMap<String, Any> = HashMap()
        gpsParam["operateType"] = if (isGpsChecked) "AGREE" else "REFUSE"
        gpsParam["protocolType"] = 2
        paramList.add(gpsParam)
        // The id is fixed before the request. On success, the id saved to SPManager is read again
        // from device when the response arrives.
        val tempDeviceId = DeviceTools.getDecimalDeviceId(device?.deviceInfo?.vendorDevId)?:""
        AuthManager.setPrivacyProtocol(this, object : HttpResultObserver<Any?>() {
            override fun onData(data: Any?) {
                super.onData(data)
                RaltaraLogUtils.i(logTag, "------------------verify privacy status end success---------------")
                DeviceInfoCache.updatePrivacyStatus(tempDeviceId, isAgree, isGpsChecked)
                val devId = DeviceTools.getDecimalDeviceId(device?.deviceInfo?.vendorDevId)
                SPManager.saveUserDeviceProtocol(true, devId?:"")
                // After the cache and preferences are updated, playback is retried for the current
                // device.
                startPlay()
            }

            override fun onFailure(code: Int, msg: String?, data: String?) {
                super.onFailure(code, msg, data)
                RaltaraLogUtils.e(logTag, "agreePrivacy errorMsg $msg errorCode $code")
                IotErrorTools.errorToTv(30010, viewBinding.idPlayLoadAnimView)
            }
        },paramList,tempDeviceId)
    }

    /**
     * Shows the loading view and name, then stops on a deleted device with code20007, or on a
     * refused mobile-data check with code7999. Otherwise it binds deviceInfo and calls stop() on
     * the player. It is called from onResume, refresh, retry success, agreement success and
     * network state 1.
     */
    private fun startPlay() {
        if (device?.deviceInfo != null) {
            viewBinding.idPlayLoadAnimView.visibility = View.VISIBLE
            viewBinding.idPlayLoadAnimView.startPlayDefault()
            viewBinding.idNameTv.text = device?.deviceInfo?.deviceName
            RaltaraLogUtils.e(logTag, "startPlay $deviceId")
            if (device?.isDelete == true) {
                //当前设备被解绑了
                IotErrorTools.errorToTv(ResultCodes.code20007, viewBinding.idPlayLoadAnimView)
                return
            }
            val networkStatus = NetTools.getNetworkState(context)
            if (networkStatus == 2 ||
                networkStatus == 3 ||
                networkStatus == 4 ||
                networkStatus == 5
            ) {
                if (!SPManager.isMobileDataPlayAllowed(deviceId?:"")) {
                    playing = false
                    IotErrorTools.errorToTv(ResultCodes.code7999, viewBinding.idPlayLoadAnimView)
                    return
                }
            }
            // The !! assertions rely on the deviceInfo check at the top of this method.
            monitor?.bindDeviceInfo(device!!.deviceInfo!!)
            //开始播放
            monitor?.stop()
        } else {
            RaltaraLogUtils.e("SameScreenFragment", "current deviceInfo is null")
        }
    }

    /**
     * Four looks: selected and playing uses the selected drawable on both views; selected and idle
     * uses the single colour with the load-selected drawable; unselected and playing uses the
     * playing colour and hides the bar unless talking; unselected and idle uses the single colour.
     * Without a context only device.isSelect changes.
     */
    fun changeSelect(isSelect: Boolean) {
        RaltaraLogUtils.i("SameScreenFragment", "changeSelect $isSelect index ${device?.index}")
        device?.isSelect = isSelect
        context?.let {
            if (isSelect) {
                if (playing) {
                    val selectBackground = ContextCompat.getDrawable(it, R.drawable.bg_player_selected)
                    viewBinding.idBgLayout.background = selectBackground
                    viewBinding.idPlayLoadAnimView.setCustomBackgroundDrawable(selectBackground)
                } else {
                    viewBinding.idBgLayout.setBackgroundColor(ContextCompat.getColor(it, R.color.color_single_bg))
                    val loadSelectBg = ContextCompat.getDrawable(it, R.drawable.bg_load_selected)
                    viewBinding.idPlayLoadAnimView.setCustomBackgroundDrawable(loadSelectBg)
                }
                selected = true
            } else {
                if (playing) {
                    val unselectBg = ContextCompat.getColor(it, R.color.color_playing_bg)
                    viewBinding.idBgLayout.setBackgroundColor(unselectBg)
                    viewBinding.idPlayLoadAnimView.setCustomBackground(unselectBg)
                    if (device != null && !device!!.isTalking) {
                        //隐藏底部控制栏
                        hideOperationLayout()
                    }
                } else {
                    val cancelBg = ContextCompat.getColor(it, R.color.color_single_bg)
                    viewBinding.idBgLayout.setBackgroundColor(cancelBg)
                    viewBinding.idPlayLoadAnimView.setCustomBackground(cancelBg)
                }
                selected = false
            }
        }
    }

    fun isSelected(): Boolean {
        return selected
    }

    /**
     * Compares vendorDevId with TextUtils.equals, so two null ids count as the same device.
     */
    fun isSameDevice(other: SameScreenDevice): Boolean {
        val thisDevId = device?.deviceInfo?.vendorDevId
        val otherDevId = other.deviceInfo?.vendorDevId
        return TextUtils.equals(thisDevId, otherDevId)
    }

    /**
     * Resets the device flags and the cell's UI, releases the player and removes it from
     * PlayerFactory under deviceId. monitor is already null after releaseMonitor. device is set to
     * null only when a context is present.
     */
    fun removeMonitoringData() {
        RaltaraLogUtils.i("SameScreenFragment","removeMonitoringData")
        device?.isMute = true
        device?.isSameScreen = false
        device?.isTalking = false
        playing = false
        viewBinding.idSoundIv.isSelected = true
        viewBinding.idPlayLoadAnimView.startPlayDefault()
        viewBinding.idPlayLoadAnimView.stopAnimation()
        viewBinding.idTalkIv.setViewEnabled(true)
        viewBinding.idSoundIv.setViewEnabled(true)
        releaseMonitor()
        PlayerFactory.removePlayer(deviceId ?: "")
        viewBinding.flVideoContainer.removeAllViews()
        context?.let {
            val unselectBg = ContextCompat.getColor(it, R.color.color_single_bg)
            viewBinding.idBgLayout.setBackgroundColor(unselectBg)
            device = null
            monitor = null
        }
    }

    /**
     * Clears all pending messages too, so a timer scheduled earlier does not fire again.
     */
    private fun hideOperationLayout() {
        viewBinding.idOperationLayout.visibility = View.GONE
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Compares against the decimal form of vendorDevId. Marking the device deleted makes later
     * startPlay calls show code20007. resume() is called only if it was playing.
     */
    fun onDeviceDelete(deviceId: String) {
        RaltaraLogUtils.i("SameScreenFragment","onDeviceDelete deviceId:${ BasicTools.getPrivateMsg(deviceId)}")
        if (TextUtils.equals(deviceId, DeviceTools.getDecimalDeviceId(device?.deviceInfo?.vendorDevId))) {
            device?.isDelete = true
            if (playing) {
                monitor?.resume()
            }
            IotErrorTools.errorToTv(ResultCodes.code20007, viewBinding.idPlayLoadAnimView)
        }
    }

    /**
     * Detaches the status listener before start(), so status changes that follow do not reach this
     * fragment. The player stays registered in PlayerFactory; removeMonitoringData removes it.
     */
    fun releaseMonitor() {
        monitor?.setStatusListener(null)
        monitor?.start()
        monitor = null
    }

    fun showUnsupportedToast() {
        ToastTools.showToastLong(R.string.string_same_screen_step_unsupported)
    }

    /**
     * Toggles a call based on isStarted. Ending it with code 0 clears isTalking, resets the icon
     * and timer, and restarts the 5 s hide. Starting it with code 0 sets isTalking and cancels the
     * hide so the bar stays up during the call. Code -2 disables the talk button.
     */
    fun startTalking() {
        RaltaraLogUtils.i(logTag,"startTalking get permission")
        if (monitor?.isStarted() == true) {
            //停止通话
            monitor?.disconnect(object : ResultCallback {
                override fun onResult(code: Int, message: String) {
                    RaltaraLogUtils.i(logTag,"stopTalk code:$code msg:$message")
                    when (code) {
                        0 -> {
                            device?.isTalking = false
                            viewBinding.idTalkIv.setImageResource(R.drawable.select_talk_open)
                            viewBinding.idTalkTimeLayout.stop()
                            handler.removeCallbacksAndMessages(null)
                            handler.sendEmptyMessageDelayed(1, 5000)
                        }

                        -1 -> {
                            //通话失败
                            ToastTools.showToastShort(R.string.video_view_talking_fail_retry)
                        }

                        -2 -> {
                            //设备不支持
                            viewBinding.idTalkIv.setViewEnabled(false)
                            ToastTools.showToastShort(R.string.video_view_device_not_support)
                        }

                        else -> {}
                    }
                }
            })
        } else {
            //开始通话
            val sameScreenActivity = activity as SameScreenActivity
            // Runs before connect() is requested, whatever result the connection then reports.
            sameScreenActivity.initViewBinding()
            monitor?.connect(object : ResultCallback {
                override fun onResult(code: Int, message: String) {
                    RaltaraLogUtils.i(logTag,"startTalk code:$code msg:$message")
                    when (code) {
                        0 -> {
                            device?.isTalking = true
                            viewBinding.idTalkIv.setImageResource(R.drawable.select_talk_close)
                            viewBinding.idTalkTimeLayout.start(true)
                            //开始通话取消自动隐藏底部操作菜单
                            handler.removeCallbacksAndMessages(null)
                            // A muted device that starts talking while another device is unmuted
                            // triggers initViewBinding on the activity again.
                            if (device?.isMute == true && sameScreenActivity.hasUnmutedDevice()) {
                                (activity as SameScreenActivity?)?.initViewBinding()
                            }
                        }

                        ResultCodes.code20154 -> {
                            //操作过于频繁
                            ToastTools.showToastShort(R.string.string_current_device_exception_operate_later)
                        }

                        -1 -> {
                            //通话失败
                            ToastTools.showToastShort(R.string.plugin_call_failed)
                        }

                        -2 -> {
                            //设备不支持
                            viewBinding.idTalkIv.setViewEnabled(false)
                            ToastTools.showToastShort(R.string.video_view_device_not_support)
                        }

                        else -> {}
                    }
                }
            })
        }
    }

    /**
     * Passes isMute straight to setEnabled. On code 0 the icon is rebuilt from the player's
     * reported state, not from the requested value. showToast only controls the unsupported toast.
     */
    fun setDeviceMute(isMute: Boolean, showToast: Boolean) {
        RaltaraLogUtils.i("SameScreenFragment", "deviceMute isMute:$isMute")
        monitor?.setEnabled(isMute,object : ResultCallback {
            override fun onResult(code: Int, message: String) {
                when (code) {
                    0 -> {
                        refreshSoundIcon()
                    }

                    -1 -> {
                        //设置音频失败
                        ToastTools.showToastLong(R.string.audio_setting_fail)
                    }

                    -2 -> {
                        //设备不支持
                        if (monitor is SameScreenPlayer?) {
                            viewBinding.idSoundIv.setViewEnabled(false)
                            if (showToast) {
                                ToastTools.showToastShort(R.string.video_view_device_not_support)
                            }
                        } else {
                            viewBinding.idSoundIv.setViewEnabled(false)
                            viewBinding.idTalkIv.setViewEnabled(false)
                            if (showToast) {
                                ToastTools.showToastShort(R.string.video_view_device_not_support)
                            }
                        }
                    }

                    else -> {}
                }
            }
        })
    }

    /**
     * Example: isEnabled true gives isMute true with the icon selected. A null monitor gives
     * isMute true with the icon not selected.
     */
    private fun refreshSoundIcon() {
        val isEnable = monitor?.isEnabled()
        device?.isMute = isEnable ?: true
        viewBinding.idSoundIv.isSelected = isEnable ?: false
    }

    /**
     * Ignored when no player exists. State 1 replays only if the overlay currently shows code7999.
     * States 2 to 5 without stored permission pause a running player and show code7999, leaving
     * the playing flag unchanged. Other states do nothing.
     */
    fun onNetworkStatusChange(netStatus: Int) {
        RaltaraLogUtils.i("SameScreenFragment", "networkStatusChange netStatus:$netStatus")
        if (monitor == null) {
            RaltaraLogUtils.i("SameScreenFragment","no device play")
            return
        }
        when (netStatus) {
            0 -> {}

            1 -> {
                if (ResultCodes.code7999 == viewBinding.idPlayLoadAnimView.playErrorStatus) {
                    startPlay()
                }
            }

            2, 3, 4, 5 -> {
                if (!SPManager.isMobileDataPlayAllowed(deviceId?:"")){
                    if (playing){
                        monitor?.pause()
                    }
                    IotErrorTools.errorToTv(ResultCodes.code7999, viewBinding.idPlayLoadAnimView)
                }
            }

            else -> {}
        }
    }

    /**
     * Passes the result to the framework and then to the two-argument onRequestPermissionsResult
     * with only the request code and grant results.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Calls pause() and then resume() on the player, in that order; onPause uses it.
     */
    fun pauseMonitor() {
        monitor?.pause()
        monitor?.resume()
    }

    /**
     * Every resume replays the current device; with no device, startPlay only logs.
     */
    override fun onResume() {
        super.onResume()
        startPlay()
    }

    override fun onPause() {
        super.onPause()
        pauseMonitor()
    }

    /**
     * Tears down the player and device before the base class runs its own destroy handling.
     */
    override fun onDestroy() {
        removeMonitoringData()
        super.onDestroy()
    }
}
