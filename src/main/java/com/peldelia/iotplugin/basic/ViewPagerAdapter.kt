/*
 * Feeds a held list of fragments to a ViewPager through the activity's support fragment manager.
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page is resumed.
 */
package com.peldelia.iotplugin.basic

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter

class ViewPagerAdapter(activity: FragmentActivity) :
    FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments: ArrayList<Fragment> = ArrayList()
    /**
     * Copies the list, so later changes to the caller's list are not seen until setFragments is
     * called again.
     */
    fun setFragments(list: ArrayList<Fragment>) {
        fragments.clear()
        fragments.addAll(list)
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        if (obj !is Fragment) {
            return
        }
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * The adapter calls this only when the fragment manager holds no fragment for that position's
     * id yet.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun instantiateItem(container: View, position: Int): Any {
        return super.instantiateItem(container, position)
    }
}
