package com.peldelia.iotplugin.ui.main.operation

import com.peldelia.iotplugin.entity.PresetPointEntity

/**
 * The success list may hold null entries; onFailure carries no error details.
 */
interface PresetPointListListener {
    fun onSuccess(presetPointList: List<PresetPointEntity?>)
    fun onFailure()
}
