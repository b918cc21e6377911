/*
 * Reports the result of a devkit-enable write to analytics under a fixed event name, sending the
 * value written and, on failure, the error code as well; onStart does nothing.
 */
package com.peldelia.iotplugin.ui.setting

import com.peldelia.iotplugin.analytics.SaBiEventManager
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel

class DevkitWriteCallback(private val enableValue:Int):DeviceWriteModel.WriteListener{
    override fun onError(errorCode: Int, errorMsg: String) {
        SaBiEventManager.sendFirstSwitchOffOnEvent("畅联通话",enableValue, errorCode)

    }

    override fun onStart() {
    }

    override fun onSuccess() {
        SaBiEventManager.sendFirstSwitchOffOnEvent("畅联通话",enableValue)

    }

}
