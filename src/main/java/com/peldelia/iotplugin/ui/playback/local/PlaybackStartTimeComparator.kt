/*
 * Orders playback nodes by descending start time: comparing 100 with 200 returns 1, so the node at
 * 200 comes first. A null on either side compares as equal.
 */
package com.peldelia.iotplugin.ui.playback.local

import com.fenrevo.iotvideo.messagemgr.PlaybackMessage
import java.util.Comparator

object PlaybackStartTimeComparator : Comparator<PlaybackMessage.PlaybackNode?> {
    override fun compare(o1: PlaybackMessage.PlaybackNode?, o2: PlaybackMessage.PlaybackNode?): Int {
        if (o1 == null || o2 == null) return 0
        return when {
            o1.startTime == o2.startTime -> 0
            o1.startTime < o2.startTime -> 1
            else -> -1
        }
    }
}
