/*
 * Forwards plugin command callbacks to a FloatingService. Each callback first runs the
 * PluginCmdAdapter default, then logs, then hands on. Errors and plain status changes both reach
 * floatingService.onStatus, so the service receives an error code the same way as a status.
 */
package com.peldelia.iotplugin.ui.floating

import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter

class FloatingWindowCmd(
    var floatingService: FloatingService
) : PluginCmdAdapter() {
    override fun onPrepared() {
        super.onPrepared()
        RaltaraLogUtils.i(TAG, "onPrepared")
        floatingService.onPrepared()
    }

    override fun onError(status: Int) {
        super.onError(status)
        RaltaraLogUtils.e(TAG, "onError status = $status")
        floatingService.onStatus(status)
    }

    override fun onStatus(status: Int) {
        super.onStatus(status)
        RaltaraLogUtils.i(TAG, "onStatus status = $status")
        floatingService.onStatus(status)
    }

    companion object {
        const val TAG = "FloatingWindowCmd"
    }
}
