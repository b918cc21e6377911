/*
 * Serializable holder of three Long values and a list of Longs, all starting at zero or empty.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class AlmEventInfo : Serializable {
    companion object {
        private const val serialVersionUID = -26L
    }

    var p: Long = 0
    var s: Long = 0
    var t: Long = 0
    var f: List<Long> = ArrayList()
}
