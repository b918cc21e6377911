/*
 * Shows the device's message-push switches and keeps them in step with a 32-bit push mask.
 * showDialog adds one row per supported ability. observePushMask then loads the mask from
 * DeviceReadModel into pushMaskLiveData, and on each result rebuilds bitParser and sets every
 * switch to the negation of its bit. A switch click toggles the row, writes its new value into the
 * matching bit of bitParser, and hands the mask to HousekeepingCmd and to sendPushMask. The device
 * write runs first: on success the cloud pushStatus payload is sent, and on failure the mask is
 * reloaded, which redraws the switches.
 */
package com.peldelia.iotplugin.ui.setting.housekeeping

import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSON
import com.raltara.diplibrary.R
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.analytics.SaBiEventManager
import com.peldelia.iotplugin.auth.HttpCallback
import com.peldelia.iotplugin.auth.mode.StrategyContext
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.databinding.FragmentBasicSettingListBinding
import com.peldelia.iotplugin.devicemanager.DeviceReadModel
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel
import com.peldelia.iotplugin.devicemanager.StateLiveData
import com.peldelia.iotplugin.devicemanager.StateObserver
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityConstant
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityManager
import com.peldelia.iotplugin.entity.SettingItemEntity
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.BitValueParser
import com.peldelia.iotplugin.tools.DeviceModelTools
import com.peldelia.iotplugin.ui.setting.BasicSettingListFragment
import com.peldelia.iotplugin.ui.widget.SwitchView.SwitchViewStatus

/**
 * 消息推送设置页面
 */
class MessagePushFragment : BasicSettingListFragment<FragmentBasicSettingListBinding>() {

    /**
     * Working copy of the push mask, indexed by bit. It stays null until the first successful
     * load, so a switch click before then changes no bit and sendPushMask exits on a null status.
     */
    private var bitParser: BitValueParser? = null
    /**
     * Loaded on open and again after a failed device write; every success replaces bitParser with
     * a fresh parser built from the delivered mask.
     */
    private val pushMaskLiveData = StateLiveData<Int>()
    /**
     * Rows are added before observing so that, when the mask arrives, updateItemSwitches has
     * settingItems to walk and refresh.
     */
    override fun setupContent() {
        showDialog()
        observePushMask()
    }

    private fun observePushMask() {
        pushMaskLiveData.observe(this, object : StateObserver<Int>() {
            // Bits used: 0 object move, 1 people move, 3 scene linkage, 4 face recognition, 21 car
            // check, 24 fire check. Each switch gets the negation of its bit, e.g. mask 0x2 passes
            // false for people move and true for all the others.
            override fun onSuccess(responseMask: Int) {
                bitParser = BitValueParser(responseMask, 32)
                // For a zero mask, bits 0, 1, 4, 3 and 21 are written with 0 before reading; bit
                // 24 is not touched.
                if (responseMask == 0) {
                    bitParser?.placeChar(0, 0)
                    bitParser?.placeChar(1, 0)
                    bitParser?.placeChar(4, 0)
                    bitParser?.placeChar(3, 0)
                    bitParser?.placeChar(21, 0)
                }
                if (null != bitParser) {
                    val isObjectMoveEnable = bitParser?.isSupportByBitIndex(0) ?: false
                    val isPeopleMoveEnable = bitParser?.isSupportByBitIndex(1) ?: false
                    val isCarCheckEnable = bitParser?.isSupportByBitIndex(21) ?: false
                    val isFireCheckEnable = bitParser?.isSupportByBitIndex(24) ?: false
                    val isFaceRecognitionEnable = bitParser?.isSupportByBitIndex(4) ?: false
                    val isSceneLinkageEnable = bitParser?.isSupportByBitIndex(3) ?: false
                    settingAdapter.setSwitchStatus(
                        SettingItemEntity.SettingType.TYPE_OBJECT_MOVE,
                        DeviceModelTools.getSwitchStatus(
                            !isObjectMoveEnable
                        )
                    )
                    settingAdapter.setSwitchStatus(
                        SettingItemEntity.SettingType.TYPE_PEOPLE_MOVE,
                        DeviceModelTools.getSwitchStatus(!isPeopleMoveEnable)
                    )
                    settingAdapter.setSwitchStatus(
                        SettingItemEntity.SettingType.TYPE_CAR_CHECK,
                        DeviceModelTools.getSwitchStatus(!isCarCheckEnable)
                    )
                    settingAdapter.setSwitchStatus(
                        SettingItemEntity.SettingType.TYPE_FIRE_CHECK,
                        DeviceModelTools.getSwitchStatus(!isFireCheckEnable)
                    )
                    settingAdapter.setSwitchStatus(
                        SettingItemEntity.SettingType.TYPE_FACE_RECOGNITION,
                        DeviceModelTools.getSwitchStatus(!isFaceRecognitionEnable)
                    )
                    settingAdapter.setSwitchStatus(
                        SettingItemEntity.SettingType.TYPE_SCENE_LINKAGE,
                        DeviceModelTools.getSwitchStatus(!isSceneLinkageEnable)
                    )
                    // The same status, getSwitchStatus(true), is passed on every load, so the rows
                    // are enabled or disabled the same way each time.
                    updateItemSwitches(DeviceModelTools.getSwitchStatus(true))
                }
            }
        })
        DeviceReadModel.INSTANCE.loadPushStatus(pushMaskLiveData)
        // Sets the list's top margin for when its top anchor is gone; the !! needs the fragment
        // attached to a context.
        val layoutParams = viewBinding.rvSetting.layoutParams
        layoutParams?.let {
            if (it is ConstraintLayout.LayoutParams) {
                it.goneTopMargin = context?.resources?.getDimensionPixelSize(R.dimen.dp_8)!!
            }
        }
    }

    /**
     * Logs the tapped row after base handling; no bit changes.
     */
    override fun onDisabledClick(group: SettingItemEntity?, item: SettingItemEntity) {
        super.onDisabledClick(group, item)
        RaltaraLogUtils.i(logTag, "onItemDisableClick group:$group item:$item")
    }


    /**
     * 消息推送配置成功后 通常情况下需要调用一次 加密云通知是否需要通知手机，一般情况下都是通知手机
     */
    private fun changeHwPush(pushMask: Int) {
        // Both ids come from the cached device info: accessId is sent as the first argument and
        // hwDeviceId as the second.
        val biId = DeviceInfoCache.requireDeviceInfo().accessId
        val deviceId = DeviceInfoCache.requireDeviceInfo().hwDeviceId
        val params: MutableMap<String, Int?> = HashMap()
        // A zero mask gives all seven arguments as 1. Otherwise arguments 1 and 5 stay 1, and each
        // other one is 0 when isSupportByBitIndex reports its bit: mask 0x11 (bits 0 and 4) gives
        // 1,0,1,0,1,1,1. Bit 3 has no argument here.
        val realStatus = if (pushMask == 0) {
            BasicTools.getPushStatus(1, 1, 1, 1, 1, 1, 1)
        } else {
            val bitParser = BitValueParser(pushMask, 32)
            BasicTools.getPushStatus(
                1,
                if (bitParser.isSupportByBitIndex(0)) 0 else 1,
                if (bitParser.isSupportByBitIndex(1)) 0 else 1,
                if (bitParser.isSupportByBitIndex(4)) 0 else 1,
                1,
                if (bitParser.isSupportByBitIndex(21)) 0 else 1,
                if (bitParser.isSupportByBitIndex(24)) 0 else 1
            )
        }
        RaltaraLogUtils.i(logTag, "realStatus $realStatus")
        // Serialized by fastjson into a one-key object such as {"status":N} and sent as the
        // pushStatus payload.
        params["status"] = realStatus
        StrategyContext.getMode().sendPayload(
            biId,
            deviceId,
            "pushStatus",
            JSON.toJSONString(params),
            object : HttpCallback {
                // Both outcomes are only logged; a failed cloud call leaves the device mask as
                // already written.
                override fun onFailure(
                    errCode: Int,
                    errMsg: String?,
                    response: String?
                ) {
                    RaltaraLogUtils.i(
                        logTag,
                        "changeHwPush errCode $errCode errMsg $errMsg response $response"
                    )
                }

                override fun onSuccess(
                    code: Int,
                    msg: String?,
                    response: String?
                ) {
                    RaltaraLogUtils.i(
                        logTag,
                        "changeHwPush code $code msg $msg response $response"
                    )
                }
            })
    }

    /**
     * Each type owns one bit: object move 0, people move 1, car check 21, fire check 24, face
     * recognition 4, scene linkage 3. The bit gets getSettingEnableValue of the entity's
     * switchStatus, read after toggleSwitch. The mask is sent for every click, including types
     * with no case.
     */
    override fun onSwitchClick(settingItemEntity: SettingItemEntity) {
        when (settingItemEntity.settingType) {
            SettingItemEntity.SettingType.TYPE_OBJECT_MOVE -> {
                // The analytics event gets the opposite of the value written to the bit, 0 when
                // the bit gets 1; only object move, people move and car check send an event.
                settingAdapter.toggleSwitch(SettingItemEntity.SettingType.TYPE_OBJECT_MOVE)
                //埋点 [消息推送_画面变化]
                SaBiEventManager.sendSecondSwitchEvent(
                    "消息推送_画面变化",
                    if (DeviceModelTools.getSettingEnableValue(settingItemEntity.switchStatus) == 1) 0 else 1
                )
                bitParser?.placeChar(
                    0,
                    DeviceModelTools.getSettingEnableValue(settingItemEntity.switchStatus)
                )
            }
            SettingItemEntity.SettingType.TYPE_PEOPLE_MOVE -> {
                settingAdapter.toggleSwitch(SettingItemEntity.SettingType.TYPE_PEOPLE_MOVE)
                //埋点 [消息推送_有人活动]
                SaBiEventManager.sendSecondSwitchEvent(
                    "消息推送_有人活动",
                    if (DeviceModelTools.getSettingEnableValue(settingItemEntity.switchStatus) == 1) 0 else 1
                )
                bitParser?.placeChar(
                    1,
                    DeviceModelTools.getSettingEnableValue(settingItemEntity.switchStatus)
                )
            }
            SettingItemEntity.SettingType.TYPE_CAR_CHECK -> {
                settingAdapter.toggleSwitch(SettingItemEntity.SettingType.TYPE_CAR_CHECK)
                //埋点 [消息推送_车辆检测]
                SaBiEventManager.sendSecondSwitchEvent(
                    "消息推送_车辆检测",
                    if (DeviceModelTools.getSettingEnableValue(settingItemEntity.switchStatus) == 1) 0 else 1
                )
                bitParser?.placeChar(
                    21,
                    DeviceModelTools.getSettingEnableValue(settingItemEntity.switchStatus)
                )
            }
            SettingItemEntity.SettingType.TYPE_FIRE_CHECK -> {
                settingAdapter.toggleSwitch(SettingItemEntity.SettingType.TYPE_FIRE_CHECK)
                bitParser?.placeChar(
                    24,
                    DeviceModelTools.getSettingEnableValue(settingItemEntity.switchStatus)
                )
            }
            SettingItemEntity.SettingType.TYPE_FACE_RECOGNITION -> {
                settingAdapter.toggleSwitch(SettingItemEntity.SettingType.TYPE_FACE_RECOGNITION)
                bitParser?.placeChar(
                    4,
                    DeviceModelTools.getSettingEnableValue(settingItemEntity.switchStatus)
                )
            }
            SettingItemEntity.SettingType.TYPE_SCENE_LINKAGE -> {
                settingAdapter.toggleSwitch(SettingItemEntity.SettingType.TYPE_SCENE_LINKAGE)
                bitParser?.placeChar(
                    3,
                    DeviceModelTools.getSettingEnableValue(settingItemEntity.switchStatus)
                )
            }
            else -> {}
        }
        notifyPushMaskChanged()
    }


    /**
     * HousekeepingCmd gets 0 when bitParser is null, but sendPushMask then gets null and writes
     * nothing. If getAssignCmd returns null, only the device write runs.
     */
    private fun notifyPushMaskChanged() {
        PluginCmdFactory.getAssignCmd(
            HousekeepingCmd::class.java
        )?.onMessagePushControlChange(bitParser?.transformInt() ?: 0)
        sendPushMask(bitParser?.transformInt())
    }

    /**
     * Rows are appended in the order object move, people move, car check, fire check, each only
     * when its ability is supported, and none is added for face recognition or scene linkage. A
     * row's final flag is true only when a later supported row follows: with only people move and
     * fire check supported, people move gets true and fire check false.
     */
    private fun showDialog() {
        val resetEnable =
            DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_FRAME_CHANGE)
        val peopleMove =
            DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_HUMAN_ACTIVITY)
        val carCheck =
            DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_CAR_MOVE)
        val fireControlEnable =
            DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_FIRE_CHECK)

        if (resetEnable) {
            settingItems.add(
                SettingItemEntity(
                    SettingItemEntity.SettingType.TYPE_OBJECT_MOVE,
                    3,
                    getString(R.string.str_changed_screen_push_msg),
                    peopleMove || carCheck || fireControlEnable
                )
            )
        }
        if (peopleMove) {
            settingItems.add(
                SettingItemEntity(
                    SettingItemEntity.SettingType.TYPE_PEOPLE_MOVE,
                    3,
                    getString(R.string.str_humanMoving),
                    carCheck || fireControlEnable
                )
            )
        }
        if (carCheck) {
            settingItems.add(
                SettingItemEntity(
                    SettingItemEntity.SettingType.TYPE_CAR_CHECK,
                    3,
                    getString(R.string.str_car_check),
                    fireControlEnable
                )
            )
        }
        if (fireControlEnable) {
            settingItems.add(
                SettingItemEntity(
                    SettingItemEntity.SettingType.TYPE_FIRE_CHECK,
                    3,
                    getString(R.string.add_skirmish_render),
                    false
                )
            )
        }
    }

    /**
     * Index 0 is handled through the adapter's TYPE_MESSAGE_PUSH entity rather than
     * settingItems[0], whose enabled flag is left alone. Every other row is enabled on SWITCH_ON,
     * or disabled and switched off on SWITCH_OFF, and each row is refreshed. A null or other
     * status changes nothing.
     */
    private fun updateItemSwitches(switchStatus: SwitchViewStatus?) {
        when (switchStatus) {
            SwitchViewStatus.SWITCH_ON -> for (i in settingItems.indices) {
                if (i == 0) {
                    val findEntity =
                        settingAdapter.findEntity(SettingItemEntity.SettingType.TYPE_MESSAGE_PUSH)
                    findEntity?.switchStatus = SwitchViewStatus.SWITCH_ON
                } else {
                    settingItems[i]?.enabled = true
                }
                refreshItem(settingItems[i])
            }
            SwitchViewStatus.SWITCH_OFF -> for (i in settingItems.indices) {
                if (i == 0) {
                    val findEntity =
                        settingAdapter.findEntity(SettingItemEntity.SettingType.TYPE_MESSAGE_PUSH)
                    findEntity?.switchStatus = SwitchViewStatus.SWITCH_OFF
                } else {
                    settingItems[i]?.enabled = false
                    settingItems[i]?.switchStatus = SwitchViewStatus.SWITCH_OFF
                }
                refreshItem(settingItems[i])
            }
            else -> {
            }
        }
    }

    /**
     * status only gates the call, and the written value is read again from bitParser. On a write
     * error the mask is reloaded from the device, so the switches are redrawn from its state; on
     * success the same value goes to changeHwPush.
     */
    private fun sendPushMask(status: Int?) {
        RaltaraLogUtils.i(
            logTag,
            "changeJWAndHwPush  status $status"
        )
        if (null == status) {
            return
        }
        val realPushMask = bitParser?.transformInt() ?: 0
        RaltaraLogUtils.i(
            logTag,
            "changeJWAndHwPush  realPushMask $realPushMask"
        )
        DeviceWriteModel.getInstance().setDevicePushStatus(
            realPushMask,
            object : DeviceWriteModel.WriteListener {
                override fun onError(errorCode: Int, errorMsg: String) {
                    RaltaraLogUtils.i(
                        logTag,
                        "changeJWPush errorCode $errorCode errorMsg $errorMsg"
                    )
                    DeviceReadModel.INSTANCE.loadPushStatus(pushMaskLiveData)
                }

                override fun onStart() {

                }

                override fun onSuccess() {
                    changeHwPush(realPushMask)
                }
            })
    }
}
