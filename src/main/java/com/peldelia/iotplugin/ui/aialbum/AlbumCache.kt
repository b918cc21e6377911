package com.peldelia.iotplugin.ui.aialbum

import com.peldelia.iotplugin.entity.FaceEventInfoEntity

/**
 * 相册内存级数据缓存。
 */
object AlbumCache {
    /**
     * 按日期缓存的事件列表。
     */
    val faceEventsByDate = LinkedHashMap<String, MutableList<FaceEventInfoEntity>>()

    /**
     * 分页续拉游标（alarmId），null 表示尚未开始加载。
     */
    var lastAlarmId: String? = null
}
