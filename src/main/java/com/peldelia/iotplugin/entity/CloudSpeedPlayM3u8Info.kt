/*
 * Nullable m3u8 URL paired with a video duration that starts at zero.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class CloudSpeedPlayM3u8Info : Serializable {
    companion object {
        private const val serialVersionUID = -99L
    }
    var url: String? = null
    var videoDuration: Long = 0
}
