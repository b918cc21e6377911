/*
 * Plugin command adapter that holds a PlaybackActivity, and whose storage-info change override
 * only runs the base adapter's behaviour.
 */
package com.peldelia.iotplugin.ui.playback

import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter

class PlaybackCmd(var cActivity: PlaybackActivity) : PluginCmdAdapter() {

    companion object{
        private const val TAG = "PlaybackCmd"
    }
    /**
     * 存储状态变化
     */
    override fun changeDeviceStorageInfo() {
        super.changeDeviceStorageInfo()
    }
}
