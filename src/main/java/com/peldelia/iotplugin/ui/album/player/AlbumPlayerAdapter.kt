/*
 * Feeds a ViewPager one AlbumPlayerFragment per album entity, built on demand from the entity's
 * file. removeEntity mutates the held list in place and calls notifyDataSetChanged; the pager then
 * asks getItemPosition where each live fragment now sits, by matching the fragment's "PATH"
 * argument against the list.
 */
package com.peldelia.iotplugin.ui.album.player

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.peldelia.iotplugin.entity.AlbumEntityInfo
import com.peldelia.iotplugin.ui.album.browse.BrowseAdapter

/**
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page's fragment reach RESUMED;
 * neighbouring pages stay at STARTED.
 */
class AlbumPlayerAdapter(val entities: MutableList<AlbumEntityInfo>,fm: FragmentManager,) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return entities.size
    }

    override fun getItem(position: Int): Fragment {
        val entity = entities[position]
        return createPlayerFragment(entity)
    }

    /**
     * Cached pages are keyed by the entity's path rather than its position, so a page keeps its
     * fragment when earlier entities are removed.
     */
    override fun getItemId(position: Int): Long {
        // Entities without a file all hash the empty path and so share one id.
        return (entities[position].file?.absolutePath ?: "").hashCode().toLong()
    }

    /**
     * A player fragment whose path is still listed gets its entity's current index, so the pager
     * moves it; anything else gets POSITION_NONE, and the pager destroys that page.
     */
    override fun getItemPosition(item: Any): Int {
        if (item is AlbumPlayerFragment) {
            val args: Bundle? = item.arguments
            var path:String? = args?.getString("PATH")
            var index = 0
            for (entity in entities) {
                if (entity.file?.absolutePath == path) {
                    entities.indexOf(entity)
                    return index
                }
                index++
            }
            return PagerAdapter.POSITION_NONE
        } else {
            super.getItemPosition(item)
            return PagerAdapter.POSITION_NONE
        }
    }

    private fun createPlayerFragment(entity:AlbumEntityInfo) : Fragment {
        val bundle = Bundle()
        // "PATH" is the key getItemPosition reads back; a missing file stores an empty path and
        // time 0.
        bundle.putString("PATH", entity.file?.absolutePath?: "")
        bundle.putLong("TIME", entity.file?.lastModified()?: 0)
        bundle.putBoolean("SELECT", entity.isSelect)
        val videoFm = AlbumPlayerFragment()
        videoFm.arguments = bundle
        return videoFm
    }

    fun removeEntity(entity: AlbumEntityInfo, listener: BrowseAdapter.DeleteListener) {
        // A last remaining entity is never removed: the listener is told deletion finished and the
        // list is left as is.
        if (entities.size == 1) {
            listener.onDeleteFinished()
            return
        }
        for (entityTemp in entities) {
            if (entityTemp == entity) {
                entities.remove(entityTemp)
                // Stopping at the first match avoids iterating a just-modified list, which would
                // throw ConcurrentModificationException.
                break
            }
        }
        if (entities.size <= 0) {
            listener.onDeleteFinished()
        } else {
            notifyDataSetChanged()
        }
    }
}
