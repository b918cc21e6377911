/*
 * Serializable record of one alarm-linked playback entry: start and end times, duration, valid
 * video start, image URL parts, alarm type codes and icon, face ids and alarm events, plus
 * selection and top-grade flags.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class PlaybackInfoEntity : Serializable {

    companion object {
        private const val serialVersionUID = -121L
    }

    var alarmId: String? = ""
    var startTime: Long = 0
    var endTime: Long = 0
    var duration: Int = 0
    var imgUrlSuffix: String? = ""
    var imgThumbUrl: String? = ""
    var alarmType: Long = 0
    var isSelect: Boolean = false
    var validVideoStartTime: Long = 0
    var faceIds: MutableList<Long> = mutableListOf()
    var firstAlarmType: Long = 0
    var isTopGrade: Boolean = false
    var alarmIcon: String? = ""
    var almEvts: List<AlmEventInfo> = mutableListOf()

}
