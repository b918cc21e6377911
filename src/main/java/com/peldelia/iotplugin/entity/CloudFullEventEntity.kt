/*
 * Serializable wrapper around a mutable list of FullEventInfoEntity items, starting empty.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class CloudFullEventEntity : Serializable {
    companion object {
        private const val serialVersionUID = -30439L
    }

    var list: MutableList<FullEventInfoEntity> = ArrayList()
}
