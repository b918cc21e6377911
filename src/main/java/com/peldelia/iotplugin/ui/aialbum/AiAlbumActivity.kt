/*
 * Shows a two-page album screen with a label and underline above the pager for each page: page 0
 * holds AiFaceDiscernFragment and page 1 holds AiCollectFragment. onCreate attaches the adapter,
 * wires the tab clicks and the swipe listener, and then gives the adapter its fragments. Tab
 * clicks and page swipes both end in showAlbumHumanTab or showCollectTab. Those methods move the
 * pager and swap label colors and underline visibility, so the header stays in step with the
 * visible page.
 */
package com.peldelia.iotplugin.ui.aialbum

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.basic.AppBarActivity
import com.peldelia.iotplugin.basic.ViewPagerAdapter
import com.peldelia.iotplugin.databinding.ActivityAiAlbumBinding
import com.peldelia.iotplugin.ui.aialbum.collect.AiCollectFragment
import com.peldelia.iotplugin.ui.aialbum.facediscern.AiFaceDiscernFragment

class AiAlbumActivity : AppBarActivity<ActivityAiAlbumBinding>() {
    /**
     * Set in onCreate before buildContentView and setupViewPager run, because setupViewPager reads
     * it and a lateinit read before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewPagerAdapter : ViewPagerAdapter

    /**
     * Selects page 1, highlights its label with c_ff9c00 and greys the other with c_7f7f7f. The
     * index must match AiCollectFragment's position in setupViewPager.
     */
    private fun showCollectTab() {
        viewBinding.idViewPager.setCurrentItem(1, true)
        viewBinding.idAlbumHumanTv.setTextColor(ContextCompat.getColor(this, R.color.c_7f7f7f))
        viewBinding.idCollectTv.setTextColor(ContextCompat.getColor(this, R.color.c_ff9c00))
        viewBinding.idAlbumHumanLine.visibility = View.INVISIBLE
        viewBinding.idViewCollectLine.visibility = View.VISIBLE
    }

    private fun showAlbumHumanTab() {
        viewBinding.idViewPager.setCurrentItem(0, true)
        viewBinding.idAlbumHumanTv.setTextColor(ContextCompat.getColor(this, R.color.c_ff9c00))
        viewBinding.idCollectTv.setTextColor(ContextCompat.getColor(this, R.color.c_7f7f7f))
        viewBinding.idAlbumHumanLine.visibility = View.VISIBLE
        viewBinding.idViewCollectLine.visibility = View.INVISIBLE
    }

    private fun buildContentView() {
        viewBinding.idAlbumHumanTv.setOnClickListener {
            showAlbumHumanTab()
        }
        viewBinding.idAlbumHumanLine.setOnClickListener {
            showAlbumHumanTab()
        }
        viewBinding.idCollectTv.setOnClickListener {
            showCollectTab()
        }
        viewBinding.idViewCollectLine.setOnClickListener {
            showCollectTab()
        }
        // Keeps the header in step when the user swipes. Only onPageSelected acts, and it ignores
        // positions other than 0 and 1.
        viewBinding.idViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> showAlbumHumanTab()
                    1 -> showCollectTab()
                    else -> {}
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    private fun setupViewPager() {
        // List order fixes the page indices, with face discernment at 0 and collect at 1, matching
        // the tab methods and onPageSelected.
        val dataList = arrayListOf<Fragment>()
        dataList.add(AiFaceDiscernFragment())
        dataList.add(AiCollectFragment())
        mViewPagerAdapter.setFragments(dataList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.album))

        mViewPagerAdapter = ViewPagerAdapter(this)
        viewBinding.idViewPager.adapter = mViewPagerAdapter
        viewBinding.idViewPager.noScroll = false

        buildContentView()
        setupViewPager()
    }

    companion object
}
