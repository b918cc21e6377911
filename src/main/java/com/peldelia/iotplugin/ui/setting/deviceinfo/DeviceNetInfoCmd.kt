/*
 * Calls the fragment's loadNetworkInfo whenever a device model change arrives for the connect-info
 * path; other paths get only the adapter's default handling.
 */
package com.peldelia.iotplugin.ui.setting.deviceinfo

import com.iot.saaslibs.message.bean.ModelInfo
import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter

/**
 * 用以监听设备连接信息变化
 */
class DeviceNetInfoCmd(var fragment: DeviceNetInfoFragment) : PluginCmdAdapter() {
    override fun deviceModelChange(modelInfo: ModelInfo?, path: String) {
        super.deviceModelChange(modelInfo, path)

        if ("ProReadonly.connectInfo" == path) {
            fragment.loadNetworkInfo()
        }
    }
}
