/*
 * Draws group header bands for a RecyclerView whose items map to header text through a
 * HeaderTextProvider. getItemOffsets reserves headerHeight pixels above the first item of each
 * group. onDrawOver paints a filled band with the text over the visible items, keeping the topmost
 * header pinned at the top until the next group pushes it up. Without a provider, no space is
 * reserved and nothing is drawn. Paints and sizes are read from resources once, in init.
 */
package com.peldelia.iotplugin.ui.widget.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import com.raltara.diplibrary.R
import kotlin.ranges.coerceAtLeast

class StickyDecoration(private val context: Context) : ItemDecoration() {

    private var provider: HeaderTextProvider? = null

    /**
     * Pixel height of every header band, used both for the reserved offset and for the drawn band.
     */
    private var headerHeight: Int

    private var textPadding: Int

    private val textPaint: Paint

    private val backgroundPaint: Paint

    init {
        headerHeight = context.resources.getDimensionPixelSize(R.dimen.dp_40)
        textPadding = context.resources.getDimensionPixelSize(R.dimen.dp_0)
        textPaint = Paint()
        backgroundPaint = Paint()
        textPaint.color = ContextCompat.getColor(context, R.color.list_item_text_color)
        textPaint.textSize = context.resources.getDimensionPixelSize(R.dimen.sp_16).toFloat()
        textPaint.isAntiAlias = true
        textPaint.isDither = true
        textPaint.typeface = Typeface.DEFAULT_BOLD
        backgroundPaint.color = ContextCompat.getColor(context, R.color.item_card_bg)
        backgroundPaint.isAntiAlias = true
        backgroundPaint.isDither = true
    }

    fun setHeaderTextProvider(listener: HeaderTextProvider): StickyDecoration {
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
        // Children are visited in layout order, so oldHeader holds the text of the previous
        // visible child; a band is drawn only where the text changes, and always for the first
        // visible child that has text.
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            header = provider?.getHeaderText(position)
            if (header != null && !TextUtils.equals(header, oldHeader)) {
                val bottom = child.bottom
                // Bottom edge of the band. Taking at least headerHeight keeps the band fully
                // visible at the top while the group's first child scrolls above it; for example,
                // child.top -30 with headerHeight 120 gives 120.
                var top = headerHeight.coerceAtLeast(child.top).toFloat()
                if (position + 1 < itemCount) {
                    val nextHeader: String? = provider?.getHeaderText(position + 1)
                    // the next item starts a new group: push this header up with the item
                    if (header != nextHeader && bottom < top) top = bottom.toFloat()
                }
                // The band runs from top - headerHeight to top, across the parent's full width.
                canvas.drawRect(
                    0f, top - headerHeight, parent.right.toFloat(), top, backgroundPaint
                )
                val fontMetrics = textPaint.fontMetrics
                // Baseline that centres the text in the band: with headerHeight 120, font top -40
                // and bottom 10, the text is 50 high, so f = top - 35 - 10 = top - 45.
                val f = top - ((headerHeight - (fontMetrics.bottom - fontMetrics.top)) / 2) - fontMetrics.bottom
                canvas.drawText(header, textPadding.toFloat(), f, textPaint)
            }
            oldHeader = header
        }
    }

    /**
     * Position 0 always starts a group; TextUtils.equals treats two null texts as equal, so
     * consecutive nulls do not start a new group.
     */
    private fun isNewHeaderAt(position: Int): Boolean {
        return if (position == 0) true else !TextUtils.equals(
            provider?.getHeaderText(position - 1),
            provider?.getHeaderText(position)
        )
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val header = provider
        // Items whose text is null get no reserved space, even when they start a group.
        if (header != null && header.getHeaderText(position) != null) {
            if (position == 0 || isNewHeaderAt(position)) {
                outRect.top = headerHeight
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView) {
        super.onDraw(canvas, parent)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView) {
        super.onDrawOver(canvas, parent)
    }

    /**
     * Returns the group text for an adapter position, or null for an item without a header.
     */
    interface HeaderTextProvider {
        fun getHeaderText(position: Int): String?
    }
}
