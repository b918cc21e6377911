/*
 * Reports the result of an LED switch write by logging it under the fragment's tag and sending a
 * first-switch analytics event with the enable flag given at construction, adding the error code
 * on failure.
 */
package com.peldelia.iotplugin.ui.setting

import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.analytics.SaBiEventManager
import com.peldelia.iotplugin.devicemanager.DeviceWriteModel

class LedWriteCallback constructor(private val enableFlag: Int) : DeviceWriteModel.WriteListener {
    private val TAG = "SettingFragment"

    override fun onStart() {}

    override fun onError(errorCode: Int, errorMsg: String) {
        RaltaraLogUtils.e(TAG, "setLEDEnable error errorCode : $errorCode errorMsg : $errorMsg")
        SaBiEventManager.sendFirstSwitchOffOnEvent("LED灯", enableFlag, errorCode)
    }

    override fun onSuccess() {
        RaltaraLogUtils.i(TAG, "set ledEnable success")
        SaBiEventManager.sendFirstSwitchOffOnEvent("LED灯", enableFlag)
    }
}
