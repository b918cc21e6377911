/*
 * Builds and drives a settings list of picture options for a device. Rows are added first, then
 * the device's video parameters are loaded through FrameFragmentModel and its live data fills the
 * rows' texts and switch states. Switch taps become DeviceWriteModel writes, and a row flips only
 * after the device confirms. Jump rows open SelectFrameStyleFragment with a numeric "type"
 * argument, and the self-test row opens a confirm dialog that sends a PTZ check. FrameCmd,
 * returned by getPluginCmdClass, calls the public update methods when a value changes elsewhere.
 */
package com.peldelia.iotplugin.ui.setting.frame

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ProWritable
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.analytics.SaBiEventManager
import com.peldelia.iotplugin.databinding.FragmentBasicSettingListBinding
import com.peldelia.iotplugin.devicemanager.DeviceActionModel
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel
import com.peldelia.iotplugin.devicemanager.StateObserver
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityConstant
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityManager
import com.peldelia.iotplugin.entity.SettingItemEntity
import com.peldelia.iotplugin.entity.SettingItemEntity.SettingType
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.setting.BasicSettingListFragment
import com.peldelia.iotplugin.ui.widget.SwitchView
import com.peldelia.iotplugin.ui.widget.SwitchView.SwitchViewStatus
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog

class FrameFragment : BasicSettingListFragment<FragmentBasicSettingListBinding>() {

    /**
     * Resolved on first access and scoped to this fragment through ViewModelProvider, so every
     * call to getViewModel returns the same model and the same live data.
     */
    private val modelLazy: FrameFragmentModel by lazy {
        ViewModelProvider(this).get(FrameFragmentModel::class.java)
    }

    /**
     * Created on the first self-test request and reused afterwards; read through the showDialog()
     * accessor.
     */
    private var showDialog: ConfirmOrCancelDialog? = null

    /**
     * Rows are added before the observer is registered and the load is started, so the rows exist
     * by the time the loaded values are written into them.
     */
    override fun setupContent() {
        addSettingItems()

        // Bound to this fragment as lifecycle owner, so results are delivered only while the
        // fragment is active.
        getViewModel().videoParamLiveData.observe(this, object : StateObserver<ProWritable.VideoParam>() {
            override fun onSuccess(data: ProWritable.VideoParam) {
                RaltaraLogUtils.i(TAG, "load video param success VideoParam : $data")

                // Only picStyle 0 counts as indoor; 1 or any other value shows the outdoor text.
                settingAdapter.setContentRes(
                    SettingItemEntity.SettingType.TYPE_FRAME_STYLE,
                    if (data.param.picStyle == 0) R.string.frames_indoor_style else R.string.frames_outdoor_style
                )

                // Goes through updateNightModeText, so a value outside 0 to 2 leaves the row's
                // current text unchanged.
                updateNightModeText(data.param.nightMode)

                // The flip value drives both this row's text and, below, its switch: 0 is formal
                // and off, any other value is inverted and on.
                settingAdapter.setContentRes(
                    SettingItemEntity.SettingType.TYPE_INSTALLATION_DIRECTION,
                    if (data.param.flip == 0) R.string.installation_direction_formal
                    else R.string.installation_direction_inversion
                )

                // HDR counts as open only when the value is exactly 1; 0 or anything else shows
                // closed.
                settingAdapter.setContentRes(
                    SettingItemEntity.SettingType.TYPE_HDR,
                    if (1 == data.param.hdr) R.string.action_open else R.string.action_close
                )

                settingAdapter.setSwitchStatus(
                    SettingItemEntity.SettingType.TYPE_INSTALLATION_DIRECTION,
                    if (data.param.flip == 0) SwitchView.SwitchViewStatus.SWITCH_OFF
                    else SwitchView.SwitchViewStatus.SWITCH_ON
                )

                // Both switches are on only for a value of exactly 1, so ldcEn = 2 would show the
                // distortion switch as off.
                settingAdapter.setSwitchStatus(
                    SettingItemEntity.SettingType.TYPE_DISTORTION_CORRECT,
                    if (data.param.ldcEn == 1) SwitchView.SwitchViewStatus.SWITCH_ON
                    else SwitchView.SwitchViewStatus.SWITCH_OFF
                )
                settingAdapter.setSwitchStatus(
                    SettingItemEntity.SettingType.TYPE_MAN_CHECK,
                    if (data.param.drawBoxCtl == 1) SwitchView.SwitchViewStatus.SWITCH_ON
                    else SwitchView.SwitchViewStatus.SWITCH_OFF
                )
            }

            // Failures and empty results are only logged, so the rows keep whatever they showed
            // before.
            override fun onFailed(errorCode: Int, errorMsg: String) {
                RaltaraLogUtils.e(
                    TAG,
                    "videoParam errorCode : $errorCode errorMsg : $errorMsg"
                )
            }

            override fun onEmpty() {
                RaltaraLogUtils.e(TAG, "videoParam is empty")
            }

            override fun onLoading() {}
        })

        // Started after the observer is in place; the outcome comes back through the onSuccess,
        // onFailed or onEmpty callbacks above.
        getViewModel().loadVideoParam()

        // When the list uses ConstraintLayout params, its top margin while the view above is gone
        // is set to the dp_8 dimension; with null params the cast yields null and nothing changes.
        val lp = viewBinding.rvSetting.layoutParams

        if (lp == null || lp is ConstraintLayout.LayoutParams) {
            val constraintLP = lp as ConstraintLayout.LayoutParams?
            if (constraintLP != null) {
                constraintLP.goneTopMargin =
                    context?.resources?.getDimensionPixelSize(com.raltara.diplibrary.R.dimen.dp_8)!!
            }
        }
    }

    /**
     * A fresh fragment and bundle are built on each click, and the row type picks the "type"
     * argument: 1 frame style, 2 night mode, 3 HDR, 4 installation direction. The self-test row
     * and other types never navigate.
     */
    override fun onJumpClick(item: SettingItemEntity) {
        val frag = SelectFrameStyleFragment()
        val arguments = Bundle()
        when (item.settingType) {
            SettingType.TYPE_FRAME_STYLE -> {
                arguments.putInt("type", 1)
                frag.arguments = arguments
                skipToFragment(frag, R.string.frame_style)
            }
            SettingType.TYPE_NIGHT_MODE -> {
                // Night mode opens only if at least one of the three night abilities is supported.
                // If none is, a long toast is shown and the method returns before navigating.
                val isSupportedNightVision =
                    DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_INFRARED_NIGHT_VISION)
                val isSupportedFullColorDayAndNight =
                    DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_FULL_COLOR_DAY_AND_NIGHT)
                val isSupportedIntelligentFullColor =
                    DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_INTELLIGENT_FULL_COLOR)
                if (!(isSupportedNightVision ||
                            isSupportedFullColorDayAndNight ||
                            isSupportedIntelligentFullColor)
                ) {
                    RaltaraLogUtils.i(TAG, "initNightModeList list is null")
                    ToastTools.showToastLong(R.string.toast_parameters_not_supported)
                    return
                }
                arguments.putInt("type", 2)
                frag.arguments = arguments
                skipToFragment(frag, R.string.frame_night_mode)
            }
            SettingType.TYPE_HDR -> {
                arguments.putInt("type", 3)
                frag.arguments = arguments
                skipToFragment(frag, R.string.frame_hdr)
            }
            SettingType.TYPE_INSTALLATION_DIRECTION -> {
                arguments.putInt(
                    "type",
                    4
                )
                frag.arguments = arguments
                skipToFragment(frag, R.string.frame_installation_direction)
            }
            // No fragment is opened here, so the frag and bundle built above are left unused.
            SettingType.TYPE_OPTION_DEVICE_SELF_TEST -> {
                // 显示弹窗
                showSelfTestDialog()
            }
            else -> {}
        }
    }

    /**
     * Each handled switch writes the opposite of the row's current state to the device. The row
     * itself is changed only in the write's onSuccess, so a failed write leaves the switch as it
     * was.
     */
    override fun onSwitchClick(item: SettingItemEntity) {
        super.onSwitchClick(item)
        when (item.settingType) {
            SettingType.TYPE_DISTORTION_CORRECT -> {
                // The target is derived from the current state: SWITCH_OFF (or any status other
                // than SWITCH_ON) gives isOpen = true and writes 1, while SWITCH_ON writes 0.
                val isOpen = item.switchStatus != SwitchViewStatus.SWITCH_ON
                DeviceWriteModel.getInstance().setLdcEnable(if (isOpen) 1 else 0, object :
                    DeviceWriteModel.WriteListener {
                    override fun onSuccess() {
                        RaltaraLogUtils.i(TAG, "setLEDEnable success")
                        // item.switchStatus still holds the state from before the tap, so a row
                        // that was SWITCH_ON is set to SWITCH_OFF and reports 0; otherwise it is
                        // set to SWITCH_ON and reports 1.
                        if (item.switchStatus == SwitchViewStatus.SWITCH_ON) {
                            settingAdapter.setSwitchStatus(
                                SettingType.TYPE_DISTORTION_CORRECT,
                                SwitchViewStatus.SWITCH_OFF
                            )
                            SaBiEventManager.sendFirstSwitchOffOnEvent("畸变矫正", 0)
                        } else {
                            settingAdapter.setSwitchStatus(
                                SettingType.TYPE_DISTORTION_CORRECT,
                                SwitchViewStatus.SWITCH_ON
                            )
                            SaBiEventManager.sendFirstSwitchOffOnEvent("畸变矫正", 1)
                        }
                    }

                    // On failure the switch is left untouched. The event records the requested
                    // value (0 when the row was on, 1 otherwise) together with the error code.
                    override fun onError(errorCode: Int, errorMsg: String) {
                        RaltaraLogUtils.e(
                            TAG,
                            "setFrameStyle error errorCode : $errorCode errorMsg : $errorMsg"
                        )
                        ToastTools.showToastLong(getString(R.string.toast_parameters_not_supported))
                        if (item.switchStatus == SwitchViewStatus.SWITCH_ON) {
                            SaBiEventManager.sendFirstSwitchOffOnEvent("畸变矫正", 0, errorCode)
                        } else {
                            SaBiEventManager.sendFirstSwitchOffOnEvent("畸变矫正", 1, errorCode)
                        }
                    }


                    override fun onStart() {}
                })
            }
            // Same write-then-flip pattern as distortion correction, applied to the installation
            // direction (flip) value.
            SettingType.TYPE_INSTALLATION_DIRECTION -> {
                val isOpen = item.switchStatus != SwitchViewStatus.SWITCH_ON
                DeviceWriteModel.getInstance().setInstallationDirection(
                    if (isOpen)
                        1 else 0,
                    object : DeviceWriteModel.WriteListener {
                        override fun onSuccess() {
                            RaltaraLogUtils.i(TAG, "setInstallationDirection success")
                            if (item.switchStatus == SwitchViewStatus.SWITCH_ON) {
                                settingAdapter.setSwitchStatus(
                                    SettingType.TYPE_INSTALLATION_DIRECTION,
                                    SwitchViewStatus.SWITCH_OFF
                                )
                                SaBiEventManager.sendFirstSwitchOffOnEvent("画面翻转", 0)
                            } else {
                                settingAdapter.setSwitchStatus(
                                    SettingType.TYPE_INSTALLATION_DIRECTION,
                                    SwitchViewStatus.SWITCH_ON
                                )
                                SaBiEventManager.sendFirstSwitchOffOnEvent("画面翻转", 1)
                            }
                        }

                        override fun onError(errorCode: Int, errorMsg: String) {
                            RaltaraLogUtils.e(
                                TAG,
                                "setFrameStyle error errorCode : $errorCode errorMsg : $errorMsg"
                            )
                            ToastTools.showToastLong(getString(R.string.toast_parameters_not_supported))
                            if (item.switchStatus == SwitchViewStatus.SWITCH_ON) {
                                SaBiEventManager.sendFirstSwitchOffOnEvent("画面翻转", 0, errorCode)
                            } else {
                                SaBiEventManager.sendFirstSwitchOffOnEvent("画面翻转", 1, errorCode)
                            }
                        }


                        override fun onStart() {}
                    })
            }
            // Same write-then-flip pattern, applied to the draw-box control value behind the
            // human-shape marker row.
            SettingType.TYPE_MAN_CHECK -> {
                val isOpen = item.switchStatus != SwitchViewStatus.SWITCH_ON
                DeviceWriteModel.getInstance().setDrawBoxControl(if (isOpen) 1 else 0, object :
                    DeviceWriteModel.WriteListener {
                    override fun onSuccess() {
                        RaltaraLogUtils.i(TAG, "setLEDEnable success")
                        if (item.switchStatus == SwitchViewStatus.SWITCH_ON) {
                            settingAdapter.setSwitchStatus(
                                SettingType.TYPE_MAN_CHECK,
                                SwitchViewStatus.SWITCH_OFF
                            )
                            SaBiEventManager.sendFirstSwitchOffOnEvent("人形标记", 0)
                        } else {
                            settingAdapter.setSwitchStatus(
                                SettingType.TYPE_MAN_CHECK,
                                SwitchViewStatus.SWITCH_ON
                            )
                            SaBiEventManager.sendFirstSwitchOffOnEvent("人形标记", 1)
                        }
                    }

                    override fun onError(errorCode: Int, errorMsg: String) {
                        RaltaraLogUtils.e(
                            TAG,
                            "setFrameStyle error errorCode : $errorCode errorMsg : $errorMsg"
                        )
                        ToastTools.showToastLong(getString(R.string.toast_parameters_not_supported))
                        if (item.switchStatus == SwitchViewStatus.SWITCH_ON) {
                            SaBiEventManager.sendFirstSwitchOffOnEvent("人形标记", 0, errorCode)
                        } else {
                            SaBiEventManager.sendFirstSwitchOffOnEvent("人形标记", 1, errorCode)
                        }
                    }


                    override fun onStart() {}
                })
            }
            else -> {}
        }
    }

    /**
     * Keeps at most one self-test dialog on screen: a tap while it is showing does nothing, and an
     * existing hidden dialog is shown again without rebuilding its listener.
     */
    private fun showSelfTestDialog() {
        if (showDialog() != null && requireNotNull(showDialog()).isShowing) {
            return
        }
        // The dialog is built and wired only once; later calls skip straight to setting the layout
        // and showing it.
        if (null == showDialog()) {
            showDialog = ConfirmOrCancelDialog(
                context,
                resources.getString(R.string.facial_dialog_title),
                resources.getString(R.string.action_cancel),
                resources.getString(R.string.action_confirm)
            )

            showDialog?.setButtonClickListener(object : ConfirmOrCancelDialog.OnButtonClickListener {
                override fun onConfirmClick(view: View?) {
                    showDialog()?.dismiss()
                }

                // The dialog's cancel button, labelled OK, starts the PTZ check; its confirm button,
                // labelled Cancel, just dismisses.
                override fun onCancelClick(view: View?) {
                    showDialog()?.dismiss()
                    //发送云台检测
                    DeviceActionModel.INSTANCE.checkPtz(DeviceActionResultListener())
                }
            })

            showDialog?.setMessageGravity(Gravity.CENTER)
        }
        // The layout and the show call run on every request, for both a new and a reused dialog.
        showDialog?.setDialogRes(R.layout.layout_dialog_self_test)
        showDialog?.showDialog()
    }

    /**
     * The optional distortion and human-shape rows depend on device abilities, and exactly one
     * SettingItemEntity(1, "", false) entry follows whichever of them comes last. With both
     * supported the order is LDC, Man, entry. With only LDC it is LDC, entry. With neither, only
     * the fixed night-mode row, its entry and the self-test row remain.
     */
    private fun addSettingItems() {
        settingItems.add(
            SettingItemEntity(
                SettingType.TYPE_NIGHT_MODE,
                2,
                getString(R.string.frame_night_mode),
                false
            )
        )
        settingItems.add(SettingItemEntity(1, "", false))
        DeviceManager.getModelInfo()
        val isSupportedLDC = DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_LDC)
        val isSupportedMan = DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_DRAW_BOX)
        // The distortion row's last argument is isSupportedMan, so its value changes with whether
        // the human-shape row follows it.
        if (isSupportedLDC) {
            settingItems.add(
                SettingItemEntity(
                    SettingType.TYPE_DISTORTION_CORRECT,
                    3,
                    getString(R.string.distortion_correction),
                    getString(R.string.distortion_correction_tip),
                    isSupportedMan
                )
            )
            // The trailing entry is added here only when no human-shape row will follow; otherwise
            // the human-shape branch adds it.
            if (!isSupportedMan) {
                settingItems.add(SettingItemEntity(1, "", false))
            }
        }
        if (isSupportedMan) {
            settingItems.add(
                SettingItemEntity(
                    SettingType.TYPE_MAN_CHECK,
                    3,
                    getString(R.string.man_check),
                    getString(R.string.man_check_tip),
                    false
                )
            )
            settingItems.add(SettingItemEntity(1, "", false))
        }
        settingItems.add(
            SettingItemEntity(
                SettingType.TYPE_OPTION_DEVICE_SELF_TEST,
                2,
                getString(R.string.device_self_test),
                false
            )
        )
    }

    private fun getViewModel(): FrameFragmentModel = modelLazy

    /**
     * Maps 0 to automatic switching, 1 to night vision always on and 2 to day always on. Any other
     * value leaves text empty, so the row is not touched.
     */
    fun updateNightModeText(nightMode: Int) {
        var text = ""
        when (nightMode) {
            0 -> text = getString(R.string.night_vision_automatic_switch)
            1 -> text =
                getString(R.string.always_turn_on_night_vision)
            2 -> text = getString(R.string.always_turn_on_day)
        }

        if (!TextUtils.isEmpty(text)) {
            settingAdapter.setContent(SettingType.TYPE_NIGHT_MODE, text)
        }
    }

    /**
     * Only SWITCH_OFF and SWITCH_ON change the HDR row text; any other status leaves it as it is.
     */
    fun updateHdrText(switchStatus: SwitchViewStatus) {
        when (switchStatus) {
            SwitchViewStatus.SWITCH_OFF -> {
                settingAdapter.setContentRes(SettingType.TYPE_HDR, R.string.action_close)
            }
            SwitchViewStatus.SWITCH_ON -> {
                settingAdapter.setContentRes(SettingType.TYPE_HDR, R.string.action_open)
            }
            else -> {}
        }
    }

    /**
     * Maps 0 to formal and 1 to inversion and sets only the text; the installation switch state is
     * not changed here.
     */
    fun updateInstallationText(direction: Int) {
        var text = ""
        when (direction) {
            0 -> text =
                getString(R.string.installation_direction_formal)
            1 -> text =
                getString(R.string.installation_direction_inversion)
        }

        if (!TextUtils.isEmpty(text)) {
            settingAdapter.setContent(SettingType.TYPE_INSTALLATION_DIRECTION, text)
        }
    }

    /**
     * Maps 0 to indoor and 1 to outdoor; other values leave the frame style row unchanged.
     */
    fun updateFrameStyleText(frameStyle: Int) {
        var text = ""
        when (frameStyle) {
            0 -> text = getString(R.string.frames_indoor_style)
            1 -> text = getString(R.string.frames_outdoor_style)
        }
        
        if (!TextUtils.isEmpty(text)) {
            settingAdapter.setContent(SettingType.TYPE_FRAME_STYLE, text)
        }
    }

    /**
     * Unchecked cast: it always returns FrameCmd regardless of the requested T.
     */
    override fun <T : BasePluginCmd> getPluginCmdClass(): Class<T> {
        return FrameCmd::class.java as Class<T>
    }

    /**
     * Accessor for the reusable self-test dialog; it stays null until showSelfTestDialog first
     * builds it.
     */
    fun showDialog(): ConfirmOrCancelDialog? {
        return showDialog
    }

    companion object {
        private const val TAG = "FrameFragment"
    }
}
