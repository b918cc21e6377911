/*
 * Serializable record of a single playback item for a device: image URL, thumbnail suffix, start
 * and end times, alarm id and both alarm type codes.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class PlaybackInfoSingleEntity : Serializable {

    companion object {
        private const val serialVersionUID = -109L
    }

    var imgUrl: String = ""
    var thumbUrlSuffix: String = ""
    var deviceId: String = ""
    var startTime: Long = 0
    var endTime: Long = 0
    var alarmId: String? = ""
    var alarmType: Long = 0
    var firstAlarmType: Long = 0
}
