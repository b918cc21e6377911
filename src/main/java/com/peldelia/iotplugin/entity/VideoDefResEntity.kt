/*
 * Pairs a record resolution code with a text label; they start at 0 and empty.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class VideoDefResEntity : Serializable {
    var recordRes = 0
    var str: String = ""

    companion object {
        private const val serialVersionUID = -100L
    }
}
