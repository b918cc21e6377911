/*
 * Plain record of one monitoring event: description and its type code, video path, avatar list and
 * event time.
 */
package com.peldelia.iotplugin.entity

class MonitorRecordEntity {
    //事件描述
    var eventDescription: String? = null
    var eventVideoPath: String? = null
    var eventAvatarArrays: MutableList<String> = ArrayList<String>()
    var eventDescriptionType = 0
    var eventTime = 0L
}
