/*
 * Relays TF card model changes to a StorageFragment. A formatTF status of 2 refreshes the
 * remaining space and marks a format as in progress, and a missing status reports failure. Each
 * tfInfo update is rendered together with the current formatting flag, which stays set until
 * resetFormat clears it.
 */
package com.peldelia.iotplugin.ui.setting

import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ModelInfo
import com.iot.saaslibs.message.bean.ProWritable
import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter

class StorageFragmentCmd(var cFragment: StorageFragment) : PluginCmdAdapter() {

    companion object {
        private const val TAG = "StorageFragmentCmd"
    }

    private var isFormatting = false
    override fun deviceModelChange(info: ModelInfo?, path: String) {
        super.deviceModelChange(info, path)
        when (path) {
            "Action.formatTF" -> {
                RaltaraLogUtils.i(TAG, "")
                // Any null along info.action.formatTF.intVal yields -1, which is handled as a
                // failure; statuses other than 2 and -1 are ignored.
                val status = info?.action?.formatTF?.intVal ?: -1
                if (status == 2) {
                    cFragment.updateRemainSpace()
                    isFormatting = true
                    return
                } else if (status == -1) {
                    cFragment.onFormatFailed()
                }
            }

            "ProReadonly.tfInfo" -> {
                info?.readOnly?.tfCardInfo?.let {
                    cFragment.renderTfCardInfo(it, isFormatting)
                }
            }
        }
    }

    fun onSdRecordTimeChange(recordTime: ProWritable.RecordParam.Param.SdcardRecordTime) {
        cFragment.bindRecordTime(recordTime)
    }

    fun resetFormat() {
        isFormatting = false
    }
}
