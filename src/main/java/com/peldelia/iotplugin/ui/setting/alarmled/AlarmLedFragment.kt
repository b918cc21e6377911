/*
 * Drives the alarm LED settings screen: a switch that turns the LED setting on or off, a row
 * listing the event types set for it, and a row showing its weekdays and time window. setupViews
 * attaches the click handlers and then calls initAbilities. initAbilities checks device abilities
 * to decide which of four event types are offered, observes alarmLedLiveData and asks
 * DeviceReadModel to load the current setting. Each read result fills the switch, the event label
 * and the time row, and enables or disables both rows. Changes go out through DeviceWriteModel:
 * the switch changes at once and is put back on error, while the event label changes only after a
 * successful write.
 */
package com.peldelia.iotplugin.ui.setting.alarmled

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ProWritable.AlarmLed
import com.iot.saaslibs.message.bean.ProWritable.AlarmLed.Param.AlarmLedTime
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.databinding.FragmentAlarmLedBinding
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicemanager.DeviceReadModel
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel
import com.peldelia.iotplugin.devicemanager.StateLiveData
import com.peldelia.iotplugin.devicemanager.StateObserver
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityConstant
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityManager
import com.peldelia.iotplugin.entity.ChooseInfo
import com.peldelia.iotplugin.entity.SettingItemEntity
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.tools.BitValueParser
import com.peldelia.iotplugin.tools.DeviceModelTools
import com.peldelia.iotplugin.ui.setting.BasicSettingFragment
import com.peldelia.iotplugin.ui.setting.housekeeping.HousekeepingTimeFragment
import com.peldelia.iotplugin.ui.widget.SettingSwitchView
import com.peldelia.iotplugin.ui.widget.SwitchView
import com.peldelia.iotplugin.ui.widget.dialog.DialogMultipleChoiceAdapter
import com.peldelia.iotplugin.ui.widget.dialog.LayoutDialog
import com.peldelia.iotplugin.ui.widget.dialog.MultipleChoiceDialog

class AlarmLedFragment : BasicSettingFragment<FragmentAlarmLedBinding>() {

    private val viewModel: AlarmLedModel by lazy {
        ViewModelProvider(this).get(AlarmLedModel::class.java)
    }
    /**
     * Readable by BetaHintDialog so its OK button can dismiss it; only showBetaHintDialog assigns
     * it.
     */
    internal var betaHintDialog: LayoutDialog? = null
        private set
    /**
     * Set once the beta hint has been shown and never reset here, so the hint appears at most once
     * per fragment instance.
     */
    private var isBetaHint: Boolean = false
    /**
     * Built on the first showEventDialog call and reused afterwards, so its items are computed
     * only from the alarmLed value present at that first call.
     */
    var customEventDialog: MultipleChoiceDialog? = null
        private set
    /**
     * These four flags are filled by initAbilities and stay false until setupViews has run.
     */
    private var supportFrameChange: Boolean = false
    private var supportHumanActivity: Boolean = false
    private var supportCarMove: Boolean = false
    private var supportFireCheck: Boolean = false

    /**
     * Holds labels for the supported event types only, in slot order, so its positions match the
     * dialog's item positions rather than the fixed slot numbers.
     */
    private val eventTypeList = arrayListOf<String>()

    // Event slots: 0 frame change, 1 human activity, 2 car move, 3 fire check.
    private fun eventSupports(): List<Boolean> =
        listOf(supportFrameChange, supportHumanActivity, supportCarMove, supportFireCheck)

    /**
     * Turns a slot into its position in eventTypeList by counting the supported slots before it;
     * with supports false,true,true,true, slot 2 maps to position 1. The result only means
     * something when the slot itself is supported.
     */
    private fun eventIndex(slot: Int): Int = eventSupports().take(slot).count { it }

    /**
     * Inverse of eventIndex: it lists the supported slot numbers and picks the one at position.
     * With supports true,false,true,true, position 1 gives slot 2. A position at or past the
     * number of supported slots throws IndexOutOfBoundsException.
     */
    private fun eventSlot(position: Int): Int =
        eventSupports().withIndex().filter { it.value }.map { it.index }[position]

    /**
     * Returns false for an unsupported slot without reading the list, and false when the list is
     * shorter than the slot's position.
     */
    private fun isSlotSelected(list: List<ChooseInfo>, slot: Int): Boolean =
        eventSupports()[slot] && list.getOrNull(eventIndex(slot))?.isSelect == true

    /**
     * Unchecked cast that returns AlarmLedCmd's class whatever T the caller asks for.
     */
    override fun <T : BasePluginCmd> getPluginCmdClass(): Class<T> {
        return AlarmLedCmd::class.java as Class<T>
    }

    private fun initAbilities() {
        supportFrameChange =
            DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_FRAME_CHANGE)
        supportHumanActivity =
            DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_HUMAN_ACTIVITY)
        supportCarMove =
            DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_CAR_MOVE)
        supportFireCheck =
            DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_FIRE_CHECK)
        // Labels are added in slot order so that eventIndex and eventSlot line up with list
        // positions.
        if (supportFrameChange) {
            eventTypeList.add(resources.getString(R.string.plugin_frame_change))
        }
        if (supportHumanActivity) {
            eventTypeList.add(resources.getString(R.string.plugin_hybrid_feature_name_human_move))
        }
        if (supportCarMove) {
            eventTypeList.add(resources.getString(R.string.plugin_car_move))
        }
        if (supportFireCheck) {
            eventTypeList.add(resources.getString(R.string.plugin_fire_check) + " beta")
        }
        // Registered before the read is started at the end of this method, so the read result
        // reaches this observer.
        alarmLedLiveData.observe(this, object : StateObserver<AlarmLed>() {
            override fun onSuccess(data: AlarmLed) {
                // Kept so that showEventDialog can build its items from the device's eventCtl.
                alarmLed = data

                viewBinding.alarmLedSwitch.switchState = DeviceModelTools.getSwitchStatus(
                        data.param.enable
                    )
                // Each event uses its own eventCtl bit: bit 1 frame change, bit 0 human activity,
                // bit 2 car move, bit 6 fire check. A name is listed only when that event is also
                // supported.
                val mhByte = BitValueParser(data.param.eventCtl, 32)
                val alarmLedEvent = StringBuilder()
                if (supportFrameChange && mhByte.isSupportByBitIndex(1)) {
                    // Frame change is slot 0, so when it is supported its label is always at
                    // position 0.
                    alarmLedEvent.append(eventTypeList[0]).append(",")
                }
                if (supportHumanActivity && mhByte.isSupportByBitIndex(0)) {
                    alarmLedEvent.append(eventTypeList[eventIndex(1)]).append(",")
                }
                if (supportCarMove && mhByte.isSupportByBitIndex(2)) {

                    alarmLedEvent.append(eventTypeList[eventIndex(2)]).append(",")
                }
                if (supportFireCheck && mhByte.isSupportByBitIndex(6)) {
                    alarmLedEvent.append(eventTypeList[eventIndex(3)]).append(",")
                }
                var content: String
                // Removes the trailing comma, so frame change plus car move gives the two names
                // joined by a single comma.
                if (alarmLedEvent.isNotEmpty()) {
                    content =
                        alarmLedEvent.substring(0, alarmLedEvent.lastIndexOf(","))
                } else {
                    content = ""
                }
                viewBinding.alarmLedEvent.setContent(content)
                //刷新时间显示
                bindTimeItem(data.param?.time)
                // Any enable value other than 1 disables the time and event rows.
                val enable = 1 == data.param.enable
                setSectionsEnabled(enable)
            }

        })
        DeviceReadModel.INSTANCE.loadAlarmLed(alarmLedLiveData)
    }

    override fun setupViews() {
        // Shows the loading state until the first read result replaces it.
        viewBinding.alarmLedSwitch.switchState = SwitchView.SwitchViewStatus.SWITCH_LOADING
        //设置swich点击事件
        viewBinding.alarmLedSwitch.setOnSwitchViewClickListener(object :
            SettingSwitchView.SwitchClickListener {
            override fun onSwitchClick() {
                // Saved so that onError can restore it.
                val previous = viewBinding.alarmLedSwitch.switchState
                // Only ON and OFF are toggled. In any other state the switch and rows stay as they
                // are, but the write below is still sent with the value for that state.
                when (viewBinding.alarmLedSwitch.switchState) {
                    SwitchView.SwitchViewStatus.SWITCH_ON -> {
                        viewBinding.alarmLedSwitch.switchState = SwitchView.SwitchViewStatus.SWITCH_OFF
                        setSectionsEnabled(false)
                    }
                    SwitchView.SwitchViewStatus.SWITCH_OFF -> {
                        viewBinding.alarmLedSwitch.switchState = SwitchView.SwitchViewStatus.SWITCH_ON
                        setSectionsEnabled(true)
                    }
                    else -> {

                    }
                }
                // Read after the toggle, so the value written is the new state.
                val enable = DeviceModelTools.getEnableValue(viewBinding.alarmLedSwitch.switchState)

                // The new state is already on screen; the write result only logs it or rolls it
                // back.
                DeviceWriteModel.getInstance().setWarningLedEnable(enable,
                    object : DeviceWriteModel.WriteListener {
                        override fun onStart() {

                        }

                        override fun onSuccess() {
                            RaltaraLogUtils.i(
                                logTag,
                                "setWarningLEDEnable enable $enable"
                            )
                        }

                        // Logs the error and puts the switch and rows back to their earlier state.
                        override fun onError(errorCode: Int, errorMsg: String) {
                            RaltaraLogUtils.e(
                                logTag,
                                "setWarningLEDEnable enable $enable errorCode $errorCode errorMsg $errorMsg"
                            )
                            // Rollback applies only when the switch was ON or OFF before the
                            // click.
                            if (previous == SwitchView.SwitchViewStatus.SWITCH_ON || previous == SwitchView.SwitchViewStatus.SWITCH_OFF) {
                                viewBinding.alarmLedSwitch.switchState = previous
                                setSectionsEnabled(previous == SwitchView.SwitchViewStatus.SWITCH_ON)
                            }
                        }
                    })
            }
        })
        viewBinding.alarmLedEvent.setOnClickListener {
            showEventDialog()
        }
        viewBinding.alarmLedTime.setOnClickListener(TrackingClickListener)
        viewBinding.alarmLedTime.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("edit_time_type", 3)
            startFragmentForResult(
                HousekeepingTimeFragment().apply { arguments = bundle },
                R.string.plugin_effective_time
            )
        }
        // Runs after the listeners are attached, so the load it starts updates views that already
        // have their handlers.
        initAbilities()
    }

    private fun showEventDialog() {
        // A tap while the dialog is already showing only logs.
        if (customEventDialog?.isShowing == true || alarmLed == null) {
            RaltaraLogUtils.i(
                logTag,
                " alarmLed $alarmLed customEventDialog?.isShowing ${customEventDialog?.isShowing}"
            )
            return
        }
        // Later taps reuse this dialog, so its items keep the alarmLed state from the first open.
        if (customEventDialog == null) {
            val xItemList = arrayListOf<ChooseInfo>()
            val byte = BitValueParser(alarmLed?.param?.eventCtl ?: 0, 32)
            // Each list position is mapped to its slot. The item then pairs that event's label
            // with its eventCtl bit, using the same bit mapping as the read observer.
            for (index in 0 until eventTypeList.size) {
                when (eventSlot(index)) {
                    0 -> {
                        val bit = byte.isSupportByBitIndex(1)
                        xItemList.add(
                            ChooseInfo(
                                eventTypeList[index],
                                supportFrameChange && bit
                            )
                        )
                    }
                    1 -> {
                        val bit = byte.isSupportByBitIndex(0)
                        xItemList.add(
                            ChooseInfo(
                                eventTypeList[index],
                                supportHumanActivity && bit
                            )
                        )
                    }
                    2 -> {
                        val bit = byte.isSupportByBitIndex(2)
                        xItemList.add(
                            ChooseInfo(
                                eventTypeList[index],
                                supportCarMove && bit
                            )
                        )
                    }
                    3 -> {
                        val bit = byte.isSupportByBitIndex(6)

                        xItemList.add(
                            ChooseInfo(
                                eventTypeList[index],
                                supportFireCheck && bit
                            )
                        )
                    }
                }

            }
            customEventDialog = MultipleChoiceDialog(
                context,
                resources.getString(R.string.plugin_event_type),
                xItemList,
                true
            )
            customEventDialog?.setRequireSelection(true)
            customEventDialog?.setCheckSelection(false)
            customEventDialog?.setCallback(object : MultipleChoiceDialog.Callback {
                override fun onCancel(list: MutableList<ChooseInfo>?) {
                    customEventDialog?.dismiss()
                }

                // saveAlarmLedInfo dismisses the dialog itself after starting the write.
                override fun onConfirm(list: MutableList<ChooseInfo>) {
                    saveAlarmLedInfo(list)
                }
            })
            customEventDialog?.setItemListener(object :
                DialogMultipleChoiceAdapter.OnItemCheckListener {
                override fun onItemChecked(position: Int, isChecked: Boolean) {
                    // Slot 3 is the fire check entry.
                    if (eventSlot(position) == 3 && isChecked) {
                        showBetaHintDialog()
                    }
                }
            })
        }
        // Called on every open, for a newly built dialog and for a reused one.
        customEventDialog?.setFullWidthLayout()
    }

    /**
     * Takes seconds since midnight and drops leftover seconds: 3690 gives 61 minutes, shown as
     * 01:01. Hours are not wrapped at 24.
     */
    private fun formatTimeOfDay(timeOfDay: Int): String {
        val minutes = timeOfDay / 60
        val hours = minutes / 60
        val minute = minutes % 60
        return java.lang.String.format("%02d:%02d", hours, minute)
    }

    /**
     * Returns only the end time. It is prefixed with the next_day string when the end is not later
     * than the start at minute precision: 22:00 to 06:00 gives next day 06:00, while 08:00 to
     * 18:00 gives 18:00.
     */
    private fun formatTimeRange(startTime: Int, endTime: Int): String {
        val startMinutes = startTime / 60
        val startHours = startMinutes / 60
        val startMinute = startMinutes % 60
        val endMinutes = endTime / 60
        val endHours = endMinutes / 60
        val endMinute = endMinutes % 60

        // Equivalent to start hh:mm >= end hh:mm, so equal times also count as next day.
        return if (startHours >= endHours && (startHours != endHours || startMinute >= endMinute)) {
            java.lang.String.format(
                "%s %02d:%02d", resources.getString(
                    R.string.next_day
                ), endHours, endMinute
            )
        } else {
            java.lang.String.format("%02d:%02d", endHours, endMinute)
        }
    }

    /**
     * Builds the time row from a weekday bitmask and a start and end in seconds since midnight,
     * shown as start~end.
     */
    fun bindTimeItem(time: AlarmLedTime?) {
        // Weekdays fall back to the cached device model when no time is given
        val weekTime = time ?: DeviceManager.getModelInfo()?.writable?.alarmLed?.param?.time
        val model = SettingItemEntity()
        // Bit 0 is Sunday and bits 1 to 6 are Monday to Saturday.
        val byte = BitValueParser(weekTime?.weekdayEn ?: 0, 1)
        val monday = byte.isSupportByBitIndex(1)
        val tuesday = byte.isSupportByBitIndex(2)
        val wednesday = byte.isSupportByBitIndex(3)
        val thursday = byte.isSupportByBitIndex(4)
        val friday = byte.isSupportByBitIndex(5)
        val saturday = byte.isSupportByBitIndex(6)
        val sunday = byte.isSupportByBitIndex(0)
        if (monday
            && tuesday
            && wednesday
            && thursday
            && friday
            && saturday
            && sunday
        ) {
            model.title = getString(R.string.plugin_every_day)
        } else {
            // Days are joined with spaces, Monday first and Sunday last, whatever their bit order.
            val builder = StringBuilder()
            if (monday) {
                builder.append(getString(R.string.plugin_monday))
            }
            if (tuesday) {
                builder.append(" ").append(getString(R.string.plugin_tuesday))
            }
            if (wednesday) {
                builder.append(" ").append(getString(R.string.plugin_wednesday))
            }
            if (thursday) {
                builder.append(" ").append(getString(R.string.plugin_thursday))
            }
            if (friday) {
                builder.append(" ").append(getString(R.string.plugin_friday))
            }
            if (saturday) {
                builder.append(" ").append(getString(R.string.plugin_saturday))
            }
            if (sunday) {
                builder.append(" ").append(getString(R.string.plugin_sunday))
            }
            // When no day is set, the row shows plugin_none.
            if (TextUtils.isEmpty(builder.toString())) {
                model.title = getString(R.string.plugin_none)
            } else {
                model.title = builder.toString()
            }
        }
        // Start and end come only from the given time, not from the cached fallback, so a null
        // time shows 00:00~ followed by the next_day string and 00:00.
        val startTime = formatTimeOfDay(time?.start ?: 0)
        val endTime = formatTimeRange(time?.start ?: 0, time?.end ?: 0)
        val text: String = startTime + "~" + endTime
        model.tip = text
        model.dividerVisible = false

        viewBinding.alarmLedTime.setData(model)
    }

    /**
     * Both rows follow the switch and are disabled whenever it is off.
     */
    private fun setSectionsEnabled(enabled: Boolean) {
        viewBinding.alarmLedTime.let {
            it.isEnabled = enabled
        }
        viewBinding.alarmLedEvent.let {
            it.isEnabled = enabled
        }
    }

    /**
     * 保存修改后的事件类型
     *
     */
    private fun saveAlarmLedInfo(list: MutableList<ChooseInfo>) {
        // Starts from zero, so only the four event bits are written and no other bit read from
        // eventCtl is carried over.
        val byte = BitValueParser(0, 7)
        var content = StringBuilder()
        // An empty list leaves every bit zero and the label empty, and zero is still written.
        if (list.isEmpty()) {
        } else {
            // Event slots map to bits in the same way as when reading: 0 to bit 1, 1 to bit 0,
            // 2 to bit 2, 3 to bit 6.
            byte.placeChar(1, if (isSlotSelected(list, 0)) 1 else 0)
            // isSlotSelected returns false for an unsupported slot, so frame change needs no
            // separate support check.
            if (isSlotSelected(list, 0)) {
                content.append(getString(R.string.plugin_frame_change)).append(",")
            }
            if (supportHumanActivity) {
                byte.placeChar(0, if (isSlotSelected(list, 1)) 1 else 0)
                if (isSlotSelected(list, 1)) {
                    content.append(getString(R.string.plugin_hybrid_feature_name_human_move))
                        .append(",")
                }
            }
            if (supportCarMove) {
                byte.placeChar(2, if (isSlotSelected(list, 2)) 1 else 0)
                if (isSlotSelected(list, 2)) {
                    content.append(getString(R.string.plugin_car_move)).append(",")
                }
            }
            // With supports true,false,true,true the dialog list has three items, and
            // isSlotSelected(list, 3) reads position 2.
            if (supportFireCheck) {
                byte.placeChar(6, if (isSlotSelected(list, 3)) 1 else 0)

                if (isSlotSelected(list, 3)) {
                    content.append(getString(R.string.plugin_fire_check)).append(",")
                }
            }
        }
        // The row label is updated only after the write succeeds.
        val result = if (content.isNotEmpty()) {
            content.substring(0, content.lastIndexOf(","))
        } else {
            ""
        }
        RaltaraLogUtils.i(logTag, "saveAlarmLedInfo bit  ${byte.transformInt()}")
        // The dialog is dismissed after this call returns rather than in the listener, so it also
        // closes when the write fails.
        DeviceWriteModel.getInstance().setWarningLedEventType(byte.transformInt(),
            object : DeviceWriteModel.WriteListener {
                override fun onStart() {

                }

                override fun onSuccess() {
                    RaltaraLogUtils.i(
                        logTag,
                        "saveAlarmLedInfo setAlarmLedType success"
                    )
                    viewBinding.alarmLedEvent.setContent(result)
                }

                // A failed write is only logged, and the row label keeps its old text.
                override fun onError(errorCode: Int, errorMsg: String) {
                    RaltaraLogUtils.i(
                        logTag,
                        "saveAlarmLedInfo setAlarmLedType fail errorCode $errorCode errorMsg $errorMsg"
                    )
                }
            })
        customEventDialog?.dismiss()

    }

    private fun showBetaHintDialog() {
        // Later checks of fire check only log.
        if (isBetaHint) {
            RaltaraLogUtils.i(logTag, "showBetaHintDialog isBetaHint ${isBetaHint}")
            return
        }
        // Any earlier dialog is dismissed before a new one replaces it.
        betaHintDialog?.dismiss()
        betaHintDialog = null
        context?.let {
            betaHintDialog = BetaHintDialog(it, it, this)
        }
        betaHintDialog?.showDialog()
        // Set even when there was no context and nothing was shown.
        isBetaHint = true
    }

    /**
     * Carries the result of DeviceReadModel.loadAlarmLed to the observer registered in
     * initAbilities.
     */
    private val alarmLedLiveData: StateLiveData<AlarmLed> = StateLiveData()
    /**
     * Starts as an empty AlarmLed and is replaced by each successful read.
     */
    private var alarmLed: AlarmLed? = AlarmLed()

    companion object {
    }
}
