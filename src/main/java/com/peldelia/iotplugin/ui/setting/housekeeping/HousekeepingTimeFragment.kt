/*
 * Edits one device schedule: a start time, an end time and the weekdays it repeats on. The
 * editType argument picks one of five schedules. setupViews loads that schedule through
 * DeviceReadModel into the matching StateLiveData; its observer splits the seconds-since-midnight
 * values into hour and minute fields, decodes the weekday bits into dayChecked and keeps a
 * separate copy as the unsaved-changes baseline. The time and day pickers change those fields, and
 * writeTimeToParam copies them back, in place, into the loaded object. saveHousekeeping tells the
 * matching plugin command, writes the object through DeviceWriteModel, and a nested write callback
 * leaves the screen when the device answers.
 */
package com.peldelia.iotplugin.ui.setting.housekeeping

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ProWritable
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.analytics.SaBiEventManager
import com.peldelia.iotplugin.databinding.FragmentHousekeepingTimeBinding
import com.peldelia.iotplugin.devicemanager.DeviceReadModel
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel
import com.peldelia.iotplugin.devicemanager.StateLiveData
import com.peldelia.iotplugin.devicemanager.StateObserver
import com.peldelia.iotplugin.entity.ChooseInfo
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.tools.BitValueParser
import com.peldelia.iotplugin.ui.setting.BasicSettingFragment
import com.peldelia.iotplugin.ui.setting.SettingFragmentCmd
import com.peldelia.iotplugin.ui.setting.StorageFragmentCmd
import com.peldelia.iotplugin.ui.setting.alarmled.AlarmLedCmd
import com.peldelia.iotplugin.ui.setting.audio.VoiceRemindCmd
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.dialog.MultipleChoiceDialog
import com.peldelia.iotplugin.ui.widget.dialog.SelectTimeDialog

/**
 * Keeps the editing state in plain hour and minute fields and a seven-slot day array rather than
 * in the device object. These reach the loaded object only through writeTimeToParam, so every edit
 * path calls that method afterwards to keep the two in step.
 */
class HousekeepingTimeFragment : BasicSettingFragment<FragmentHousekeepingTimeBinding>() {
    companion object {
        private const val TAG = "HousekeepingTimeFragment"
    }

    /**
     * Set only when the user picks the discard button in the confirm dialog. Once true,
     * hasUnsavedChanges returns false, so the following back press is not stopped a second time.
     */
    private var discardChanges = false
    /**
     * Built on the first showDayPicker call and reused afterwards, so its items reflect dayChecked
     * as it stood at that first show.
     */
    private var dayPickerDialog: MultipleChoiceDialog? = null
    /**
     * Built on the first showTimePicker call and shared by the start and end rows; each open
     * re-selects the hour and minute and replaces the listener.
     */
    private var timePickerDialog: SelectTimeDialog? = null

    /**
     * Editing values in 24-hour form. The device stores each time as seconds since midnight, so
     * 07:30 becomes 7*3600 + 30*60 = 27000. In mode 5 the start pair is the shutdown time and the
     * end pair is the power-on time.
     */
    private var startHour = 0
    private var startMinute = 0
    private var endHour = 0
    private var endMinute = 0
    /**
     * Built from the loaded weekdayEn with a width of 7 and null until a load succeeds; while it
     * is null, writeTimeToParam writes 0 as weekdayEn.
     */
    private var weekdayParser: BitValueParser? = null

    /**
     * Load-time baseline copies, one per mode, compared with the live objects by
     * hasUnsavedChanges. saveHousekeeping points the active one at the live object itself, so the
     * comparison comes out equal after a save.
     */
    private var watchHomeTime: ProWritable.GuardParam.Param.WatchHomeTime? = null
    private var soundTipTime: ProWritable.AudioParam.Param.SoundTipTime? = null
    private var alarmLedTime: ProWritable.AlarmLed.Param.AlarmLedTime? = null
    private var sdcardRecordTime: ProWritable.RecordParam.Param.SdcardRecordTime? = null
    private var timerShutdownTime: ProWritable.TimerShutdown.Param.TimerShutdownTime? = null

    /**
     * One flag per entry of dayNameRes, in the same order. All flags are set until a load replaces
     * them from the device bits.
     */
    private val dayChecked = booleanArrayOf(true, true, true, true, true, true, true)
    /**
     * Day labels in list order. Index 6 maps to weekday bit 0 and every other index i maps to bit
     * i + 1.
     */
    private val dayNameRes = intArrayOf(
        R.string.repeat_monday,
        R.string.repeat_tuesday,
        R.string.repeat_wednesday,
        R.string.repeat_thursday,
        R.string.repeat_friday,
        R.string.repeat_saturday,
        R.string.repeat_sunday
    )

    /**
     * Only the live data for the current editType is loaded and observed. Its value is the object
     * that writeTimeToParam edits and saveHousekeeping sends.
     */
    private val guardLiveData = StateLiveData<ProWritable.GuardParam>()
    private val audioLiveData = StateLiveData<ProWritable.AudioParam>()
    private val alarmLedLiveData = StateLiveData<ProWritable.AlarmLed>()
    private val recordLiveData = StateLiveData<ProWritable.RecordParam>()
    private val timerShutdownLiveData = StateLiveData<ProWritable.TimerShutdown>()

    // 1 housekeeping, 2 audio, 3 alarm led, 4 sd card record, 5 timer shutdown
    private var editType = 1

    /**
     * Created the first time it is needed and reused for later prompts.
     */
    private var confirmDialog: ConfirmOrCancelDialog? = null

    /**
     * Close icon for the back button, paired with the ok icon that getTitleBarIcon puts in the
     * title bar.
     */
    override fun getBackButtonIcon(): Int {
        return R.drawable.ic_x
    }

    override fun isSettingEnabled(): Boolean {
        return true
    }

    override fun getTitleBarIcon(): Int {
        return R.drawable.ic_ok
    }

    /**
     * Lets the day picker's callback dismiss the dialog it belongs to.
     */
    fun getDayPickerDialog(): MultipleChoiceDialog? {
        return dayPickerDialog
    }

    /**
     * Zero-padded HH:mm, so hour 7 and minute 5 give 07:05.
     */
    private fun formatStartTime(): String {
        return String.format("%02d:%02d", startHour, startMinute)
    }

    /**
     * An end time that is not strictly after the start gets the next_day prefix. Start 22:00 with
     * end 06:00 gives next_day + 06:00. Equal times, such as 08:00 to 08:00, also get the prefix.
     */
    private fun formatEndTime(): String {
        if (startHour < endHour || startHour == endHour && startMinute < endMinute) {
            return String.format("%02d:%02d", endHour, endMinute)
        }
        return String.format(
            "%s%02d:%02d",
            resources.getString(R.string.next_day),
            endHour,
            endMinute
        )
    }

    /**
     * Copies the editing fields into the loaded object for editType in place, so the live data
     * value itself changes. It returns without effect until a load has delivered a value. The
     * seconds part is always written as 0, because only hours and minutes are kept.
     */
    private fun writeTimeToParam() {
        when (editType) {
            1 -> {
                val paramWritable: ProWritable.GuardParam = guardLiveData.value?.value ?: return
                val watchHome = paramWritable.param.watchHomeTime
                // With startHour 8 and startMinute 15 this gives 8*3600 + 15*60 = 29700.
                watchHome.start = startHour * 60 * 60 + startMinute * 60
                watchHome.end = endHour * 60 * 60 + endMinute * 60
                watchHome.weekdayEn = weekdayParser?.transformInt() ?: 0
            }

            2 -> {
                val paramWritable: ProWritable.AudioParam = audioLiveData.value?.value ?: return
                val soundTipTime = paramWritable.param.soundTipTime
                soundTipTime.start = startHour * 60 * 60 + startMinute * 60
                soundTipTime.end = endHour * 60 * 60 + endMinute * 60
                soundTipTime.weekdayEn = weekdayParser?.transformInt() ?: 0
            }

            3 -> {
                val paramWritable: ProWritable.AlarmLed = alarmLedLiveData.value?.value ?: return
                val alarmLedTime = paramWritable.param.time
                alarmLedTime.start = startHour * 60 * 60 + startMinute * 60
                alarmLedTime.end = endHour * 60 * 60 + endMinute * 60
                alarmLedTime.weekdayEn = weekdayParser?.transformInt() ?: 0
            }

            4 -> {
                val paramWritable: ProWritable.RecordParam = recordLiveData.value?.value ?: return
                val recordTime = paramWritable.param.recordTime
                recordTime.start = startHour * 60 * 60 + startMinute * 60
                recordTime.end = endHour * 60 * 60 + endMinute * 60
                recordTime.weekdayEn = weekdayParser?.transformInt() ?: 0
            }

            5 -> {
                val paramWritable: ProWritable.TimerShutdown =
                    timerShutdownLiveData.value?.value ?: return
                val shutdownTime = paramWritable.param.shutdownTime
                // Timer shutdown stores the start fields as offTime and the end fields as onTime,
                // rather than start and end.
                shutdownTime.offTime = startHour * 60 * 60 + startMinute * 60
                shutdownTime.onTime = endHour * 60 * 60 + endMinute * 60
                shutdownTime.weekdayEn = weekdayParser?.transformInt() ?: 0
            }
        }
    }

    /**
     * Builds the repeat label. It shows the every-day text when all seven flags are set and the
     * do_not_repeat text when none is. Otherwise it shows the checked day names in list order,
     * separated by single spaces; checking only the first and third flags gives those two names
     * with one space between them.
     */
    private fun updateRepeatText() {
        var update = ""
        val sb = StringBuilder()
        var isEveryDay = true
        for (i in dayNameRes.indices) {
            if (dayChecked[i]) {
                sb.append(getString(dayNameRes[i])).append(" ")
            } else {
                isEveryDay = false
            }
        }
        if (isEveryDay) {
            update = getString(R.string.repeat_every_day)
        } else {
            // trim drops the trailing space left by the last appended name.
            update = sb.trim().toString()
        }
        // The text is empty only when no flag is set, since every name string is appended with a
        // space after it.
        if (TextUtils.isEmpty(update)) {
            viewBinding.sjvRepeat.setContent(getString(R.string.do_not_repeat))
        } else {
            viewBinding.sjvRepeat.setContent(update)
        }
    }

    /**
     * Runs writeTimeToParam first so the object sent holds the latest fields. Then, for the
     * current mode, it points the baseline at the live object, tells the plugin command about the
     * new time and writes it to the device with a callback that goes back when the write ends. It
     * sends nothing if no value was loaded.
     */
    private fun saveHousekeeping() {
        writeTimeToParam()
        when (editType) {
            1 -> {
                val paramWritable: ProWritable.GuardParam = guardLiveData.value?.value ?: return
                RaltaraLogUtils.i(TAG, "setHousekeepingParam " + paramWritable.param.watchHomeTime)
                // This is the same object as the live value, so hasUnsavedChanges now finds no
                // difference and isPluginEnabled stops showing the confirm dialog.
                watchHomeTime = paramWritable.param.watchHomeTime
                // If getAssignCmd returns null, only the device write happens.
                val cmd = PluginCmdFactory.getAssignCmd(HousekeepingCmd::class.java)
                cmd?.onHousekeepingTimeChange(paramWritable.param.watchHomeTime)
                DeviceWriteModel.getInstance()
                    .setGuardTimeParam(
                        paramWritable.param.watchHomeTime,
                        GuardParamWriteCallback(paramWritable, this)
                    )
            }

            2 -> {
                val paramWritable: ProWritable.AudioParam = audioLiveData.value?.value ?: return
                RaltaraLogUtils.i(TAG, "setHousekeepingParam " + paramWritable.param.soundTipTime)
                soundTipTime = paramWritable.param.soundTipTime
                // Same steps as mode 1, with the voice remind command and the sound tip time.
                val cmd = PluginCmdFactory.getAssignCmd(VoiceRemindCmd::class.java)
                cmd?.onAudioTimeChange(paramWritable.param.soundTipTime)
                DeviceWriteModel.getInstance()
                    .setSoundRemindTimeParam(
                        paramWritable.param.soundTipTime,
                        AudioParamWriteCallback(paramWritable, this)
                    )
            }

            3 -> {
                val paramWritable: ProWritable.AlarmLed = alarmLedLiveData.value?.value ?: return
                RaltaraLogUtils.i(TAG, "setHousekeepingParam " + paramWritable.param.enable)
                alarmLedTime = paramWritable.param.time
                // Same steps with the alarm LED command and time; the log line prints the enable
                // flag rather than the time.
                val cmd = PluginCmdFactory.getAssignCmd(AlarmLedCmd::class.java)
                cmd?.onAlarmLedTimeChange(paramWritable.param.time)
                DeviceWriteModel.getInstance()
                    .setWarningLedTime(
                        paramWritable.param.time,
                        AlarmLedWriteCallback(paramWritable, this)
                    )
            }

            4 -> {
                val paramWritable: ProWritable.RecordParam = recordLiveData.value?.value ?: return
                RaltaraLogUtils.i(TAG, "setHousekeepingParam " + paramWritable.param.recordTime)
                sdcardRecordTime = paramWritable.param.recordTime
                // Same steps with the storage command and the SD card record time.
                val cmd = PluginCmdFactory.getAssignCmd(StorageFragmentCmd::class.java)
                cmd?.onSdRecordTimeChange(paramWritable.param.recordTime)
                DeviceWriteModel.getInstance()
                    .setRecordTime(
                        paramWritable.param.recordTime,
                        RecordParamWriteCallback(paramWritable, this)
                    )
            }

            5 -> {
                val paramWritable: ProWritable.TimerShutdown =
                    timerShutdownLiveData.value?.value ?: return
                RaltaraLogUtils.i(TAG, "setHousekeepingParam " + paramWritable.param.shutdownTime)
                timerShutdownTime = paramWritable.param.shutdownTime
                // Same steps with the setting command and the shutdown time.
                val cmd = PluginCmdFactory.getAssignCmd(SettingFragmentCmd::class.java)
                cmd?.onShutdownTimeChange(paramWritable.param.shutdownTime)
                DeviceWriteModel.getInstance()
                    .setTimerShutdownTime(
                        paramWritable.param.shutdownTime,
                        TimerShutdownWriteCallback(paramWritable, this)
                    )
            }
        }
    }

    /**
     * Shows the unsaved-changes prompt; a second call while it is visible does nothing. The
     * confirm button discards the edits and goes back, and the cancel button saves.
     */
    private fun showConfirmDialog() {
        if (confirmDialog?.isShowing == true) {
            return
        }
        if (confirmDialog == null) {
            confirmDialog = ConfirmOrCancelDialog(
                context, resources.getString(R.string.unsaved_changes_detected),
                resources.getString(R.string.confirm_exit),
                resources.getString(R.string.save_changes)
            )
            confirmDialog?.setButtonClickListener(object : ConfirmOrCancelDialog.OnButtonClickListener {
                override fun onConfirmClick(confirmOrCancelDialog: View) {
                    confirmDialog?.dismiss()
                    // Set before onBackPressed so that hasUnsavedChanges returns false on that
                    // pass and the prompt does not appear again.
                    discardChanges = true
                    activity?.onBackPressed()
                }

                override fun onCancelClick(confirmOrCancelDialog: View) {
                    confirmDialog?.dismiss()
                    // Save path; the write callback goes back once the device answers.
                    saveHousekeeping()
                }
            })
            confirmDialog?.setMessageGravity(Gravity.CENTER)
        }
        // The background is reapplied on every show, including when the dialog is reused.
        confirmDialog?.setBackgroundRes(R.color.white)
        confirmDialog?.showDialog()
    }

    private fun showDayPicker() {
        if (dayPickerDialog?.isShowing == true) {
            return
        }
        // The dialog is created once, with each item's starting selection taken from dayChecked at
        // that moment.
        if (dayPickerDialog == null) {
            val dayInfoList = ArrayList<ChooseInfo>()
            for (i in dayNameRes.indices) {
                dayInfoList.add(
                    ChooseInfo(
                        resources.getString(dayNameRes[i]),
                        dayChecked[i]
                    )
                )
            }
            dayPickerDialog =
                MultipleChoiceDialog(
                    context, resources.getString(R.string.repeat),
                    dayInfoList, true
                )
            dayPickerDialog?.setRequireSelection(true)
            dayPickerDialog?.setCallback(object : MultipleChoiceDialog.Callback {
                override fun onConfirm(infoList: List<ChooseInfo>) {
                    RaltaraLogUtils.i(TAG, "custom date select $infoList")
                    getDayPickerDialog()?.dismiss()
                    // Expects at most seven entries, one per dayChecked slot. Each entry updates
                    // its flag and the same weekday bit that the load reads.
                    val size = infoList.size
                    for (i in 0 until size) {
                        dayChecked[i] = infoList[i].isSelect
                        // the last day of the list is bit 0, every other day is bit index + 1
                        val bitIndex = if (i == dayChecked.size - 1) 0 else i + 1
                        weekdayParser?.placeChar(bitIndex, if (dayChecked[i]) 1 else 0)
                    }
                    updateRepeatText()
                    // Pushes the new weekday bits into the live object so hasUnsavedChanges sees
                    // the edit.
                    writeTimeToParam()
                }

                override fun onCancel(infoList: List<ChooseInfo>) {
                    getDayPickerDialog()?.dismiss()
                }
            })
        }
        dayPickerDialog?.show()
        dayPickerDialog?.setFullWidthLayout()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without arguments the mode defaults to 1. With arguments but no such key, Bundle.getInt
        // gives 0, which matches none of this class's branches.
        editType = arguments?.getInt("edit_time_type") ?: 1
    }

    /**
     * Compares the load-time baseline with the live object field by field. Before a load both
     * sides are null and compare equal, so no change is reported. After the user moves the start
     * from 07:30 (27000) to 08:00 (28800), the start values differ and it returns true. Modes
     * outside 1 to 5 always report a change.
     */
    private fun hasUnsavedChanges(): Boolean {
        if (discardChanges) {
            return false
        }
        when (editType) {
            1 -> {
                val newValue = guardLiveData.value?.value?.param
                val currentTime = newValue?.watchHomeTime
                return watchHomeTime?.weekdayEn != currentTime?.weekdayEn ||
                        watchHomeTime?.start != currentTime?.start ||
                        watchHomeTime?.end != currentTime?.end
            }

            2 -> {
                val audioParam = audioLiveData.value?.value?.param
                val currentTime = audioParam?.soundTipTime
                return soundTipTime?.weekdayEn != currentTime?.weekdayEn ||
                        soundTipTime?.start != currentTime?.start ||
                        soundTipTime?.end != currentTime?.end
            }

            3 -> {
                val alarmLed = alarmLedLiveData.value?.value?.param
                val currentTime = alarmLed?.time
                return alarmLedTime?.weekdayEn != currentTime?.weekdayEn ||
                        alarmLedTime?.start != currentTime?.start ||
                        alarmLedTime?.end != currentTime?.end
            }

            4 -> {
                val recordParam = recordLiveData.value?.value?.param
                val recordTime = recordParam?.recordTime
                return sdcardRecordTime?.weekdayEn != recordTime?.weekdayEn ||
                        sdcardRecordTime?.start != recordTime?.start ||
                        sdcardRecordTime?.end != recordTime?.end
            }

            5 -> {
                val shutdownParam = timerShutdownLiveData.value?.value?.param
                val shutdownTime = shutdownParam?.shutdownTime
                return timerShutdownTime?.weekdayEn != shutdownTime?.weekdayEn ||
                        timerShutdownTime?.offTime != shutdownTime?.offTime ||
                        timerShutdownTime?.onTime != shutdownTime?.onTime
            }

            else -> {
                return true
            }
        }
    }

    override fun isPluginEnabled(): Boolean {
        // While edits are unsaved it shows the prompt and returns false; otherwise it defers to
        // the base class.
        return if (hasUnsavedChanges()) {
            showConfirmDialog()
            false
        } else super.isPluginEnabled()
    }

    /**
     * Wires the three rows and loads the schedule for editType. Until the observer fills them, the
     * labels read 00:00 and next_day 00:00, because both times start at 0 and so are equal.
     */
    override fun setupViews() {
        // Mode 5 retitles the rows as shutdown and power-on times; the start and end fields are
        // reused for them.
        if (editType == 5) {
            viewBinding.sjvStartTime.setTitle(getString(R.string.timer_shutdown_time))
            viewBinding.sjvEndTime.setTitle(getString(R.string.timer_power_on_time))
        }
        viewBinding.sjvRepeat.setOnClickListener {
            showDayPicker()
        }
        viewBinding.sjvStartTime.setOnClickListener {
            showTimePicker(0)
        }
        viewBinding.sjvEndTime.setOnClickListener {
            showTimePicker(1)
        }

        viewBinding.sjvStartTime.setContent(formatStartTime())
        viewBinding.sjvEndTime.setContent(formatEndTime())

        when (editType) {
            1 -> {
                DeviceReadModel.INSTANCE.loadHouseKeepingParam(guardLiveData)
                // On success it turns seconds since midnight into the editing fields: 27000 gives
                // 27000/60/60 = 7 and 27000/60 % 60 = 30. It then refreshes the labels and day
                // flags and keeps a separate baseline copy. A missing param or time leaves
                // everything unchanged.
                guardLiveData.observe(this, object : StateObserver<ProWritable.GuardParam>() {
                    override fun onSuccess(data: ProWritable.GuardParam) {
                        if (data.param == null || data.param.watchHomeTime == null) {
                            return
                        }
                        val watchHomeTime = data.param.watchHomeTime
                        startHour = watchHomeTime.start / 60 / 60
                        startMinute = watchHomeTime.start / 60 % 60
                        endHour = watchHomeTime.end / 60 / 60
                        endMinute = watchHomeTime.end / 60 % 60
                        viewBinding.sjvStartTime.setContent(formatStartTime())
                        viewBinding.sjvEndTime.setContent(formatEndTime())
                        weekdayParser = BitValueParser(watchHomeTime.weekdayEn, 7)
                        for (i in dayChecked.indices) {
                            // Index 6 reads bit 0 and the others read bit i + 1, mirroring how the
                            // day picker writes them.
                            val bitIndex = if (i == dayChecked.size - 1) 0 else i + 1
                            dayChecked[i] = weekdayParser?.isSupportByBitIndex(bitIndex) ?: false
                        }
                        updateRepeatText()
                        // A new object rather than a reference, so later in-place edits of the
                        // live value show up as differences.
                        this@HousekeepingTimeFragment.watchHomeTime =
                                ProWritable.GuardParam.Param.WatchHomeTime()
                        this@HousekeepingTimeFragment.watchHomeTime?.start = watchHomeTime.start
                        this@HousekeepingTimeFragment.watchHomeTime?.end = watchHomeTime.end
                        this@HousekeepingTimeFragment.watchHomeTime?.weekdayEn = watchHomeTime.weekdayEn
                    }
                })
            }

            2 -> {
                // Same steps as mode 1, applied to the sound tip time.
                DeviceReadModel.INSTANCE.loadAudioInfo(audioLiveData)
                audioLiveData.observe(this, object : StateObserver<ProWritable.AudioParam>() {
                    override fun onSuccess(data: ProWritable.AudioParam) {
                        if (data.param == null ||
                            data.param.soundTipTime == null
                        ) {
                            return
                        }
                        val soundTipTime = data.param.soundTipTime
                        startHour = soundTipTime.start / 60 / 60
                        startMinute = soundTipTime.start / 60 % 60
                        endHour = soundTipTime.end / 60 / 60
                        endMinute = soundTipTime.end / 60 % 60
                        viewBinding.sjvStartTime.setContent(formatStartTime())
                        viewBinding.sjvEndTime.setContent(formatEndTime())
                        weekdayParser = BitValueParser(soundTipTime.weekdayEn, 7)
                        for (i in dayChecked.indices) {
                            val bitIndex = if (i == dayChecked.size - 1) 0 else i + 1
                            dayChecked[i] = weekdayParser?.isSupportByBitIndex(bitIndex) ?: false
                        }
                        updateRepeatText()
                        // A separate copy, for the same reason as in mode 1.
                        this@HousekeepingTimeFragment.soundTipTime =
                                ProWritable.AudioParam.Param.SoundTipTime()
                        this@HousekeepingTimeFragment.soundTipTime?.start = soundTipTime.start
                        this@HousekeepingTimeFragment.soundTipTime?.end = soundTipTime.end
                        this@HousekeepingTimeFragment.soundTipTime?.weekdayEn = soundTipTime.weekdayEn
                    }
                })
            }

            3 -> {
                // Same steps as mode 1, applied to the alarm LED time.
                DeviceReadModel.INSTANCE.loadAlarmLed(alarmLedLiveData)
                alarmLedLiveData.observe(this, object : StateObserver<ProWritable.AlarmLed>() {
                    override fun onSuccess(data: ProWritable.AlarmLed) {
                        if (data.param == null || data.param.time == null) {
                            return
                        }
                        val alarmLedTime = data.param.time
                        startHour = alarmLedTime.start / 60 / 60
                        startMinute = alarmLedTime.start / 60 % 60
                        endHour = alarmLedTime.end / 60 / 60
                        endMinute = alarmLedTime.end / 60 % 60
                        viewBinding.sjvStartTime.setContent(formatStartTime())
                        viewBinding.sjvEndTime.setContent(formatEndTime())
                        weekdayParser = BitValueParser(alarmLedTime.weekdayEn, 7)
                        for (i in dayChecked.indices) {
                            val bitIndex = if (i == dayChecked.size - 1) 0 else i + 1
                            dayChecked[i] = weekdayParser?.isSupportByBitIndex(bitIndex) ?: false
                        }
                        updateRepeatText()
                        this@HousekeepingTimeFragment.alarmLedTime =
                                ProWritable.AlarmLed.Param.AlarmLedTime()
                        this@HousekeepingTimeFragment.alarmLedTime?.start = alarmLedTime.start
                        this@HousekeepingTimeFragment.alarmLedTime?.end = alarmLedTime.end
                        this@HousekeepingTimeFragment.alarmLedTime?.weekdayEn = alarmLedTime.weekdayEn
                    }
                })
            }

            4 -> {
                // Same steps as mode 1, applied to the SD card record time.
                DeviceReadModel.INSTANCE.loadSdRecordInfo(recordLiveData)
                recordLiveData.observe(this, object : StateObserver<ProWritable.RecordParam>() {
                    override fun onSuccess(data: ProWritable.RecordParam) {
                        if (data.param == null || data.param.recordTime == null) {
                            return
                        }
                        val recordTime = data.param.recordTime
                        startHour = recordTime.start / 60 / 60
                        startMinute = recordTime.start / 60 % 60
                        endHour = recordTime.end / 60 / 60
                        endMinute = recordTime.end / 60 % 60
                        viewBinding.sjvStartTime.setContent(formatStartTime())
                        viewBinding.sjvEndTime.setContent(formatEndTime())
                        weekdayParser = BitValueParser(recordTime.weekdayEn, 7)
                        for (i in dayChecked.indices) {
                            val bitIndex = if (i == dayChecked.size - 1) 0 else i + 1
                            dayChecked[i] = weekdayParser?.isSupportByBitIndex(bitIndex) ?: false
                        }
                        updateRepeatText()
                        this@HousekeepingTimeFragment.sdcardRecordTime =
                                ProWritable.RecordParam.Param.SdcardRecordTime()
                        this@HousekeepingTimeFragment.sdcardRecordTime?.start = recordTime.start
                        this@HousekeepingTimeFragment.sdcardRecordTime?.end = recordTime.end
                        this@HousekeepingTimeFragment.sdcardRecordTime?.weekdayEn = recordTime.weekdayEn
                    }
                })
            }

            5 -> {
                // Same steps as mode 1, except that offTime fills the start fields and onTime
                // fills the end fields.
                DeviceReadModel.INSTANCE.loadTimerShutdown(timerShutdownLiveData)
                timerShutdownLiveData.observe(this, object : StateObserver<ProWritable.TimerShutdown>() {
                    override fun onSuccess(data: ProWritable.TimerShutdown) {
                        if (data.param == null || data.param.shutdownTime == null) {
                            return
                        }
                        val shutdownTime = data.param.shutdownTime
                        startHour = shutdownTime.offTime / 60 / 60
                        startMinute = shutdownTime.offTime / 60 % 60
                        endHour = shutdownTime.onTime / 60 / 60
                        endMinute = shutdownTime.onTime / 60 % 60
                        viewBinding.sjvStartTime.setContent(formatStartTime())
                        viewBinding.sjvEndTime.setContent(formatEndTime())
                        weekdayParser = BitValueParser(shutdownTime.weekdayEn, 7)
                        for (i in dayChecked.indices) {
                            val bitIndex = if (i == dayChecked.size - 1) 0 else i + 1
                            dayChecked[i] = weekdayParser?.isSupportByBitIndex(bitIndex) ?: false
                        }
                        updateRepeatText()
                        // A separate copy holding offTime and onTime, compared by
                        // hasUnsavedChanges in mode 5.
                        this@HousekeepingTimeFragment.timerShutdownTime =
                                ProWritable.TimerShutdown.Param.TimerShutdownTime()
                        this@HousekeepingTimeFragment.timerShutdownTime?.offTime = shutdownTime.offTime
                        this@HousekeepingTimeFragment.timerShutdownTime?.onTime = shutdownTime.onTime
                        this@HousekeepingTimeFragment.timerShutdownTime?.weekdayEn = shutdownTime.weekdayEn
                    }
                })
            }
        }
    }

    /**
     * Overridden hook that starts the save.
     */
    override fun onLayoutReady() {
        RaltaraLogUtils.i(TAG, "HousekeepingTimeFragment onConfirmClick")
        saveHousekeeping()
    }

    /**
     * Type 0 edits the start time and any other value edits the end time. An existing dialog is
     * moved to the current values; if none exists yet and the fragment has no activity, nothing is
     * shown.
     */
    private fun showTimePicker(type: Int) {
        RaltaraLogUtils.i(TAG, "showStartTimeDialog type : $type")
        val hour = if (type == 0) startHour else endHour
        val minute = if (type == 0) startMinute else endMinute
        if (timePickerDialog != null) {
            timePickerDialog?.selectHour(hour)
            timePickerDialog?.selectMinute(minute)
        } else {
            val context = activity ?: return
            val oList = ArrayList<String>()
            val oMinute = ArrayList<String>()
            // Hour choices 00 to 23 and minute choices 00 to 59, so a list position equals the
            // number it shows.
            for (i in 0..23) {
                oList.add(String.format("%02d", i))
            }
            for (i in 0..59) {
                oMinute.add(String.format("%02d", i))
            }
            timePickerDialog = SelectTimeDialog(context, oList, oMinute, hour, minute)
        }
        // The listener is replaced on every open so that the captured type matches the row that
        // was tapped.
        timePickerDialog?.setListener(object : SelectTimeDialog.TimeSelectListener {
            override fun onSelected(hour: Int, minute: Int) {
                RaltaraLogUtils.i(TAG, "type : $type  select hour : $hour minute : $minute")
                if (type == 0) {
                    startHour = hour
                    startMinute = minute
                    viewBinding.sjvStartTime.setContent(formatStartTime())
                } else {
                    endHour = hour
                    endMinute = minute
                }
                // The end label is refreshed in both cases because its next_day prefix depends on
                // the start time as well.
                viewBinding.sjvEndTime.setContent(formatEndTime())
                timePickerDialog?.dismiss()
                // Keeps the live object in step so that leaving the screen raises the prompt.
                writeTimeToParam()
            }

            override fun onCancel() {
            }
        })
        timePickerDialog?.setTitle(getString(if (type == 0) R.string.start_time else R.string.end_time))
        timePickerDialog?.show()
    }

    /**
     * Holds the sent object and the fragment. On either outcome it reports the schedule through
     * SaBiEventManager with the fragment's editType, adding the error code on failure, and then
     * goes back.
     */
    class GuardParamWriteCallback(
        private val param: ProWritable.GuardParam,
        private val fragment: HousekeepingTimeFragment
    ) : DeviceWriteModel.WriteListener {
        override fun onStart() {
        }

        override fun onSuccess() {
            val wht = param.param.watchHomeTime
            // Time fields that are missing are reported as 0.
            SaBiEventManager.sendScheduleEvent(
                fragment.context, fragment.editType, wht?.weekdayEn ?: 0, wht?.start ?: 0, wht?.end ?: 0
            )
            fragment.activity?.onBackPressed()
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            val wht = param.param.watchHomeTime
            SaBiEventManager.sendScheduleEvent(
                fragment.context, fragment.editType, wht?.weekdayEn ?: 0, wht?.start ?: 0, wht?.end ?: 0, errorCode
            )
            fragment.activity?.onBackPressed()
        }
    }

    /**
     * Same handling as the guard callback, for the sound tip time.
     */
    class AudioParamWriteCallback(
        private val param: ProWritable.AudioParam,
        private val fragment: HousekeepingTimeFragment
    ) : DeviceWriteModel.WriteListener {
        override fun onStart() {
        }

        override fun onSuccess() {
            val stt = param.param.soundTipTime
            SaBiEventManager.sendScheduleEvent(
                fragment.context, fragment.editType, stt?.weekdayEn ?: 0, stt?.start ?: 0, stt?.end ?: 0
            )
            fragment.activity?.onBackPressed()
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            val stt = param.param.soundTipTime
            SaBiEventManager.sendScheduleEvent(
                fragment.context, fragment.editType, stt?.weekdayEn ?: 0, stt?.start ?: 0, stt?.end ?: 0, errorCode
            )
            fragment.activity?.onBackPressed()
        }
    }

    /**
     * Reads the alarm LED time fields and goes back on either outcome.
     */
    class AlarmLedWriteCallback(
        private val param: ProWritable.AlarmLed,
        private val fragment: HousekeepingTimeFragment
    ) : DeviceWriteModel.WriteListener {
        override fun onStart() {
        }

        override fun onSuccess() {
            val weekdayEn = param.param.time?.weekdayEn ?: 0
            val start = param.param.time?.start ?: 0
            val end = param.param.time?.end ?: 0
            fragment.activity?.onBackPressed()
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            val weekdayEn = param.param.time?.weekdayEn ?: 0
            val start = param.param.time?.start ?: 0
            val end = param.param.time?.end ?: 0
            fragment.activity?.onBackPressed()
        }
    }

    /**
     * Reads the record time fields and goes back on either outcome.
     */
    class RecordParamWriteCallback(
        private val param: ProWritable.RecordParam,
        private val fragment: HousekeepingTimeFragment
    ) : DeviceWriteModel.WriteListener {
        override fun onStart() {
        }

        override fun onSuccess() {
            val weekdayEn = param.param.recordTime?.weekdayEn ?: 0
            val start = param.param.recordTime?.start ?: 0
            val end = param.param.recordTime?.end ?: 0
            fragment.activity?.onBackPressed()
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            val weekdayEn = param.param.recordTime?.weekdayEn ?: 0
            val start = param.param.recordTime?.start ?: 0
            val end = param.param.recordTime?.end ?: 0
            fragment.activity?.onBackPressed()
        }
    }

    /**
     * Reads offTime, onTime and the weekday bits and goes back on either outcome.
     */
    class TimerShutdownWriteCallback(
        private val param: ProWritable.TimerShutdown,
        private val fragment: HousekeepingTimeFragment
    ) : DeviceWriteModel.WriteListener {
        override fun onStart() {
        }

        override fun onSuccess() {
            val weekdayEn = param.param.shutdownTime?.weekdayEn ?: 0
            val offTime = param.param.shutdownTime?.offTime ?: 0
            val onTime = param.param.shutdownTime?.onTime ?: 0
            fragment.activity?.onBackPressed()
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            val weekdayEn = param.param.shutdownTime?.weekdayEn ?: 0
            val offTime = param.param.shutdownTime?.offTime ?: 0
            val onTime = param.param.shutdownTime?.onTime ?: 0
            fragment.activity?.onBackPressed()
        }
    }
}
