package com.peldelia.iotplugin.ui.widget.itemtouch

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.peldelia.iotplugin.R

/**
 * Draws a one-pixel line in divider_color under every row but the last.
 */
class DividerItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        color = if (context != null) ContextCompat.getColor(context, R.color.divider_color) else 0
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(0, 0, 0, if (position in 0 until last) DIVIDER_HEIGHT else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position !in 0 until last) {
                continue
            }
            val top = child.bottom.toFloat()
            canvas.drawRect(
                parent.paddingLeft.toFloat(), top,
                (parent.width - parent.paddingRight).toFloat(), top + DIVIDER_HEIGHT, paint
            )
        }
    }

    companion object {
        private const val DIVIDER_HEIGHT = 1
    }
}
