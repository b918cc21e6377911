/*
 * Builds and drives the device settings list. setupContent fills the shared item list through
 * initList, then loads the device model into modelInfoState, whose observer writes LED, volume and
 * guard values into rows found by setting type, so the rows must exist first. Owners, and family
 * members whose model permission setVal is 1, get initOwnerList; other family members get the
 * smaller buildFamilyList. Taps arrive in onJumpClick, onSwitchClick and onDisabledClick, which
 * open fragments, dialogs and web pages or write to the device or server. Delete and reboot share
 * one cached confirm dialog, and its reused Bundle carries the dialog type back to
 * confirmListener.
 */
package com.peldelia.iotplugin.ui.setting

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ModelInfo
import com.iot.saaslibs.message.bean.ProWritable
import com.fenrevo.iotvideo.IoTVideoSdk
import com.fenrevo.iotvideo.messagemgr.DataMessage
import com.fenrevo.iotvideo.utils.rxjava.IResultListener
import com.peldelia.iotplugin.ActivityManager2
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.analytics.SaBiEventManager
import com.peldelia.iotplugin.auth.AuthManager
import com.peldelia.iotplugin.auth.HttpCallback
import com.peldelia.iotplugin.auth.mode.StrategyContext
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.data.SPManager
import com.peldelia.iotplugin.databinding.FragmentBasicSettingListBinding
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicemanager.DeviceReadModel
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel
import com.peldelia.iotplugin.devicemanager.StateLiveData
import com.peldelia.iotplugin.devicemanager.StateObserver
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityManager
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityConstant
import com.peldelia.iotplugin.entity.SettingItemEntity
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.tools.BitValueParser
import com.peldelia.iotplugin.tools.DeviceModelTools
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.PtHttpTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.host.IPCPlayerTestActivity
import com.peldelia.iotplugin.ui.setting.alarmled.AlarmLedFragment
import com.peldelia.iotplugin.ui.setting.audio.AudioFragment
import com.peldelia.iotplugin.ui.setting.audio.VoiceRemindFragment
import com.peldelia.iotplugin.ui.setting.deviceinfo.DeviceInfoFragment
import com.peldelia.iotplugin.ui.setting.deviceinfo.DeviceNetInfoFragment
import com.peldelia.iotplugin.ui.setting.frame.FrameFragment
import com.peldelia.iotplugin.ui.setting.housekeeping.HousekeepingFragment
import com.peldelia.iotplugin.ui.setting.housekeeping.HousekeepingTimeFragment
import com.peldelia.iotplugin.ui.webview.WebViewActivity
import com.peldelia.iotplugin.ui.widget.SwitchView
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.dialog.InputDialog
import com.peldelia.iotplugin.ui.widget.dialog.ProgressDialog
import com.peldelia.iotplugin.ui.widget.dialog.RadioDialog
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import java.util.ArrayList

class SettingFragment : BasicSettingListFragment<FragmentBasicSettingListBinding>() {

    /**
     * Recreated on every showNameEditor call, which dismisses the previous instance first.
     */
    private var inputDialog: InputDialog? = null
    /**
     * Built on the first showRoomPicker call and afterwards only redisplayed, so its room list,
     * starting index and target row stay the ones captured on that first call.
     */
    private var roomPickerDialog: RadioDialog? = null
    /**
     * Shared by the delete and reboot confirmations. It is created once with confirmListener, and
     * showConfirmDialog gives it the latest builder before each show.
     */
    private var confirmDialog: ConfirmOrCancelDialog? = null
    /**
     * One Bundle is reused as the dialog extras. Its dialog_type key is overwritten before every
     * show and read back in confirmListener's cancel callback.
     */
    private var dialogArgs: Bundle? = null

    /**
     * The type 1 passed below is the value confirmListener maps to deleteDevice, so the two must
     * change together.
     */
    private fun showDeleteConfirm() {
        val builder = ConfirmOrCancelDialog.Builder(context)
        builder.setMessage(resources.getString(R.string.confirm_the_operation))
        builder.setCancelText(resources.getString(R.string.basic_cancel))
        builder.setCancelTextColor(resources.getColor(R.color.color_primary))
        builder.setConfirmText(resources.getString(R.string.confirm))
        showConfirmDialog(builder, 1)
    }

    /**
     * The type 4 passed below is the value confirmListener maps to restartDevice.
     */
    private fun showRebootConfirm() {
        val builder = ConfirmOrCancelDialog.Builder(context)
        builder.setMessage(resources.getString(R.string.reboot_device_module_tips))
        builder.setCancelText(resources.getString(R.string.basic_cancel))
        builder.setCancelTextColor(resources.getColor(R.color.color_primary))
        builder.setConfirmText(resources.getString(R.string.confirm))
        showConfirmDialog(builder, 4)
    }

    private fun showRoomPicker(entity: SettingItemEntity) {
        // For rooms [A, B, A] with row content A, the loop leaves index 2; with no match, index
        // stays 0.
        val rooms = DeviceInfoCache.requireDeviceInfo().roomList
        // 选中最后一个与当前位置相同的房间，没有则选第一个
        var index = 0
        rooms.forEachIndexed { position, room ->
            if (room == entity.content) {
                index = position
            }
        }
        if (roomPickerDialog == null) {
            roomPickerDialog = RadioDialog(context, resources.getString(R.string.devicehouse_head), rooms, index, object : RadioDialog.Callback {
                override fun onConfirm(position: Int) {
                    // Uses the rooms list captured when the dialog was first built. changeRoom
                    // updates the row only when the server reports status 0.
                    changeRoom(rooms[position], entity)
                }

                override fun onItemSelected(position: Int) {
                }

                override fun onCancel() {
                    roomPickerDialog?.dismiss()
                }
            }, true)
            roomPickerDialog?.setConfirmText(getString(R.string.confirm))
            roomPickerDialog?.setConfirmTextColor(R.color.color_primary_blue)
            roomPickerDialog?.setLeftButtonVisible(false)
        }
        roomPickerDialog?.display()
    }

    /**
     * Each call throws away any earlier editor and builds a fresh one prefilled with the row's
     * current name. An empty confirm shows an error toast and sends nothing; any other text goes
     * to renameDevice.
     */
    private fun showNameEditor(item: SettingItemEntity) {
        inputDialog?.dismiss()
        inputDialog = null
        inputDialog = InputDialog(context, 14, true)

        inputDialog?.setCallback(object : InputDialog.Callback {
            override fun onConfirm(text: String) {
                if (TextUtils.isEmpty(text)) {
                    ToastTools.showToastLong(R.string.name_error_hint)
                } else {
                    renameDevice(text, item)
                }
            }

            override fun onCancel() {
            }
        })
        inputDialog?.setHint(R.string.device_name)
        inputDialog?.setAutoFocus(true)
        if (inputDialog?.isShowing == true) {
            inputDialog?.dismiss()
        }
        inputDialog?.setInputText(item.content)
        inputDialog?.show()
    }

    /**
     * Unbinds on the server first. Only in onData are the stored preferences and auth info for the
     * current decimal device id cleared, the saved protocol flag set to false and every activity
     * closed. A failed unbind therefore leaves all local state as it was and only shows a toast
     * and hides the loading dialog.
     */
    private fun deleteDevice() {
        RaltaraLogUtils.e(TAG, "deleteDevice")
        showLoadingDialog(30)
        AuthManager.deviceUnbind(this, object : HttpResultObserver<Any>() {
            override fun onData(data: Any?) {
                super.onData(data)
                RaltaraLogUtils.i(TAG, "device del success")
                SPManager.clearDeviceSPInfo(DeviceInfoCache.getCurrentDecimalDeviceId())
                DeviceInfoCache.removeDeviceAuthInfo(DeviceInfoCache.getCurrentDecimalDeviceId())
                SPManager.saveUserDeviceProtocol(false)
                dismissLoadingDialog()
                ActivityManager2.getInstance().removeAllActivity(false, this@SettingFragment)
            }

            override fun onFailure(errorCode: Int, errorMsg: String?, errorInfo: String?) {
                super.onFailure(errorCode, errorMsg, errorInfo)
                ToastTools.showToastShort(R.string.delete_dev_failed)
                dismissLoadingDialog()
            }
        }, "SettingDelete")
    }

    /**
     * 初始化家人列表
     *
     */
    private fun buildFamilyList() {
        // Name and location rows are created disabled, so taps on them go to onDisabledClick and
        // show the not-supported toast. The info rows are shown only when their ability is
        // reported or the product id is 25R1.
        RaltaraLogUtils.i(TAG, "initFamilyList")

        getSettingItems().add(
            SettingItemEntity(0, getString(R.string.basic), false)
        )

        /// 名称
        getSettingItems().add(SettingItemEntity(
            SettingItemEntity.SettingType.TYPE_BASIC_DEVICE_NAME,
            2,
            getString(R.string.device_name),
            true).apply {
            enabled = false
            content = DeviceInfoCache.requireDeviceInfo().deviceName
        })

        /// 位置
        getSettingItems().add(SettingItemEntity(
            SettingItemEntity.SettingType.TYPE_BASIC_DEVICE_LOCATION,
            2,
            getString(R.string.device_location),
            false
        ).apply {
            content = DeviceInfoCache.requireDeviceInfo().deviceRoomName
            enabled = false
        })

        getSettingItems().add(SettingItemEntity(0, getString(R.string.open_capability), false))

        // The paid DV kit row is added only when the ability exists. The owner list instead always
        // adds it and hides it through getItemVisibleStatus.
        if (DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_DV_KIT)) {
            getSettingItems().add(
                SettingItemEntity(
                    SettingItemEntity.SettingType.TYPE_OPTION_DEVKIT,
                    2,
                    getString(R.string.cts_service_title),
                    false
                ).apply {
                    titleTipDrawRes = R.drawable.pay_icon
                }
            )
        }
        getSettingItems().add(SettingItemEntity(0, getString(R.string.setting_service_title), false))

        // The switch row is seeded from the stored mobile-data preference; onSwitchClick flips it
        // and saves it back.
        val isMobileDataPlayAllowed = SPManager.isMobileDataPlayAllowed()
        val settingItemEntity =
            SettingItemEntity(
                SettingItemEntity.SettingType.TYPE_OTHER_AUTO_PLAY_USING_DATA,
                3,
                getString(R.string.auto_play_using_data),
                true)
        settingItemEntity.switchStatus =
            if (isMobileDataPlayAllowed) SwitchView.SwitchViewStatus.SWITCH_ON else SwitchView.SwitchViewStatus.SWITCH_OFF
        getSettingItems().add(settingItemEntity)

        getSettingItems().add(object :
            SettingItemEntity(
                SettingItemEntity.SettingType.TYPE_OTHER_DEVICE_INFO,
                2,
                getString(R.string.device_info),
                true){
            // The check runs each time the row's visibility is asked for, not once when the row is
            // built.
            override fun getItemVisibleStatus(): Boolean {
                return DeviceAbilityManager.isSupported(DeviceAbilityConstant.PRO_READONLY_DEV_INFO)  ||
                        AppBasics.getCurrentProductId(TAG) == "25R1"
            }
        })

        getSettingItems().add(object :
            SettingItemEntity(
                SettingItemEntity.SettingType.TYPE_OTHER_DEVICE_NET_INFORMATION,
                2,
                getString(R.string.device_net_info),
                true){
            override fun getItemVisibleStatus(): Boolean {
                return DeviceAbilityManager.isSupported(DeviceAbilityConstant.PRO_READONLY_CONNECT_INFO)
                        || AppBasics.getCurrentProductId(TAG) == "25R1"
            }
        })


        getSettingItems().add(
            SettingItemEntity(SettingItemEntity.SettingType.TYPE_OTHER_AUDIO_CONTROL, 2, getString(R.string.call_setting), true)
        )

        getSettingItems().add(
            SettingItemEntity(SettingItemEntity.SettingType.TYPE_OTHER_HELP_FEEDBACK, 2, getString(R.string.help_and_feedback), true)
        )

        getSettingItems().add(
            SettingItemEntity(SettingItemEntity.SettingType.TYPE_OTHER_ABOUT, 2, getString(R.string.about), false)
        )
    }

    /**
     * Clears the list and refills it by role. Owners get initOwnerList(true). A non-owner gets
     * initOwnerList(false) only when the cached model's writable permission setVal is exactly 1. A
     * null model, a missing field or any other value leads to buildFamilyList.
     */
    private fun initList() {
        RaltaraLogUtils.i(TAG, "initList isOwner : ${DeviceInfoCache.isOwner()}")
        getSettingItems().apply {
            clear()
        }

        if (DeviceInfoCache.isOwner()) {
            initOwnerList(true)
        } else {
            val modelInfo = DeviceManager.getModelInfo()
            val permission = modelInfo?.writable?.permission?.setVal
            RaltaraLogUtils.i(TAG, "family permission:$permission")
            if (permission == null || 1 != permission) {
                buildFamilyList()
            } else {
                //返回的模型数据中有是否为管理员的权限设置
                initOwnerList(false)
            }
        }
    }

    /**
     * Called when the model load fails. With no cached model, the LED row is marked
     * SWITCH_LOAD_FAILURE; otherwise the cached model is applied. In both cases the device rows
     * are then disabled.
     */
    private fun refreshLedState() {
        var ledStatus: SwitchView.SwitchViewStatus = SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE
        val modelInfo = DeviceManager.getModelInfo()
        if (modelInfo == null) {
            getSettingAdapter().setSwitchStatus(SettingItemEntity.SettingType.TYPE_OPTION_LED, ledStatus)
        } else {
            applyModelInfo(modelInfo)
        }
        disableAdapterItems()
    }


    private fun restartDevice() {
        // Byte 0 is set to 1. The two copies write freshly zeroed arrays into bytes 2–3 and 4–23,
        // so bytes 1 to 23 of the 24-byte payload stay zero.
        val payload = ByteArray(24).apply { this[0] = 1.toByte() }
        val temp = ByteArray(2)
        System.arraycopy(temp, 0, payload, 2, temp.size)
        val temp1 = ByteArray(20)
        System.arraycopy(temp1, 0, payload, 4, temp1.size)
        // The loading dialog appears in onStart, not before the call, and is dismissed by
        // whichever of onSuccess or onError runs.
        IoTVideoSdk.getMessageMgr().sendDataToDeviceWithResponse(DeviceInfoCache.getCurrentDecimalDeviceId(), payload, object : IResultListener<DataMessage> {
            override fun onSuccess(message: DataMessage) {
                ToastTools.showToastShort(R.string.reboot_device_success)
                dismissLoadingDialog()
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                RaltaraLogUtils.e(TAG, "restartDevice : errorCode $errorCode errorMsg $errorMsg")
                ToastTools.showToastShort(R.string.reboot_device_failed)
                dismissLoadingDialog()
            }

            override fun onStart() {
                showLoadingDialog(30)
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Also hands the request code and grant results to the two-argument
        // onRequestPermissionsResult.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun setupContent() {
        RaltaraLogUtils.i(TAG, "initData")
        // The list is built before the load so the rows that applyModelInfo addresses by setting
        // type already exist. The observer is registered before loadAllDeviceInfo is asked to post
        // into modelInfoState.
        initList()
        modelInfoState.observe(this, object : StateObserver<ModelInfo>() {
            override fun onSuccess(data: ModelInfo) {
                RaltaraLogUtils.d(TAG, "loadAllModelData data : $data")
                applyModelInfo(data)
            }

            override fun onEmpty() {
                RaltaraLogUtils.e(TAG, "loadAllModelData data is empty")
            }

            // On failure only the LED state and the disabling of device rows are refreshed. An
            // empty result changes nothing in the list.
            override fun onFailed(errorCode: Int, errorMsg: String) {
                RaltaraLogUtils.e(TAG, "loadAllModelData error errorCode : $errorCode errorMsg : $errorMsg")
                refreshLedState()
            }

            override fun onLoading() {

            }
        })
        DeviceReadModel.INSTANCE.loadAllDeviceInfo(modelInfoState)
        AuthManager.checkAccessTokenExpireStatus()
    }

    fun showDialog() {
        ToastTools.showToastShort(R.string.message_info_no_secs)
    }

    /**
     * 刷新云服务入口
     */
    fun refreshCloudServiceItem() {
        // Both branches look up the cloud row by type, set its text from the paid flag and notify
        // that type. In the family list, which has no cloud row, the text set is skipped but the
        // notify still runs.
        if (DeviceInfoCache.isCloudStoragePaid()) {
            val item = getSettingAdapter().findEntity(SettingItemEntity.SettingType.TYPE_CLOUD_SERVICE)
            item?.content = getString(R.string.cloud_service_owner)
            getSettingAdapter().notifySettingType(SettingItemEntity.SettingType.TYPE_CLOUD_SERVICE)
        } else {
            val item = getSettingAdapter().findEntity(SettingItemEntity.SettingType.TYPE_CLOUD_SERVICE)
            item?.content = getString(R.string.device_model_plugin_no_secs)
            getSettingAdapter().notifySettingType(SettingItemEntity.SettingType.TYPE_CLOUD_SERVICE)
        }
    }

    /**
     * 设置设备相关item不可点
     *
     */
    fun disableAdapterItems() {
        // Only rows present in the current list are disabled, because the lookup is null-safe;
        // TYPE_OPTION_SOUND, for example, is added by neither list. A tap on any of these disabled
        // rows reaches onDisabledClick, which shows the offline toast. One full
        // notifyDataSetChanged follows the loop.
        val disableItems = ArrayList<SettingItemEntity.SettingType>().apply {
            add(SettingItemEntity.SettingType.TYPE_OPTION_HOUSEKEEPING)
            add(SettingItemEntity.SettingType.TYPE_OPTION_FRAME)
            add(SettingItemEntity.SettingType.TYPE_OPTION_SOUND)
            add(SettingItemEntity.SettingType.TYPE_OPTION_STORAGE)
            add(SettingItemEntity.SettingType.TYPE_OPTION_DEVKIT)
            add(SettingItemEntity.SettingType.TYPE_OPTION_LED)
            add(SettingItemEntity.SettingType.TYPE_OPTION_SOUND_REMIND)
            add(SettingItemEntity.SettingType.TYPE_OPTION_DEVICE_SOUND)
            add(SettingItemEntity.SettingType.TYPE_BASIC_DEVICE_ON_OFF)
            add(SettingItemEntity.SettingType.TYPE_OPTION_WARNING_LED)
            add(SettingItemEntity.SettingType.TYPE_REBOOT_DEV)
        }
        for (settingType in disableItems) {
            getSettingAdapter().findEntity(settingType)?.enabled = false
        }
        getSettingAdapter().notifyDataSetChanged()
    }

    fun openVoiceRemind() {
        skipToFragment(VoiceRemindFragment(), R.string.sound_tip_setting)
    }

    override fun onSwitchClick(item: SettingItemEntity) {
        RaltaraLogUtils.i(TAG, "onSwitchClick $item")
        // A row with no setting type is ignored.
        val settingType = item.settingType ?: return
        when (settingType) {
            SettingItemEntity.SettingType.TYPE_OTHER_AUTO_PLAY_USING_DATA -> {
                // item.switchStatus is read only after toggleSwitch, so the order of these lines
                // decides which state goes to analytics and preferences.
                getSettingAdapter().toggleSwitch(SettingItemEntity.SettingType.TYPE_OTHER_AUTO_PLAY_USING_DATA)
                val switchValue = if (item.switchStatus == SwitchView.SwitchViewStatus.SWITCH_ON) 1 else 0
                SaBiEventManager.sendFirstSwitchOffOnEvent("手机流量自动播放", switchValue)
                SPManager.setDeviceMobileDataPlay(item.switchStatus == SwitchView.SwitchViewStatus.SWITCH_ON)
            }
            SettingItemEntity.SettingType.TYPE_OPTION_LED -> {
                getSettingAdapter().toggleSwitch(SettingItemEntity.SettingType.TYPE_OPTION_LED)
                // getEnableValue turns the switch status into the device value. The callback flag
                // is 1 only when that value is exactly 1, and 0 for anything else. A failed write
                // is only logged and reported by LedWriteCallback; the row is not switched back.
                val ledEnable = DeviceModelTools.getEnableValue(item.switchStatus)
                DeviceWriteModel.getInstance().setLedEnable(ledEnable,
                    LedWriteCallback(if (ledEnable == 1) 1 else 0)
                )
            }
            else -> {
            }
        }
    }

    /**
     * Builds the full list; isOwner false means a family member with write permission. Each option
     * row's boolean argument is the OR of the abilities of the rows after it, and its bottom
     * corner is !dividerVisible. Its top corner is drawn when no earlier option row can show. For
     * example, for a non-owner with only video param and LED: the frame row gets a top corner and
     * flag true through LedEn, while the LED row gets no top corner because video param is set.
     */
    private fun initOwnerList(isOwner: Boolean) {
        RaltaraLogUtils.i(TAG, "initOwnerList isOwner:${isOwner}")
        // modelInfoSdCardMode holds the PRO_WRITABLE_ON_OFF ability. It shows the scheduled on/off
        // row and decides whether the location row above it ends the group.
        val modelInfoSdCardMode = DeviceAbilityManager.isSupported(DeviceAbilityConstant.PRO_WRITABLE_ON_OFF)

        getSettingItems().add(
            SettingItemEntity(
                0,
                getString(R.string.basic),
                false))
        //名称
        getSettingItems().add(SettingItemEntity(
            SettingItemEntity.SettingType.TYPE_BASIC_DEVICE_NAME,
            2,
            getString(R.string.device_name),
            true).apply {
            content = DeviceInfoCache.requireDeviceInfo().deviceName
            // Only a true owner can edit name and location. For a permitted family member these
            // rows are disabled and a tap shows the not-supported toast.
            enabled = isOwner
        })
        //位置
        getSettingItems().add(object : SettingItemEntity(
            SettingItemEntity.SettingType.TYPE_BASIC_DEVICE_LOCATION,
            2,
            getString(R.string.device_location),
            modelInfoSdCardMode
        ) {
            override fun getBottomIsCorner(): Boolean {
                return !modelInfoSdCardMode
            }
        }.apply {
            content = DeviceInfoCache.requireDeviceInfo().deviceRoomName
            enabled = isOwner
        })
        //设备开关机时间段（pro_writable_on_off）
        getSettingItems().add(object : SettingItemEntity(
            SettingItemEntity.SettingType.TYPE_BASIC_DEVICE_ON_OFF, 2, getString(R.string.device_housekeeping_keep_device_scheduled),
            false) {

            override fun getItemVisibleStatus(): Boolean {
                return modelInfoSdCardMode
            }

            override fun getBottomIsCorner(): Boolean {
                return true
            }
        }.apply {
            // Starts empty; updateTimerShutdown later fills this row's day title and time tip.
            content = ""
        })
        getSettingItems().add(
            SettingItemEntity(1, "", true)
        )
        //在线云服务入口
        getSettingItems().add(SettingItemEntity(
            SettingItemEntity.SettingType.TYPE_CLOUD_SERVICE,
            2,
            getString(R.string.device_model_plugin_title),
            false).apply {
            // The same paid or unpaid text choice is made in refreshCloudServiceItem, so the two
            // must stay in step.
            if (DeviceInfoCache.isCloudStoragePaid()) {
                content = getString(R.string.cloud_service_owner)
            } else {
                content = getString(R.string.device_model_plugin_no_secs)
            }
        })


        getSettingItems().add(object : SettingItemEntity(
            0,
            getString(R.string.open_capability),
            false
        ) {
            override fun getItemVisibleStatus(): Boolean {
                return true
            }
        })

        val modelInfoGuardParm = DeviceAbilityManager.isSupported(DeviceAbilityConstant.PRO_WRITABLE_GUARD_PARAM)
        val modelInfoVoiceReminder = DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_VOICE_REMINDER)
        val modelInfoAlarmv2Filter = DeviceAbilityManager.isSupported(DeviceAbilityConstant.PRO_WRITABLE_ALARM_LED)
        val modelInfoVideoParam = DeviceAbilityManager.isSupported(DeviceAbilityConstant.PRO_WRITABLE_VIDEO_PARAM)
        val modelInfoSdCardInfo = DeviceAbilityManager.isSupported(DeviceAbilityConstant.PRO_READONLY_TF_CARD_INFO)
        val modelInfoAudioParam = DeviceAbilityManager.isSupported(DeviceAbilityConstant.PRO_WRITABLE_AUDIO_PARAM)
        val modelInfoDvKit = DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_DV_KIT)
        val modelInfoLedEn = DeviceAbilityManager.isSupported(DeviceAbilityConstant.PRO_WRITABLE_LED_EN)

        // True when any row after housekeeping in this group can show. isOwner stands in for the
        // share-user row that only owners get. Each following row drops its own ability and those
        // above it from the same OR.
        val hasGotMoreOption = modelInfoDvKit || modelInfoLedEn || isOwner || modelInfoAudioParam || modelInfoSdCardInfo || modelInfoVideoParam || modelInfoAlarmv2Filter || modelInfoVoiceReminder

        getSettingItems().add(object : SettingItemEntity(
            SettingItemEntity.SettingType.TYPE_OPTION_HOUSEKEEPING,
            2,
            getString(R.string.setting_housekeeping_title),
            hasGotMoreOption
        )  {
            override fun getBottomIsCorner(): Boolean {
                return !dividerVisible
            }

            override fun getItemVisibleStatus(): Boolean {
                return modelInfoGuardParm
            }

            // Housekeeping is the first option row, so when visible it always draws a top corner.
            override fun getTopIsCorner(): Boolean {
                return true
            }
        })

        getSettingItems().add(object : SettingItemEntity(
            SettingItemEntity.SettingType.TYPE_OPTION_SOUND_REMIND,
            2,
            getString(R.string.sound_tip_setting),
            modelInfoDvKit || modelInfoLedEn || isOwner || modelInfoAudioParam || modelInfoSdCardInfo || modelInfoVideoParam || modelInfoAlarmv2Filter) {
            override fun getBottomIsCorner(): Boolean {
                return !dividerVisible
            }

            override fun getItemVisibleStatus(): Boolean {
                return modelInfoVoiceReminder
            }

            override fun getTopIsCorner(): Boolean {
                return !modelInfoGuardParm
            }
        })

        RaltaraLogUtils.i(TAG, "alarmLed $modelInfoAlarmv2Filter")
        getSettingItems().add(object : SettingItemEntity(
            SettingItemEntity.SettingType.TYPE_OPTION_WARNING_LED,
            2,
            getString(R.string.alarm_led_filter_title),
            modelInfoDvKit || modelInfoLedEn || isOwner || modelInfoAudioParam || modelInfoSdCardInfo || modelInfoVideoParam) {
            override fun getBottomIsCorner(): Boolean {
                return !dividerVisible
            }

            override fun getItemVisibleStatus(): Boolean {
                return modelInfoAlarmv2Filter
            }

            override fun getTopIsCorner(): Boolean {
                return !(modelInfoGuardParm || modelInfoVoiceReminder)
            }
        })

        getSettingItems().add(object : SettingItemEntity(
            SettingItemEntity.SettingType.TYPE_OPTION_FRAME,
            2,
            getString(R.string.frame_setting_title),
            modelInfoDvKit || modelInfoLedEn || isOwner || modelInfoAudioParam || modelInfoSdCardInfo) {
            override fun getBottomIsCorner(): Boolean {
                return !dividerVisible
            }

            override fun getItemVisibleStatus(): Boolean {
                return modelInfoVideoParam
            }

            override fun getTopIsCorner(): Boolean {
                return !(modelInfoGuardParm || modelInfoVoiceReminder || modelInfoAlarmv2Filter)
            }
        })

        getSettingItems().add(object : SettingItemEntity(
            SettingItemEntity.SettingType.TYPE_OPTION_STORAGE,
            2,
            getString(R.string.storage),
            modelInfoDvKit || modelInfoLedEn || isOwner || modelInfoAudioParam) {
            override fun getBottomIsCorner(): Boolean {
                return !dividerVisible
            }

            override fun getItemVisibleStatus(): Boolean {
                return modelInfoSdCardInfo
            }

            override fun getTopIsCorner(): Boolean {
                return !(modelInfoGuardParm || modelInfoVoiceReminder || modelInfoAlarmv2Filter || modelInfoVideoParam)
            }
        })

        getSettingItems().add(object : SettingItemEntity(
            SettingItemEntity.SettingType.TYPE_OPTION_DEVICE_SOUND,
            2,
            getString(R.string.device_sound),
            modelInfoDvKit || modelInfoLedEn || isOwner) {
            override fun getBottomIsCorner(): Boolean {
                return !dividerVisible
            }

            override fun getItemVisibleStatus(): Boolean {
                return modelInfoAudioParam
            }

            override fun getTopIsCorner(): Boolean {
                return !(modelInfoGuardParm || modelInfoVoiceReminder || modelInfoAlarmv2Filter || modelInfoVideoParam || modelInfoSdCardInfo)}
        })
        //非管理员需要隐藏入口
        if (isOwner) {
            // Only owners get this row. Its top-corner test lists the six abilities before it, and
            // the rows below include !isOwner in theirs because this row sits above them.
            getSettingItems().add(object : SettingItemEntity(
                SettingItemEntity.SettingType.TYPE_OPTION_SHARE_USER_MANAGER,
                2,
                getString(R.string.share_user_manage_text),
                modelInfoDvKit || modelInfoLedEn) {
                override fun getBottomIsCorner(): Boolean {
                    return !dividerVisible
                }

                override fun getTopIsCorner(): Boolean {
                    return !(modelInfoGuardParm || modelInfoVoiceReminder || modelInfoAlarmv2Filter || modelInfoVideoParam || modelInfoSdCardInfo || modelInfoAudioParam)}

                override fun getItemVisibleStatus(): Boolean {
                    return true
                }

            })
        }


        getSettingItems().add(
            object : SettingItemEntity(
                SettingItemEntity.SettingType.TYPE_OPTION_DEVKIT,
                2,
                getString(R.string.cts_service_title),
                modelInfoLedEn
            ) {
                override fun getBottomIsCorner(): Boolean {
                    return !dividerVisible
                }

                override fun getItemVisibleStatus(): Boolean {
                    return modelInfoDvKit
                }

                override fun getTopIsCorner(): Boolean {
                    return (!modelInfoGuardParm
                            && !modelInfoVoiceReminder
                            && !modelInfoAlarmv2Filter
                            && !modelInfoVideoParam
                            && !modelInfoSdCardInfo
                            && !modelInfoAudioParam
                            && !isOwner)
                }
            }.apply {
                titleTipDrawRes = R.drawable.pay_icon
            }
        )

        getSettingItems().add(
            object : SettingItemEntity(
                SettingItemEntity.SettingType.TYPE_OPTION_LED,
                3,
                getString(R.string.led_setting),
                false
            ) {

                // Shares type value 3 with the mobile-data switch and is handled in onSwitchClick.
                // Its status comes from applyModelInfo, and as the last option row it always draws
                // a bottom corner.
                override fun getItemVisibleStatus(): Boolean {
                    return modelInfoLedEn
                }

                override fun getTopIsCorner(): Boolean {
                    return (!modelInfoGuardParm
                            && !modelInfoVoiceReminder
                            && !modelInfoAlarmv2Filter
                            && !modelInfoVideoParam
                            && !modelInfoSdCardInfo
                            && !modelInfoAudioParam
                            && !isOwner
                            && !modelInfoDvKit)
                }

                override fun getBottomIsCorner(): Boolean {
                    return true
                }
            }.apply {
                titleTipDrawRes = R.drawable.pay_icon
            }
        )

        getSettingItems().add(
            SettingItemEntity(0, getString(R.string.setting_service_title), false))

        val isMobileDataPlayAllowed = SPManager.isMobileDataPlayAllowed()
        val settingItemEntity =
            SettingItemEntity(
                SettingItemEntity.SettingType.TYPE_OTHER_AUTO_PLAY_USING_DATA,
                3,
                getString(R.string.auto_play_using_data),
                true)
        settingItemEntity.switchStatus =
            if (isMobileDataPlayAllowed) SwitchView.SwitchViewStatus.SWITCH_ON else SwitchView.SwitchViewStatus.SWITCH_OFF
        getSettingItems().add(settingItemEntity)

        getSettingItems().add(object :
            SettingItemEntity(
                SettingItemEntity.SettingType.TYPE_OTHER_DEVICE_INFO,
                2,
                getString(R.string.device_info),
                true){
            // Unlike buildFamilyList, these info rows are always visible in this list.
            override fun getItemVisibleStatus(): Boolean {
                return true
            }
        })

        getSettingItems().add(object :
            SettingItemEntity(
                SettingItemEntity.SettingType.TYPE_OTHER_DEVICE_NET_INFORMATION,
                2,
                getString(R.string.device_net_info),
                true){
            override fun getItemVisibleStatus(): Boolean {
                return true
            }
        })


        getSettingItems().add(
            SettingItemEntity(SettingItemEntity.SettingType.TYPE_OTHER_AUDIO_CONTROL, 2, getString(R.string.call_setting), true)
        )

        getSettingItems().add(
            SettingItemEntity(SettingItemEntity.SettingType.TYPE_OTHER_HELP_FEEDBACK, 2, getString(R.string.help_and_feedback), true)
        )

        getSettingItems().add(
            SettingItemEntity(SettingItemEntity.SettingType.TYPE_OTHER_ABOUT, 2, getString(R.string.about), false)
        )

        getSettingItems().add(
            SettingItemEntity(0, getString(R.string.dev_manage), false)
        )

        // The reboot row is added for permitted family members too, with isOwner as its boolean
        // argument; only the delete row below is owner-only.
        getSettingItems().add(SettingItemEntity(SettingItemEntity.SettingType.TYPE_REBOOT_DEV, 2, getString(R.string.reboot_device), isOwner))

        if(isOwner){
            getSettingItems().add(
                SettingItemEntity(
                    SettingItemEntity.SettingType.TYPE_DELETE_DEV,
                    2,
                    getString(R.string.delete_device),
                    getString(R.string.delete_device_tips),
                    false
                )
            )
        }
    }

    /**
     * 应用模块模型获取到的配置信息
     *
     * @param modelInfo 设备端返回的模型配置信息
     */
    private fun applyModelInfo(modelInfo: ModelInfo) {
        //更新Led状态图标
        val ledEnable = modelInfo.writable?.ledEn?.setVal ?: -1
        // A missing ledEn becomes -1 and is passed unchanged to getSwitchStatus. A missing volume
        // shows as 0. A missing watchHomeEn becomes -1, which updateHousekeeping shows as the
        // keep-device text.
        RaltaraLogUtils.i(TAG, "ledEnable : $ledEnable")
        getSettingAdapter().setSwitchStatus(
            SettingItemEntity.SettingType.TYPE_OPTION_LED,
            DeviceModelTools.getSwitchStatus(ledEnable)
        )
        val volume = modelInfo.writable?.audioParam?.param?.volume ?: 0
        getSettingAdapter().setContent(SettingItemEntity.SettingType.TYPE_OPTION_DEVICE_SOUND, volume.toString())
        val guardStandard = modelInfo.writable?.guardParm?.param?.watchHomeEn ?: -1
        updateHousekeeping(guardStandard)
    }

    /**
     * 更新设备音量信息
     */
    fun updateVolume(volume: Int) {
        // Public way to set the device-sound row text, formatted the same way as in
        // applyModelInfo.
        getSettingAdapter().setContent(SettingItemEntity.SettingType.TYPE_OPTION_DEVICE_SOUND, volume.toString())
    }

    private fun renameDevice(content: String, item: SettingItemEntity) {
        // Sends the new name with the cached accessId and hwDeviceId. Only statusCode 0 in
        // onSuccess counts as renamed, and only then are the row, the cached device name and the
        // success event updated. Any other status, or onFailure, shows the failure toast and sends
        // the name event with the status code. The loading dialog is dismissed on every path.
        showLoadingDialog()
        val accessId = DeviceInfoCache.requireDeviceInfo().accessId
        val productId = DeviceInfoCache.requireDeviceInfo().hwDeviceId
        StrategyContext.getMode().unbindDeviceExtra(accessId, productId, content, object : HttpCallback {
            override fun onSuccess(statusCode: Int, resultCode: String, resultInfo: String?) {
                if (statusCode == 0) {
                    item.content = content
                    DeviceInfoCache.requireDeviceInfo().deviceName = content
                    refreshItem(item)
                    SaBiEventManager.sendDevNameEvent(content)
                } else {
                    ToastTools.showToastLong(R.string.modify_dev_name_fail)
                    SaBiEventManager.sendDevNameEvent(content, statusCode)
                }
                dismissLoadingDialog()
            }

            override fun onFailure(statusCode: Int, resultCode: String, resultInfo: String?) {
                ToastTools.showToastLong(R.string.modify_dev_name_fail)
                dismissLoadingDialog()
                SaBiEventManager.sendDevNameEvent(content, statusCode)
            }
        })
    }

    private fun startWebView(url: String, titleRes: Int) {
        RaltaraLogUtils.i(TAG, "startWebViewActivity url :$url")
        // Does nothing when the fragment has no context.
        context?.apply {
            val title = getString(titleRes)
            WebViewActivity.start(this, title, url, 6)
        }
    }
    private val confirmListener = object : ConfirmOrCancelDialog.OnConfirmCancelListener {
        override fun onConfirmClick(view: View, bundle: Bundle?) {
            RaltaraLogUtils.i(TAG, "onLeftClick")
        }

        override fun onCancelClick(view: View, bundle: Bundle?) {
            // The action runs from the cancel-side callback and is picked by the dialog_type
            // extra: 1 deletes and 4 reboots. A missing value (-1) or any other value does
            // nothing, and onConfirmClick only logs.
            val dialogType = bundle?.getInt("dialog_type", -1)
            RaltaraLogUtils.i(TAG, "onRightClick dialogType: $dialogType")
            if(dialogType == 1){//删除设备
                deleteDevice()
            } else if(dialogType == 4){
                restartDevice()
            }
        }
    }
    private fun showConfirmDialog(builder: ConfirmOrCancelDialog.Builder, dialogType: Int) {
        // A second request while the dialog is showing is dropped, so its type never replaces the
        // one in dialogArgs.
        if (confirmDialog?.isShowing == true) return
        if (confirmDialog == null) {
            confirmDialog = ConfirmOrCancelDialog(builder)
            confirmDialog?.setConfirmCancelListener(confirmListener)
        }
        // The builder is replaced on every show, so one dialog instance serves both the delete and
        // reboot texts.
        confirmDialog?.setDialogBuilder(builder)
        if (dialogArgs == null) {
            dialogArgs = Bundle()
        }
        dialogArgs?.putInt("dialog_type", dialogType)
        confirmDialog?.setExtras(dialogArgs)
        confirmDialog?.show()
    }

    /**
     * 更新定时关机时间段信息
     *
     *
     */
    fun updateTimerShutdown(shutdownTime: ProWritable.TimerShutdown.Param.TimerShutdownTime?) {
        // If the row is not in the adapter, changes go to a fresh entity and nothing visible
        // changes. Without an argument, the cached model's shutdown time is used. With neither,
        // weekdayEn and both times are 0, which gives the tip_no_setting title and a tip of 00:00~
        // followed by the next-day text and 00:00.
        val entity = getSettingAdapter().findEntity(SettingItemEntity.SettingType.TYPE_BASIC_DEVICE_ON_OFF) ?: SettingItemEntity()
        val time = shutdownTime ?: DeviceManager.getModelInfo()?.writable?.timerShutdown?.param?.shutdownTime
        // Bit index 0 is read as Sunday and 1 to 6 as Monday to Saturday; all seven set gives the
        // every-day title.
        val bitValueParser = BitValueParser(time?.weekdayEn ?: 0, 1)
        val isMonSupport = bitValueParser.isSupportByBitIndex(1)
        val isTesSupport = bitValueParser.isSupportByBitIndex(2)
        val isWedSupport = bitValueParser.isSupportByBitIndex(3)
        val isThuSupport = bitValueParser.isSupportByBitIndex(4)
        val isFriSupport = bitValueParser.isSupportByBitIndex(5)
        val isSatSupport = bitValueParser.isSupportByBitIndex(6)
        val isSunSupport = bitValueParser.isSupportByBitIndex(0)
        if ((isMonSupport
                    && isTesSupport
                    && isWedSupport
                    && isThuSupport
                    && isFriSupport
                    && isSatSupport
                    && isSunSupport)) {
            entity.title = getString(R.string.everyDay)
        } else {
            // Days are joined in Monday-to-Sunday order, and each day after Monday is written with
            // a leading space. With no day set, the title falls back to tip_no_setting.
            val sb = StringBuilder()
            if (isMonSupport) {
                sb.append(getString(R.string.week_mon))
            }
            if (isTesSupport) {
                sb.append(" ").append(getString(R.string.week_tue))
            }
            if (isWedSupport) {
                sb.append(" ").append(getString(R.string.week_wed))
            }
            if (isThuSupport) {
                sb.append(" ").append(getString(R.string.week_thu))
            }
            if (isFriSupport) {
                sb.append(" ").append(getString(R.string.week_fri))
            }
            if (isSatSupport) {
                sb.append(" ").append(getString(R.string.week_sat))
            }
            if (isSunSupport) {
                sb.append(" ").append(getString(R.string.week_sun))
            }
            val result = sb.toString()
            if (TextUtils.isEmpty(result)) {
                entity.title = getString(R.string.tip_no_setting)
            } else {
                entity.title = sb.toString()
            }
        }
        // offTime is the start of the range and onTime the end. For example, 79200 and 25200 give
        // 22:00~ followed by the next-day text and 07:00, while 3600 and 7200 give 01:00~02:00.
        val startTime = time?.offTime ?: 0
        val endTime = time?.onTime ?: 0
        entity.tip = String.format("%s~%s", formatClock(startTime), formatTimeRange(startTime, endTime))
        entity.dividerVisible = false
        getSettingAdapter().notifySettingType(SettingItemEntity.SettingType.TYPE_BASIC_DEVICE_ON_OFF)
    }

    /**
     * 将秒数格式化为 HH:mm
     */
    private fun formatClock(seconds: Int): String {
        // Leftover seconds are dropped: 3725 seconds gives 62 minutes, shown as 01:02.
        val minutes = seconds / 60
        return String.format("%02d:%02d", minutes / 60, minutes % 60)
    }

    private fun formatTimeRange(startTime: Int, endTime: Int): String {
        val timeRange: String
        val startHour = startTime / 60 / 60
        val startMinute = startTime / 60 % 60
        val endHour = endTime / 60 / 60
        val endMinute = endTime / 60 % 60
        // Equal start and end times fall into the next-day branch, so 08:00 to 08:00 reads as next
        // day 08:00.
        timeRange = if (startHour < endHour || startHour == endHour && startMinute < endMinute) {
            //start time和end time都在一天之内，这时只显示end time
            String.format("%02d:%02d", endHour, endMinute)
        } else {
            //start time和end time在两天之内
            String.format("%s %02d:%02d", resources.getString(R.string.next_day), endHour, endMinute)
        }
        return timeRange
    }


    /**
     * 更新看家状态
     *
     * @param guardStandard 看家模式
     */
    fun updateHousekeeping(guardStandard: Int) {
        // Only the value 1 selects guard_home; 0, -1 and any other value show keep_device.
        getSettingAdapter().setContentRes(SettingItemEntity.SettingType.TYPE_OPTION_HOUSEKEEPING,
            if (1 == guardStandard) R.string.guard_home else R.string.keep_device)
    }

    private fun changeRoom(roomName: String, item: SettingItemEntity) {
        // Sends the chosen room through the mode's removeDevice with the cached accessId and
        // hwDeviceId. As in renameDevice, only statusCode 0 updates the row, the cached room name
        // and the success event, and every path dismisses the loading dialog.
        showLoadingDialog()
        val accessId = DeviceInfoCache.requireDeviceInfo().accessId
        val productId = DeviceInfoCache.requireDeviceInfo().hwDeviceId
        StrategyContext.getMode().removeDevice(accessId,productId, roomName, object : HttpCallback {
            override fun onSuccess(statusCode: Int, resultCode: String, resultInfo: String?) {
                if (statusCode == 0) {
                    item.content = roomName
                    DeviceInfoCache.requireDeviceInfo().deviceRoomName = roomName
                    refreshItem(item)
                    SaBiEventManager.sendDeviceLocationEvent(roomName)
                } else {
                    ToastTools.showToastLong(R.string.modify_dev_room_failed)
                    SaBiEventManager.sendDeviceLocationEvent(roomName, statusCode)
                }
                dismissLoadingDialog()
            }

            override fun onFailure(statusCode: Int, resultCode: String, resultInfo: String?) {
                ToastTools.showToastLong(R.string.modify_dev_room_failed)
                dismissLoadingDialog()
                SaBiEventManager.sendDeviceLocationEvent(roomName, statusCode)
            }
        })
    }

    override fun onJumpClick(item: SettingItemEntity) {
        // A row with no setting type is ignored.
        val settingType = item.settingType ?: return
        when (settingType) {
            SettingItemEntity.SettingType.TYPE_BASIC_DEVICE_NAME -> {
                showNameEditor(item)
            }
            SettingItemEntity.SettingType.TYPE_BASIC_DEVICE_LOCATION -> {
                showRoomPicker(item)
            }
            SettingItemEntity.SettingType.TYPE_BASIC_DEVICE_ON_OFF -> {
                val bundle = Bundle()
                // This row is opened with startFragmentForResult and edit_time_type 5, unlike the
                // other option rows, which use skipToFragment.
                bundle.putInt("edit_time_type", 5)
                val housekeepingTimeFragment = HousekeepingTimeFragment()
                housekeepingTimeFragment.arguments = bundle
                startFragmentForResult(housekeepingTimeFragment, R.string.device_housekeeping_keep_device_scheduled)
            }
            SettingItemEntity.SettingType.TYPE_CLOUD_SERVICE -> {
                SaBiEventManager.sendDeviceOptionEvent("云服务")
                // The release or develop web address is chosen by PtHttpTools.isReleaseServer.
                val url: String = if (PtHttpTools.isReleaseServer()) {
                    "https://trade.vendor.example/h5/trade/#/"
                } else {
                    "https://trade-develop.vendor.example/h5/trade/#/"
                }
                startWebView(url, R.string.device_model_plugin_title)
            }
            SettingItemEntity.SettingType.TYPE_OPTION_HOUSEKEEPING -> {
                skipToFragment(HousekeepingFragment(), R.string.setting_housekeeping_title)
                SaBiEventManager.sendDeviceOptionEvent("看家")
            }
            SettingItemEntity.SettingType.TYPE_OPTION_SOUND_REMIND -> {

                // An offline device gets a toast, and the permission check is never reached.
                if (!DeviceTools.getDeviceIsOnline()) {
                    ToastTools.showToastLong(R.string.cloud_service_dev_offline)
                    return
                }

                skipVoiceRemindFragmentWithPermissionCheck()
            }
            SettingItemEntity.SettingType.TYPE_OPTION_FRAME -> {
                skipToFragment(FrameFragment(), R.string.frame_setting_title)
                SaBiEventManager.sendDeviceOptionEvent("画面")
            }
            SettingItemEntity.SettingType.TYPE_OPTION_WARNING_LED -> {
                skipToFragment(AlarmLedFragment(), R.string.alarm_led_filter_title)
            }
            SettingItemEntity.SettingType.TYPE_OPTION_SOUND -> {
                skipToFragment(AudioFragment(), R.string.audio)
                SaBiEventManager.sendDeviceOptionEvent("声音")
            }
            SettingItemEntity.SettingType.TYPE_OPTION_STORAGE -> {
                skipToFragment(StorageFragment(), R.string.storage)
            }
            SettingItemEntity.SettingType.TYPE_OPTION_DEVICE_SOUND -> {
                context?.apply {
                    // Each tap builds a new ProgressDialog with a SettingFragmentCmd from
                    // createPluginCmd and stores it in volumeDialog. It starts at the cached model
                    // volume, or 0 when none is known.
                    val pluginCmd = createPluginCmd<SettingFragmentCmd>() as SettingFragmentCmd
                    volumeDialog = ProgressDialog(this, pluginCmd)
                    volumeDialog?.setTitleText(getString(R.string.device_sound))
                    volumeDialog?.setProgressValue(DeviceManager.getModelInfo()?.writable?.audioParam?.param?.volume ?: 0)
                    volumeDialog?.show()
                }
            }
            SettingItemEntity.SettingType.TYPE_OPTION_SHARE_USER_MANAGER -> {
                skipToFragment(ShareUserManagerFragment(), R.string.share_user_manage)
            }
            SettingItemEntity.SettingType.TYPE_OTHER_DEVICE_INFO -> {
                // For product id 25R1, the request goes through invokeService with 10002 instead
                // of opening the local fragment. The net-info branch below does the same with
                // 10003, and call settings always use 10004.
                if("25R1" == AppBasics.getCurrentProductId(logTag)) {
                    StrategyContext.getMode().invokeService(DeviceInfoCache.requireDeviceInfo().accessId, DeviceInfoCache.requireDeviceInfo().hwDeviceId, 10002, "", null)
                } else {
                    skipToFragment(DeviceInfoFragment(), R.string.device_info)
                }
            }
            SettingItemEntity.SettingType.TYPE_OTHER_DEVICE_NET_INFORMATION -> {
                if("25R1" == AppBasics.getCurrentProductId(logTag)) {
                    StrategyContext.getMode().invokeService(
                        DeviceInfoCache.requireDeviceInfo().accessId,
                        DeviceInfoCache.requireDeviceInfo().hwDeviceId,
                        10003,
                        "",
                        null
                    )
                } else {
                    skipToFragment(DeviceNetInfoFragment(), R.string.device_net_info)
                }
            }
            SettingItemEntity.SettingType.TYPE_OTHER_AUDIO_CONTROL -> {
                StrategyContext.getMode().invokeService(
                    DeviceInfoCache.requireDeviceInfo().accessId,
                    DeviceInfoCache.requireDeviceInfo().hwDeviceId,
                    10004,
                    "",
                    null
                )
            }
            SettingItemEntity.SettingType.TYPE_OTHER_HELP_FEEDBACK -> {
                context?.apply {
                    val title = getString(R.string.help_and_feedback)
                    WebViewActivity.start(this, title, if (PtHttpTools.isReleaseServer()) "https://help.vendor.example/help/app.html" else "https://test-help.vendor.example/help/app.html", -1)
                }
            }
            SettingItemEntity.SettingType.TYPE_OTHER_ABOUT -> {
                skipToFragment(AboutFragment(), R.string.about)
            }

            SettingItemEntity.SettingType.TYPE_REBOOT_DEV -> {
                showRebootConfirm()
            }
            SettingItemEntity.SettingType.TYPE_DELETE_DEV -> {
                showDeleteConfirm()
            }
            SettingItemEntity.SettingType.TYPE_OPTION_DEVKIT->{
                skipToFragment(DevkitInfoFragment(),R.string.devkit_info)
                SaBiEventManager.sendDeviceOptionEvent("畅联通话")
            }
            SettingItemEntity.SettingType.TYPE_SOUND_CHANGE_TEST -> {
                // Neither list built here adds these four test types; each one only starts its
                // activity.
                startActivity(Intent(context, SoundChangeTestActivity::class.java))
            }
            SettingItemEntity.SettingType.TYPE_IPC_TEST -> {
                startActivity(Intent(context, IPCPlayerTestActivity::class.java))
            }
            SettingItemEntity.SettingType.TYPE_WATER_MARK -> {
                startActivity(Intent(context, WaterMarkTestActivity::class.java))
            }
            SettingItemEntity.SettingType.TYPE_TALK_TEST -> {
                startActivity(Intent(context, TalkTestActivity::class.java))
            }
            else -> {

            }
        }
    }

    override fun onDisabledClick(entity: SettingItemEntity?, item: SettingItemEntity) {
        // Name and location show the not-supported toast and return early. Every other disabled
        // row, such as those from disableAdapterItems, falls through to the offline toast.
        super.onDisabledClick(entity, item)
        RaltaraLogUtils.i(logTag, "onItemDisableClick group:${entity} item:${item}")
        val settingType = item.settingType
        when (settingType) {
            SettingItemEntity.SettingType.TYPE_BASIC_DEVICE_NAME,
            SettingItemEntity.SettingType.TYPE_BASIC_DEVICE_LOCATION -> {
                ToastTools.showToastShort(getString(R.string.running_version_not_support))
                return
            }
            else -> {
            }
        }
        ToastTools.showToastShort(getString(R.string.cloud_service_dev_offline))
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : BasePluginCmd> getPluginCmdClass(): Class<T> {
        // Whatever T is requested, the class returned is always SettingFragmentCmd's, which the
        // device-sound branch of onJumpClick relies on when it casts.
        return SettingFragmentCmd::class.java as Class<T>
    }

    companion object {
        private const val TAG = "SettingFragment"
    }

    /**
     * Carries the load result from DeviceReadModel to the observer set in setupContent. As a
     * property initializer, it exists before setupContent runs even though it is declared last.
     */
    private val modelInfoState = StateLiveData<ModelInfo>()
    /**
     * Holds the last dialog opened from the device-sound row; it is replaced on each tap, not
     * reused.
     */
    private var volumeDialog: ProgressDialog? = null
}
