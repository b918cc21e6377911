package com.peldelia.iotplugin.ui.setting.frame

import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.tools.ToastTools

/**
 * Stateless shared Runnable, reused for every post. Shows the set-failed toast.
 */
internal class ShowSetFailedToast private constructor() : Runnable {
    override fun run() {
        ToastTools.showToastLong(R.string.toast_set_failed)
    }

    companion object {
        val instance: ShowSetFailedToast = ShowSetFailedToast()
    }
}
