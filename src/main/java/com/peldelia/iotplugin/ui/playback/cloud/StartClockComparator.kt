/*
 * Returns the start-clock difference narrowed to Int. For example, starts of 100 and 40 give 60,
 * so the video starting at 40 sorts first.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import com.peldelia.iotplugin.entity.PlaybackVideoEntity

/**
 * [PlaybackVideoEntity.startClock]字段从小到大排序
 */
internal object StartClockComparator : Comparator<PlaybackVideoEntity> {
    override fun compare(left: PlaybackVideoEntity, right: PlaybackVideoEntity): Int {
        return (left.startClock - right.startClock).toInt()
    }
}
