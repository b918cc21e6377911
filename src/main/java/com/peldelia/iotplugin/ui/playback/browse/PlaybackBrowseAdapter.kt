/*
 * Pages a list of PlaybackInfoEntity, creating one PlaybackBrowseFragment per position that gets
 * its entity as the serializable ENTITY argument. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only
 * the visible page's fragment is resumed.
 */
package com.peldelia.iotplugin.ui.playback.browse

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.peldelia.iotplugin.entity.PlaybackInfoEntity

/**
 * 录影回放图片浏览界面的Adapter
 *
 */
class PlaybackBrowseAdapter(val entities: List<PlaybackInfoEntity>, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = entities.size

    override fun getItem(position: Int): Fragment {
        return createFragment(entities[position])
    }

    /**
     * Finds a fragment's page by comparing its ENTITY argument with the list through the entity's
     * equals; an unknown entity returns POSITION_NONE, so the pager drops that fragment when the
     * data set changes.
     */
    override fun getItemPosition(`object`: Any): Int {
        if (`object` is PlaybackBrowseFragment) {
            val arguments = `object`.arguments
            val fragEntity = arguments?.get("ENTITY") as PlaybackInfoEntity?
            if (fragEntity != null && entities.contains(fragEntity)) {
                return entities.indexOf(fragEntity)
            }
            return POSITION_NONE
        }
        return super.getItemPosition(`object`)
    }

    private fun createFragment(entity: PlaybackInfoEntity): Fragment {
        val bundle = Bundle()
        // This key must match the one read back in getItemPosition.
        bundle.putSerializable("ENTITY", entity)
        val fragment: Fragment = PlaybackBrowseFragment()
        fragment.arguments = bundle
        return fragment
    }

}
