/*
 * Relays plugin callbacks to its AudioFragment: each app link state change re-enables or disables
 * the fragment's controls from the device online flag, and voice-tip status is passed straight
 * through.
 */
package com.peldelia.iotplugin.ui.setting.audio

import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter
import com.peldelia.iotplugin.tools.DeviceTools

class AudioCmd : PluginCmdAdapter {

    var fragment: AudioFragment

    override fun onAppLinkStateChanged(state: Int) {
        super.onAppLinkStateChanged(state)
        fragment.setControlsEnabled(DeviceTools.getDeviceIsOnline())
    }

    fun refreshVoiceTip( enabled : Int){
        fragment.refreshVoiceTip(enabled)
    }

    constructor(fragment: AudioFragment) : super() {
        this.fragment = fragment
    }
}
