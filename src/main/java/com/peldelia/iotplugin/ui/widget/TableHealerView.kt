/*
 * Paints a table header cell: it fills the whole view with the title background colour and draws a
 * thin diagonal from the top-left to the bottom-right corner.
 */
package com.peldelia.iotplugin.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.tools.DimensTools

/**
 * 填充背景色并绘制一条对角线
 */
class TableHealerView : View {
    /**
     * Width and height are cached by onSizeChanged; both stay 0 until the first size change, so an
     * earlier onDraw paints nothing visible.
     */
    var w = 0
    var h = 0
    var paint = Paint()
    var linePaint = Paint()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = ContextCompat.getColor(context, R.color.table_title_bg)
        paint.isAntiAlias = true
        canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), paint)
        linePaint.color = ContextCompat.getColor(context, R.color.theme_divider_color)
        // The stroke width is 0.5 dp converted to pixels by dip2px, so it scales with screen
        // density.
        linePaint.strokeWidth = DimensTools.dip2px(context, 0.5f).toFloat()
        canvas.drawLine(0f, 0f, w.toFloat(), h.toFloat(), linePaint)
    }

    @SuppressLint("DrawAllocation")
    override fun onSizeChanged(
        w: Int, h: Int, oldw: Int, oldh: Int
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.w = w
        this.h = h
    }
}
