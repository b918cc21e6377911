/*
 * Close button drawn as an X of four spokes from the center, rotated 45°. In fill mode a full ring
 * is drawn under it, and a progress arc from the top is drawn only when maxValue is positive. One
 * nullable Paint is shared by the ring, arc and spokes, so each step sets its own color and stroke
 * width. onSizeChanged stores the size and spoke length that onDraw uses; until it runs they stay
 * 0.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.tools.DimensTools
import kotlin.math.min

class CloseView : AbstractView {
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Half the smaller side minus strokeWidth; e.g. 100×80 with stroke 4 gives 36.
     */
    private var spokeLength = 0f
    private var paint: Paint? = null
    private var crossColor = 0
    private var strokeWidth = 0f
    /**
     * Holds MODE_NORMAL or MODE_FILL from closeMode; only MODE_FILL draws the ring.
     */
    private var mode = 0
    private var circleColor = 0//圆圈颜色
    private var maxValue = 0f//进度最大值
    private var progressValue = 0f
    private val arcBounds = RectF()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        //获取自定义属性
        readAttributes(context, attrs, defStyleAttr)
        paint = Paint()
        paint?.color = crossColor
        paint?.style = Paint.Style.STROKE
        paint?.isAntiAlias = true
        paint?.strokeWidth = strokeWidth
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CloseView, defStyleAttr, 0)
        crossColor = typedArray.getColor(R.styleable.CloseView_crossColor, Color.argb(0xFF, 0, 0, 0))
        // The default stroke width comes from DimensTools.dip2px(1.5f) when the attribute is
        // absent.
        strokeWidth = typedArray.getDimension(R.styleable.CloseView_strokeWidth, DimensTools.dip2px(1.5f).toFloat())
        mode = typedArray.getInt(R.styleable.CloseView_closeMode, MODE_NORMAL)
        // The ring color defaults to the cross color.
        circleColor = typedArray.getColor(R.styleable.CloseView_arcBackgroundColor, crossColor)
        typedArray.getDimension(R.styleable.CloseView_arcWidth, strokeWidth)
        typedArray.recycle()
    }

    /**
     * The bounds are inset by the full strokeWidth on each side.
     */
    private fun drawProgressArc(canvas: Canvas) {
        paint?.color = Color.BLUE
        arcBounds.left = strokeWidth
        arcBounds.top = strokeWidth
        arcBounds.right = viewWidth - strokeWidth
        arcBounds.bottom = viewHeight - strokeWidth
        paint?.strokeWidth = strokeWidth
        // Returning when maxValue is 0 or less avoids dividing by zero; otherwise the sweep is
        // progressValue/maxValue of 360°, e.g. 30 of 120 gives 90° from the top.
        if (maxValue <= 0) {
            return
        }
        paint?.let {
            canvas.drawArc(arcBounds, -90f, progressValue / maxValue * 360, false, it)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (mode == MODE_FILL) {
            drawCircle(canvas)
        }
        drawProgressArc(canvas)

        // Moving the origin to the center and turning 45° makes spokes drawn along the axes come
        // out as diagonals.
        canvas.translate(viewWidth / 2.toFloat(), viewHeight / 2.toFloat())
        canvas.rotate(45f)
        drawSpokes(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = measureSize(widthMeasureSpec)
        val heightSize = measureSize(heightMeasureSpec)
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        spokeLength = min(w, h) / 2f - strokeWidth
    }

    private fun drawCircle(canvas: Canvas) {
        paint?.color = circleColor
        arcBounds.left = strokeWidth
        arcBounds.top = strokeWidth
        arcBounds.right = viewWidth - strokeWidth
        arcBounds.bottom = viewHeight - strokeWidth
        paint?.strokeWidth = strokeWidth
        paint?.let {
            canvas.drawArc(arcBounds, -90f, 360f, false, it)
        }
    }

    /**
     * Rotations add up: turning by 0, 90, 180 and 270 in turn gives total angles 0, 90, 270 and
     * 540 (180), so all four directions are covered. save and restore keep these turns out of the
     * rest of the canvas.
     */
    private fun drawSpokes(canvas: Canvas) {
        val rotationAngle = 360f / 4
        canvas.save()
        paint?.color = crossColor
        paint?.strokeWidth = strokeWidth
        for (i in 0..3) {
            canvas.rotate(rotationAngle * i)
            paint?.let {
                canvas.drawLine(0F, 0F, spokeLength, 0.toFloat(), it)
            }
        }
        canvas.restore()
    }

    /**
     * EXACTLY uses the spec size. AT_MOST caps the default of 100 px, e.g. at most 60 gives 60 and
     * at most 300 gives 100. UNSPECIFIED keeps 100.
     */
    private fun measureSize(measureSpec: Int): Int {
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)
        var result = DEFAULT_SIZE
        when (specMode) {
            View.MeasureSpec.EXACTLY -> result = specSize
            View.MeasureSpec.AT_MOST -> result = min(result, specSize)
            else -> {
            }
        }
        return result
    }

    companion object {
        private const val MODE_NORMAL = 1
        private const val MODE_FILL = 2
        private const val DEFAULT_SIZE = 100
    }
}
