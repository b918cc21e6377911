/*
 * Runnable that, when run, sets the fragment's advanced-permission switch from the captured model
 * info's writable permission setVal; ShareUserManagerFragment posts it to its list view while
 * offline.
 */
package com.peldelia.iotplugin.ui.setting

import com.iot.saaslibs.message.bean.ModelInfo
import com.peldelia.iotplugin.entity.SettingItemEntity
import com.peldelia.iotplugin.tools.DeviceModelTools

internal class PermissionRefreshTask(
    private val info: ModelInfo,
    private val fragment: ShareUserManagerFragment
): Runnable {
    override fun run() {
        fragment.settingAdapter.setSwitchStatus(
            SettingItemEntity.SettingType.TYPE_SHARE_ADVANCED_PERMISSIONS,
            DeviceModelTools.getSwitchStatus(info.writable.permission.setVal)
        );
    }
}
