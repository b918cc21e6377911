/*
 * Turns the result of a device action into a toast: an error posts ShowNoNightModeToast to the app
 * handler, and success posts ShowSetSuccessToast.
 */
package com.peldelia.iotplugin.ui.setting.frame

import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.devicemanager.DeviceActionModel

class DeviceActionResultListener : DeviceActionModel.ActionListener {
    override fun onError(errorCode: Int, errorMsg: String?) {
        AppBasics.getHandler().post(ShowNoNightModeToast.instance)
    }

    override fun onSuccess() {
        AppBasics.getHandler().post(ShowSetSuccessToast.instance)
    }
}
