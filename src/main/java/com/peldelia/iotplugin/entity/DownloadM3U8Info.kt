/*
 * Describes one M3U8 entry by a nullable URL plus start and end timestamps, both zero until set.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class DownloadM3U8Info : Serializable {
    var url: String? = null

    /**
     * m3u8 的开始时间，时间戳
     */
    var startTime: Long = 0

    /**
     * m3u8 的结束时间，时间戳
     */
    var endTime: Long = 0

    companion object {


        private const val serialVersionUID = -20433L
    }
}
