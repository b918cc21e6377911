package com.peldelia.iotplugin.ui.setting.frame

import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.tools.ToastTools

/**
 * Stateless shared Runnable, reused for every post. Shows the set-success toast.
 */
internal class ShowSetSuccessToast private constructor() : Runnable {
    override fun run() {
        ToastTools.showToastLong(R.string.dp_info_set_success)
    }

    companion object {
        val instance: ShowSetSuccessToast = ShowSetSuccessToast()
    }
}
