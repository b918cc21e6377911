/*
 * Merges a list of event lists into one list, keeping their order and skipping empty inner lists.
 * The result is emitted as a single-item Flowable so this can serve as a flatMap step.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import com.peldelia.iotplugin.entity.FullEventInfoEntity
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

private object FlattenEventsFunction :
    Function<List<List<FullEventInfoEntity>>, Publisher<out List<FullEventInfoEntity>>> {

    override fun apply(list: List<List<FullEventInfoEntity>>): Publisher<out List<FullEventInfoEntity>> {
        val flatten = arrayListOf<FullEventInfoEntity>()
        list.forEach { if (it.isNotEmpty()) flatten.addAll(it) }
        return Flowable.just(flatten)
    }
}
