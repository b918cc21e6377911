/*
 * Bridges device and host events from the plugin command layer to a LocalPlaybackFragment, usually
 * by calling super and then forwarding to the fragment. Model changes are filtered by device
 * status and dispatched on their change path. The isResetLoadData flag links a format action to
 * the next TF card update, so the list reloads only after a format. goFormat starts the format
 * request and reports its failures here, while the success path relies on those later model
 * changes.
 */
package com.peldelia.iotplugin.ui.playback.local

import android.view.View
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ModelInfo
import com.iot.saaslibs.message.bean.ProReadOnly
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.databinding.FragmentLocalPlaybackBinding
import com.peldelia.iotplugin.devicemanager.DeviceActionModel
import com.peldelia.iotplugin.devicemanager.DeviceManager
import com.peldelia.iotplugin.devicemanager.StateLiveData
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.ToastTools

class LocalPlaybackCmd(var cFragment: LocalPlaybackFragment) : PluginCmdAdapter() {

    private val liveData = StateLiveData<ProReadOnly.TFCardInfo>()

    /**
     * Set when a format action reports 0x02 and consumed by the next ProReadonly.tfInfo change,
     * which then dismisses the loading dialog and reloads data; without it a plain TF update would
     * not trigger a reload.
     */
    private var isResetLoadData: Boolean = false

    override fun changeDeviceStorageInfo() {
        super.changeDeviceStorageInfo()
        cFragment.applyHostLocale()
    }

    override fun changeNetworkStatus(networkStatus: Int) {
        super.changeNetworkStatus(networkStatus)
        cFragment.changeNetworkStatus(networkStatus)
    }

    override fun changeOrientation(orientation: Int) {
        super.changeOrientation(orientation)
        RaltaraLogUtils.i(TAG, "changeOrientation : orientation $orientation")
        cFragment.onScreenOrientationChanged(orientation)
    }

    fun changeTimeRuleScrollStart(onScrollStart: Boolean) {
        RaltaraLogUtils.i(TAG, "changeTimeScrollStart : onScrollStart $onScrollStart")
        // Mirrors the time ruler's scroll state into the fragment's isScrolling property.
        cFragment.isScrolling = onScrollStart
    }

    override fun deviceModelChange(info: ModelInfo?, path: String) {
        super.deviceModelChange(info, path)
        val status = DeviceInfoCache.getDeviceTypeResId()
        RaltaraLogUtils.i(TAG, "deviceModelChange status $status path $path}")
        // Any status other than ResultCodes.codeNone drops the change entirely, and paths not
        // listed below are ignored as well.
        if (status == ResultCodes.codeNone) {
            when (path) {
                "" -> {
                    // Reads the online state from DeviceManager's current model rather than from
                    // the info argument; a missing value is treated like any nonzero one and
                    // resets to the initial layout, while exactly 0 only refreshes the
                    // pause/resume icon.
                    val onlineValue = DeviceManager.getModelInfo()?.readOnly?.online?.value
                    RaltaraLogUtils.i(TAG, "deviceModelChange onlineValue $onlineValue}")
                    // 用于处理设备在播放时断晚，需要显示离线状态
                    if (onlineValue == null || onlineValue != 0) {
                        cFragment.showInitialLayout()
                    } else {
                        cFragment.viewBinding.idLocalPlaybackLayout.setPauseResumeIcon()
                    }
                }
                "ProReadonly.tfInfo" -> {
                    cFragment.onTfCardStatusChanged(info)
                    if (isResetLoadData) {
                        isResetLoadData = false
                        cFragment.dismissLoadingDialog()
                        cFragment.resetLoadData()
                    }
                }
                "ProWritable.recordParm.setVal.alldayEn" -> {
                    cFragment.showRecordStatus()
                }
                "Action.formatTF" -> {
                    // A null info, action or formatTF falls back to -1 and so follows the failure
                    // branch; values other than 0x02 and -1 do nothing.
                    when (info?.action?.formatTF?.intVal ?: -1) {
                        0x02 -> {
                            // Reload the list once the next TF card info arrives
                            isResetLoadData = true
                            cFragment.onRecordStarted()
                        }
                        -0x01 -> {
                            cFragment.onRecordFailed()
                        }
                    }
                }
            }
        }
    }

    fun getFragmentIsResumed(): Boolean {
        return cFragment.isResumed
    }

    fun getRootView(): View {
        return cFragment.viewBinding.idRootLayout
    }

    fun goFormat() {
        // Success only logs; the loading dialog stays up until deviceModelChange sees a 0x02
        // format result followed by a TF card update.
        DeviceActionModel.INSTANCE.formatTfCard(object : DeviceActionModel.ActionListener {
            override fun onError(errorCode: Int, errorMsg: String?) {
                RaltaraLogUtils.e(TAG, "formatTFCard failed errorCode:$errorCode errorMsg:$errorMsg")
                cFragment.dismissLoadingDialog()
                ToastTools.showToastLong(cFragment.getString(R.string.str_local_card_formatting_fail))
            }

            override fun onSuccess() {
                RaltaraLogUtils.i(TAG, "formatTFCard success")
            }

        })
    }

    override fun memoryLackBreakOffRecord() {
        super.memoryLackBreakOffRecord()
        cFragment.viewBinding.idLocalPlaybackLayout.breakOffRecordForMemory()
    }

    override fun onAppLinkStateChanged(linkState: Int) {
        super.onAppLinkStateChanged(linkState)
        // The icon refresh depends only on DeviceTools' current online check, whatever linkState
        // holds.
        if (!DeviceTools.getDeviceIsOnline()) {
            cFragment.viewBinding.idLocalPlaybackLayout.setPauseResumeIcon()
        }
    }

    fun selectTimeToPlay(selectTime: Long) {
        RaltaraLogUtils.i(TAG, "selectTimeToPlay : selectTime $selectTime")
        cFragment.selectTimeToPlay(selectTime)
    }

    companion object {
        const val TAG = "LocalPlaybackCmd"
    }

}
