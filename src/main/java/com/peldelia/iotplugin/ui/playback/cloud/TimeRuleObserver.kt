/*
 * Consumes a stream of timeline videos. Type-255 videos, such as those MatchPlaybackFunction
 * emits, go straight to the helper's range check, and all others accumulate in items. On
 * completion it posts an UpdateTimeRuleRunnable to the app handler, which reads items along with
 * the alarm and deleted event lists held here.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.AppBasics
import com.peldelia.iotplugin.basic.BaseObserver2
import com.peldelia.iotplugin.entity.PlaybackInfoEntity
import com.peldelia.iotplugin.entity.PlaybackVideoEntity

internal class TimeRuleObserver(
    internal val helper: CloudPlaybackUIHelper,
    internal val alarmEvents: List<*>,
    internal val deletedEvents: List<PlaybackInfoEntity>
) : BaseObserver2<PlaybackVideoEntity>() {

    internal val items = arrayListOf<PlaybackVideoEntity>()

    override fun onComplete() {
        super.onComplete()
        RaltaraLogUtils.i("CloudPlaybackUIHelper", "updateTimeRuleData : onComplete")
        AppBasics.getHandler().post(UpdateTimeRuleRunnable(this))
    }

    override fun onNext(video: PlaybackVideoEntity) {
        super.onNext(video)
        if (video.videoType == 255) {
            helper.checkVideoInRange(video)
        } else {
            items.add(video)
        }
    }

}
