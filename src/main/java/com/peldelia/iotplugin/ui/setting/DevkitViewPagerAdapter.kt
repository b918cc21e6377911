/*
 * PagerAdapter that turns a list of DevkitStepInfoEntity into one inflated step view per page.
 * Each page's root view serves as its own key: instantiateItem adds it to the container and
 * returns it, isViewFromObject compares against it, and destroyItem removes it.
 */
package com.peldelia.iotplugin.ui.setting

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.databinding.LayoutDevkitStepBinding
import com.peldelia.iotplugin.entity.DevkitStepInfoEntity

class DevkitViewPagerAdapter(private val context: Context) : PagerAdapter() {


    private val steps = arrayListOf<DevkitStepInfoEntity>()

    /**
     * Copies the given steps into the adapter's own list and tells the pager that the count
     * changed.
     */
    fun setSteps(data: List<DevkitStepInfoEntity>) {
        steps.clear()
        steps.addAll(data)
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        super.destroyItem(container, position, obj)
    }


    override fun getCount(): Int {
        return steps.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without attaching, so that addView below attaches it exactly once.
        val binding = DataBindingUtil.inflate<LayoutDevkitStepBinding>(
            LayoutInflater.from(context),R.layout.layout_devkit_step,container,false
        )
        val item = steps[position]
        binding.tvStep.text = context.getString(item.titleStrRes)
        var desc = SpannableString(context.getString(item.descStrRes))
        // A descImgRes of 0 means no inline image. Otherwise the single character at startIndex is
        // drawn as that drawable; for example, startIndex 6 covers the range 6 up to 7.
        if (item.descImgRes != 0) {
            desc.setSpan(ImageSpan(context, item.descImgRes), item.startIndex, item.startIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        binding.tvStepDesc.text = desc
        binding.ivStep.setImageResource(item.imgRes)
        container.addView(binding.root)
        return binding.root
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

}
