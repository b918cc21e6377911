/*
 * Drives the voice reminder settings page for one device: an on/off switch, a trigger-event
 * choice, a weekly time window, and a list of system and custom voice clips. setupViews wires the
 * controls and then calls initVoiceData. initVoiceData builds the event labels, fetches the clip
 * list through the view model, and reads the device's AudioParam into audioParamLiveData. The
 * observer on that live data then fills the switch, event label, time summary and checked clip.
 * User choices are written through DeviceWriteModel, while uploads, renames and deletes go through
 * the view model. Newly recorded clips arrive via convertAndUpload, which converts PCM to AMR,
 * uploads the result and appends the row.
 */
package com.peldelia.iotplugin.ui.setting.audio

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ProWritable.AudioParam
import com.iot.saaslibs.message.bean.ProWritable.AudioParam.Param.SoundTipTime
import com.fenrevo.iotvideo.iotvideoplayer.codec.AVHeader
import com.fenrevo.iotvideo.utils.AudioTransformUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.databinding.FragmentVoiceRemindBinding
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicemanager.DeviceReadModel
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel
import com.peldelia.iotplugin.devicemanager.StateLiveData
import com.peldelia.iotplugin.devicemanager.StateObserver
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityConstant
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityManager
import com.peldelia.iotplugin.entity.SettingItemEntity
import com.peldelia.iotplugin.entity.VoiceDeleteFailedInfo
import com.peldelia.iotplugin.entity.VoiceHttpEntity
import com.peldelia.iotplugin.entity.VoiceInfoEntity
import com.peldelia.iotplugin.entity.VoiceInfoExtendEntity
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.recorder.AudioPlayer
import com.peldelia.iotplugin.analytics.SaBiEventManager
import com.peldelia.iotplugin.tools.BitValueParser
import com.peldelia.iotplugin.tools.DeviceModelTools
import com.peldelia.iotplugin.tools.ExternalFileTools
import com.peldelia.iotplugin.tools.JsonTools
import com.peldelia.iotplugin.tools.StorageTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.setting.BasicSettingFragment
import com.peldelia.iotplugin.ui.setting.housekeeping.HousekeepingTimeFragment
import com.peldelia.iotplugin.ui.widget.SettingSwitchView
import com.peldelia.iotplugin.ui.widget.SwitchView
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.dialog.InputDialog
import com.peldelia.iotplugin.ui.widget.dialog.LayoutDialog
import com.peldelia.iotplugin.ui.widget.dialog.RadioDialog
import com.peldelia.iotplugin.ui.widget.window.TipsPopWindow
import com.peldelia.iotplugin.ui.widget.window.VoiceOperatePopWindow
import com.peldelia.iotplugin.viewmodel.HttpResultObserver
import java.io.File

/**
 * 语音提醒页面
 */
class VoiceRemindFragment : BasicSettingFragment<FragmentVoiceRemindBinding>() {
    /**
     * VOICE_NAME_LIST and EDIT_TIME_TYPE are bundle keys for the arguments handed to
     * VoiceRecordFragment and HousekeepingTimeFragment. TYPE_TIME_VOICE_REMINDER is the value
     * stored under EDIT_TIME_TYPE.
     */
    companion object {
        private const val TAG = "VoiceRemindFragment"
        private const val VOICE_NAME_LIST = "voice_name_list"
        private const val EDIT_TIME_TYPE = "edit_time_type"
        private const val TYPE_TIME_VOICE_REMINDER = 2
    }

    /**
     * Created lazily against this fragment, so one instance serves the list query, uploads,
     * renames and deletes for the fragment's lifetime.
     */
    private val viewModel: VoiceRemindViewModel by lazy {
        ViewModelProvider(this).get(VoiceRemindViewModel::class.java)
    }
    /**
     * Rows appear in this order: a header row (viewType 0) for system clips, the system clips, a
     * header row for custom clips, then the custom clips. A header is only added while its group
     * has at least one clip.
     */
    private val voiceAdapter: VoiceAdapter = VoiceAdapter()
    /**
     * Filled once in initVoiceData with the labels of supported abilities. The radio dialog shows
     * it by position, and EventTypeSelectListener maps a position back to a device event type
     * through the label text.
     */
    private val eventTypeList: ArrayList<String> = arrayListOf()
    /**
     * Created on first use in showOperatePopup and reused afterwards. Its listener is replaced on
     * every show so the callbacks act on the tapped item.
     */
    private var operatePopWindow: VoiceOperatePopWindow? = null
    /**
     * Built once. Its input text and callback are reset each time the rename dialog is shown.
     */
    private var renameInputDialog: InputDialog? = null
    /**
     * Built on the first showEventTypeDialog call with the selection valid at that moment. Later
     * opens reuse the same dialog, so its initial selection is not recomputed.
     */
    private var eventTypeDialog: RadioDialog? = null
    /**
     * Fire-sensor notice dialog. Any previous instance is dismissed and replaced before a new one
     * is shown.
     */
    private var tipDialog: LayoutDialog? = null
    /**
     * Holds the AudioParam read from the device at startup. Its observer updates the page, and
     * initVoiceData and showEventTypeDialog also read its current value directly.
     */
    private val audioParamLiveData = StateLiveData<AudioParam>()
    /**
     * Limits the fire-sensor notice to at most one showing per fragment instance.
     */
    private var hasShownTipDialog = false

    @Suppress("UNCHECKED_CAST")
    override fun <T : BasePluginCmd> getPluginCmdClass(): Class<T> {
        // Tells the base class which command type belongs to this page.
        return VoiceRemindCmd::class.java as Class<T>
    }

    /**
     * The switch starts ON before any device data arrives. The audioParamLiveData observer later
     * sets it from soundTipEn.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setupViews() {
        //语音提醒开关
        viewBinding.ssvVoiceRemind.switchState = SwitchView.SwitchViewStatus.SWITCH_ON
        // A tap flips the local switch and the dependent controls first, then writes the new value
        // to the device. Both onSuccess and onError only send the analytics event and recompute
        // the add button, so the switch keeps its new state either way.
        viewBinding.ssvVoiceRemind.setOnSwitchViewClickListener(object : SettingSwitchView.SwitchClickListener {
            override fun onSwitchClick() {
                when (viewBinding.ssvVoiceRemind.switchState) {
                    SwitchView.SwitchViewStatus.SWITCH_ON -> {
                        viewBinding.ssvVoiceRemind.switchState = SwitchView.SwitchViewStatus.SWITCH_OFF
                        setControlsEnabled(false)
                    }

                    SwitchView.SwitchViewStatus.SWITCH_OFF -> {
                        viewBinding.ssvVoiceRemind.switchState = SwitchView.SwitchViewStatus.SWITCH_ON
                        setControlsEnabled(true)
                    }

                    else -> {
                    }
                }
                // enValue comes from the new switch state. isOpen normalises it to 1 or 0, and the
                // analytics calls use that value.
                val enValue = DeviceModelTools.getEnableValue(viewBinding.ssvVoiceRemind.switchState)
                val isOpen = if (enValue == 1) 1 else 0
                DeviceWriteModel.getInstance().setDeviceVoiceTipEnable(enValue, object : DeviceWriteModel.WriteListener {
                    override fun onStart() {

                    }

                    override fun onSuccess() {
                        SaBiEventManager.sendFirstSwitchOffOnEvent("语音提醒", isOpen)
                        updateAddButtonState()
                    }

                    override fun onError(errorCode: Int, errorMsg: String) {
                        SaBiEventManager.sendFirstSwitchOffOnEvent("语音提醒", isOpen, errorCode)
                        updateAddButtonState()
                    }
                })
                // The registered AudioCmd, if any, is told the new enable value. A null from the
                // factory skips this step.
                val cmd = PluginCmdFactory.getAssignCmd(AudioCmd::class.java)
                cmd?.refreshVoiceTip(enValue)
            }
        })

        viewBinding.tvAddCustomVoice.setOnClickListener {
            // At most 20 custom clips are allowed. With 19 listed the recorder still opens; with
            // 20 the tap only shows a toast and refreshes the button state.
            if (20 <= voiceAdapter.getCustomVoiceCount()) {
                ToastTools.showToastShort(R.string.error_voice_com_full)
                updateAddButtonState()
                return@setOnClickListener
            }
            // Playback is stopped before navigating to the recorder.
            if (AudioPlayer.INSTANCE.isPlaying) {
                AudioPlayer.INSTANCE.stop()
            }
            val voiceFragment = VoiceRecordFragment()
            val bundle = Bundle()
            val voiceNameList = arrayListOf<String>()
            // Collects the names of existing custom clips only. Header rows (viewType 0) and
            // system clips are skipped, and a clip without extendData contributes an empty string.
            for (voiceInfo in voiceAdapter.data) {
                if (voiceInfo.viewType != 0 && !voiceInfo.isSystem()) {
                    voiceNameList.add(voiceInfo.extendData?.name ?: "")
                }
            }
            bundle.putStringArrayList(VOICE_NAME_LIST, voiceNameList)
            voiceFragment.setArguments(bundle)
            skipToFragment(voiceFragment, R.string.title_voice_tip)
        }

        viewBinding.sjvTriggerEvent.setOnClickListener {
            showEventTypeDialog()
        }

        // The time editor is opened for a result, tagged with TYPE_TIME_VOICE_REMINDER under
        // EDIT_TIME_TYPE.
        viewBinding.sjvSoundRemindTime.setOnClickListener {
            val time = Bundle()
            time.putInt(EDIT_TIME_TYPE, TYPE_TIME_VOICE_REMINDER)
            val fragment = HousekeepingTimeFragment()
            fragment.setArguments(time)
            startFragmentForResult(fragment, R.string.voice_time_action_title)
        }

        setupVoiceRecyclerView()

        initVoiceData()
    }

    private fun setupVoiceRecyclerView() {
        //录音列表
        viewBinding.rvVoice.setLayoutManager(LinearLayoutManager(activity))
        viewBinding.rvVoice.setAdapter(voiceAdapter)
        // Two row actions are wired here: the action button opens the rename/delete popup, and a
        // row tap makes that clip the device's reminder sound.
        voiceAdapter.setOnVoiceItemListener(object : VoiceAdapter.OnVoiceItemListener {
            override fun onActionClick(view: View, item: VoiceInfoEntity) {
                showOperatePopup(view, item)
            }

            override fun onItemClick(info: VoiceInfoEntity) {
                // The row is checked locally at once, then its resId and name are written to the
                // device. On error the user sees a toast, but the local check is not undone.
                voiceAdapter.setCheckedItem(info)

                DeviceWriteModel.getInstance()
                    .setDeviceVoiceRes(info.resId, info.extendData?.name, object : DeviceWriteModel.WriteListener {
                        override fun onStart() {

                        }

                        override fun onSuccess() {
                            RaltaraLogUtils.i(TAG, "setDeviceVoiceResFile item:" + info.toString())
                        }

                        override fun onError(errorCode: Int, errorMsg: String) {
                            RaltaraLogUtils.e(TAG, "onCheckedClick setDeviceVoiceResFile errorCode:Q" + errorCode + " errorMsg:" + errorMsg)
                            ToastTools.showToastLong(getString(R.string.error_default))
                        }

                    })
            }
        })
    }

    /**
     * Builds the event labels, starts the clip list query, registers the AudioParam observer and
     * finally triggers the device read. The query and the device read complete independently, so
     * each result handler reconciles the checked clip against whatever the other has already
     * supplied.
     */
    private fun initVoiceData() {
        val cameraSensor = DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_FRAME_CHANGE)
        val personalSensor = DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_HUMAN_ACTIVITY)
        val carSensor = DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_CAR_MOVE)
        val fireSensor = DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_FIRE_CHECK)
        // Labels are appended in a fixed order (camera, person, car, fire); unsupported abilities
        // leave no entry, so positions are looked up by label elsewhere.
        if (cameraSensor) {
            eventTypeList.add(resources.getString(R.string.sensor_dynamic_detection))
        }
        if (personalSensor) {
            eventTypeList.add(resources.getString(R.string.triggers_event_personal_sensor))
        }
        if (carSensor) {
            eventTypeList.add(resources.getString(R.string.label_car_sensor))
        }
        if (fireSensor) {
            eventTypeList.add(resources.getString(R.string.triggers_event_fire_sensor) + " beta")
        }

        // If the device read has not finished yet, audioParamLiveData.value is null and no row is
        // checked here. The observer re-marks the rows once the read arrives.
        viewModel.queryVoiceList(this, object : HttpResultObserver<VoiceHttpEntity>() {
            override fun onData(data: VoiceHttpEntity?) {
                super.onData(data)
                data?.urls?.let { list ->
                    val sysList: MutableList<VoiceInfoEntity> = ArrayList()
                    val customList: MutableList<VoiceInfoEntity> = ArrayList()
                    var index = 0
                    for (item in list) {
                        // Every clip becomes a normal row (viewType 1). Its extendData is parsed
                        // from the JSON in desc.
                        item.viewType = 1
                        item.extendData = JsonTools.jsonToEntity(item.desc, VoiceInfoExtendEntity::class.java)
                        if (1 == item.isSys) {
                            sysList.add(item)
                        } else {
                            customList.add(item)
                        }

                        // When the device reports resId "-1", only the first clip in the response
                        // is checked, and only if that clip is a system clip. Otherwise a clip is
                        // checked when its resId equals the device's. index counts all items, so
                        // "first" means position 0 of the whole response, not of the system group.
                        audioParamLiveData.value?.value?.param?.resFile?.let {
                            if (it.resId == "-1"
                                && item.isSys == 1
                                && index == 0
                            ) {
                                item.extendData?.checked = true
                            } else {
                                item.extendData?.checked = TextUtils.equals(it.resId, item.resId)
                            }
                        }
                        index++
                    }
                    //系统语音提醒
                    if (sysList.isNotEmpty()) {
                        val info = VoiceInfoEntity()
                        info.viewType = 0
                        info.desc = getString(R.string.tip_system_voice)
                        voiceAdapter.addData(info)
                        voiceAdapter.addData(sysList)
                    }
                    //自定义语音提醒
                    if (customList.isNotEmpty()) {
                        val info = VoiceInfoEntity()
                        info.viewType = 0
                        info.desc = getString(R.string.tip_custom_voice)
                        voiceAdapter.addData(info)
                        voiceAdapter.addData(customList)
                    }

                    // Recomputed now because the custom count is only known once the rows are
                    // loaded.
                    updateAddButtonState()

                    // This call uses the cached model's AudioParam, not audioParamLiveData, to
                    // decide whether a default clip must be written.
                    val audioParamLec = DeviceManager.getModelInfo()?.getWritable()?.audioParam
                    changeDefaultItem(audioParamLec)
                }
            }
        })

        audioParamLiveData.observe(this, object : StateObserver<AudioParam>() {
            override fun onSuccess(audioParam: AudioParam) {
                // The switch, event label, time summary, row checks and control enablement are all
                // refreshed from this one AudioParam.
                viewBinding.ssvVoiceRemind.switchState = DeviceModelTools.getSwitchStatus(audioParam.param.soundTipEn)
                var eventStr = ""
                // This reverses the label table in EventTypeSelectListener: type 0 shows the person
                // label, type 1 the camera label, 2 the car label and 6 the fire label.
                // An unsupported ability or any other type leaves the label empty.
                when (audioParam.param.eventType) {
                    0 -> {
                        if (personalSensor) {
                            eventStr = resources.getString(R.string.triggers_event_personal_sensor)
                        }
                    }

                    1 -> {
                        if (cameraSensor) {
                            eventStr = resources.getString(R.string.sensor_dynamic_detection)
                        }
                    }

                    2 -> {
                        if (carSensor) {
                            eventStr = resources.getString(R.string.label_car_sensor)
                        }
                    }

                    6 -> {
                        if (fireSensor) {
                            eventStr = resources.getString(R.string.triggers_event_fire_sensor) + " beta"
                        }
                    }
                }
                viewBinding.sjvTriggerEvent.setContent(eventStr)

                // Passes the device's time window, which may be null. setSoundRemindTimeParam then
                // falls back to the cached model for the weekday mask.
                setSoundRemindTimeParam(audioParam.param?.soundTipTime)
                //刷新语音列表选中状态
                for (info in voiceAdapter.data) {
                    audioParam.param?.resFile?.let {
                        info.extendData?.checked = TextUtils.equals(it.resId, info.resId)
                    }
                }

                // Controls are enabled only when soundTipEn is exactly 1.
                setControlsEnabled(1 == audioParam.param.soundTipEn)

                // If the device reports no clip, a default clip is written to it.
                changeDefaultItem(audioParam)
            }
        })

        // The read fills audioParamLiveData, which in turn fires the observer above.
        DeviceReadModel.INSTANCE.loadAudioInfo(audioParamLiveData)
    }

    private fun updateAddButtonState() {
        // Enabled only while the rows are enabled (the switch is on) and fewer than 20 custom
        // clips exist. For example, 20 clips disables the button.
        viewBinding.tvAddCustomVoice.setViewEnabled(voiceAdapter.isItemsEnabled() && 20 > voiceAdapter.getCustomVoiceCount())
    }

    /**
     * Does nothing when no ability is supported, because the list is then empty. The initial
     * selection is derived from the device's event type through the same label table that
     * onItemSelected uses.
     */
    private fun showEventTypeDialog() {
        if (eventTypeList.size == 0) {
            RaltaraLogUtils.i(TAG, "showEventTypeDialog mEventTypeList size = 0")
            return
        }
        val cameraSensor = DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_FRAME_CHANGE)
        val personalSensor = DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_HUMAN_ACTIVITY)
        val carSensor = DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_CAR_MOVE)
        val fireSensor = DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_FIRE_CHECK)
        if (eventTypeDialog == null) {
            // Type 1 maps to index 0 because the camera label, when supported, is always appended
            // first. Type 0 with camera and person both supported gives indexOf(person label) = 1.
            // An unsupported ability or an unknown type falls back to 0. indexOf cannot return -1
            // for a supported ability, since its label was added.
            val selectIndex = when (audioParamLiveData.value?.value?.param?.eventType) {
                0 -> if (personalSensor) {
                    eventTypeList.indexOf(resources.getString(R.string.triggers_event_personal_sensor))
                } else {
                    0
                }

                1 -> 0
                2 -> if (carSensor) {
                    eventTypeList.indexOf(resources.getString(R.string.label_car_sensor))
                } else {
                    0
                }

                6 -> if (fireSensor) {
                    eventTypeList.indexOf(resources.getString(R.string.triggers_event_fire_sensor) + " beta")
                } else {
                    0
                }

                else -> 0
            }
            eventTypeDialog = RadioDialog(
                context,
                resources.getString(R.string.dialog_trigger_event_title),
                eventTypeList,
                selectIndex,
                EventTypeSelectListener(),
                false
            )
            eventTypeDialog?.setBackgroundRes(R.color.dea)
            eventTypeDialog?.setCanceledOnTouchOutside(true)
        }
        eventTypeDialog?.display()
    }

    /**
     * Playback is stopped whenever the page is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        AudioPlayer.INSTANCE.stop()
    }

    /**
     * Playback is also stopped when the page is paused, so audio does not continue behind another
     * screen.
     */
    override fun onPause() {
        super.onPause()
        if (AudioPlayer.INSTANCE.isPlaying) {
            AudioPlayer.INSTANCE.stop()
        }
    }

    /**
     * Also disables the adapter rows. updateAddButtonState reads this back through isItemsEnabled.
     */
    private fun setControlsEnabled(enabled: Boolean) {
        viewBinding.sjvTriggerEvent.setEnabled(enabled)
        viewBinding.tvAddCustomVoice.setEnabled(enabled)
        viewBinding.sjvSoundRemindTime.setEnabled(enabled)

        voiceAdapter.setItemsEnabled(enabled)
    }

    /**
     * Turns seconds into hours and minutes and drops the leftover seconds. For example, 3725 s
     * gives 62 min and shows "01:02". Hours are not wrapped at 24, so 90000 s shows "25:00".
     */
    private fun formatDuration(seconds: Int): String {
        val minutes = seconds / 60
        val hours = minutes / 60
        val remMinutes = minutes % 60
        return String.format("%02d:%02d", hours, remMinutes)
    }

    /**
     * Handles the trigger-event radio dialog. A selection is written to the device, shown on the
     * row and reported to analytics.
     */
    private inner class EventTypeSelectListener : RadioDialog.Callback {
        override fun onItemSelected(position: Int) {
            eventTypeDialog?.dismiss()

            // The type follows the chosen label, not its position: the camera label writes type 1,
            // the person label writes 0, car and fire keep 2 and 6. The observer's when block and
            // selectIndex use the same table in reverse.
            val type = when (eventTypeList[position]) {
                resources.getString(R.string.sensor_dynamic_detection) -> 1               // camera
                resources.getString(R.string.triggers_event_personal_sensor) -> 0               // person
                resources.getString(R.string.label_car_sensor) -> 2               // car
                resources.getString(R.string.triggers_event_fire_sensor) + " beta" -> 6               // fire
                else -> -1
            }

            // Choosing fire shows the notice only the first time. hasShownTipDialog is set even
            // when there is no context and so no dialog was built.
            if (type == 6) {
                if (!hasShownTipDialog) {
                    tipDialog?.dismiss()
                    tipDialog = null
                    context?.let {
                        tipDialog = RenameTipDialog(it)
                    }
                    tipDialog?.showDialog()
                    hasShownTipDialog = true
                }
            }

            // The write is sent without a listener, so its result is not reported here. The row
            // label updates immediately.
            DeviceWriteModel.getInstance().setDeviceEventType(type)
            viewBinding.sjvTriggerEvent.setContent(eventTypeList[position])

            val content = eventTypeList[position]
            // Analytics receives the label text, including " beta" for fire.
            SaBiEventManager.sendDevVoiEvent(content)
        }

        /**
         * A simple notice whose text and OK button are bound in setupView. OK dismisses through
         * the fragment's tipDialog field.
         */
        inner class RenameTipDialog(
            context: Context
        ) : LayoutDialog(
            context
        ) {

            override fun setupView(content: View) {
                val tvTips = content.findViewById<AppCompatTextView>(R.id.tv_tips)
                // The notice text is two resource strings joined by "-".
                val text = this@VoiceRemindFragment.getString(R.string.label_Group_rename) + "-" + this@VoiceRemindFragment.getString(R.string.label_enable);
                tvTips?.setText(text)

                val btnOk = content.findViewById<AppCompatTextView>(R.id.btn_ok)
                btnOk?.setOnClickListener {
                    //弹窗取消逻辑
                    tipDialog?.dismiss()
                }
            }

            override fun getLayoutId(): Int {
                return R.layout.layout_dialog_text_remind
            }

        }

        /**
         * Left empty because the selection is fully handled in onItemSelected.
         */
        override fun onConfirm(position: Int) {

        }

        override fun onCancel() {
            if (eventTypeDialog != null) {
                eventTypeDialog?.dismiss()
            }
        }
    }


    /**
     * Receives the result of the PCM-to-AMR conversion. On success it uploads the AMR file; after
     * a successful upload it stores the returned resId, appends the row and selects the clip on
     * the device.
     */
    private inner class PcmToAmrListener(
        private val entity: VoiceInfoEntity,
        private val amrFilePath: String
    ) : AudioTransformUtils.OnTransformResultListener {
        override fun onResult(isSuccess: Boolean) {
            if (isSuccess) {
                RaltaraLogUtils.i(TAG, "pcm2Amr success")
                viewModel.uploadRecordingFile(entity, amrFilePath, this@VoiceRemindFragment, object : HttpResultObserver<VoiceInfoEntity>() {
                    override fun onData(data: VoiceInfoEntity?) {
                        super.onData(data)
                        RaltaraLogUtils.i(TAG, "uploadRecordingFile success")
                        ToastTools.showToastLong(R.string.record_success)

                        // resId is assigned before addVoiceItem, so the new row and the device
                        // write both use the server's id.
                        entity.resId = data?.resId
                        addVoiceItem(entity)
                        DeviceWriteModel.getInstance()
                            .setDeviceVoiceRes(data?.resId, entity.extendData?.name)
                    }

                    // Upload failure leaves the list unchanged and only shows a toast.
                    override fun onFailure(errorCode: Int, errorMsg: String?, msg: String?) {
                        super.onFailure(errorCode, errorMsg, msg)
                        RaltaraLogUtils.e(TAG, "uploadRecordingFile failed errorCode:" + errorCode + " errorMsg:" + errorMsg)
                        ToastTools.showToastLong(getString(R.string.add_fail))
                    }
                })
            } else {
                RaltaraLogUtils.e(TAG, "pcm2Amr failed")
                ToastTools.showToastLong(R.string.add_fail)
            }
        }

    }

    //上传录音文件处理
    fun convertAndUpload(info: VoiceInfoEntity) {
        // The PCM source and the AMR target share saveFileName under the record path and differ
        // only in their extension.
        val pcmFilePath = StorageTools.getRealRecordPath() + info.extendData?.saveFileName + ".pcm"
        val amrFilePath = StorageTools.getRealRecordPath() + info.extendData?.saveFileName + ".amr"
        // These header settings are passed unchanged to pcm2Amr together with the listener that
        // continues the upload.
        val header = AVHeader()
        header.setInteger("audio-sample-rate", 16000)
        header.setInteger("audio-bit-width", 1)
        header.setInteger("audio-mode", 0)
        header.setInteger("audio-sample-num-perframe", 320)
        header.setInteger("audio-codec-option", 7)
        AudioTransformUtils.getInstance().pcm2Amr(pcmFilePath, amrFilePath, header, PcmToAmrListener(info, amrFilePath))
    }

    /**
     * Appends the clip at the end of the list, which keeps custom clips last. The custom header is
     * added first when this is the first custom clip.
     */
    private fun addVoiceItem(info: VoiceInfoEntity) {
        info.viewType = 1
        if (voiceAdapter.getCustomVoiceCount() == 0) {
            val tip = VoiceInfoEntity()
            tip.viewType = 0
            tip.desc = getString(R.string.tip_custom_voice)
            voiceAdapter.addData(tip)
        }
        voiceAdapter.addData(info)
        //修改自定义录音尾布局
        if (voiceAdapter.getItemCount() > 1) {
            // Refreshes the row just before the new one. For example, with [header, s1, header,
            // c1], adding c2 gives 5 rows and row 3 (c1) is rebound.
            voiceAdapter.notifyItemChanged(voiceAdapter.getItemCount() - 2)
        }

        // Only the first custom clip triggers the tip. The row's view exists only after the next
        // layout pass, so the lookup waits for the global-layout callback.
        if (voiceAdapter.getCustomVoiceCount() == 1) {
            //弹出提示窗
            viewBinding.rvVoice.getViewTreeObserver().addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val rvItemView = viewBinding.rvVoice.layoutManager?.findViewByPosition(voiceAdapter.getItemPosition(info))
                        rvItemView?.let { showCustomVoiceTip(it) }
                        //移除监听器（防止重复回调）
                        viewBinding.rvVoice.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    }
                }
            )
        }
        // The new clip becomes the checked row. The device write for it is made separately by the
        // caller.
        voiceAdapter.setCheckedItem(info)
        updateAddButtonState()
    }

    private fun showCustomVoiceTip(itemView: View) {
        // Returns without a tip if the fragment is no longer attached to a context.
        val ctx = context ?: return
        val tipsPopWindow = TipsPopWindow(ctx)
        val tip = ctx.getString(R.string.edit_custom_voice_tip)
        tipsPopWindow.setHintText(tip)
        tipsPopWindow.setCornerVisibility(false, false, true, false)
        tipsPopWindow.showDropDown(itemView).setOnDismissListener { }
    }

    /**
     * Writes a default clip only when the device's resId is null or empty. The default is data[1],
     * the row after the first header: the first system clip if any exist, otherwise the first
     * custom clip. With one row or fewer nothing is written.
     */
    private fun changeDefaultItem(audioParam: AudioParam?) {
        if (audioParam == null) {
            RaltaraLogUtils.i(TAG, "changeDefaultItem data is null")
            return
        }
        val resId = audioParam.param?.resFile?.resId
        if (TextUtils.isEmpty(resId)) {
            if (voiceAdapter.data.size > 1) {
                val info = voiceAdapter.data[1]
                DeviceWriteModel.getInstance()
                    .setDeviceVoiceRes(info.resId, info.extendData?.name)
            }
        }
    }

    /**
     * Builds the time row from a weekday mask and a start/end pair in seconds. Bit 0 is Sunday and
     * bits 1–6 are Monday to Saturday. All seven bits set shows the every-day label, and a mask of
     * 0 shows the custom label. The mask falls back to the cached model when the argument is null,
     * but start and end are read only from the argument.
     */
    fun setSoundRemindTimeParam(soundTipTime: SoundTipTime?) {
        val timeParamItem = SettingItemEntity()
        val time = soundTipTime ?: DeviceManager.getModelInfo()?.getWritable()?.audioParam?.param?.soundTipTime
        val parse = BitValueParser(time?.weekdayEn ?: 0, 1)
        val isMonday = parse.isSupportByBitIndex(1)
        val isTuesday = parse.isSupportByBitIndex(2)
        val isWednesday = parse.isSupportByBitIndex(3)
        val isThursday = parse.isSupportByBitIndex(4)
        val isFriday = parse.isSupportByBitIndex(5)
        val isSaturday = parse.isSupportByBitIndex(6)
        val isSunday = parse.isSupportByBitIndex(0)
        if (isMonday && isTuesday && isWednesday && isThursday && isFriday && isSaturday && isSunday) {
            // 每天
            timeParamItem.title = getString(R.string.every_day)
        } else {
            // Days are listed from Monday to Sunday, each day after Monday preceded by a space.
            val stringBuilder = StringBuilder()
            if (isMonday) {
                stringBuilder.append(getString(R.string.monday))
            }
            if (isTuesday) {
                stringBuilder.append(" ").append(getString(R.string.tuesday))
            }
            if (isWednesday) {
                stringBuilder.append(" ").append(getString(R.string.wednesday))
            }
            if (isThursday) {
                stringBuilder.append(" ").append(getString(R.string.thursday))
            }
            if (isFriday) {
                stringBuilder.append(" ").append(getString(R.string.friday))
            }
            if (isSaturday) {
                stringBuilder.append(" ").append(getString(R.string.saturday))
            }
            if (isSunday) {
                stringBuilder.append(" ").append(getString(R.string.sunday))
            }
            val mainTitle = stringBuilder.toString()
            // Empty only when no weekday bit is set.
            if (TextUtils.isEmpty(mainTitle)) {
                // 自定义
                timeParamItem.title = getString(R.string.custom)
            } else {
                timeParamItem.title = stringBuilder.toString()
            }
        }


        // A null argument gives start and end of 0, which formatTimeRange shows as the next-day
        // label followed by 00:00.
        val beginStartTime = formatDuration(soundTipTime?.start ?: 0) // 开始时间
        val beginEndTime = formatTimeRange(soundTipTime?.start ?: 0, soundTipTime?.end ?: 0) // 结束时间
        timeParamItem.tip = String.format("%s~%s", beginStartTime, beginEndTime)
        timeParamItem.dividerVisible = false
        viewBinding.sjvSoundRemindTime.setData(timeParamItem)
    }

    /**
     * Formats the end time and prefixes the next-day label when the end time of day is not after
     * the start. For example, start 79200 s (22:00) and end 21600 s (06:00) gives "<tomorrow>
     * 06:00". Equal times such as 08:30 and 08:30 also get the prefix. Start 08:00 and end 17:30
     * gives plain "17:30". Seconds are dropped.
     */
    private fun formatTimeRange(startSeconds: Int, endSeconds: Int): String {
        val startMinutes = startSeconds / 60
        val startHours = startMinutes / 60
        val startRemMinutes = startMinutes % 60

        val endMinutes = endSeconds / 60
        val endHours = endMinutes / 60
        val endRemMinutes = endMinutes % 60

        // 日期切换判断
        val needSuffix = startHours >= endHours && (startHours != endHours || startRemMinutes >= endRemMinutes)

        return if (needSuffix) {
            String.format("%s %02d:%02d", resources.getString(R.string.time_period_tomorrow), endHours, endRemMinutes)
        } else {
            String.format("%02d:%02d", endHours, endRemMinutes)
        }
    }

    /**
     * The screen position is only logged. The popup is anchored to the view itself.
     */
    private fun showOperatePopup(view: View, item: VoiceInfoEntity) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        RaltaraLogUtils.d(logTag, "showOperatePopupWindow x : " + location[0] + " y: " + location[1])
        if (operatePopWindow == null) {
            activity?.let {
                operatePopWindow = VoiceOperatePopWindow(it)
            }
        }
        operatePopWindow?.setListener(object : VoiceOperatePopWindow.VoiceOperateListener {
            override fun onChangeName() {
                //重命名
                showRenameDialog(item)
                operatePopWindow?.dismiss()
            }

            override fun onDelete() {
                //删除
                showDeleteDialog(item)
                operatePopWindow?.dismiss()
            }
        })
        operatePopWindow?.showAtAnchor(view)
    }

    /**
     * The dialog is prefilled with the current name. The callback is replaced on each call so it
     * renames the item passed in.
     */
    private fun showRenameDialog(info: VoiceInfoEntity) {
        if (renameInputDialog == null) {
            renameInputDialog = InputDialog(activity, 14)
            renameInputDialog?.setCanceledOnTouchOutside(true)
            renameInputDialog?.setTitleText(R.string.voice_detail_name)
        }
        renameInputDialog?.setInputText(info.extendData?.name)
        renameInputDialog?.setCallback(object : InputDialog.Callback {
            override fun onConfirm(content: String?) {
                //改名
                val modifyInfo = VoiceInfoExtendEntity()
                modifyInfo.name = content
                modifyInfo.duration = info.extendData?.duration ?: 0L
                // The server is updated first. The local file and the row change only after the
                // server succeeds; duration is copied so the update carries the clip's existing
                // length.
                viewModel.modifyVoiceInfo(info.resId ?: "", modifyInfo, this@VoiceRemindFragment, object :
                    HttpResultObserver<VoiceDeleteFailedInfo>() {
                    override fun onData(data: VoiceDeleteFailedInfo?) {
                        super.onData(data)
                        //录音文件重命名
                        val file =
                            File(StorageTools.getRealRecordPath() + File.separator + info.extendData?.name)
                        // A local file named after the old name is renamed to the new name only if
                        // it exists.
                        if (file.exists()) {
                            file.renameTo(File(StorageTools.getRealRecordPath() + File.separator + content))
                        }
                        info.extendData?.name = content ?: ""
                        voiceAdapter.notifyItemChanged(voiceAdapter.data.indexOf(info))
                    }

                    override fun onFailure(errorCode: Int, errorMsg: String?, msg: String?) {
                        super.onFailure(errorCode, errorMsg, msg)
                        RaltaraLogUtils.e(TAG, "modifyResourceFile failed errorCode:" + errorCode + " errorMsg:" + errorMsg)
                        ToastTools.showToastShort(getString(R.string.error_default))
                    }
                })
            }

            override fun onCancel() {
                //取消
            }
        })
        renameInputDialog?.show()
    }

    private fun showDeleteDialog(info: VoiceInfoEntity) {
        // A fresh dialog is built on each call. It carries the title, the warning text and a
        // confirm label.
        val builder = ConfirmOrCancelDialog.Builder(context)
        builder.setTitle(getString(R.string.delete_voice_title))
        builder.setMessage(getString(R.string.cannot_restore_after_delete))
        builder.setContentColor(resources.getColor(R.color.dialog_content_text_color))
        builder.setGravity(17)
        builder.setConfirmText(getString(R.string.delete_voice_confirm))
        val dialog = ConfirmOrCancelDialog(builder)
        dialog.setConfirmCancelListener(object : ConfirmOrCancelDialog.OnConfirmCancelListener {
            override fun onConfirmClick(view: View?, bundle: Bundle?) {
                dialog.dismiss()
            }

            override fun onCancelClick(view: View?, bundle: Bundle?) {
                deleteVoice(info)
            }
        })
        dialog.show()
    }

    /**
     * Deletes on the server, then updates the rows, playback, button state, the device's selected
     * clip and the local files, in that order.
     */
    private fun deleteVoice(info: VoiceInfoEntity) {
        RaltaraLogUtils.i(TAG, "deleteVoice resId:" + info.resId)
        viewModel.deleteVoiceFile(info.resId ?: "", this, object : HttpResultObserver<VoiceDeleteFailedInfo>() {
            override fun onData(data: VoiceDeleteFailedInfo?) {
                super.onData(data)
                // A non-null fail list, even an empty one, ends processing here: each error is
                // toasted and nothing is removed locally. let is inline, so the return leaves
                // onData.
                data?.fail?.let { failList -> // 处理删除失败的录音
                    for (item in failList) {
                        ToastTools.showToastShort(item.err)
                    }
                    return
                }
                RaltaraLogUtils.i(TAG, "deleteVoice success")

                // position and size are captured before removal, so the boundary checks compare
                // against the old layout. For example, in [H, s1, H, c1, c2] deleting c2 at
                // position 4 matches indexCustomEnd 4, and the new last row (c1) is refreshed.
                val position = voiceAdapter.data.indexOf(info)
                val size = voiceAdapter.data.size
                voiceAdapter.removeAt(position)
                // With no custom clips left, the custom header is the last row and is removed as
                // well.
                if (voiceAdapter.getCustomVoiceCount() == 0) {
                    //移除添加自定义语音提醒头布局
                    voiceAdapter.removeAt(voiceAdapter.data.size - 1)
                } else {
                    // When the deleted row sat at index system count + 1, the row now at that
                    // index is rebound.
                    val indexSysEnd = voiceAdapter.getSystemVoiceCount() + 1
                    if (position == indexSysEnd) {
                        voiceAdapter.notifyItemChanged(voiceAdapter.getSystemVoiceCount() + 1)
                    }
                    val indexCustomEnd = size - 1
                    if (position == indexCustomEnd) {
                        //修改自定义录音尾布局
                        voiceAdapter.notifyItemChanged(voiceAdapter.data.size - 1)
                    }
                }
                //删除当前选中录音时结束播放
                if (position == voiceAdapter.currentPlayingPosition() && AudioPlayer.INSTANCE.isPlaying) {
                    AudioPlayer.INSTANCE.stop()
                }

                // Deleting may bring the count below 20, which re-enables the add button.
                updateAddButtonState()

                //检测当前语音提醒选中项是否删除
                resetDeviceVoiceResFile(info.resId)

                //删除本地文件
                ExternalFileTools.deleteFile(StorageTools.getRealRecordPath() + info.extendData?.name + ".amr")
                ExternalFileTools.deleteFile(StorageTools.getRealRecordPath() + info.extendData?.name + ".pcm")
            }

            override fun onFailure(errorCode: Int, errorMsg: String?, msg: String?) {
                super.onFailure(errorCode, errorMsg, msg)
                RaltaraLogUtils.e(TAG, "onDeleteClick error errorCode:" + errorCode + " errorMsg:" + errorMsg)
                ToastTools.showToastShort(getString(R.string.error_default))
            }
        })
    }

    /**
     * Reads AudioParam from the device again through a new live data object. If the device still
     * points at the deleted clip, data[1] is written and checked. With one row or fewer, empty
     * resId and name are written instead.
     */
    private fun resetDeviceVoiceResFile(deleteResId: String?) {
        RaltaraLogUtils.i(TAG, "resetDeviceVoiceResFile deleteResId:$deleteResId")
        val audioParamFinalLiveData = StateLiveData<AudioParam>()
        audioParamFinalLiveData.observe(this, object : StateObserver<AudioParam>() {
            override fun onSuccess(audioParamFinal: AudioParam) {
                audioParamFinal.param?.resFile?.let {
                    RaltaraLogUtils.i(TAG, "resetDeviceVoiceResFile currentResId:" + it.resId)
                    if (TextUtils.equals(it.resId, deleteResId)) {
                        val data = voiceAdapter.data
                        RaltaraLogUtils.i(TAG, "resetDeviceVoiceResFile reset")
                        if (data.size > 1) {
                            DeviceWriteModel.getInstance()
                                .setDeviceVoiceRes(data[1].resId, data[1].extendData?.name ?: "")
                            data[1].extendData?.checked = true
                            voiceAdapter.notifyItemChanged(1)
                        } else {
                            DeviceWriteModel.getInstance().setDeviceVoiceRes("", "")
                        }
                    }
                }
            }
        })
        DeviceReadModel.INSTANCE.loadAudioInfo(audioParamFinalLiveData)
    }

    /**
     * Resets the playback state of the given row through the adapter.
     */
    fun updateVoiceItem(item: VoiceInfoEntity) {
        voiceAdapter.resetPlayStatus(item)
    }
}
