/*
 * Forwards plugin command callbacks to a HousekeepingFragment. A model change at the region-data
 * path reopens its dialog, a link-state change enables or disables all controls by online state,
 * and time and push-mask changes pass straight through.
 */
package com.peldelia.iotplugin.ui.setting.housekeeping

import com.iot.saaslibs.message.bean.ModelInfo
import com.iot.saaslibs.message.bean.ProWritable
import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter
import com.peldelia.iotplugin.tools.DeviceTools

class HousekeepingCmd(var fragment: HousekeepingFragment) : PluginCmdAdapter() {
    override fun deviceModelChange(info: ModelInfo?, path: String) {
        super.deviceModelChange(info, path)
        when (path) {
            "ProWritable.guardParm.setVal.regionData" -> {
                fragment.showDialog()
            }
            else -> {}
        }
    }

    override fun onAppLinkStateChanged(state: Int) {
        super.onAppLinkStateChanged(state)
        // The state argument is not used; online status is read from DeviceTools instead.
        fragment.setAllEnabled(DeviceTools.getDeviceIsOnline())
    }

    fun onHousekeepingTimeChange(watchHomeTime: ProWritable.GuardParam.Param.WatchHomeTime) {
        fragment.setWatchHomeTime(watchHomeTime)
    }

    fun onMessagePushControlChange(pushMask: Int) {
        fragment.setMessagePush(pushMask)
    }
}
