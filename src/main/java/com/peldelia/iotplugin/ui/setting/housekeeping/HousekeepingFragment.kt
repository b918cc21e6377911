/*
 * Shows the home-guard settings list for one camera and sends each change to the device.
 * setupContent first fills the list from device abilities and ownership. It then loads the guard
 * parameters into guardParamLiveData, whose observer sets every switch, the tracking text, the
 * push text and the schedule row from that one object. Switch taps toggle the row at once and send
 * a write. Success callbacks patch the cached parameters in place, so later dialogs read the new
 * values without a reload. Jump rows open the tracking dialog or move to the schedule, push and
 * care-area screens, and onResume recomputes the care-area text.
 */
package com.peldelia.iotplugin.ui.setting.housekeeping

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ProWritable
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.analytics.SaBiEventManager
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.databinding.FragmentBasicSettingListBinding
import com.peldelia.iotplugin.devicemanager.DeviceActionModel
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicemanager.DeviceReadModel
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel
import com.peldelia.iotplugin.devicemanager.StateLiveData
import com.peldelia.iotplugin.devicemanager.StateObserver
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityConstant
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityManager
import com.peldelia.iotplugin.entity.AutoTrackEntity
import com.peldelia.iotplugin.entity.SettingItemEntity
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.BitValueParser
import com.peldelia.iotplugin.tools.ByteTools
import com.peldelia.iotplugin.tools.DeviceModelTools
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.InsideFileTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.setting.BasicSettingListFragment
import com.peldelia.iotplugin.ui.setting.SettingFragmentCmd
import com.peldelia.iotplugin.ui.setting.carearea.CareAreaFragment
import com.peldelia.iotplugin.ui.widget.SwitchView.SwitchViewStatus
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.dialog.LayoutDialog
import com.peldelia.iotplugin.ui.widget.dialog.RadioDialog
import java.io.File

class HousekeepingFragment : BasicSettingListFragment<FragmentBasicSettingListBinding>() {
    /**
     * Holds the loaded guard parameters. The write callbacks and setWatchHomeTime change its value
     * in place rather than posting a new one.
     */
    private val guardParamLiveData = StateLiveData<ProWritable.GuardParam>()

    /**
     * Built fresh each time fire detection is switched on from off. setFireCheckEnabled and the
     * dialog's own cancel button dismiss it.
     */
    private var fireCheckDialog: LayoutDialog? = null
    /**
     * Created on the first tap on the tracking row and then kept, so its items and checked index
     * reflect the abilities and values seen at that first tap.
     */
    private var autoTrackDialog: RadioDialog? = null

    /**
     * 自动追踪
     */
    private fun showAutoTrackDialog(item: SettingItemEntity) {
        // Both abilities are read again here rather than taken from buildSettingItems. With
        // neither supported, the tap only logs and returns.
        val supportHumanoidTracking =
            DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_HUMANOID_TRACKING)
        val supportMotionTracking =
            DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_MOTION_TRACKING)
        if (!(supportHumanoidTracking || supportMotionTracking)) {
            RaltaraLogUtils.i(logTag, "showAutoTrackDialog humanTracking $supportHumanoidTracking motionTracking $supportMotionTracking")
            return
        }
        if (autoTrackDialog == null) {
            // Supported modes come first in a fixed order, pedestrian before motion, and close is
            // always last. onItemSelected relies on that order to find the close index.
            val items = arrayListOf<String>()

            if (supportHumanoidTracking) {
                items.add(getString(R.string.pedestrian_tracking))
            }
            if (supportMotionTracking) {
                items.add(getString(R.string.motion_tracking))
            }
            items.add(getString(R.string.close))

            val supportValue =
                guardParamLiveData.value?.value?.param?.humanTrack
            val mtEnValue =
                guardParamLiveData.value?.value?.param?.mtEn
            // Picks the radio index from the cached values. With both modes, the items are
            // pedestrian, motion, close. humanTrack 1 gives 0 even if mtEn is also 1, mtEn 1 alone
            // gives 1, and anything else, including no loaded data where both are null, gives 2.
            // With one mode the list is that mode then close, so its flag at 1 gives 0 and every
            // other case gives 1.
            val checkedItem =
                if (supportHumanoidTracking && supportMotionTracking) {
                    if (supportValue == 0 && mtEnValue == 0) { // 有人形追踪 和 移动侦测追踪 关闭
                        2
                    } else if (1 == supportValue) { // 人形追踪开启
                        0
                    } else if (1 == mtEnValue) { // 移动侦测追踪开启
                        1
                    } else {
                        2
                    }
                } else {
                    if (supportValue == 0 && mtEnValue == 0) { // 都关闭
                        1
                    } else if (supportHumanoidTracking && (1 == supportValue)) { // 有人形追踪 开启
                        0
                    } else if (supportMotionTracking && (1 == mtEnValue)) { // 有动态追踪 开启
                        0
                    } else {
                        1
                    }
                }
            // The listener gets the same list and support flags, so its index checks agree with
            // the items built here.
            autoTrackDialog = RadioDialog(
                context,
                resources.getString(R.string.camera_auto_tracking),
                items,
                checkedItem,
                AutoTrackDialogListener(items, this, supportHumanoidTracking, supportMotionTracking, item),
                false
            )
            // 颜色资源 id
            autoTrackDialog?.setBackgroundRes(R.color.white)
            autoTrackDialog?.setLeftButtonVisible(true)
        }
        // Runs on every tap. A later tap reuses the dialog built the first time without rereading
        // guardParamLiveData.
        autoTrackDialog?.display()
    }

    /**
     * Reports the auto-tracking write to analytics under the chosen item text, adding the error
     * code on failure. onStart does nothing.
     */
    private class AutoTrackWriteCallback(
        private val guardParam: ProWritable.GuardParam,
        private val fragment: HousekeepingFragment,
        i: Int,
        private val eventName: String
    ) : DeviceWriteModel.WriteListener {
        override fun onStart() {}

        override fun onSuccess() {
            RaltaraLogUtils.i(fragment.logTag, "setAutoTrackValue success humanTrack : ${guardParam.param?.humanTrack} mtEn : ${guardParam.param?.mtEn}")
            SaBiEventManager.sendAutoTrackEvent(eventName)
        }

        override fun onError(ec: Int, error: String) {
            SaBiEventManager.sendAutoTrackEvent(eventName, ec)
        }

    }

    /**
     * Handles a radio choice: it closes the dialog, shows the chosen text on the row, sends the
     * write, then may offer calibration.
     */
    private class AutoTrackDialogListener(
        private val list: ArrayList<String>,
        private val fragment: HousekeepingFragment,
        private val humanoidSupported: Boolean,
        private val motionSupported: Boolean,
        private val entity: SettingItemEntity,
    ) : RadioDialog.Callback {

        /**
         * The row text is set from the tapped label before the write returns, so it shows the
         * choice whatever the write result. Calibration is offered for any choice except close,
         * which is index 2 when both modes are listed and index 1 when only one is. For example,
         * with both supported, tapping motion (index 1) opens the calibration prompt.
         */
        override fun onItemSelected(position: Int) {
            fragment.autoTrackDialog?.dismiss()
            entity.content = list[position]
            fragment.refreshItem(entity)
            fragment.updateAutoTrackValue(position, list[position])
            if (humanoidSupported && motionSupported) {
                if (position != 2) {
                    fragment.showCalibrationDialog()
                }
            } else if (humanoidSupported || motionSupported) {
                if (position != 1) {
                    fragment.showCalibrationDialog()
                }
            }
        }

        /**
         * Does nothing; a choice is applied in onItemSelected.
         */
        override fun onConfirm(position: Int) {
        }

        /**
         * Closes the dialog without changing the row or sending a write.
         */
        override fun onCancel() {
            if (fragment.autoTrackDialog != null) {
                fragment.autoTrackDialog?.dismiss()
            }
        }
    }

    /**
     * AI校准
     */
    private fun showCalibrationDialog() {
        // Offered only when the self-test ability is present; otherwise the method logs and
        // returns.
        val supportCalibration =
            DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_SELF_TEST)
        RaltaraLogUtils.i(logTag, "supportPtzCheck2  calibrationDialog $supportCalibration")
        if (!supportCalibration) return
        // Without an attached context no dialog is shown.
        context?.let {
            val message = it.getString(R.string.calibration_hint)
            val builder = ConfirmOrCancelDialog.Builder(it)
            builder.setMessage(message)
            builder.setCancelText(resources.getString(R.string.ai_later_calibration))
            builder.setConfirmText(resources.getString(R.string.ai_calibration_now))
            builder.setCancelTextColor(ContextCompat.getColor(it, R.color.color_FF2525))
            builder.setGravity(Gravity.CENTER)
            val dialog = ConfirmOrCancelDialog(builder)
            // The confirm click does nothing here. Only the cancel-side click sends the checkPtz2
            // action, and its outcome is only logged.
            dialog.setConfirmCancelListener(object : ConfirmOrCancelDialog.OnConfirmCancelListener {
                override fun onConfirmClick(v: View, parameter: Bundle) { }

                override fun onCancelClick(v: View, parameter: Bundle) {
                    DeviceActionModel.INSTANCE.checkPtz2(object : DeviceActionModel.ActionListener {
                        override fun onSuccess() {
                            RaltaraLogUtils.i(logTag, "calibrationDialog sendPtzCheck2Action success")
                        }

                        override fun onError(errorCode: Int, errorMsg: String?) {
                            RaltaraLogUtils.i(logTag, "calibrationDialog sendPtzCheck2Action error $errorCode errorMsg $errorMsg")
                        }
                    })
                }
            })
            dialog.showDialog()
        }
    }

    /**
     * Items are added before the guard parameters are requested, so the observer's updates by
     * setting type have rows to land on.
     */
    override fun setupContent() {
        buildSettingItems()
        observeGuardParam()
    }

    /**
     * Unchecked cast: the caller chooses T, but HousekeepingCmd's class is always returned.
     */
    override fun <T : BasePluginCmd> getPluginCmdClass(): Class<T> {
        return HousekeepingCmd::class.java as Class<T>
    }

    /**
     * Recomputes the care-area row text each time the screen is shown again, for instance after
     * leaving CareAreaFragment.
     */
    override fun onResume() {
        super.onResume()
        showDialog()
    }

    /**
     * 看护区域设置值
     */
    fun showDialog() {
        var content = getString(R.string.all_region)
        // Reads the region from DeviceManager's model, not from guardParamLiveData.
        val regionData =
            DeviceManager.getModelInfo()?.getWritable()?.guardParm?.param?.regionData

        // An empty value or the fixed placeholder literal counts as the whole area and reports
        // area type 0.
        if (TextUtils.isEmpty(regionData) || TextUtils.equals("////////////////////////", regionData)) {
            content = getString(R.string.all_region)
            SaBiEventManager.sendDevAreaEvent(0)
        } else {
            // Otherwise the text is decoded to bytes, and any non-zero byte means a partial area,
            // reported as type 1. For example, decoded bytes 0, 0, 4 give the part-region text.
            // All-zero bytes keep the whole-area text and report 0.
            val bytes = ByteTools.decodeToByte(regionData ?: "0")
            var isProtectZones = false
            for (b in bytes) {
                if (b != 0.toByte()) {
                    isProtectZones = true
                    break
                }
            }
            if (isProtectZones) {
                content = getString(R.string.part_region)
                SaBiEventManager.sendDevAreaEvent(1)
            } else {
                SaBiEventManager.sendDevAreaEvent(0)
            }
        }
        // Only the TYPE_CARE_AREA row is touched; the adapter finds it by type.
        getSettingAdapter().setContent(SettingItemEntity.SettingType.TYPE_CARE_AREA, content)
    }

    /**
     * 更新自动追踪项的值
     */
    private fun updateAutoTrackValue(position: Int, displayName: String) {
        // Returns without writing when no parameters have loaded yet. In that case a choice made
        // in the dialog changes only the row text, which onItemSelected already set.
        val guardParam: ProWritable.GuardParam = guardParamLiveData.value?.value ?: return
        // The cached params are changed in place before the write is sent, so the dialog and the
        // log in AutoTrackWriteCallback see the new values even if the write fails. The dialog
        // lists only the supported trackings, so the item is told by its text: pedestrian sets
        // humanTrack only, motion sets mtEn only, and close clears both.
        guardParam.param?.humanTrack = if (displayName == getString(R.string.pedestrian_tracking)) 1 else 0
        guardParam.param?.mtEn = if (displayName == getString(R.string.motion_tracking)) 1 else 0
        // AutoTrackEntity gets the motion flag first and the pedestrian flag second, so choosing
        // close sends 0 and 0.
        DeviceWriteModel.getInstance().setGuardAutoTrace(
            AutoTrackEntity(
                if (displayName == getString(R.string.motion_tracking)) 1 else 0,
                if (displayName == getString(R.string.pedestrian_tracking)) 1 else 0
            ), AutoTrackWriteCallback(guardParam, this, position, displayName)
        )
    }

    /**
     * Takes a time in seconds and returns whole hours and leftover minutes as "HH:MM", dropping
     * seconds. For example, 3725 gives 62 minutes, so "01:02". Hours are not wrapped at 24.
     */
    private fun formatSeconds(value: Int): String {
        val minutes = value / 60
        val hours = minutes / 60
        val seconds = minutes % 60
        return String.format("%02d:%02d", hours, seconds)
    }

    /**
     * 创建菜单项
     */
    private fun buildSettingItems() {
        // The master switch must stay at index 0, because applySwitchStatus enables or disables
        // every row except index 0.
        getSettingItems().add(
            SettingItemEntity(SettingItemEntity.SettingType.TYPE_OPTION_HOUSEKEEPING, 3, getString(R.string.house_keeping_title), false) // 看家记录
        )
        getSettingItems().add(
            SettingItemEntity(0, getString(R.string.house_keeping_strategy), false)
        )
        // Starts with a fixed placeholder tip. setWatchHomeTime replaces the title and tip once
        // the schedule arrives.
        getSettingItems().add(
            SettingItemEntity(SettingItemEntity.SettingType.TYPE_RECORD_TIME, 2, getString(R.string.setting_device_work_time_daily), "00:00 - 次日00:00", false) // 时间
        )
        val supportFrameChange =
            DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_FRAME_CHANGE)
        val supportHumanActivity =
            DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_HUMAN_ACTIVITY)
        val supportCarActivity =
            DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_CAR_MOVE)
        val supportFire =
            DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_FIRE_CHECK)
        // 第二组设置项根据不同的服分组情况来处理分割线
        if (supportFrameChange || supportHumanActivity || supportCarActivity || supportFire) {
            // The inspection heading is added only if at least one detection row follows it.
            getSettingItems().add(
                SettingItemEntity(0, getString(R.string.house_keeping_inspection), false)
            )
        }
        // The last argument of each detection row is true only when another supported detection
        // row comes after it. For example, with frame change and fire only, frame change gets true
        // and fire gets false.
        if (supportFrameChange) {
            getSettingItems().add(
                SettingItemEntity(
                    SettingItemEntity.SettingType.TYPE_OBJECT_MOVE,
                    3,
                    getString(R.string.house_keeping_frame_change),
                    getString(R.string.house_keeping_frame_change_desc),
                    supportHumanActivity || supportCarActivity || supportFire
                ),
            )
        }
        if (supportHumanActivity) {
            getSettingItems().add(
                SettingItemEntity(
                    SettingItemEntity.SettingType.TYPE_PEOPLE_MOVE,
                    3,
                    getString(R.string.house_keeping_human_activities),
                    getString(R.string.house_keeping_human_activities_desc),
                    supportCarActivity || supportFire
                ),
            )
        }
        if (supportCarActivity) {
            getSettingItems().add(
                SettingItemEntity(
                    SettingItemEntity.SettingType.TYPE_CAR_CHECK,
                    3,
                    getString(R.string.car_check_01),
                    getString(R.string.car_check_des_01),
                    supportFire
                )
            )
        }

        // Fire detection is always last in its group, so it passes false. Its title gets a fixed "
        // beta" suffix.
        if (supportFire) {
            getSettingItems().add(
                SettingItemEntity(SettingItemEntity.SettingType.TYPE_FIRE_CHECK, 3, getString(R.string.fire_check_title) + " beta", getString(R.string.fire_check_title_desc), false)
            )
        }
        getSettingItems().add(
            SettingItemEntity(1, "", false)
        )
        val supportHumanoid =
            DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_HUMANOID_TRACKING)
        val supportMotionTracking =
            DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_MOTION_TRACKING)
        // Uses the same ability test as showAutoTrackDialog, so a visible tracking row always has
        // at least one mode to list.
        if (supportHumanoid || supportMotionTracking) {
            getSettingItems().add(
                SettingItemEntity(SettingItemEntity.SettingType.TYPE_AUTO_TRACKING, 2, getString(R.string.camera_auto_tracking), false) // 自动追踪
            )
        }
        getSettingItems().add(
            SettingItemEntity(1, "", false)
        )
        // Starts with the whole-area text; showDialog overwrites it on every resume.
        getSettingItems().add(
            SettingItemEntity(SettingItemEntity.SettingType.TYPE_CARE_AREA, 2, getString(R.string.baby_detection_area), getString(R.string.house_keeping_care_area), getString(R.string.all_region), false) // 保姆检测区域
        )
        getSettingItems().add(
            SettingItemEntity(1, "", false)
        )
        // Only the owner gets the push row. For others, the TYPE_MESSAGE_PUSH updates in the
        // observer find no matching entry in this list.
        if (DeviceInfoCache.isOwner()) {
            getSettingItems().add(
                SettingItemEntity(SettingItemEntity.SettingType.TYPE_MESSAGE_PUSH, 2, getString(R.string.setting_message_title), getString(R.string.message_push_type), false)
            )
        }
    }

    /**
     * 监听看家记录相关的值的改变
     */
    private fun observeGuardParam() {

        // Bound to the fragment as lifecycle owner. Each successful load repaints every row from
        // one parameter object.
        guardParamLiveData.observe(this, object : StateObserver<ProWritable.GuardParam>() {
            override fun onSuccess(data: ProWritable.GuardParam) {
                RaltaraLogUtils.i(logTag, "loadHousekeepingData $data")
                // The master row is set before applySwitchStatus, so the enabled state of the
                // other rows follows the loaded watchHomeEn.
                getSettingAdapter().setSwitchStatus(SettingItemEntity.SettingType.TYPE_OPTION_HOUSEKEEPING, DeviceModelTools.getSwitchStatus(data.param.watchHomeEn))
                applySwitchStatus(DeviceModelTools.getSwitchStatus(data.param.watchHomeEn))
                // Frame change has no flag of its own: its switch is derived from the sensitivity
                // mdSen, and its write sends a sensitivity back.
                getSettingAdapter().setSwitchStatus(SettingItemEntity.SettingType.TYPE_OBJECT_MOVE, DeviceModelTools.getObjectMoveSwitchStatus(data.param.mdSen))
                getSettingAdapter().setSwitchStatus(SettingItemEntity.SettingType.TYPE_PEOPLE_MOVE, DeviceModelTools.getSwitchStatus(data.param.humanDet))
                getSettingAdapter().setSwitchStatus(SettingItemEntity.SettingType.TYPE_CAR_CHECK, DeviceModelTools.getSwitchStatus(data.param.carDetEn))
                getSettingAdapter().setSwitchStatus(SettingItemEntity.SettingType.TYPE_FIRE_CHECK, DeviceModelTools.getSwitchStatus(data.param.flameDetEn))
                getSettingAdapter().setSwitchStatus(SettingItemEntity.SettingType.TYPE_FACE_RECOGNITION, DeviceModelTools.getSwitchStatus(data.param.faceDet))
                // The push text is cleared first and rewritten only when the user model holds a
                // push mask.
                getSettingAdapter().setContent(SettingItemEntity.SettingType.TYPE_MESSAGE_PUSH, "")
                DeviceManager.getModelInfo()?.getProUser()?.buildIn?.value?.pushmask?.let {
                    setMessagePush(it)
                }
                var text = ""
                // Both flags at 0 show close. Otherwise humanTrack is checked last, so with both
                // at 1 the row shows pedestrian tracking, which matches the dialog's index 0. A
                // value other than 0 or 1 in both leaves the text empty.
                if (data.param.mtEn == 0 && data.param.humanTrack == 0) {
                    text = getString(R.string.close)
                } else {
                    if (data.param.mtEn == 1) {
                        text = getString(R.string.motion_tracking)
                    }
                    if (data.param.humanTrack == 1) {
                        text = getString(R.string.pedestrian_tracking)
                    }
                }

                getSettingAdapter().setContent(SettingItemEntity.SettingType.TYPE_AUTO_TRACKING, text)
                // Also stores the schedule back into the cached params and redraws the time row.
                setWatchHomeTime(data.param.watchHomeTime)
            }

            override fun onFailed(errorCode: Int, errorMsg: String) {
                super.onFailed(errorCode, errorMsg)
                RaltaraLogUtils.e(logTag, "loadHousekeepingData errorCode:$errorCode errorMsg:$errorMsg")
            }
        })
        // The load starts only after the observer is attached; its result arrives through
        // guardParamLiveData.
        DeviceReadModel.INSTANCE.loadHouseKeepingParam(guardParamLiveData)
    }

    /**
     * 点击不可用的设置项时，设备离线则给出提示
     */
    override fun onDisabledClick(context: SettingItemEntity?, item: SettingItemEntity) {
        // Being offline is the only case that adds a toast here.
        super.onDisabledClick(context, item)
        if (!DeviceTools.getDeviceIsOnline())
            ToastTools.showToastLong(R.string.tip_device_off_line)
    }

    /**
     * Each case toggles the row in the adapter before reading item.switchStatus, so the value sent
     * reflects the toggled state. Cached params change only in the success callbacks. The error
     * callbacks log and report analytics, and leave the toggled switch as it is.
     */
    override fun onSwitchClick(item: SettingItemEntity) {
        when (item.settingType) {
            SettingItemEntity.SettingType.TYPE_OPTION_HOUSEKEEPING -> {
                // 看家策略开关
                getSettingAdapter().toggleSwitch(SettingItemEntity.SettingType.TYPE_OPTION_HOUSEKEEPING)
                // The other rows are enabled or disabled at once, before the device answers.
                applySwitchStatus(item.switchStatus)
                val switchValue = DeviceModelTools.getEnableValue(item.switchStatus)
                DeviceWriteModel.getInstance().setHousekeepingEnable(
                    switchValue,
                    HousekeepingSwitchCallback(item)
                )
                // Passes the new value to the settings command right away, without waiting for the
                // write result.
                PluginCmdFactory.getAssignCmd(SettingFragmentCmd::class.java)?.refreshHousekeepingStatus(switchValue)
            }
            SettingItemEntity.SettingType.TYPE_OBJECT_MOVE -> {
                // 画面变化开关
                getSettingAdapter().toggleSwitch(SettingItemEntity.SettingType.TYPE_OBJECT_MOVE)
                // Maps the new switch state to a sensitivity. On success that value is stored as
                // mdSen, which the observer maps back to a switch state.
                val settingValue = DeviceModelTools.getObjectMoveSensitivity(item.switchStatus)
                DeviceWriteModel.getInstance().setObjectMoveSensitivity(settingValue, object : DeviceWriteModel.WriteListener {
                    override fun onStart() {

                    }

                    override fun onSuccess() {
                        val guardParam: ProWritable.GuardParam? = guardParamLiveData.value?.value
                        guardParam?.param?.mdSen = settingValue
                        // Analytics get 1 for on and 0 for off; the error callback adds the error
                        // code.
                        SaBiEventManager.sendSecondSwitchEvent(
                            "看家记录_画面变化",
                            if (DeviceModelTools.getEnableValue(item.switchStatus) == 1) 1 else 0
                        )
                    }

                    override fun onError(ec: Int, error: String) {
                        RaltaraLogUtils.e(logTag, "set object move sensitivity failed errorCode : $ec errorMsg : $error")
                        SaBiEventManager.sendSecondSwitchEvent(
                            "看家记录_画面变化",
                            if (DeviceModelTools.getEnableValue(item.switchStatus) == 1) 1 else 0,
                            ec
                        )
                    }
                })
            }
            SettingItemEntity.SettingType.TYPE_PEOPLE_MOVE -> {
                // 有人活动开关
                getSettingAdapter().toggleSwitch(SettingItemEntity.SettingType.TYPE_PEOPLE_MOVE)
                val switchValue = DeviceModelTools.getEnableValue(item.switchStatus)
                DeviceWriteModel.getInstance().setPeopleMoveEnable(switchValue,
                    object : DeviceWriteModel.WriteListener {
                    override fun onStart() {

                    }

                    override fun onSuccess() {
                        val guardParam: ProWritable.GuardParam? = guardParamLiveData.value?.value
                        guardParam?.param?.humanDet = switchValue
                        SaBiEventManager.sendSecondSwitchEvent(
                            "看家记录_有人活动",
                            if (DeviceModelTools.getEnableValue(item.switchStatus) == 1) 1 else 0
                        )
                    }

                    override fun onError(ec: Int, error: String) {
                        RaltaraLogUtils.e(logTag, "setPeopleMoveEnable failed errorCode : $ec errorMsg : $error")
                        SaBiEventManager.sendSecondSwitchEvent(
                            "看家记录_有人活动",
                            if (DeviceModelTools.getEnableValue(item.switchStatus) == 1) 1 else 0,
                            ec
                        )
                    }
                })
            }
            SettingItemEntity.SettingType.TYPE_CAR_CHECK -> {
                // 车辆检测开关
                getSettingAdapter().toggleSwitch(SettingItemEntity.SettingType.TYPE_CAR_CHECK)
                val enable = DeviceModelTools.getEnableValue(item.switchStatus)
                DeviceWriteModel.getInstance().setCarMoveEnable(enable, object : DeviceWriteModel.WriteListener {
                    override fun onStart() {

                    }

                    override fun onSuccess() {
                        val guardParam: ProWritable.GuardParam? = guardParamLiveData.value?.value
                        guardParam?.param?.carDetEn = enable
                        SaBiEventManager.sendSecondSwitchEvent(
                            "看家记录_车辆检测",
                            if (DeviceModelTools.getEnableValue(item.switchStatus) == 1) 1 else 0
                        )
                    }

                    override fun onError(ec: Int, error: String) {
                        RaltaraLogUtils.e(logTag, "setFaceRecognitionEnable failed errorCode : $ec errorMsg : $error")
                        SaBiEventManager.sendSecondSwitchEvent(
                            "看家记录_车辆检测",
                            if (DeviceModelTools.getEnableValue(item.switchStatus) == 1) 1 else 0,
                            ec
                        )
                    }
                })
            }
            SettingItemEntity.SettingType.TYPE_FIRE_CHECK -> {
                // 火焰检测开关
                val firePrivacyEntity = getSettingAdapter().findEntity(SettingItemEntity.SettingType.TYPE_FIRE_CHECK)
                // Turning fire detection on from off needs a confirmation first: any earlier
                // dialog is dismissed and a new one is built. Turning it off writes at once.
                if (firePrivacyEntity?.switchStatus == SwitchViewStatus.SWITCH_OFF) {
                    fireCheckDialog?.dismiss()
                    fireCheckDialog = null
                    // Without a context no dialog is created, the show call below is skipped, and
                    // the switch stays as it was.
                    context?.let {
                        fireCheckDialog = FireCheckDialog(it, it, this, item)
                    }
                    fireCheckDialog?.showDialog()
                } else {
                    setFireCheckEnabled(item)
                }
            }
            SettingItemEntity.SettingType.TYPE_FACE_RECOGNITION -> {
                // 人脸识别开关
                getSettingAdapter().toggleSwitch(SettingItemEntity.SettingType.TYPE_FACE_RECOGNITION)
                val enable = DeviceModelTools.getEnableValue(item.switchStatus)
                DeviceWriteModel.getInstance().setFaceRecognitionEnable(enable, object : DeviceWriteModel.WriteListener {
                    override fun onStart() {

                    }

                    override fun onSuccess() {
                        val guardParam: ProWritable.GuardParam? = guardParamLiveData.value?.value
                        // Unlike the other switches, this write sends no analytics event.
                        guardParam?.param?.faceDet = enable
                    }

                    override fun onError(ec: Int, error: String) {
                        RaltaraLogUtils.e(logTag, "setFaceRecognitionEnable failed errorCode : $ec errorMsg : $error")
                    }
                })
            }
            else -> {

            }
        }
    }

    /**
     * Shared by the direct off path and the dialog's open button. The toggle happens here rather
     * than in onSwitchClick, so merely opening the dialog does not flip the row. Both outcomes
     * dismiss the dialog, a call skipped when the field is null, and ask the adapter to redraw the
     * fire row.
     */
    private fun setFireCheckEnabled(entity: SettingItemEntity) {
        getSettingAdapter().toggleSwitch(SettingItemEntity.SettingType.TYPE_FIRE_CHECK)
        val enable = DeviceModelTools.getEnableValue(entity.switchStatus)
        DeviceWriteModel.getInstance().setFireCheckEnable(enable, object : DeviceWriteModel.WriteListener {
            override fun onStart() {

            }

            override fun onSuccess() {
                val guardParam: ProWritable.GuardParam? = guardParamLiveData.value?.value
                guardParam?.param?.flameDetEn = enable
                fireCheckDialog?.dismiss()
                getSettingAdapter().notifySettingType(SettingItemEntity.SettingType.TYPE_FIRE_CHECK)
            }

            override fun onError(ec: Int, error: String) {
                RaltaraLogUtils.e(logTag, "setFaceRecognitionEnable failed errorCode : $ec errorMsg : $error")
                fireCheckDialog?.dismiss()
                getSettingAdapter().notifySettingType(SettingItemEntity.SettingType.TYPE_FIRE_CHECK)
            }
        })
    }

    // 监听消息推送的值改变
    fun setMessagePush(value: Int) {
        // The push row shows the close text when bit index 31 of the 32-bit mask is reported set,
        // and is empty otherwise.
        val enable = BitValueParser(value, 32).isSupportByBitIndex(31)
        getSettingAdapter().setContent(SettingItemEntity.SettingType.TYPE_MESSAGE_PUSH, if (enable) getString(R.string.close) else "")
    }

    // 监听制定时间项的值改变
    fun setWatchHomeTime(timeParam: ProWritable.GuardParam.Param.WatchHomeTime) {
        RaltaraLogUtils.i(logTag, "setHouseKeepingTime weekdayEn : ${guardParamLiveData.value?.value?.param?.watchHomeTime?.weekdayEn}")
        RaltaraLogUtils.i(logTag, "setHouseKeepingTime weekdayEn : ${guardParamLiveData.value}")
        // The new schedule is stored into the cached params first. If nothing has loaded yet, both
        // this assignment and the redraw below are skipped.
        guardParamLiveData.value?.value?.param?.watchHomeTime  = timeParam
        guardParamLiveData.value?.value?.param?.let {
            // Bit indexes 0 to 6 map to Sunday through Saturday in array order.
            val weekdayBitValueParser = BitValueParser(it.watchHomeTime.weekdayEn, 7)
            val days = intArrayOf(
                R.string.week_sunday,
                R.string.week_monday,
                R.string.week_tuesday,
                R.string.week_wednesday,
                R.string.week_thursday,
                R.string.week_friday,
                R.string.week_saturday,
            )
            val builder = StringBuilder()
            // flag stays true only if all seven bits are set; the title is then the daily text.
            // Otherwise it is the set day names joined by spaces: indexes 1 and 3 give the Monday
            // and Wednesday strings, and no set day gives an empty title.
            var flag = true
            for (i in days.indices) {
                if (weekdayBitValueParser.isSupportByBitIndex(i)) {
                    builder.append(getString(days[i]))
                    builder.append(" ")
                } else {
                    flag = false
                }
            }
            val timeItem = getSettingAdapter().findEntity(SettingItemEntity.SettingType.TYPE_RECORD_TIME)
            timeItem?.title = (if (flag) getString(R.string.setting_device_work_time_daily) else {
                RaltaraLogUtils.i(logTag, "time item"+builder.toString().trim())
                builder.toString().trim()
            })
            // The tip is the start time, a dash, then the end from formatTimeRange. For example,
            // start 79200 and end 21600 give "22:00 - " followed by the tomorrow text and "06:00".
            timeItem?.tip = String.format("%s - %s", formatSeconds(it.watchHomeTime.start), formatTimeRange(it.watchHomeTime.start, it.watchHomeTime.end))
            getSettingAdapter().notifyItemBySettingType(SettingItemEntity.SettingType.TYPE_RECORD_TIME)
            RaltaraLogUtils.i(logTag, "record time weekday : ${timeItem?.title} time : ${timeItem?.tip}")
        }
    }

    /**
     * Compares start and end as hours and minutes, with seconds dropped. Only an end strictly
     * later on the same day is shown bare. An earlier or equal end gets the tomorrow prefix, so
     * start 0 and end 0 give the tomorrow text and 00:00, the same form as the placeholder tip.
     */
    private fun formatTimeRange(start: Int, end: Int): String {
        // Each value becomes a pair of hours and leftover minutes; the local names shadow the
        // parameters.
        val start = (start / 60).let { it / 60 to it % 60 }
        val end = (end / 60).let { it / 60 to it % 60 }
        return if (start.first < end.first || (start.first == end.first && start.second < end.second)) {
            String.format("%02d:%02d", end.first, end.second)
        } else {
            String.format("%s %02d:%02d", resources.getString(R.string.tomorrow), end.first, end.second)
        }
    }

    /**
     * 根据上边“看家记录”开关的状态来处理列表项的状态
     */
    private fun applySwitchStatus(status: SwitchViewStatus) {
        // Index 0, the master switch, keeps its enabled state in both cases, but every row
        // including it is refreshed. Any other status changes nothing.
        when (status) {
            SwitchViewStatus.SWITCH_ON -> {
                getSettingItems().forEachIndexed { index, entity ->
                    if (index != 0) {
                        entity.enabled = true
                    }
                    refreshItem(entity)
                }
            }
            SwitchViewStatus.SWITCH_OFF -> {
                getSettingItems().forEachIndexed { index, entity ->
                    if (index != 0) {
                        entity.enabled = false
                    }
                    refreshItem(entity)
                }
            }
            else -> {

            }
        }
    }

    override fun onJumpClick(item: SettingItemEntity) {
        when (item.settingType) {
            SettingItemEntity.SettingType.TYPE_AUTO_TRACKING -> {
                // 自动追踪
                showAutoTrackDialog(item)
            }
            SettingItemEntity.SettingType.TYPE_RECORD_TIME -> {
                // 看家服务时间设置
                val bundle = Bundle().apply {
                    // The schedule editor is opened with edit_time_type 1 through
                    // startFragmentForResult.
                    putInt("edit_time_type", 1)
                }
                val editTimeFragment = HousekeepingTimeFragment().apply {
                    arguments = bundle
                }

                startFragmentForResult(editTimeFragment, R.string.house_keeping_time)

            }
            SettingItemEntity.SettingType.TYPE_MESSAGE_PUSH -> {
                // 消息推送
                skipToFragment(MessagePushFragment(), R.string.setting_message_title)
            }
            SettingItemEntity.SettingType.TYPE_CARE_AREA -> {
                // 看护区域页面
                if (File(InsideFileTools.getMonitorFinishSnapshot(), "frame.jpeg").let { it.exists() && it.length() > 0 }) {
                    skipToFragment(CareAreaFragment(), R.string.baby_detection_area)
                }  else {
                    ToastTools.showToastShort(R.string.message_cant_protect_area)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Reports the master switch result to analytics under a fixed name. It reads the entity's
     * state when the callback runs, not when the write was sent.
     */
    private class HousekeepingSwitchCallback(private val entity: SettingItemEntity) : DeviceWriteModel.WriteListener {
        override fun onStart() {

        }

        override fun onSuccess() {
            SaBiEventManager.sendFirstSwitchOffOnEvent(
                "看家记录",
                DeviceModelTools.getEnableValue(entity.switchStatus),
            )
        }

        override fun onError(ec: Int, error: String) {
            SaBiEventManager.sendFirstSwitchOffOnEvent(
                "看家记录",
                DeviceModelTools.getEnableValue(entity.switchStatus),
                ec
            )
        }
    }

    /**
     * Confirmation shown before fire detection is turned on. Its open button runs
     * setFireCheckEnabled, which toggles, writes and closes it.
     */
    private class FireCheckDialog(context: Context, private val fragmentContext: Context, private val fragment: HousekeepingFragment, private val entity: SettingItemEntity) : LayoutDialog(fragmentContext) {
        override fun getLayoutId(): Int {
            return R.layout.dialog_tip_pre_open_fire_detection
        }

        /**
         * Cancel closes the dialog and redraws the row. The switch was never toggled, so the row
         * keeps its off state.
         */
        override fun setupView(view: View) {
            val cancelView = view.findViewById<AppCompatTextView>(R.id.tvFireAlarmDialogCancel)
            val openView = view.findViewById<AppCompatTextView>(R.id.tvFireAlarmDialogOpen)
            cancelView.setOnClickListener {
                fragment.fireCheckDialog?.dismiss()
                fragment.getSettingAdapter().notifySettingType(SettingItemEntity.SettingType.TYPE_FIRE_CHECK)
            }
            openView.setOnClickListener {
                fragment.setFireCheckEnabled(entity)
            }
        }
    }
}
