/*
 * Page indicator that draws count dots in one row. The selected dot is a rounded bar selectedWidth
 * wide, and the others are circles of dotRadius. XML attributes supply the colours, count,
 * starting index and sizes, with defaults of 3 dots, index 0, a 3dp radius, a 12dp bar and 8dp
 * spacing. onMeasure and both draw methods use the same geometry, so the reported width matches
 * what onDraw paints. setSelected moves the bar and triggers a redraw.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.tools.DimensTools

class DevkitIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private var activeColor: Int = 0
    private var inactiveColor: Int = 0
    private var count: Int = 0
    private var selectedIndex: Int = 0
    private var dotRadius: Int = 0
    private var selectedWidth : Int = 0
    private var dotSpacing: Int = 0

    private lateinit var paint: Paint
    private lateinit var rect : RectF


    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DevkitIndicatorView)
        activeColor =
            typedArray.getColor(R.styleable.DevkitIndicatorView_active_color, ContextCompat.getColor(context,R.color.t1))
        inactiveColor = typedArray.getColor(
            R.styleable.DevkitIndicatorView_inactive_color,
            ContextCompat.getColor(context,R.color.fillet_bg_color)
        )
        count = typedArray.getInt(R.styleable.DevkitIndicatorView_total_count, 3)
        selectedIndex = typedArray.getInt(R.styleable.DevkitIndicatorView_selected_index, 0)
        dotRadius = typedArray.getDimensionPixelSize(R.styleable.DevkitIndicatorView_dot_radius , DimensTools.dip2px(context, 3f))
        selectedWidth = typedArray.getDimensionPixelSize(R.styleable.DevkitIndicatorView_selected_width, DimensTools.dip2px(context, 12f))
        dotSpacing = typedArray.getDimensionPixelSize(R.styleable.DevkitIndicatorView_dot_spacing, DimensTools.dip2px(context, 8f))
        typedArray.recycle()
        initPaint()
    }

    private fun initPaint() {
        paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        rect = RectF()
    }

    private fun drawSelected(canvas: Canvas, index: Int) {
        paint.color = activeColor
        // The left edge skips index full slots from paddingStart, each slot being one diameter
        // plus the spacing. With radius 3, spacing 8 and index 1, the bar covers 14 to 26.
        val left = paddingStart + index * (dotSpacing + dotRadius * 2).toFloat()
        val right = left + selectedWidth
        val top = 0f
        val bottom = dotRadius * 2f
        rect.set(left, top, right, bottom)
        canvas.drawRoundRect(rect, dotRadius.toFloat(), dotRadius.toFloat(), paint)
    }

    private fun drawUnselected(canvas : Canvas, index: Int){
        paint.color = inactiveColor
        // Dots before the bar sit in their own slot, while dots after it are pushed along by the
        // bar width instead of one diameter. With radius 3, spacing 8, bar 12 and selected index
        // 1, index 0 is centred at 3 and index 2 at 3+14+12+8 = 37.
        val x = if (index < selectedIndex) {
            paddingStart + dotRadius +  (dotRadius * 2 + dotSpacing) * index
        } else {
            paddingStart + dotRadius + (dotRadius * 2 + dotSpacing) * (index - 1) + selectedWidth + dotSpacing
        }
        canvas.drawCircle(x.toFloat(), dotRadius.toFloat(), dotRadius.toFloat() , paint)
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until count) {
            if (selectedIndex == i) {
                drawSelected(canvas, i)
            } else {
                drawUnselected(canvas,i)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are not consulted. Width is count-1 diameters plus one bar plus
        // count-1 gaps, so 3 dots give 12+12+16 = 40 px plus padding, and height is one diameter.
        val widthSize = paddingStart + paddingEnd + dotRadius * 2 * (count - 1) +selectedWidth + (count -1) * dotSpacing
        val heightSize = dotRadius * 2
        setMeasuredDimension(widthSize, heightSize)
    }

    fun setSelected(index: Int) {
        if (index >= count) {
            return
        }
        selectedIndex = index
        // postInvalidate allows this to be called off the UI thread.
        postInvalidate()
    }
}
