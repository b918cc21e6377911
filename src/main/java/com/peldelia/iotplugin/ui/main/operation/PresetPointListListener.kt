package com.peldelia.iotplugin.ui.main.operation

import com.peldelia.iotplugin.entity.PresetPointEntity

/**
 * onFailure carries no error details.
 */
interface PresetPointListListener {
    fun onSuccess(presetPointList: List<PresetPointEntity>)
    fun onFailure()
}
