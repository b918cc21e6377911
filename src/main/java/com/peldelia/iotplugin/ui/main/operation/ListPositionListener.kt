/*
 * Callback for a position-list request: entities on success, nothing on failure.
 */
package com.peldelia.iotplugin.ui.main.operation

import com.peldelia.iotplugin.entity.PPListInfoEntity

interface ListPositionListener {
    fun onSuccess(ppUrlEntities: List<PPListInfoEntity>)
    fun onFailure()
}
