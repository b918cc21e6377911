/*
 * Fetches the MonitorFragmentCmd on each click and calls skipSkipOperation with PlaybackActivity,
 * doing nothing when the factory returns no command.
 */
package com.peldelia.iotplugin.ui.main.control

import android.view.View
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.ui.main.monitor.MonitorFragmentCmd
import com.peldelia.iotplugin.ui.playback.PlaybackActivity

internal object PlaybackClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        val cmd =
            PluginCmdFactory.getAssignCmd(MonitorFragmentCmd::class.java)
        cmd?.skipSkipOperation(PlaybackActivity::class.java)
    }
}
