/*
 * Draws header text over a RecyclerView's visible items, grouping consecutive positions that share
 * the text returned by a HeaderTextProvider. It leaves item offsets to the superclass and paints
 * no background. Each header's text scrolls with the first visible child of its group instead of
 * staying pinned.
 */
package com.peldelia.iotplugin.ui.widget.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration

class StickyExDecoration : ItemDecoration() {

    private var provider: HeaderTextProvider? = null

    private var headerHeight: Int = 0

    private val textPaint: Paint = Paint()

    private var textX: Int = 0

    fun setHeaderTextProvider(listener: HeaderTextProvider): StickyExDecoration {
        provider = listener
        return this
    }

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        super.getItemOffsets(outRect, itemPosition, parent)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val itemCount = state.itemCount
        val childCount = parent.childCount
        var header: String?
        var oldHeader: String? = null
        // Text is drawn at each visible child whose header differs from the previous visible
        // child's, including the first visible child that has text.
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            header = provider?.getHeaderText(position)
            if (header != null && !TextUtils.equals(header, oldHeader)) {
                val rect = Rect()
                textPaint.getTextBounds(header, 0, header.length, rect)
                val x = textX
                // Centres the text bounds vertically in a band of headerHeight starting at
                // child.top; for example, headerHeight 80 and text height 30 give child.top + 40 +
                // 15, using integer division.
                val y = child.top + headerHeight / 2 + rect.height() / 2
                canvas.drawText(header, x.toFloat(), y.toFloat(), textPaint)
            }
            oldHeader = header
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView) {
        super.onDraw(canvas, parent)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView) {
        super.onDrawOver(canvas, parent)
    }

    /**
     * Returns the group text for an adapter position, or null to draw nothing for that item.
     */
    interface HeaderTextProvider {
        fun getHeaderText(position: Int): String?
    }
}
