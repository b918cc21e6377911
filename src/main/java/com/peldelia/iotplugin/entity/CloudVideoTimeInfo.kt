/*
 * Serializable list of Long values, starting empty; toString prints the whole list.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class CloudVideoTimeInfo : Serializable {
    companion object {
        private const val serialVersionUID = -13746L
    }
    var list:List<Long> = ArrayList()

    override fun toString(): String {
        return "CloudVideoTimeInfo(list=$list)"
    }
}
