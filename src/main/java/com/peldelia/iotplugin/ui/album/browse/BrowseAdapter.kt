/*
 * Supplies one BrowseFragment per album entry to the ViewPager and passes each fragment its file
 * path, modification time and selection flag as arguments. entities is the same list object the
 * activity passed in, and removeEntity changes it and then calls notifyDataSetChanged.
 * getItemPosition then matches fragments back to entries by their PATH argument, so surviving
 * pages keep their place and pages for removed entries are rebuilt.
 */
package com.peldelia.iotplugin.ui.album.browse

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.entity.AlbumEntityInfo

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible fragment is resumed; the others stay
 * at most STARTED.
 */
class BrowseAdapter(
    list: MutableList<AlbumEntityInfo>, fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val entities: MutableList<AlbumEntityInfo> = list

    override fun getCount(): Int {
        return entities.size
    }

    override fun getItem(position: Int): Fragment {
        RaltaraLogUtils.i(tag, "getItem $position")
        return createFragment(entities[position])
    }


    /*
    * 返回item的ID，用于刷新item
    * */
    override fun getItemId(position: Int): Long {
        // FragmentPagerAdapter tags and reuses fragments by this id, so the id follows the entity
        // object rather than its index and survives removals of earlier entries.
        return entities[position].hashCode().toLong()
    }

    /*
    * 路径仍在列表中的页面返回其当前位置，否则返回 POSITION_NONE 让页面重新创建
    * */
    override fun getItemPosition(any: Any): Int {
        // With entities [a, b, c] and b removed, b's fragment finds no match and returns
        // POSITION_NONE while c's returns 1.
        if (any is BrowseFragment) {
            val path = any.arguments?.getString("PATH")
            var position = POSITION_NONE
            var index = 0
            for (entity in entities) {
                if (entity.file?.absolutePath == path) {
                    position = index
                    break
                }
                index++
            }
            return position
        }
        super.getItemPosition(any)
        // Any object that is not a BrowseFragment is reported as gone.
        return POSITION_NONE
    }

    private fun createFragment(entity: AlbumEntityInfo): Fragment {
        val args = Bundle()
        args.putString("PATH", entity.file?.absolutePath ?: "")
        args.putLong("TIME", entity.file?.lastModified() ?: 0)
        args.putBoolean("SELECT", entity.isSelect)

        val fragment = BrowseFragment()
        fragment.arguments = args
        return fragment
    }

    fun removeEntity(entity: AlbumEntityInfo, listener: DeleteListener) {
        // With one entry left nothing is removed; the listener is told directly so the caller can
        // close.
        if (entities.size == 1) {
            listener.onDeleteFinished()
            return
        }

        for (item in entities) {
            // Removes only the first entry equal to entity; if none match, the list is unchanged
            // but still refreshed.
            if (item == entity) {
                entities.remove(item)
                break
            }
        }

        if (entities.size <= 0) {
            listener.onDeleteFinished()
            return
        }
        notifyDataSetChanged()
    }

    interface DeleteListener {
        fun onDeleteFinished()
    }

    companion object {
        private val tag: String = BrowseAdapter::class.java.simpleName
    }
}
