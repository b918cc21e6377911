/*
 * Emits, once per key, the entry list stored under it in the map given at construction; a missing
 * key emits an empty list. The map is held by reference, not copied.
 */
package com.peldelia.iotplugin.ui.album

import com.peldelia.iotplugin.entity.AlbumEntityInfo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.ArrayList
import java.util.HashMap

internal class MapLookupMapper(
  private val map: Map<String, List<AlbumEntityInfo>>
) : Function<String, ObservableSource<out List<AlbumEntityInfo>>> {

  override fun apply(key: String): ObservableSource<out List<AlbumEntityInfo>> {
    return Observable.just(map[key] ?: ArrayList())
  }

}
