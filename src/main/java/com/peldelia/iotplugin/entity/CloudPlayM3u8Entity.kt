/*
 * Serializable m3u8 playback item: a nullable URL, start and end times, and an end flag that Gson
 * reads from the JSON key endflag.
 */
package com.peldelia.iotplugin.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CloudPlayM3u8Entity : Serializable {
    companion object {
        private const val serialVersionUID = -16875L
    }
    var url: String? = null
    var startTime: Long = 0
    var endTime: Long = 0

    /**
     *  endflag 为 true，表示这是日历中当前事件段的最后一切事件 m3u8，m3u8 会多一个 #EXT-X-ENDLIST标志的end_data
     */
    @SerializedName("endflag")
    var endFlag = false
}
