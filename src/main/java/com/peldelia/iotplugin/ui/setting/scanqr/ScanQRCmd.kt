/*
 * Plugin command holding a ScanQRActivity so that other screens can close it.
 */
package com.peldelia.iotplugin.ui.setting.scanqr

import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter

class ScanQRCmd(var cActivity: ScanQRActivity) : PluginCmdAdapter() {
    fun finishActivity() {
        cActivity.finish()
    }
}
