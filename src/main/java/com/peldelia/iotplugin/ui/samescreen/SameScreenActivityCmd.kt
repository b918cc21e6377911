/*
 * Forwards plugin commands to a SameScreenActivity, logging a cancelled share with the device id
 * masked by BasicTools.getPrivateMsg before handing it to onDeviceDelete.
 */
package com.peldelia.iotplugin.ui.samescreen

import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter
import com.peldelia.iotplugin.tools.BasicTools

class SameScreenActivityCmd(var sameScreenActivity: SameScreenActivity) :
    PluginCmdAdapter() {

    companion object {
        private const val TAG = "SameScreenActivityCmd"
    }


    override fun cancelDeviceShare(deviceId: String, deleteType: String) {
        RaltaraLogUtils.i(TAG, "cancelDeviceShare deviceId:${BasicTools.getPrivateMsg(deviceId)}")
        sameScreenActivity.onDeviceDelete(deviceId, deleteType)
    }

    override fun changeNetworkStatus(isConnected: Int) {
        // The base handling runs first, so the activity hears of the status change only after it.
        super.changeNetworkStatus(isConnected)
        sameScreenActivity.onNetworkStatusChange(isConnected)
    }

}
