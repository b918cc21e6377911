/*
 * Cancels the pager's horizontal shift so pages form a stack, and only pages on the negative side
 * slide upward.
 */
package com.peldelia.iotplugin.ui.widget.vp

import android.view.View
import androidx.viewpager.widget.ViewPager

class StackTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = page.width * -position
        // Pages at position 0 or more stay in place; a page at -0.5 moves up by half its height.
        page.translationY = if (position < 0) position * page.height else 0f
    }
}
