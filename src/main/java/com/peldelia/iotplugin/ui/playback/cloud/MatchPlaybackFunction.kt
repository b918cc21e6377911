/*
 * Replaces a video that matches a playback entry. The video's start clock is converted by the
 * time-zone helper and divided by 1000. The first entry whose startTime equals the result yields a
 * new video with that start, the entry's endTime and type 255. With no match, the video passes
 * through unchanged.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import com.peldelia.iotplugin.entity.PlaybackInfoEntity
import com.peldelia.iotplugin.entity.PlaybackVideoEntity
import com.peldelia.iotplugin.tools.TimeTools
import io.reactivex.Flowable
import io.reactivex.functions.Function

private class MatchPlaybackFunction(private val list: List<PlaybackInfoEntity>) :
    Function<PlaybackVideoEntity, Flowable<PlaybackVideoEntity>> {

    override fun apply(video: PlaybackVideoEntity): Flowable<PlaybackVideoEntity> {
        for (entity in list) {
            val clock = TimeTools.timeToTimeZoneMinus(video.startClock.toLong()) / 1000
            if (entity.startTime == clock) {
                // Type 255 makes TimeRuleObserver send this video to the range check rather than
                // into its timeline items.
                return Flowable.just(
                    PlaybackVideoEntity(
                        clock.toInt(),
                        entity.endTime.toInt(),
                        255
                    )
                )
            }
        }
        return Flowable.just(video)
    }
}
