/*
 * Forwards device events to SettingFragment. Storage changes refresh the cloud service item,
 * volume and timer-shutdown changes update their controls, and a link-state change disables the
 * items when the device is offline. When isSend is true, a volume change is also written to the
 * device and reported as an analytics event. onReceive drops raw data that is short or has the
 * wrong header bytes. It shows a write-failure toast when a dwcmd response reports result 0.
 */
package com.peldelia.iotplugin.ui.setting

import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ProWritable
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.analytics.SaBiEventManager
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel
import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter
import com.peldelia.iotplugin.tools.DeviceTools
import com.peldelia.iotplugin.tools.IotUserDataTools
import com.peldelia.iotplugin.tools.ToastTools

class SettingFragmentCmd(var settingFragment: SettingFragment) : PluginCmdAdapter() {
    companion object {
        const val TAG = "SettingFragmentCmd"
    }

    override fun changeDeviceStorageInfo() {
        super.changeDeviceStorageInfo()
        settingFragment.refreshCloudServiceItem()
    }

    /**
     * With isSend false only the fragment is updated. With true, the write and the event come
     * first, then the same UI update.
     */
    fun changeDeviceVolumeProgress(volume: Int, isSend: Boolean = false) {
        RaltaraLogUtils.i(TAG, "volume change $volume")
        if (isSend) {
            DeviceWriteModel.getInstance().setDeviceVolume(volume)
            SaBiEventManager.sendDevVolEvent(volume.toString())
        }
        settingFragment.updateVolume(volume)
    }

    fun onShutdownTimeChange(timerShutdownTime: ProWritable.TimerShutdown.Param.TimerShutdownTime) {
        settingFragment.updateTimerShutdown(timerShutdownTime)
    }

    override fun onAppLinkStateChanged(result: Int) {
        super.onAppLinkStateChanged(result)
        RaltaraLogUtils.i(TAG, "onAppLinkStateChanged result:$result")
        // Only the offline case is handled. Coming back online does not re-enable the items here.
        if (!DeviceTools.getDeviceIsOnline()) {
            settingFragment.disableAdapterItems()
        }
    }

    fun refreshHousekeepingStatus(status: Int) {
        settingFragment.updateHousekeeping(status)
    }

    override fun onReceive(bs: ByteArray?) {
        super.onReceive(bs)
        //数据太短不处理
        val userDataLess = 24
        // Null counts as size 0, so null input and arrays shorter than 24 bytes are both dropped.
        if ((bs?.size ?: 0) < userDataLess) {
            RaltaraLogUtils.e(TAG, "onReceive : data cannot be processed")
            return
        }
        //过滤类型不符的数据
        if (bs?.get(0) == null || bs[0] != 0x01.toByte()) {
            RaltaraLogUtils.e(TAG, "onReceive : data type error")
            return
        }
        val cmd: Byte = bs[2]
        val action: Byte = bs[3]
        // A byte 1 equal to 0xff selects the dwcmd path. Any other value is only logged.
        if (bs[1] == 0xff.toByte()) {
            val dwCmdData = IotUserDataTools.getUserDataDwCmdData(bs)
            if (dwCmdData == null) {
                RaltaraLogUtils.e(TAG, "onReceive : get dwCmdData fail")
                return
            }
            // 处理 dwcmd
            val result = dwCmdData[0]
            // A nonzero first dwcmd value ends without any message. Zero shows the write-failure
            // toast.
            if (result == 0) {
                ToastTools.showToastShort(R.string.WRITE_DATA_FAIL)
                return
            }
        } else {
            RaltaraLogUtils.e(TAG, "onReceive type error")
        }
    }

}
