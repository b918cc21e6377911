/*
 * Pairs a video channel byte with a text label; they start at 0 and empty.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class VideoChnEntity : Serializable {
    var videoChannel: Byte = 0
    var str: String = ""

    companion object {
        private const val serialVersionUID = -38L
    }
}
