/*
 * Shows and edits a device's memory card settings: capacity and usage, all-day card recording,
 * data encryption, record mode, record resolution, record schedule and formatting. setupViews
 * reads the cached model from DeviceManager to set labels and visibility. It also renders the
 * cached card info and asks the device for fresh card info through MessageMgr. renderTfCardInfo
 * picks one of three panels (empty, error, info) from the card status, and the info panel wires
 * its switches and then loads record status through DeviceReadModel. Writes go through
 * DeviceWriteModel or DeviceActionModel, and the write listeners reset each switch from the cached
 * model afterwards.
 */
package com.peldelia.iotplugin.ui.setting

import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSON
import com.raltara.diplibrary.R
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ProReadOnly
import com.iot.saaslibs.message.bean.ProWritable
import com.fenrevo.iotvideo.messagemgr.MessageMgr
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.analytics.SaBiEventManager
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.databinding.FragmentStorageBinding
import com.peldelia.iotplugin.devicemanager.DeviceActionModel
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicemanager.DeviceReadModel
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel
import com.peldelia.iotplugin.devicemanager.StateLiveData
import com.peldelia.iotplugin.devicemanager.StateObserver
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityConstant
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityManager
import com.peldelia.iotplugin.entity.SettingItemEntity
import com.peldelia.iotplugin.entity.VideoDefResEntity
import com.peldelia.iotplugin.plugincmd.BasePluginCmd
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.BitValueParser
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.DimensTools
import com.peldelia.iotplugin.tools.ToastTools
import com.peldelia.iotplugin.ui.setting.housekeeping.HousekeepingTimeFragment
import com.peldelia.iotplugin.ui.setting.scanqr.ScanQRActivity
import com.peldelia.iotplugin.ui.widget.SwitchView
import com.peldelia.iotplugin.ui.widget.dialog.ConfirmOrCancelDialog
import com.peldelia.iotplugin.ui.widget.dialog.LoadingDialog
import com.peldelia.iotplugin.ui.widget.dialog.RadioDialog

/**
 * Pickers and the format dialog are created on first use and kept in fields, so later taps reuse
 * the same instance. The encryption dialog is the exception: it is rebuilt each time it is needed.
 */
class StorageFragment : BasicSettingFragment<FragmentStorageBinding>() {
    private var formatConfirmDialog: ConfirmOrCancelDialog? = null
    private var encryptConfirmDialog: ConfirmOrCancelDialog? = null
    private var recordModeDialog: RadioDialog? = null
    private var recordResolutionDialog: RadioDialog? = null
    /**
     * Current recording resolution code, matching VideoDefResEntity.recordRes. setupViews seeds it
     * from the stored recordRes, defaulting to 0, and RecordResolutionCallback updates it after a
     * pick. It drives the label lookup and the picker's first preselection.
     */
    private var recordResolution: Int = 0

    /**
     * Only read by updateRemainSpace in this class. When it holds no value, that method skips the
     * local edit.
     */
    private val tfCardInfoLiveData = StateLiveData<ProReadOnly.TFCardInfo>()
    /**
     * Result listener for all-day recording writes. Both outcomes reset the switch from alldayEn
     * in the model held by DeviceManager, not from the value just requested. On error the switch
     * therefore shows whatever the model holds. A null model or field shows off.
     */
    private val localRecordObserver = object : DeviceWriteModel.WriteListener {
        override fun onStart() {
        }

        override fun onSuccess() {
            RaltaraLogUtils.i("StorageFragment", "localRecordObserver onSuccess")
            val modelInfo = DeviceManager.getModelInfo()
            val alldayEn: Int? = modelInfo?.getWritable()?.recordParam?.param?.alldayEn
            if (alldayEn == 1) {
                viewBinding.viewInfo.ssvLocalRecord.switchState = SwitchView.SwitchViewStatus.SWITCH_ON
            } else {
                viewBinding.viewInfo.ssvLocalRecord.switchState = SwitchView.SwitchViewStatus.SWITCH_OFF
            }
        }

        // Same resync as onSuccess, followed by a long failure toast.
        override fun onError(errorCode: Int, errorMsg: String) {
            RaltaraLogUtils.e(
                "StorageFragment",
                "localRecordObserver onError errorCode:$errorCode errorMsg:$errorMsg"
            )
            val modelInfo = DeviceManager.getModelInfo()
            val alldayEn: Int? = modelInfo?.getWritable()?.recordParam?.param?.alldayEn
            if (alldayEn == 1) {
                viewBinding.viewInfo.ssvLocalRecord.switchState = SwitchView.SwitchViewStatus.SWITCH_ON
            } else {
                viewBinding.viewInfo.ssvLocalRecord.switchState = SwitchView.SwitchViewStatus.SWITCH_OFF
            }
            ToastTools.showToastLong(getString(R.string.dmp_set_failed))
        }
    }

    /**
     * Same pattern as localRecordObserver, but for the encryption switch. It reads encryptEn,
     * despite the local variable name, and treats anything but 1, null included, as off.
     */
    private val dataEncryptObserver = object : DeviceWriteModel.WriteListener {
        override fun onStart() {
        }

        override fun onSuccess() {
            RaltaraLogUtils.i("StorageFragment", "localRecordObserver onSuccess")
            val modelInfo = DeviceManager.getModelInfo()
            val alldayEn: Int? = modelInfo?.getWritable()?.recordParam?.param?.encryptEn
            if (alldayEn == 1) {
                viewBinding.viewInfo.dataEncrypt.switchState = SwitchView.SwitchViewStatus.SWITCH_ON
            } else {
                viewBinding.viewInfo.dataEncrypt.switchState = SwitchView.SwitchViewStatus.SWITCH_OFF
            }
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            RaltaraLogUtils.e(
                "StorageFragment",
                "localRecordObserver onError errorCode:$errorCode errorMsg:$errorMsg"
            )
            val modelInfo = DeviceManager.getModelInfo()
            val alldayEn: Int? = modelInfo?.getWritable()?.recordParam?.param?.encryptEn
            if (alldayEn == 1) {
                viewBinding.viewInfo.dataEncrypt.switchState = SwitchView.SwitchViewStatus.SWITCH_ON
            } else {
                viewBinding.viewInfo.dataEncrypt.switchState = SwitchView.SwitchViewStatus.SWITCH_OFF
            }
            ToastTools.showToastLong(getString(R.string.dmp_set_failed))
        }
    }

    /**
     * One-time setup: card info loading or disabled controls, feature rows shown per
     * DeviceAbilityManager, labels seeded from the cached writable model, owner gating, panel
     * heights and click handlers. Card info from the cache is rendered synchronously inside
     * loadTfCardInfo before the rest of this method runs.
     */
    override fun setupViews() {
        // When offline, no card info is loaded at all, so the three panels keep their
        // layout-defined visibility. Only the local record switch and the format entry are
        // disabled.
        if (DeviceTools.getDeviceIsOnline()) {
            loadTfCardInfo()
        } else {
            viewBinding.viewInfo.ssvLocalRecord.setEnabled(false)
            viewBinding.viewInfo.sjvFormat.setEnabled(false)
        }
        if (DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_RECORD_DEFINITION)) {
            viewBinding.viewInfo.idDefinitionRecordModel.visibility = View.VISIBLE
            viewBinding.viewInfo.idDefinitionRecordLine.visibility = View.VISIBLE
        } else {
            viewBinding.viewInfo.idDefinitionRecordModel.visibility = View.GONE
            viewBinding.viewInfo.idDefinitionRecordLine.visibility = View.GONE
        }
        //如果不支持设置录制时间，则不显示
        if (DeviceAbilityManager.isSupported(DeviceAbilityConstant.FUNCTION_RECORD_TIME)) {
            viewBinding.viewInfo.sdCardTimeTvTitle.visibility = View.VISIBLE
            viewBinding.viewInfo.scCardRecordTime.visibility = View.VISIBLE
        } else {
            viewBinding.viewInfo.sdCardTimeTvTitle.visibility = View.GONE
            viewBinding.viewInfo.scCardRecordTime.visibility = View.GONE
        }
        // The stored schedule is passed explicitly because bindRecordTime reads the start and end
        // times only from its argument.
        val recordTime: ProWritable.RecordParam.Param.SdcardRecordTime? =
            DeviceManager.getModelInfo()?.getWritable()?.recordParam?.param?.recordTime
        bindRecordTime(recordTime)

        //录像的分辨率
        recordResolution =
            DeviceManager.getModelInfo()?.getWritable()?.recordParam?.param?.recordRes ?: 0
        // Labels are copied in the same order as the entries, so an index found in one list
        // addresses the other.
        val buildRecordResList: List<VideoDefResEntity> = buildRecordResList()
        val mResultData: MutableList<String> = ArrayList()
        for (mData in buildRecordResList) {
            mResultData.add(mData.str)
        }
        // The label is taken from the entry whose recordRes matches the stored value. With no
        // match, the first label is used. buildRecordResList always returns at least one entry.
        if (buildRecordResList.none { it.recordRes == recordResolution }) {
            if (mResultData.size > 0) {
                viewBinding.viewInfo.idDefinitionRecordWayTv.text = mResultData[0]
            } else {
                viewBinding.viewInfo.idDefinitionRecordWayTv.text =
                    getString(R.string.high_definition)
            }
        } else {
            viewBinding.viewInfo.idDefinitionRecordWayTv.text =
                mResultData[buildRecordResList.indexOfFirst { it.recordRes == recordResolution }]
        }
        // Owners get the scan-auth row, the encryption switch and the device manager link. For
        // others these are disabled or hidden.
        if (DeviceInfoCache.isOwner()) {
            viewBinding.viewInfo.sacnAuth.setViewEnabled(true)
            viewBinding.viewInfo.dataEncrypt.setSwitchEnable(true)
            viewBinding.viewEmpty.idQrCode.text = getString(R.string.dmp_title_device_manager) + ">"
            viewBinding.viewEmpty.idQrCode.visibility = View.VISIBLE
        } else {
            viewBinding.viewInfo.sacnAuth.setViewEnabled(false)
            viewBinding.viewInfo.dataEncrypt.setSwitchEnable(false)
            viewBinding.viewEmpty.idQrCode.visibility = View.GONE
        }
        // Ownership is checked again at click time, not only at setup. A non-owner gets a toast
        // instead of the scanner.
        viewBinding.viewEmpty.idQrCode.setOnClickListener {
            if (!DeviceInfoCache.isOwner()) {
                ToastTools.showToastShort(R.string.dp_tip_only_owner_operate)
                return@setOnClickListener
            }
            ScanQRActivity.start(activity)
        }
        viewBinding.viewInfo.sacnAuth.setOnClickListener {
            if (!DeviceInfoCache.isOwner()) {
                ToastTools.showToastShort(R.string.dp_tip_only_owner_operate)
                return@setOnClickListener
            }
            ScanQRActivity.start(activity)
        }

        val windowSize: Point = DimensTools.getWindowSize(context)
        val keyboardHeight = resources.getDimensionPixelOffset(R.dimen.dp_56)
        val layoutParams1: ConstraintLayout.LayoutParams =
            viewBinding.viewEmpty.tfEmptyLayout.layoutParams as ConstraintLayout.LayoutParams
        // The empty and error panels fill the window height minus the status bar height and minus
        // the 56dp offset. The error panel below uses the same formula.
        layoutParams1.height =
            windowSize.y - AppBasics.getStatusBarHeight() - keyboardHeight
        val layoutParams2: ConstraintLayout.LayoutParams =
            viewBinding.viewError.tfErrorLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams2.height =
            windowSize.y - AppBasics.getStatusBarHeight() - keyboardHeight

        viewBinding.viewError.idGoFormat.setOnClickListener {
            showFormatConfirm()
        }
        // When the model has no stored mode, 2 is passed. The picker treats any value other than 1
        // the same way and preselects the second row.
        viewBinding.viewInfo.idRecordWayIv.setOnClickListener {
            showRecordModePicker(
                DeviceManager.getModelInfo()?.getWritable()?.recordParam?.param?.mode ?: 2
            )
        }
        viewBinding.viewInfo.idDefinitionRecordModel.setOnClickListener {
            showRecordResolutionPicker(recordResolution)
        }
        viewBinding.viewInfo.idRecordWayTv.setOnClickListener {
            showRecordModePicker(
                DeviceManager.getModelInfo()?.getWritable()?.recordParam?.param?.mode ?: 2
            )
        }
        viewBinding.viewInfo.scCardRecordTime.setOnClickListener {
            val args = Bundle()
            args.putInt("edit_time_type", 4)
            val fragment = HousekeepingTimeFragment()
            fragment.arguments = args
            startFragmentForResult(fragment,
                R.string.dmp_record_time
            )
        }
        // funcSupport gates the record mode row. A null or non-positive value hides it; otherwise
        // bit 0, as read by BitValueParser with width 32, must be set. When bit 0 is not set,
        // nothing here changes the row, so it keeps its layout visibility and its label.
        val isSupportSdcardRecord: Int? =
            DeviceManager.getModelInfo()?.getDeviceConst()?.funcSupport
        if (isSupportSdcardRecord == null || isSupportSdcardRecord <= 0) {
            viewBinding.viewInfo.idRecordModel.visibility = View.GONE
            viewBinding.viewInfo.idRecordLine.visibility = View.GONE
        } else {
            if (BitValueParser(
                    isSupportSdcardRecord,
                    32
                )
                    .isSupportByBitIndex(
                        0
                    )
            ) {
                val writable = DeviceManager.getModelInfo()?.getWritable()
                val setVal: Int? = writable?.permission?.setVal
                // Non-owners see the row only when the writable permission setVal is 1.
                if (DeviceInfoCache.isOwner() || setVal == 1) {
                    viewBinding.viewInfo.idRecordModel.visibility = View.VISIBLE
                    viewBinding.viewInfo.idRecordLine.visibility = View.VISIBLE
                } else {
                    viewBinding.viewInfo.idRecordModel.visibility = View.GONE
                    viewBinding.viewInfo.idRecordLine.visibility = View.GONE
                }
                val recordWay: Int? =
                    writable?.recordParam?.param?.mode
                // Only mode 1 shows the smart record label; any other value, null included, shows
                // the timed record label.
                if (recordWay == 1) {
                    viewBinding.viewInfo.idRecordWayTv.text =
                        getString(R.string.device_smart_record)
                } else {
                    viewBinding.viewInfo.idRecordWayTv.text =
                        getString(R.string.device_timed_record)
                }
            }
        }
    }

    /**
     * Public end of a failed format: closes the loading dialog opened by formatTfCard and shows
     * the failure toast.
     */
    fun onFormatFailed() {
        dismissLoadingDialog()
        ToastTools.showToastLong(getString(R.string.dmp_set_failed))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Sets the cached card's remaining space equal to its total, so the cached info reads as
     * nothing used, then asks the device for fresh card info. With no cached value, only the
     * request is sent.
     */
    fun updateRemainSpace() {
        tfCardInfoLiveData.value?.value?.info?.let { it.remainSpace = it.totalSpace }
        requestTfInfo()
    }

    /**
     * Lets the format dialog's listener reach the dialog through the field instead of capturing
     * it.
     */
    fun getFormatConfirmDialog(): ConfirmOrCancelDialog? = formatConfirmDialog

    /**
     * Chooses the panel from tfCardStatus: 0 shows the empty panel and 2 the error panel. 3 shows
     * the error panel unless a format is in progress, in which case nothing changes; any other
     * status binds the info panel. For a format request, only that last branch closes the loading
     * dialog and shows the success toast, so statuses 0, 2 and 3 leave it open. Null data only
     * logs, after the dialog has been closed for non-format calls.
     */
    fun renderTfCardInfo(
        data: ProReadOnly.TFCardInfo?,
        isFormattingRequest: Boolean
    ) {
        if (!isFormattingRequest) {
            dismissLoadingDialog()
        }
        if (data == null) {
            RaltaraLogUtils.i("StorageFragment", "onTfInfoChange data is null")
            return
        }
        RaltaraLogUtils.i(
            "StorageFragment",
            "storage info $data isFormatting $isFormattingRequest"
        )
        val tfCardStatus = data.info.tfCardStatus
        if (tfCardStatus == 0) {
            setPanelVisibility(View.VISIBLE, View.GONE, View.GONE, true)
        } else if (tfCardStatus == 3) {
            if (isFormattingRequest) {
                RaltaraLogUtils.i("StorageFragment", "in format")
            } else {
                setPanelVisibility(View.GONE, View.VISIBLE, View.GONE, true)
            }
        } else if (tfCardStatus == 2) {
            setPanelVisibility(View.GONE, View.VISIBLE, View.GONE, true)
        } else {
            initTfCardViews(data)
            if (isFormattingRequest) {
                ToastTools.showToastLong(getString(R.string.dp_info_set_success))
                (createPluginCmd() as StorageFragmentCmd?)?.resetFormat()
                dismissLoadingDialog()
            }
            setPanelVisibility(View.GONE, View.GONE, View.VISIBLE, false)
        }
    }

    /**
     * The unchecked cast returns StorageFragmentCmd's class whatever T the caller asks for.
     */
    override fun <T : BasePluginCmd> getPluginCmdClass(): Class<T> {
        return StorageFragmentCmd::class.java as Class<T>
    }

    /**
     * Arguments are the visibilities of the empty, error and info panels, in that order. When
     * resetFormat is true, the format state on the plugin command is also reset; a null command
     * skips that.
     */
    private fun setPanelVisibility(visibleA: Int, visibleB: Int, visibleC: Int, resetFormat: Boolean) {
        viewBinding.viewEmpty.root.visibility = visibleA
        viewBinding.viewError.root.visibility = visibleB
        viewBinding.viewInfo.root.visibility = visibleC
        if (resetFormat) {
            (createPluginCmd() as StorageFragmentCmd?)?.resetFormat()
        }
    }

    /**
     * Wires the info panel's controls, shows the panel and fills it. It runs on every render with
     * a status other than 0, 2 or 3, so the listeners are set again and record status is reloaded
     * each time.
     */
    private fun initTfCardViews(info: ProReadOnly.TFCardInfo) {
        RaltaraLogUtils.i("StorageFragment", "tfCardInfo:$info")
        viewBinding.viewInfo.ssvLocalRecord.setOnSwitchViewClickListener {
            toggleLocalRecord()
        }
        // A non-owner tap restores the switch from the stored encryptEn before the toast, so the
        // switch shows the stored value.
        viewBinding.viewInfo.dataEncrypt.setOnSwitchViewClickListener {
            if (!DeviceInfoCache.isOwner()) {
                val mDeviceModelInfo = DeviceManager.getModelInfo()
                val encryptEn: Int? = mDeviceModelInfo?.getWritable()?.recordParam?.param?.encryptEn
                if (encryptEn == 1) {
                    viewBinding.viewInfo.dataEncrypt.switchState = SwitchView.SwitchViewStatus.SWITCH_ON
                } else {
                    viewBinding.viewInfo.dataEncrypt.switchState = SwitchView.SwitchViewStatus.SWITCH_OFF
                }
                ToastTools.showToastShort(R.string.dp_tip_only_owner_operate)
                return@setOnSwitchViewClickListener
            }
            showEncryptConfirm()
        }
        viewBinding.viewInfo.sjvFormat.setOnClickListener { showFormatConfirm() }
        viewBinding.viewInfo.root.visibility = View.VISIBLE
        bindTfCardInfo(info)
        loadRecordStatus()
    }

    /**
     * Used space is total minus remaining. The resulting percentage feeds both the integer
     * capacity label and the animated circle.
     */
    private fun bindTfCardInfo(info: ProReadOnly.TFCardInfo) {
        val cardInfo = info.info
        val totalSpace = cardInfo.totalSpace
        val usedSpace = totalSpace - cardInfo.remainSpace
        val percent = usedSpace / totalSpace * 100
        viewBinding.viewInfo.tvCapacity.text = percent.toInt().toString()
        viewBinding.viewInfo.tvUsed.text = String.format(
            getString(R.string.used_memory_format),
            BasicTools.transformStorageUnit(usedSpace),
            BasicTools.transformStorageUnit(totalSpace)
        )
        viewBinding.viewInfo.viewCircle.setPercentDataWithAnimation(percent)
    }

    /**
     * Public so a newly chosen schedule can be shown directly. The weekday title uses the argument
     * and falls back to the stored schedule when it is null. A null argument makes both times 0,
     * which shows 00:00~ followed by the tomorrow string and 00:00.
     */
    fun bindRecordTime(sdcardRecord: ProWritable.RecordParam.Param.SdcardRecordTime?) {
        val entity: SettingItemEntity = SettingItemEntity()
        val sdcardRecordTime: ProWritable.RecordParam.Param.SdcardRecordTime? =
            sdcardRecord ?: DeviceManager.getModelInfo()?.getWritable()?.recordParam?.param?.recordTime
        // weekdayEn is read as seven day flags, index 0 for Sunday through index 6 for Saturday. A
        // null schedule passes 0 to the parser.
        val parser: BitValueParser =
            BitValueParser(sdcardRecordTime?.weekdayEn ?: 0, 1)
        val SUN: Boolean = parser.isSupportByBitIndex(0)
        val MON: Boolean = parser.isSupportByBitIndex(1)
        val TUE: Boolean = parser.isSupportByBitIndex(2)
        val WEN: Boolean = parser.isSupportByBitIndex(3)
        val THR: Boolean = parser.isSupportByBitIndex(4)
        val FRI: Boolean = parser.isSupportByBitIndex(5)
        val SAT: Boolean = parser.isSupportByBitIndex(6)
        // All seven flags give the everyday string. Otherwise the set days are joined with spaces
        // in Monday-to-Sunday order, so Sunday comes last even though it is index 0. When Monday
        // is not set, the first day appended still carries its leading space.
        if (MON && TUE && WEN && THR && FRI && SUN && SAT) {
            entity.title = getString(R.string.dmp_everyday)
        } else {
            val builder: StringBuilder = java.lang.StringBuilder()
            if (MON) builder.append(getString(R.string.dmp_every_monday1))
            if (TUE) builder.append(" ").append(getString(R.string.dmp_every_tuesday1))
            if (WEN) builder.append(" ").append(getString(R.string.dmp_wednesday1))
            if (THR) builder.append(" ").append(getString(R.string.dmp_thursday1))
            if (FRI) builder.append(" ").append(getString(R.string.dmp_friday1))
            if (SAT) builder.append(" ").append(getString(R.string.dmp_saturday2))
            if (SUN) builder.append(" ").append(getString(R.string.dmp_sunday1))
            // No day set leaves the builder empty and yields the off string.
            if (TextUtils.isEmpty(builder.toString())) {
                entity.title = getString(R.string.dmp_off)
            } else {
                entity.title = builder.toString()
            }
        }
        // The time range comes from the passed value only, not from the fallback
        val startTimeMin: Int = sdcardRecord?.start ?: 0
        val endTimeMin: Int = sdcardRecord?.end ?: 0
        val formattedStart = formatTime(startTimeMin)
        val formattedEnd = formatTimeRange(startTimeMin, endTimeMin)
        val timeFormat = String.format("%s~%s", formattedStart, formattedEnd)
        entity.tip = timeFormat
        entity.dividerVisible = false
        viewBinding.viewInfo.scCardRecordTime.setData(entity)
    }

    /**
     * Values are split as seconds: hours are value/3600 and minutes are (value/60)%60. The end
     * gets the tomorrow prefix when it is not strictly later than the start, equal times included.
     * Example: start 79200 and end 21600 give hours 22 and 6, so the result is the tomorrow string
     * followed by 06:00.
     */
    private fun formatTimeRange(startTime: Int, endTime: Int): String {
        val sHour = (startTime / 60 / 60)
        val sMin = (startTime / 60 % 60)
        val eHour = (endTime / 60 / 60)
        val eMin = (endTime / 60 % 60)
        val formattedTime: String
        formattedTime = if (sHour < eHour || (sHour == eHour && sMin < eMin)) {
            String.format("%02d:%02d", eHour, eMin)
        } else {
            String.format(
                "%s %02d:%02d", resources.getString(R.string.dmp_tomorrow), eHour, eMin
            )
        }
        return formattedTime
    }

    /**
     * Same split as formatTimeRange but without the day check; for example, 5400 gives 01:30.
     */
    private fun formatTime(minuteInt: Int): String {
        val formattedTime: String =
            String.format("%02d:%02d", (minuteInt / 60 / 60), (minuteInt / 60 % 60))
        return formattedTime
    }

    /**
     * The dialog is built only on the first call and then reused, so currentMode sets the
     * preselected row only at that time. Mode 1 preselects row 0 and anything else preselects row
     * 1. Row titles and hints come from two string resource arrays.
     */
    private fun showRecordModePicker(currentMode: Int) {
        if (recordModeDialog == null) {
            val listStr: MutableList<String> = ArrayList()
            val recordWays = resources.getStringArray(R.array.array_record_title)
            listStr.addAll(recordWays)
            val listValue: MutableList<String> = ArrayList()
            val recordValues = resources.getStringArray(R.array.array_record_hint)
            listValue.addAll(recordValues)
            recordModeDialog = RadioDialog(
                context,
                resources.getString(R.string.dmp_record_mode),
                listStr,
                listValue,
                if (currentMode == 1) 0 else 1,
                object : RadioDialog.Callback {
                    override fun onCancel() {
                        recordModeDialog?.dismiss()
                    }

                    // Confirm does nothing; a choice is applied as soon as an item is selected.
                    override fun onConfirm(position: Int) {}

                    override fun onItemSelected(index: Int) {
                        recordModeDialog?.dismiss()
                        applyRecordMode(index)
                    }
                },
                false
            )
            recordModeDialog?.setBackgroundRes(R.color.white)
            recordModeDialog?.setLeftButtonVisible(true)
        }
        recordModeDialog?.display()
    }

    /**
     * Built once, like the mode picker. The preselected row is the last entry whose recordRes
     * equals currentMode, or row 0 when none matches, and it is fixed at first build.
     */
    private fun showRecordResolutionPicker(currentMode: Int) {
        if (recordResolutionDialog == null) {
            val listStr: MutableList<VideoDefResEntity> = buildRecordResList()
            val listValue: MutableList<String> = ArrayList()
            var defaultSelectIndex = 0
            listStr.forEachIndexed { index, videoDefResEntity ->
                listValue.add(videoDefResEntity.str)
                if (videoDefResEntity.recordRes == currentMode) {
                    defaultSelectIndex = index
                }
            }
            recordResolutionDialog = RadioDialog(
                context,
                resources.getString(R.string.dmp_recording_resolution),
                listValue,
                defaultSelectIndex,
                RecordResolutionCallback(listStr, this, currentMode),
                false
            )
            recordResolutionDialog?.setBackgroundRes(R.color.white)
            recordResolutionDialog?.setLeftButtonVisible(true)
        }
        recordResolutionDialog?.display()
    }

    /**
     * Row 0 writes mode 1 and any other row writes 2, matching the picker's preselection rule. The
     * label is set at once, without waiting for a write result, and its text is then sent as the
     * analytics event.
     */
    private fun applyRecordMode(index: Int) {
        DeviceWriteModel.getInstance().setRecordMode(if (index == 0) 1 else 2)
        if (index == 0) {
            viewBinding.viewInfo.idRecordWayTv.text = getString(R.string.device_smart_record)
        } else {
            viewBinding.viewInfo.idRecordWayTv.text = getString(R.string.device_timed_record)
        }
        SaBiEventManager.sendCardTypeEvent(viewBinding.viewInfo.idRecordWayTv.text.toString())
    }

    /**
     * Static nested class that keeps the entry list the dialog was built with, so a selected index
     * maps back to the same entries.
     */
    private class RecordResolutionCallback(
        private val list: MutableList<VideoDefResEntity>,
        private val fragment: StorageFragment,
        private val recordMode: Int
    ) : RadioDialog.Callback {

        override fun onConfirm(position: Int) {
        }

        /**
         * The entry's recordRes is sent to the device. recordResolution is then updated from the
         * entry so the next label lookup uses the new value.
         */
        override fun onItemSelected(index: Int) {
            fragment.recordResolutionDialog?.dismiss()
            fragment.goChangeRecordDefinitionMode(list[index].recordRes, list[index].str)
            fragment.recordResolution = list[index].recordRes
        }

        override fun onCancel() {
            fragment.recordResolutionDialog?.dismiss()
        }
    }

    /**
     * Writes the resolution code to the device and shows the new label at once. No listener is
     * passed for the write result.
     */
    private fun goChangeRecordDefinitionMode(pos: Int, string: String) {
        RaltaraLogUtils.i("StorageFragment", "goChangeRecordDefinitionMode pos $pos")
        DeviceWriteModel.getInstance().setRecordDefinition(pos)
        viewBinding.viewInfo.idDefinitionRecordWayTv.text = string
    }

    /**
     * Each enabled video channel adds one entry: channel1 as code 0, channel2 as 1 and channel3 as
     * 2. The channel1 label depends on the current product id. When no channel is enabled, or the
     * model or channel data is null, all three entries are added with generic labels, so the list
     * is never empty.
     */
    private fun buildRecordResList(): MutableList<VideoDefResEntity> {
        val modelInfo = DeviceManager.getModelInfo()

        val videoChannel = modelInfo?.getDeviceConst()?.videoChannel
        val list = mutableListOf<VideoDefResEntity>()

        if (videoChannel?.channel1?.enable == 1) {
            list.add(VideoDefResEntity().apply {
                recordRes = 0
                str =
                    when (AppBasics.getCurrentProductId("StorageFragment")) {
                        "2KFV" -> {
                            getString(R.string.very_high_quality_2_5_K)
                        }

                        "2LC9" -> {
                            getString(R.string.very_high_quality_2_5_K)
                        }

                        "2LIK" -> {
                            getString(R.string.very_high_quality_3_K)
                        }

                        else -> getString(R.string.very_high_quality)
                    }
            })
        }
        if (videoChannel?.channel2?.enable == 1) {
            list.add(VideoDefResEntity().apply {
                recordRes = 1
                str = getString(R.string.high_definition)
            });
        }
        if (videoChannel?.channel3?.enable == 1) {
            list.add(VideoDefResEntity().apply {
                recordRes = 2
                str = getString(R.string.smooth)
            });
        }
        if (list.isEmpty()) {
            list.add(VideoDefResEntity().apply {
                recordRes = 0
                str = getString(R.string.very_high_quality)
            });
            list.add(VideoDefResEntity().apply {
                recordRes = 1
                str = getString(R.string.high_definition)
            });
            list.add(VideoDefResEntity().apply {
                recordRes = 2
                str = getString(R.string.smooth)
            });
        }
        return list
    }

    /**
     * Shows a loading dialog whose timeout only toasts a failure, then starts the format. Success
     * only logs: the dialog closes when renderTfCardInfo later gets a format request with a status
     * other than 0, 2 or 3. An error closes it at once.
     */
    private fun formatTfCard() {
        showLoadingDialog(40, getString(R.string.device_formatting),
            LoadingDialog.OnTimeOutListener {
                ToastTools.showToastLong(getString(R.string.dmp_set_failed))
            })
        DeviceActionModel.INSTANCE.formatTfCard(object : DeviceActionModel.ActionListener {
            override fun onError(errorCode: Int, errorMsg: String?) {
                RaltaraLogUtils.e("LocalPlaybackCmd", "formatTFCard failed errorCode:$errorCode errorMsg:$errorMsg")
                dismissLoadingDialog()
                ToastTools.showToastLong(getString(R.string.dmp_set_failed))
            }

            override fun onSuccess() {
                RaltaraLogUtils.i("LocalPlaybackCmd", "formatTFCard success")
            }
        })
    }

    /**
     * Renders whatever card info the cached model holds, which also closes any loading dialog,
     * then asks the device for a fresh copy.
     */
    private fun loadTfCardInfo() {
        val writable = DeviceManager.getModelInfo()
        val info: ProReadOnly.TFCardInfo? = writable?.getReadOnly()?.tfCardInfo
        renderTfCardInfo(info, false)
        requestTfInfo()
        RaltaraLogUtils.i("StorageFragment", "initStorageInfoView")
    }

    /**
     * Puts the local record switch in its loading state. It then observes a new StateLiveData tied
     * to this fragment's lifecycle before handing it to DeviceReadModel, so each call gets its own
     * result holder. Success sets both switches from alldayEn and encryptEn, where only 1 means
     * on. Failure puts both switches in the load-failure state.
     */
    private fun loadRecordStatus() {
        viewBinding.viewInfo.ssvLocalRecord.switchState = SwitchView.SwitchViewStatus.SWITCH_LOADING
        val localRecordStatus = StateLiveData<ProWritable.RecordParam>()
        localRecordStatus.observe(this, object : StateObserver<ProWritable.RecordParam>() {
            override fun onSuccess(data: ProWritable.RecordParam) {
                super.onSuccess(data)
                RaltaraLogUtils.i("StorageFragment", "loadRecordStatus data:$data")
                if (data.param.alldayEn == 1) {
                    viewBinding.viewInfo.ssvLocalRecord
                        .switchState = SwitchView.SwitchViewStatus.SWITCH_ON
                } else {
                    viewBinding.viewInfo.ssvLocalRecord
                        .switchState = SwitchView.SwitchViewStatus.SWITCH_OFF
                }
                if (data.param.encryptEn == 1) {
                    viewBinding.viewInfo.dataEncrypt
                        .switchState = SwitchView.SwitchViewStatus.SWITCH_ON
                } else {
                    viewBinding.viewInfo.dataEncrypt
                        .switchState = SwitchView.SwitchViewStatus.SWITCH_OFF
                }
            }

            override fun onFailed(errorCode: Int, errorMsg: String) {
                super.onFailed(errorCode, errorMsg)
                RaltaraLogUtils.e("StorageFragment", "loadRecordStatus failed errorCode:$errorCode errorMsg:$errorMsg")
                viewBinding.viewInfo.ssvLocalRecord.switchState = SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE
                viewBinding.viewInfo.dataEncrypt.switchState = SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE
            }
        })
        DeviceReadModel.INSTANCE.loadLocalRecordStatus(localRecordStatus)
    }

    /**
     * Acts only when the switch is on or off, so taps while loading or after a load failure do
     * nothing. The requested value is the opposite of the shown state, and localRecordObserver
     * resyncs the switch afterwards. The analytics event carries the requested value.
     */
    private fun toggleLocalRecord() {
        if (viewBinding.viewInfo.ssvLocalRecord.switchState == SwitchView.SwitchViewStatus.SWITCH_ON) {
            DeviceWriteModel.getInstance().setRecordAllDayEnable(0, localRecordObserver)
            SaBiEventManager.sendFirstSwitchOffOnEvent(
                "\u5b58\u50a8\u8bb0\u5f55_\u5361\u5f55\u50cf",
                0
            )
        } else if (viewBinding.viewInfo.ssvLocalRecord.switchState == SwitchView.SwitchViewStatus.SWITCH_OFF) {
            DeviceWriteModel.getInstance().setRecordAllDayEnable(1, localRecordObserver)
            SaBiEventManager.sendFirstSwitchOffOnEvent(
                "\u5b58\u50a8\u8bb0\u5f55_\u5361\u5f55\u50cf",
                1
            )
        }
    }

    /**
     * Returns early while the dialog is showing, so a second tap does not stack another. The
     * dialog and its listener are built once; the background is applied again on each show.
     */
    private fun showFormatConfirm() {
        if (formatConfirmDialog?.isShowing == true) return
        if (formatConfirmDialog == null) {
            formatConfirmDialog = ConfirmOrCancelDialog(
                context, resources.getString(R.string.dmp_format_if_remove_sdcard),
                resources.getString(R.string.dmp_cancel),
                resources.getString(R.string.dmp_confirm)
            )
            formatConfirmDialog?.setButtonClickListener(object : ConfirmOrCancelDialog.OnButtonClickListener {
                override fun onCancelClick(view: View) {
                    getFormatConfirmDialog()?.dismiss()
                    formatTfCard()
                }

                override fun onConfirmClick(view: View) {
                    getFormatConfirmDialog()?.dismiss()
                }
            })
        }
        formatConfirmDialog?.setBackgroundRes(R.color.white)
        formatConfirmDialog?.showDialog()
    }

    /**
     * When encryption shows as on, a fresh confirmation dialog is built each time, and any earlier
     * one is dismissed first; with no context, nothing is shown. In any other switch state,
     * toggleDataEncrypt runs directly, and it ignores states other than on and off.
     */
    private fun showEncryptConfirm() {
        if (viewBinding.viewInfo.dataEncrypt.switchState == SwitchView.SwitchViewStatus.SWITCH_ON) {
            encryptConfirmDialog?.dismiss()
            val ctx = context ?: return
            encryptConfirmDialog = ConfirmOrCancelDialog(
                ctx,
                ctx.resources.getString(R.string.dmp_are_you_sure_stop_sdcard_encryption),
                ctx.resources.getString(R.string.dmp_cancel),
                ctx.resources.getString(R.string.dmp_confirm)
            )
            encryptConfirmDialog?.setConfirmCancelListener(object : ConfirmOrCancelDialog.OnConfirmCancelListener {
                override fun onConfirmClick(view: View, bundle: Bundle) {
                    dataEncryptObserver.onSuccess()
                }

                override fun onCancelClick(view: View, bundle: Bundle) {
                    toggleDataEncrypt()
                }
            })
            encryptConfirmDialog?.showDialog()
        } else {
            toggleDataEncrypt()
        }
    }

    /**
     * Same pattern as toggleLocalRecord, for encryption: only the on and off states write, the
     * opposite value is requested, and dataEncryptObserver resyncs the switch.
     */
    private fun toggleDataEncrypt() {
        if (viewBinding.viewInfo.dataEncrypt.switchState == SwitchView.SwitchViewStatus.SWITCH_ON) {
            DeviceWriteModel.getInstance().setDataEncryptEnable(0, dataEncryptObserver)
            SaBiEventManager.sendFirstSwitchOffOnEvent(
                "\u5b58\u50a8\u8bb0\u5f55_\u6570\u636e\u52a0\u5bc6",
                0)
        } else if (viewBinding.viewInfo.dataEncrypt.switchState == SwitchView.SwitchViewStatus.SWITCH_OFF) {
            DeviceWriteModel.getInstance().setDataEncryptEnable(1, dataEncryptObserver)
            SaBiEventManager.sendFirstSwitchOffOnEvent(
                "\u5b58\u50a8\u8bb0\u5f55_\u6570\u636e\u52a0\u5bc6",
                1)
        }
    }

    /**
     * Sends a JSON object with a single leaf_path key naming the card info leaf, for the current
     * device id in decimal form. This method only sends the request and reads no reply.
     */
    private fun requestTfInfo() {
        val propertyLeaf: MutableMap<String, String> = HashMap()
        propertyLeaf["leaf_path"] = "ProReadonly.tfInfo"
        MessageMgr.getInstance().notifyDevModelToServer(DeviceInfoCache.getCurrentDecimalDeviceId(),
            JSON.toJSONString(propertyLeaf))

    }
}
