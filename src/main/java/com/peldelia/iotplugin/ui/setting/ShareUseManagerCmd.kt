/*
 * Plugin command handler for ShareUserManagerFragment. On any app link change it re-reads the
 * device online state and enables or disables the advanced permission row; linkState itself is not
 * used.
 */
package com.peldelia.iotplugin.ui.setting

import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter
import com.peldelia.iotplugin.tools.DeviceTools

class ShareUseManagerCmd(var shareUserManagerFragment : ShareUserManagerFragment): PluginCmdAdapter() {
    override fun onAppLinkStateChanged(linkState: Int) {
        super.onAppLinkStateChanged(linkState)
        shareUserManagerFragment.setAdvancedEnabled(DeviceTools.getDeviceIsOnline())
    }
}
