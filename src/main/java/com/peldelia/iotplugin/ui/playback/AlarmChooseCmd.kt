/*
 * Lets other code set a row's selection in AlarmChooseActivity and get back the new ticked count.
 */
package com.peldelia.iotplugin.ui.playback

import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter

class AlarmChooseCmd(var activity: AlarmChooseActivity) : PluginCmdAdapter() {
    fun changeChoose(alarmId: String?, isSelect: Boolean): Int {
        return activity.setItemSelected(alarmId, isSelect)
    }
}
