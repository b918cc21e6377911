package com.peldelia.iotplugin.entity

/**
 * @File: AutoTrackEntity.kt
 * @Description: 自动巡航
 */
class AutoTrackEntity(
    var mtEn: Int,
    var humanTrackEn: Int
)
