/*
 * Supplies a new, empty hash map from Long keys to cloud full-event entities on each call.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import com.peldelia.iotplugin.entity.CloudFullEventEntity

private object CloudFullEventMapInitializer : () -> HashMap<Long, CloudFullEventEntity>{
    override fun invoke(): HashMap<Long, CloudFullEventEntity> {
        return hashMapOf()
    }

}
