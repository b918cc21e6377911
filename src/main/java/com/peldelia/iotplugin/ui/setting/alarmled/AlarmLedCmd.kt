/*
 * Forwards each alarm LED time update to the fragment held in `fragment` by calling its
 * `bindTimeItem`.
 */
package com.peldelia.iotplugin.ui.setting.alarmled

import com.iot.saaslibs.message.bean.ProWritable
import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter

class AlarmLedCmd(var fragment: AlarmLedFragment) : PluginCmdAdapter(){
    fun onAlarmLedTimeChange(soundTipTime: ProWritable.AlarmLed.Param.AlarmLedTime) {
        // The value is passed on unchanged, with no checking here.
        fragment.bindTimeItem(soundTipTime)
    }
}
