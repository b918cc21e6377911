/*
 * Adds fixed spacing around each RecyclerView item by turning stored dimension resource ids into
 * pixels through the context given to setContext, each time offsets are computed. The setters only
 * store ids and return the same instance, so they can be chained. A stored id of 0 leaves that
 * side as the superclass set it. The first firstRowCount adapter positions can get their own top
 * space, which replaces the normal one. setContext has to run before the first layout whenever any
 * space is nonzero, because mContext is only read during getItemOffsets.
 */
package com.peldelia.iotplugin.ui.widget.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration

class GridSpaceDecoration : ItemDecoration() {

    /**
     * These fields hold dimension resource ids, not pixels, and 0 marks a side as unset.
     */
    @DimenRes
    private var topSpace = 0

    @DimenRes
    private var leftSpace = 0

    @DimenRes
    private var bottomSpace = 0

    @DimenRes
    private var rightSpace = 0

    @DimenRes
    private var firstRowTopSpace = 0

    private lateinit var mContext: Context

    /**
     * Number of leading adapter positions that count as the first row, such as the span count of a
     * grid; 0 turns off firstRowTopSpace.
     */
    private var firstRowCount: Int = 0

    fun setBottomSpace(@DimenRes bottomSpace: Int): GridSpaceDecoration {
        this.bottomSpace = bottomSpace
        return this
    }

    fun setFirstRowTopSpace(@DimenRes firstRowTopSpace: Int): GridSpaceDecoration {
        this.firstRowTopSpace = firstRowTopSpace
        return this
    }

    fun setFirstRowCount(firstRowCount: Int): GridSpaceDecoration {
        this.firstRowCount = firstRowCount
        return this
    }

    fun setLeftSpace(@DimenRes leftSpace: Int): GridSpaceDecoration {
        this.leftSpace = leftSpace
        return this
    }

    fun setRightSpace(@DimenRes rightSpace: Int): GridSpaceDecoration {
        this.rightSpace = rightSpace
        return this
    }

    fun setTopSpace(@DimenRes topSpace: Int): GridSpaceDecoration {
        this.topSpace = topSpace
        return this
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (topSpace != 0) {
            outRect.top = mContext.resources.getDimensionPixelSize(topSpace)
        }
        if (leftSpace != 0) {
            outRect.left = mContext.resources.getDimensionPixelSize(leftSpace)
        }
        if (rightSpace != 0) {
            outRect.right = mContext.resources.getDimensionPixelSize(rightSpace)
        }
        if (bottomSpace != 0) {
            outRect.bottom = mContext.resources.getDimensionPixelSize(bottomSpace)
        }
        // The first-row check runs after the general sides so it overrides them; for example, with
        // firstRowCount 3, positions 0 to 2 take firstRowTopSpace instead of topSpace.
        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition < firstRowCount && firstRowTopSpace != 0) {
            outRect.top = mContext.resources.getDimensionPixelSize(firstRowTopSpace)
        }
    }

    fun setContext(context: Context): GridSpaceDecoration {
        this.mContext = context
        return this
    }

}
