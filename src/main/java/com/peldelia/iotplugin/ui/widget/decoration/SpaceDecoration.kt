/*
 * Works out per-item spacing for RecyclerView lists and grids from dimension resource ids, turning
 * them into pixels through an optional context. The chained setters store ids and flags.
 * getItemOffsets first resolves all four sides, then adjusts them by layout manager type. In a
 * grid, the first row can get its own top and the last row can lose its bottom. In a linear list,
 * the first item's top is set separately and the outer sides and bottoms can be dropped. Without a
 * context, every side resolves to 0.
 */
package com.peldelia.iotplugin.ui.widget.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import com.raltara.diplibrary.R
import com.peldelia.iotplugin.AppBasics

open class SpaceDecoration : ItemDecoration() {

    private var excludeOuterSides: Boolean = false
    private var excludeBottom: Boolean = false
    /**
     * Stays null until setContext or useDefaultContext is called; while null, toPixelSize gives 0
     * for every id.
     */
    private var context: Context? = null

    @DimenRes
    private var topSpace = R.dimen.dp_0

    @DimenRes
    private var leftSpace = R.dimen.dp_0

    @DimenRes
    private var bottomSpace = R.dimen.dp_0

    @DimenRes
    private var rightSpace = R.dimen.dp_0

    /**
     * No setter is shown, so this keeps its initial id; when that id resolves to 0 px, the first
     * item falls back to topSpace.
     */
    @DimenRes
    private var firstItemTopSpace = R.dimen.dp_0

    private fun toPixelSize(@DimenRes dimenRes: Int): Int {
        // The inner return exits toPixelSize directly, so a null resources also yields 0.
        return context?.run {
            return resources?.getDimensionPixelSize(dimenRes) ?: 0
        } ?: 0
    }

    fun setBottomSpace(@DimenRes bottomSpace: Int): SpaceDecoration {
        this.bottomSpace = bottomSpace
        return this
    }

    fun setLeftSpace(@DimenRes leftSpace: Int): SpaceDecoration {
        this.leftSpace = leftSpace
        return this
    }

    fun setRightSpace(@DimenRes rightSpace: Int): SpaceDecoration {
        this.rightSpace = rightSpace
        return this
    }

    fun setTopSpace(@DimenRes topSpace: Int): SpaceDecoration {
        this.topSpace = topSpace
        return this
    }

    /**
     * Deprecated overload that only forwards to the superclass.
     */
    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        super.getItemOffsets(outRect, itemPosition, parent)
    }
    fun setExcludeBottom(excludeBottom: Boolean): SpaceDecoration {
        this.excludeBottom = excludeBottom
        return this
    }

    fun setExcludeOuterSides(excludeOuterSides: Boolean): SpaceDecoration {
        this.excludeOuterSides = excludeOuterSides
        return this
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager
        val itemPosition = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        val itemCount = adapter?.itemCount ?: 0
        var left = toPixelSize(leftSpace)
        var top = toPixelSize(topSpace)
        var right = toPixelSize(rightSpace)
        var bottom = toPixelSize(bottomSpace)
        // This is still a resource id that gets resolved later; it picks topSpace when the
        // first-item id resolves to 0 px.
        val currentFirstItemTopSpace = if(toPixelSize(firstItemTopSpace) == 0) topSpace else firstItemTopSpace
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            // Positions 0 to spanCount - 1 form the first row when each item takes one span, e.g.
            // 0 to 2 with 3 spans.
            if (itemPosition < spanCount) {
                if (toPixelSize(firstItemTopSpace) > 0) {
                    top = toPixelSize(currentFirstItemTopSpace)
                }
            }
            if(excludeBottom) {
                // Drops the bottom for the positions in the last row. Example: 10 items and 3 spans
                // give position 9.
                if(itemPosition >= (itemCount - 1) / spanCount * spanCount) {
                    bottom = 0
                }
            }
        } else if (layoutManager is LinearLayoutManager) {
            // The top of position 0 is always recomputed, so it equals topSpace unless
            // firstItemTopSpace resolves to a nonzero size.
            if (itemPosition == 0) {
                top = toPixelSize(currentFirstItemTopSpace)
            }
            // Only the first item's left and the last item's right are cleared.
            if(excludeOuterSides) {
                if(itemPosition == 0) {
                    left = 0
                }
                if(itemPosition == itemCount - 1) {
                    right = 0
                }
            }
            // Unlike the grid branch, this clears the bottom of every item, not only the last one.
            if(excludeBottom) {
                bottom = 0
            }
        }

        // With any other layout manager, the four resolved sides are applied unchanged.
        outRect.set(left, top, right, bottom)
        view.requestLayout()
    }

    fun setContext(context: Context?): SpaceDecoration {
        this.context = context
        return this
    }

    fun useDefaultContext(): SpaceDecoration {
        this.context = AppBasics.getApplication()
        return this
    }
}
