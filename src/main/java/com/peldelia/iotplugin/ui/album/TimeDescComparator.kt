/*
 * Orders album entries by time, larger first: time 200 against 100 returns -1, placing the 200
 * entry earlier. Equal times, or a null on either side, compare as 0.
 */
package com.peldelia.iotplugin.ui.album

import com.peldelia.iotplugin.entity.AlbumEntityInfo
import java.util.Comparator

internal class TimeDescComparator : Comparator<AlbumEntityInfo> {

  companion object {

    val instance: TimeDescComparator = TimeDescComparator()
  }

  override fun compare(
    o1: AlbumEntityInfo?,
    o2: AlbumEntityInfo?
  ): Int {
    if (o1 == null || o2 == null) {
      return 0
    }
    return when {
      o1.time == o2.time -> {
        0
      }
      o1.time < o2.time -> {
        1
      }
      else -> {
        -1
      }
    }
  }

}
