/*
 * Plugin command adapter bound to one FrameFragment that passes frame style, HDR, installation
 * direction and night mode changes straight to the fragment's matching update methods, which
 * rewrite the text of the related setting row.
 */
package com.peldelia.iotplugin.ui.setting.frame

import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter
import com.peldelia.iotplugin.ui.widget.SwitchView

class FrameCmd(var frameFragment: FrameFragment) : PluginCmdAdapter() {

    fun onFrameStyleChange(frameStyle: Int) {
        frameFragment.updateFrameStyleText(frameStyle)
    }

    fun onHDRChange(switchStatus: SwitchView.SwitchViewStatus) {
        frameFragment.updateHdrText(switchStatus)
    }

    fun onInstallationDirectionChange(direction: Int) {
        frameFragment.updateInstallationText(direction)
    }

    fun onNightModeChange(nightMode: Int) {
        frameFragment.updateNightModeText(nightMode)
    }
}
