/*
 * RecyclerView divider decoration. getItemOffsets opens a gap of dividerHeight pixels above every
 * item except adapter position 0, and onDraw fills exactly that gap with a rectangle in the paint
 * colour, spanning the parent's width inside its horizontal padding. Colour and height are set
 * through chained setters that return the decoration itself, so they belong before the list lays
 * out.
 */
package com.peldelia.iotplugin.ui.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

class CustomDecoration : RecyclerView.ItemDecoration(){

    private var dividerHeight = 1f
    private var sidePadding = 0f

    private val paint = Paint()

    init {
        paint.isAntiAlias = true
        paint.color = Color.BLACK
    }

    fun setColor(@ColorInt color: Int) : CustomDecoration{
        paint.color = color
        return this
    }

    fun setDividerHeight(height: Float): CustomDecoration {
        this.dividerHeight = height
        return this
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position != 0) {
            outRect.top = dividerHeight.toInt()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        val childCount = parent.childCount
        // Walks only the children currently attached. Each rectangle runs from dividerHeight above
        // the child's top edge down to that edge, so a child with top 120 and height 1 gets a
        // divider from 119 to 120.
        for (i in 0 until childCount) {
            val childView = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(childView)
            if (position != 0) {
                canvas.drawRect(
                    (parent.paddingLeft).toFloat() + sidePadding,
                    childView.top - dividerHeight,
                    (parent.width - parent.paddingRight).toFloat() - sidePadding,
                    childView.top.toFloat(),  paint)
            }
        }
    }
}
