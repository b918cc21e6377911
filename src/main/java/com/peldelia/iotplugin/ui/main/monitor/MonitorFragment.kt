/*
 * Drives a device monitoring screen. It hands the monitor layout to an IoTMonitorOwner lifecycle
 * observer, fills in the title, bit rate, viewer count and talk label, and decides whether a paid
 * cloud storage expiry banner shows. A confirm dialog is built once in initViews and reused by
 * checkTalkRecordState, so the back button is held while the player is talking or recording. The
 * NPS icon and popup, the setting tip and the three-step guide are driven by values kept through
 * SPManager, where -1 marks a tip or guide as done. onViewCreated binds the click handlers before
 * initViews runs.
 */
package com.peldelia.iotplugin.ui.main.monitor

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.databinding.ViewDataBinding
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.BasicFragment
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.databinding.FragmentMonitorBinding
import com.peldelia.iotplugin.databinding.ViewMonitoringGuide1Binding
import com.peldelia.iotplugin.databinding.ViewMonitoringGuide2Binding
import com.peldelia.iotplugin.databinding.ViewMonitoringGuide3Binding
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.entity.QuestionEntity
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.tools.NetTools
import com.peldelia.iotplugin.tools.PtHttpTools
import com.peldelia.iotplugin.tools.TimeTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.IoTMainCmd
import com.peldelia.iotplugin.ui.main.MainEventModel
import com.peldelia.iotplugin.ui.nps.NpsActivity
import com.peldelia.iotplugin.ui.setting.SettingActivity
import com.peldelia.iotplugin.ui.webview.WebViewActivity
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.newwidget.GuideLayout
import com.peldelia.iotplugin.ui.widget.window.NpsPopWindow
import com.peldelia.iotplugin.ui.widget.window.TipsPopWindow

/**
 * The binding type ties viewBinding to FragmentMonitorBinding, and getPluginCmdClass names
 * MonitorFragmentCmd as this fragment's command class.
 */
class MonitorFragment : BasicFragment<FragmentMonitorBinding>() {
    /**
     * Only one popup is kept at a time: showNpsPopup dismisses the previous one before creating a
     * new one, and hideTitleLayout dismisses it too.
     */
    private var npsPopup: NpsPopWindow? = null

    /**
     * 问题实体类
     */
    private var npsQuestion: QuestionEntity? = null
    /**
     * The init block reads this at construction, so the lazy owner is created together with the
     * fragment.
     */
    private val monitorOwner by lazy { IoTMonitorOwner(this) }
    private val mainModel by lazy { ViewModelProvider(this)[MainEventModel::class.java] }
    /**
     * Passed to WebViewActivity when the renew text is tapped. applyHostLocale sets it to 3 in the
     * expiring-soon branch and to 4 in the expired branch.
     */
    private var cloudStorageState = 3
    /**
     * Null until initViews runs. While it is null, checkTalkRecordState shows no dialog but still
     * returns false when the player is busy.
     */
    private var interruptDialog: ConfirmOrCancelDialog? = null

    init {
        // Registered in the constructor so the owner is attached before the first lifecycle event
        // arrives.
        lifecycle.addObserver(monitorOwner)
    }

    /**
     * 显示 Nps 提示气泡
     */
    private fun showNpsPopup() {
        // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth is filled in even if the icon
        // has not been laid out yet.
        viewBinding.idNpsIv.measure(0, 0)
        // 自身宽度
        val measuredWidth = viewBinding.idNpsIv.measuredWidth
        val dp20 = DimensTools.dip2px(20)
        npsPopup?.dismiss()
        npsPopup = NpsPopWindow(context, 1)
        npsPopup?.setListener(object : NpsPopWindow.NpsPopListener {
            override fun onNpsClick() {
                // Returns from the callback without starting anything when the fragment is no
                // longer attached to a context.
                NpsActivity.start(context ?: return, npsQuestion)
            }

            override fun onNeverShow() {
                // Stores this fixed value as the warn time. showTitleAndNps only posts the popup
                // while the current time is greater than the stored warn time.
                SPManager.saveNpsTipWarnTime("7968556800000".toLong())
            }
        })

        val dp16 = context?.resources?.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_16) ?: 0

        val dp5 = context?.resources?.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_5) ?: 0

        val dp10 = context?.resources?.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_10) ?: 0
        // The x offset is half of dp20, plus half the icon width, plus dp16. For example, if dp20
        // is 60px, the icon is 72px and dp16 is 48px, then x = 30 + 36 + 48 = 114px. The y offset
        // of -(dp10 + dp16) lifts the popup up against the anchor.
        npsPopup?.showAsDropDown(
            viewBinding.idNpsIv, dp20 / 2 + measuredWidth / 2 + dp16,
            -(dp10 + dp16), Gravity.END
        )
    }

    private fun initViews() {
        // Hands the monitor layout to the owner before the bit rate, title and banner are filled
        // in.
        monitorOwner.initMonitor(viewBinding.idIotMonitorLayout)
        // 刷新一下码率
        updateCodeRate("0")
        // 更新设备名称
        viewBinding.idTitleTv.text = DeviceInfoCache.requireDeviceInfo().deviceName
        // 更新云存储提示
        applyHostLocale()
        // Reports the network state to the macro command once, each time the view is created.
        val state = NetTools.getNetworkState(AppBasics.getApplication())
        RaltaraLogUtils.i(logTag,"changeNetwork status $state")
        MacroPluginCmd.changeNetworkStatus(state)

        // The message set here is only the initial text; checkTalkRecordState overwrites both the
        // message and the listener before each show.
        val builder = ConfirmOrCancelDialog.Builder(context)
        builder.setMessage(resources.getString(R.string.monitor_is_talking))
        builder.setCancelText(resources.getString(R.string.cancel))
        builder.setConfirmText(resources.getString(R.string.confirm))
        interruptDialog = ConfirmOrCancelDialog(builder)
    }

    fun hideTitleLayout() {
        // INVISIBLE keeps the layout's space, and toggleTitleLayout only flips between INVISIBLE
        // and VISIBLE.
        this.viewBinding.IdTitleLayout.visibility = View.INVISIBLE
        this.npsPopup?.dismiss()
    }

    fun showTitleAndNps() {
        this.viewBinding.IdTitleLayout.visibility = View.VISIBLE
        // Acts only after fetchNpsInfo has made the icon visible. The popup is then posted 200 ms
        // later, if the current time is past the stored warn time.
        if (this.viewBinding.idNpsIv.visibility == View.VISIBLE) {
            // 本地保存的时间戳
            val warnTime = SPManager.getNpsTipWarnTime()
            if (System.currentTimeMillis() > warnTime) {
                this.viewBinding.idNpsRedIv.postDelayed({ this@MonitorFragment.showNpsPopup() }, 200)
            }
        }
    }

    fun toggleTitleLayout() {
        // True when the title is currently hidden, so it gets shown. Any other state, GONE
        // included, leads to INVISIBLE.
        val isVisible =
            this.viewBinding.IdTitleLayout.visibility == View.INVISIBLE
        this.viewBinding.IdTitleLayout.visibility =
            if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    fun showLoadError() {
        ToastTools.showToastLong(R.string.load_media_failure)
    }

    fun showLoadFailure() {
        ToastTools.showToastLong(R.string.load_media_failure)
    }

    fun onVisible() {
    }

    fun onInvisible() {
    }

    fun updateViewerNumber(number: Byte) {
        RaltaraLogUtils.i("MonitorFragment", "onViewerNumberChanged $number")
        // Counts of 1 or less, negatives included, hide both the counter and the eye icon. For
        // example, 3 shows "3" followed by the viewer_num string.
        if (number <= 1) {
            this.viewBinding.idViewNumberTv.visibility = View.GONE
            this.viewBinding.idEye.visibility = View.GONE
        } else {
            val text = number.toString() + this.getString(R.string.viewer_num)
            this.viewBinding.idViewNumberTv.text = text
            this.viewBinding.idViewNumberTv.visibility = View.VISIBLE
            this.viewBinding.idEye.visibility = View.VISIBLE
        }
    }

    fun changeOrientation(screenOrientation: Int) {
        RaltaraLogUtils.i(logTag, "changeOrientation orientation $screenOrientation")
        this.viewBinding.idIotMonitorLayout.changeOrientation(screenOrientation)
    }

    fun closeFloatingWindow2() {
        this.monitorOwner.closeFloatingWindow()
    }

    private fun showMonitoringGuide() {
        // Holds the last shown step. -1 means the guide was finished and nothing is shown; any
        // other value becomes the start index.
        val target = SPManager.getIntValue("GUIDE_TYPE_MONITORING")
        if (target == -1) return
        // The three pages are inflated without a parent and added in display order.
        val steps = ArrayList<ViewDataBinding>()
        val guide1 = ViewMonitoringGuide1Binding.inflate(
            LayoutInflater.from(
                context
            )
        )
        steps.add(guide1)
        val guide2 = ViewMonitoringGuide2Binding.inflate(
            LayoutInflater.from(
                context
            )
        )
        steps.add(guide2)
        val guide3 = ViewMonitoringGuide3Binding.inflate(
            LayoutInflater.from(
                context
            )
        )
        steps.add(guide3)
        this.viewBinding.idGuideLayout.setStartIndex(target)
            .setListener(GuideStatusListener())
            .setSteps(steps)
            .advance()
    }


    /**
     * Saves each shown step, so an interrupted guide resumes at that step, and saves -1 on finish
     * so it never shows again.
     */
    class GuideStatusListener : GuideLayout.GuideListener {

        override fun onStepShown(step: Int) {
            SPManager.putIntAsString("GUIDE_TYPE_MONITORING", step)
        }

        override fun onFinished() {
            SPManager.putIntAsString("GUIDE_TYPE_MONITORING", -1)
        }
    }


    /**
     * When the setting tip is already done (-1), this goes straight to the monitoring guide.
     * Otherwise it shows the tip, and on dismiss stores -1 and then starts the guide.
     */
    private fun showSettingTip() {
        val type = SPManager.getIntValue("GUIDE_TYPE_SETTING")
        if (type == -1) {
            showMonitoringGuide()
        } else {
            // When the fragment is detached, neither the tip nor the guide appears.
            context?.run {
                val marginRight =
                    resources.getDimensionPixelOffset(com.raltara.diplibrary.R.dimen.dp_m_16)
                val window = TipsPopWindow(this)
                val msg = getString(R.string.setting_tips_hint)
                window.setHintText(msg)
                window.setCornerVisibility(false, true, false, false)
                window.showWithMargin(this@MonitorFragment.viewBinding.idSettingIv, 0, 0, marginRight, 2)
                    .setOnDismissListener {
                        // 保存显示记录
                        SPManager.putIntAsString("GUIDE_TYPE_SETTING", -1)
                        showMonitoringGuide()
                    }
            }
        }

    }

    /**
     * Only status 5 starts the tip-then-guide chain; every other status is ignored.
     */
    fun onGuideTrigger(status: Int) {
        if (status == 5) {
            this.showSettingTip()
        }
    }

    /**
     * Hides the cloud storage banner for non-owners without write permission and for unpaid
     * storage. For paid storage, the time left until endTimePaid picks the banner text and
     * cloudStorageState.
     */
    fun applyHostLocale() {
        RaltaraLogUtils.i(logTag, "changCloudStorageInfo")
        // Missing model info, permission or value all count as 0.
        val permission = DeviceManager.getModelInfo()?.writable?.permission?.setVal ?: 0
        if (!DeviceInfoCache.isOwner() && permission == 0) {
            this.viewBinding.idCloudStorageLayout.visibility = View.GONE
            return
        } else {
            val cloudStorageInfo = DeviceInfoCache.getCloudStorageEntity()

            // 开通了付费才检查，不管试用
            if (DeviceInfoCache.isCloudStoragePaid()) {
                RaltaraLogUtils.i(logTag, "changCloudStorageInfo is open cloud storage")

                // When detached, returns and leaves the banner's visibility as it was.
                val context = this.context ?: return

                // 过期时间
                val time = TimeTools.getTimeLength10(cloudStorageInfo.endTimePaid)
                RaltaraLogUtils.i(logTag, "time $time")
                val currentTime =
                    TimeTools.getTimeLength10(System.currentTimeMillis())
                RaltaraLogUtils.i(logTag, "currentTime $currentTime")

                // diffTime is compared with moreDaySecond(3) and divided by oneDaySecond below, so
                // it is handled in the units those TimeTools values use.
                val diffTime = time - currentTime
                RaltaraLogUtils.i(logTag, "changCloudStorageInfo diffTime $diffTime")

                // 小于3天展示alert
                if (diffTime < TimeTools.moreDaySecond(3)) {
                    // When SPManager reports this user status as set, this only logs and leaves
                    // the banner untouched.
                    if (SPManager.isUserCSEHStatusNow()) {
                        RaltaraLogUtils.i( logTag,
                            "changCloudStorageInfo " + SPManager.isUserCSEHStatusNow()
                        )
                    } else {
                        this.viewBinding.idCloudStorageLayout.visibility = View.VISIBLE

                        // 图标着色
                        BasicTools.appImageIconColor(
                            this.viewBinding.idCloudStorageHintIv, ContextCompat.getColor(
                                context, R.color.color_FF2D2D
                            )
                        )

                        // Integer division by one day. For example, 2.5 days left gives 2, which
                        // fills hint_service_expiring with "2". Under one day, or a negative
                        // value, shows title_service_expiring_soon instead.
                        val count =
                            diffTime / TimeTools.oneDaySecond()
                        if (count < 1) {
                            this.viewBinding.idCloudStorageHintTv.text =
                                getString(R.string.title_service_expiring_soon)
                        } else {
                            this.viewBinding.idCloudStorageHintTv.text =
                                getString(
                                    R.string.hint_service_expiring, if (count <= 0) "1" else "$count"
                                )
                        }
                        this.cloudStorageState = 3
                    }
                } else if (diffTime <= 0L) {
                    // 已经过期
                    this.cloudStorageState = 4
                    this.viewBinding.idCloudStorageHintTv.text =
                        getString(R.string.title_service_expiring_soon)
                    this.viewBinding.idCloudStorageLayout.visibility = View.VISIBLE
                } else {
                    // 可以试用或已经付费且还未到期，不展示alert
                    this.viewBinding.idCloudStorageLayout.visibility = View.GONE
                }
            } else {
                // 不展示提醒
                this.viewBinding.idCloudStorageLayout.visibility = View.GONE
            }
        }
    }

    fun updateTalkTimeLabel(type: Int) {
        // Types 0, 1 and 3 have labels. Type 2 and any other value pass an empty string.
        val timeLabel = when (type) {
            0 -> this.getString(R.string.raw_sound)
            1 -> this.getString(R.string.big_uncle_sound)
            3 -> this.getString(R.string.kid_sound)
            else -> ""
        }
        this.viewBinding.idTalkTimeLayout.setSoundType(timeLabel)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : BasePluginCmd> getPluginCmdClass(): Class<T> {
        // The unchecked cast means callers always get MonitorFragmentCmd, whatever T they ask for.
        return MonitorFragmentCmd::class.java as Class<T>
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and the back icon margin are set before initViews fills the screen.
        bindClickListeners()
        initViews()
    }

    private fun navigateBack() {
        // If the factory returns no IoTMainCmd, the back tap does nothing.
        val cmd = PluginCmdFactory.getAssignCmd(IoTMainCmd::class.java)
        cmd?.backClick()
    }

    private fun bindClickListeners() {
        this.viewBinding.idNpsIv.setOnClickListener {
            NpsActivity.start(context ?: return@setOnClickListener, npsQuestion)
        }

        this.viewBinding.idSettingIv.setOnClickListener {
            val cmd = createPluginCmd<MonitorFragmentCmd>()
            cmd?.skipSkipOperation(SettingActivity::class.java)
        }

        this.viewBinding.idBackIv.setOnClickListener {
            if (BasicTools.isScreenPortrait()) {
                // In portrait, back navigates at once only when checkTalkRecordState returns true.
                // Otherwise the dialog shows, and its cancel button interrupts talk and recording
                // and navigates back on success. In landscape, back goes straight out.
                if (checkTalkRecordState(listener = object : ConfirmOrCancelDialog.OnConfirmCancelListener {
                    override fun onConfirmClick(view: View?, extra: Bundle?) {

                    }
                    override fun onCancelClick(view: View?, extra: Bundle?) {
                        // The loading dialog is dismissed on both success and failure, so it never
                        // stays up after the callback.
                        showLoadingDialog()
                        val pluginCmd =
                            createPluginCmd<MonitorFragmentCmd>()
                        pluginCmd?.interruptTalkAndRecord(
                            object : MonitorFragmentCmd.TalkStopCallback {
                                override fun onSuccess() {
                                    navigateBack()
                                    dismissLoadingDialog()
                                }

                                override fun onFailure() {
                                    dismissLoadingDialog()
                                }
                            }, false
                        )
                    }
                })) {
                    navigateBack()
                }
            } else {
                navigateBack()
            }
        }

        // 获取状态栏高度
        val statusHeight = DimensTools.getStatusBarHeight(context)
        RaltaraLogUtils.i("MonitorFragment", "statusHeight = $statusHeight")
        val layoutParams =
            this.viewBinding.idBackIv.layoutParams as ConstraintLayout.LayoutParams
        // The top margin is the status bar height plus dp_10. It is assigned rather than added, so
        // creating the view again does not stack margins.
        layoutParams.topMargin = statusHeight +
                resources.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_10)
        this.viewBinding.idBackIv.layoutParams = layoutParams

        this.viewBinding.idRenewTv.setOnClickListener {

            val context = context
            if (context != null) {
                // 跳转到购买链接
                val url = if (PtHttpTools.isReleaseServer()){
                    "https://trade.cloudvendor.example/h5/trade/#/"
                }else {
                    "https://trade-develop.cloudvendor.example/h5/trade/#/"
                }
                val title = context.resources.getString(R.string.cloud_service)
                WebViewActivity.start(context, title, url, this.cloudStorageState)
            }
        }

        this.viewBinding.idCloseIv.setOnClickListener {
            // Persists that the user closed the banner, then hides it.
            SPManager.putDeviceUserCSEHStatus()
            this.viewBinding.idCloudStorageLayout.visibility = View.GONE
        }
    }

    fun updateCodeRate(kbsVal: String) {
        // For example, the "0" from initViews is formatted into the code_rate string.
        val text = resources.getString(R.string.code_rate, kbsVal)
        viewBinding.idCodeRateTv.text = text
    }
    /**
     * Returns true only when there is no player, or the player is neither talking nor recording.
     * Otherwise it shows the dialog with the message for that case and returns false. The listener
     * is set on every call, before the checks.
     */
    fun checkTalkRecordState(listener: ConfirmOrCancelDialog.OnConfirmCancelListener) : Boolean {
        val cmd = resolvePluginCmd()
        val ioTPlayer = cmd?.getIIoTVideoPlayer()
        interruptDialog?.setConfirmCancelListener(listener)
        return if (ioTPlayer != null && ioTPlayer.isTalking() && ioTPlayer.isRecording()) {
            interruptDialog?.setMessage(getString(R.string.talk_audio_and_record_is_running))
            interruptDialog?.showDialog()
            false
        } else if (ioTPlayer != null && ioTPlayer.isTalking()) {
            interruptDialog?.setMessage(getString(R.string.monitor_is_talking))
            interruptDialog?.showDialog()
            false
        } else if (ioTPlayer != null && ioTPlayer.isRecording()) {
            interruptDialog?.setMessage(getString(R.string.hint_interrupt_recording))
            interruptDialog?.showDialog()
            false
        } else {
            true
        }
    }


    /**
     * A null entity or a null responseData hides both the icon and the red dot. The entity is
     * stored either way and is what both NPS entry points pass to NpsActivity.
     */
    fun fetchNpsInfo() {
        RaltaraLogUtils.i(logTag, "getNpsInfo()")
        mainModel.fetchNpsIntervalQuestions(object : MainEventModel.QuestionCallback {
            override fun onResult(entity: QuestionEntity?) {
                RaltaraLogUtils.i(logTag, "entity $entity")
                if (entity?.responseData == null) {
                    this@MonitorFragment.viewBinding.idNpsIv.visibility = View.GONE
                    this@MonitorFragment.viewBinding.idNpsRedIv.visibility = View.GONE
                } else {
                    this@MonitorFragment.viewBinding.idNpsIv.visibility = View.VISIBLE
                    this@MonitorFragment.viewBinding.idNpsRedIv.visibility = View.VISIBLE
                }
                npsQuestion = entity
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        RaltaraLogUtils.i(logTag, "onActivityResult requestCode = $requestCode, resultCode = $resultCode")
        // Request code 2 rebinds the floating window service; other codes are only logged.
        if (requestCode == 2) {
            monitorOwner.bindFloatingWindowService()
        }
    }

    override fun onDestroy() {
        this.lifecycle.removeObserver(this.monitorOwner)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        val player = viewBinding.idIotMonitorLayout.ioTVideoView
        // -1 is saved when there is no video view, so the stored ratio is always overwritten on
        // pause.
        var scale = -1f
        if (player != null) {
            scale = player.getCurrentScale()
        }
        SPManager.saveMonitoringRatio(scale)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to the two-argument onRequestPermissionsResult with only the request code and
        // the grant results.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the device name on every resume, not only on view creation.
        viewBinding.idTitleTv.text = DeviceInfoCache.requireDeviceInfo().deviceName
    }


}
