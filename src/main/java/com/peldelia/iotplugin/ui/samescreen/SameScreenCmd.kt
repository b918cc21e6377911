/*
 * Receives plugin commands for a SameScreenFragment; its only override, cancelDeviceShare, just
 * logs.
 */
package com.peldelia.iotplugin.ui.samescreen

import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter
import com.peldelia.iotplugin.tools.BasicTools

class SameScreenCmd(var sameScreenFragment: SameScreenFragment): PluginCmdAdapter() {

    companion object {
        private const val TAG = "SameScreenCmd"
    }

    /**
     * Unlike the activity command, nothing reaches the held fragment.
     */
    override fun cancelDeviceShare(deviceId: String, deleteType: String) {
        RaltaraLogUtils.i(TAG, "cancelDeviceShare deviceId:${BasicTools.getPrivateMsg(deviceId)}")
    }
}
