/*
 * Reusable Runnable that shows the long "parameters not supported" toast when run; its single
 * shared instance is posted by DeviceActionResultListener on error.
 */
package com.peldelia.iotplugin.ui.setting.frame

import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.tools.ToastTools

internal class ShowNoNightModeToast private constructor() : Runnable {
    override fun run() {
        ToastTools.showToastLong(R.string.toast_parameters_not_supported)
    }

    companion object {
        val instance: ShowNoNightModeToast = ShowNoNightModeToast()
    }
}
