/*
 * Nullable URL with start and end times, the same fields as CloudPlayM3u8Entity without the end
 * flag.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class CloudPlayM3u8Info : Serializable {
    companion object {
        private const val serialVersionUID = -18875L
    }
    var url: String? = null
    var startTime: Long = 0
    var endTime: Long = 0
}
