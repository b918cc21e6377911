/*
 * Sorts the incoming list in place by ascending startClock using StartClockComparator, then emits
 * that same mutated list as a single-item Flowable.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import com.peldelia.iotplugin.entity.PlaybackVideoEntity
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

private object SortVideosFunction :
    Function<MutableList<PlaybackVideoEntity>, Publisher<out List<PlaybackVideoEntity>>> {

    override fun apply(list: MutableList<PlaybackVideoEntity>): Publisher<out List<PlaybackVideoEntity>> {
        list.sortWith(StartClockComparator)
        return Flowable.just(list)
    }
}
