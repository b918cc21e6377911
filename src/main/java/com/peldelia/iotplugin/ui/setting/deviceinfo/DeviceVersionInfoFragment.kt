/*
 * Settings fragment for version info whose setupViews is empty, so it binds and fills no views.
 */
package com.peldelia.iotplugin.ui.setting.deviceinfo

import com.peldelia.iotplugin.databinding.FragmentDeviceVersionInfoBinding
import com.peldelia.iotplugin.ui.setting.BasicSettingFragment

class DeviceVersionInfoFragment : BasicSettingFragment<FragmentDeviceVersionInfoBinding>() {
    override fun setupViews() {

    }
}
