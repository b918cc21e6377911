package com.peldelia.iotplugin.ui.widget.newwidget

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * 自动换行的 LayoutManager：子项从左到右排列，一行放不下时换到下一行
 */
class AutoLineManager : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val lineEnd = width - paddingRight
        var left = paddingLeft
        var top = paddingTop
        var lineHeight = 0
        for (position in 0 until state.itemCount) {
            val child = recycler.getViewForPosition(position)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val childWidth = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin
            val childHeight = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin
            // 当前行放不下时换行（行首的子项不换行）
            if (left + childWidth > lineEnd && left > paddingLeft) {
                left = paddingLeft
                top += lineHeight
                lineHeight = 0
            }
            layoutDecoratedWithMargins(child, left, top, left + childWidth, top + childHeight)
            left += childWidth
            lineHeight = max(lineHeight, childHeight)
        }
    }
}
