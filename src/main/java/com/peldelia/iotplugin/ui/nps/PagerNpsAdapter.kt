/*
 * Feeds the NPS pages to the ViewPager from a list the activity builds, and only the current page
 * is resumed. The overrides of destroyItem, instantiateItem and isViewFromObject only call through
 * to the base class.
 */
package com.peldelia.iotplugin.ui.nps

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.peldelia.iotplugin.basic.BasicFragment

class PagerNpsAdapter(fm: FragmentManager): FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val mPagerArrays = arrayListOf<BasicFragment<*>>()

    /**
     * Replaces the whole list and tells the pager to refresh its page count.
     */
    fun setFragments(list: List<BasicFragment<*>>) {
        this.mPagerArrays.clear()
        this.mPagerArrays.addAll(list)
        notifyDataSetChanged()
    }

    override fun destroyItem(container: View, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }

    override fun getCount(): Int {
        return mPagerArrays.size
    }

    /**
     * Returns the stored instance instead of a new one, after giving it its own position and the
     * last index. With an enter page and three questions, the size is 4 and the total is 3.
     */
    override fun getItem(position: Int): Fragment {
        val fragment = mPagerArrays[position]
        val bundle = Bundle()
        bundle.putInt(NpsActivity.KEY_QUESTION_POS, position)
        bundle.putInt(NpsActivity.KEY_QUESTION_TOTAL_POS, mPagerArrays.size - 1)
        fragment.arguments = bundle
        return fragment
    }

    override fun instantiateItem(container: View, position: Int): Any {
        return super.instantiateItem(container, position)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return super.isViewFromObject(view, `object`)
    }
}
