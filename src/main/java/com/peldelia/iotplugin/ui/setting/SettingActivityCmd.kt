/*
 * A plugin command adapter that holds its SettingActivity and adds no overrides.
 */
package com.peldelia.iotplugin.ui.setting

import com.peldelia.iotplugin.plugincmd.PluginCmdAdapter

class SettingActivityCmd(var settingActivity: SettingActivity) : PluginCmdAdapter() {

}
