/*
 * Serializable record of one face event: start and end frame times, a URL and an alarm id, each
 * defaulting to zero or empty.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class FaceEventInfoEntity : Serializable {
    /**
     * 事件结束帧时间
     */
    var endTime: Long = 0

    /**
     * 事件开始帧时间
     */
    var startTime: Long = 0

    /**
     * 事件Url地址
     */
    var url = ""

    /**
     * 事件Id
     */
    var alarmId: String = ""

    companion object {
        private const val serialVersionUID: Long = -43
    }
}
