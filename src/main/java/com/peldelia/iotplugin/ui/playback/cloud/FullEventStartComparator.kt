/*
 * Compares full events by ascending s and treats any pair containing a null as equal, giving the
 * same results as FullEventComparator.
 */
package com.peldelia.iotplugin.ui.playback.cloud

import com.peldelia.iotplugin.entity.FullEventInfoEntity

private object FullEventStartComparator : Comparator<FullEventInfoEntity?> {
    override fun compare(left: FullEventInfoEntity?, right: FullEventInfoEntity?): Int {
        return if (left != null && right != null) {
            if (left.s == right.s) 0 else if (left.s < right.s) -1 else 1
        } else 0
    }
}
