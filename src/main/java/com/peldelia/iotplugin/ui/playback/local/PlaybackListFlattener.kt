/*
 * Concatenates a list of nullable entity lists into one list, treating null entries as empty, and
 * emits it as a single-item Flowable for use in a flatMap; for example [[a, b], null, [c]] yields
 * one emission of [a, b, c].
 */
package com.peldelia.iotplugin.ui.playback.local

import com.peldelia.iotplugin.entity.PlaybackVideoEntity
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.ArrayList

@Suppress("SpellCheckingInspection")
object PlaybackListFlattener : Function<MutableList<MutableList<PlaybackVideoEntity>?>, Publisher<out MutableList<PlaybackVideoEntity>?>> {
    override fun apply(lists: MutableList<MutableList<PlaybackVideoEntity>?>): Publisher<out MutableList<PlaybackVideoEntity>?> {
        val result: MutableList<PlaybackVideoEntity> = ArrayList()
        lists.forEach {
            result.addAll(it ?: ArrayList())
        }
        return Flowable.just(result)
    }
}
