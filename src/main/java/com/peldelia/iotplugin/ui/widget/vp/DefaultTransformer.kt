/*
 * Makes ViewPager pages move vertically: each page fades with its distance from the current
 * position, and its horizontal offset is turned into a vertical one.
 */
package com.peldelia.iotplugin.ui.widget.vp

import android.view.View
import androidx.viewpager.widget.ViewPager

class DefaultTransformer : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        // Opacity falls linearly to 0 one page away in either direction; at position 0.25 it is
        // 0.75, translationX is -0.25 of the width to cancel the pager's own shift, and the page
        // moves down by a quarter of its height.
        view.alpha = if (position >= 0 && position <= 1) {
            1 - position
        } else if (-1 < position && position < 0) {
            1 + position
        } else {
            0f
        }
        //抵消水平滑动
        view.translationX = view.width * -position
        //控制Y轴移动
        view.translationY = position * view.height
    }
}
