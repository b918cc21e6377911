/*
 * Serializable preset point record: name, ordinal, path, ids, a selection flag and integer x and y
 * coordinates, all with defaults.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class PresetPointEntity : Serializable {

    companion object {
        private const val serialVersionUID = -7450595L
    }

    var name: String = ""
    var currentPos: Int = 0 //当前是第几个预置位
    var path: String = ""
    var id: String = ""
    var resId: String = ""
    var isSelect: Boolean = false

    var x: Int = 0
    var y: Int = 0

}
