/*
 * Works as a vertical page transformer like DefaultTransformer: it fades pages and turns their
 * horizontal offset into vertical movement. It also shrinks pages that lie just before the current
 * one, down to 90 percent of their size.
 */
package com.peldelia.iotplugin.ui.widget.vp

import android.view.View
import androidx.viewpager.widget.ViewPager

class ZoomOutTransformer : ViewPager.PageTransformer {

    companion object {
        private const val MIN_SCALE = 0.9f
    }

    override fun transformPage(view: View, position: Float) {

        val w = view.width
        val h = view.height
        val alpha: Float
        // Pages from 0 to 1 only fade; at position 0.3 the opacity is 0.7.
        alpha = if (position >= 0 && position <= 1) {
            1.toFloat() - position
        } else if (-1 < position && position < 0) {
            // The scale shrinks with distance but never goes below MIN_SCALE: position -0.05 gives
            // 0.95, and -0.5 gives 0.9.
            val scaleFactor: Float = Math.max(MIN_SCALE, 1 - Math.abs(position))//return 0.90f ~ 1.0f
            val vertMargin = h * (1 - scaleFactor) / 2 //return 0 ~ h * 0.1/2
            val horzMargin = w * (1 - scaleFactor) / 2
            if (position < 0) {
                view.translationX = horzMargin - vertMargin / 2
            } else {
                view.translationX = -horzMargin + vertMargin / 2
            }
            view.scaleX = scaleFactor
            view.scaleY = scaleFactor
            1.toFloat() + position
        } else {
            0f
        }


        // Set after both branches have run; pages more than one page away in either direction
        // become fully transparent.
        view.alpha = alpha
        //抵消水平滑动
        view.translationX = view.width * -position
        //控制Y轴移动
        view.translationY = position * view.height
    }
}
