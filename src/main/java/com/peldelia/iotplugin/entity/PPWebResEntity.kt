/*
 * Serializable record that pairs a position's id and name with a resource id, all empty by
 * default.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class PPWebResEntity : Serializable {
    companion object {
        private const val serialVersionUID = -62L
    }

    var positionId = ""
    var positionName = ""
    var resId = ""
}
