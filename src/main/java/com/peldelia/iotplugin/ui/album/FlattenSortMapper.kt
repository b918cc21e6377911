/*
 * Joins the per-key lists from loadGroupedMedia into one new list, sorts it newest first with
 * TimeDescComparator and emits it once. The input lists are read, not changed, and
 * Collections.sort is stable, so equal times keep their joined order.
 */
package com.peldelia.iotplugin.ui.album

import com.peldelia.iotplugin.entity.AlbumEntityInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.Collections

internal class FlattenSortMapper : Function<List<List<AlbumEntityInfo>>, ObservableSource<out MutableList<AlbumEntityInfo>>> {
  companion object {

    val instance: FlattenSortMapper = FlattenSortMapper()
  }

  override fun apply(lists: List<List<AlbumEntityInfo>>): ObservableSource<out MutableList<AlbumEntityInfo>> {
    val list: MutableList<AlbumEntityInfo> = mutableListOf()
    for (mutableList in lists) {
      list.addAll(mutableList)
    }
    Collections.sort(list, TimeDescComparator.instance)
    return Observable.just(list)
  }

}
