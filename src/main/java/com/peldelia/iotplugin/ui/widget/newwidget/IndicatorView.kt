/*
 * Draws a row of page dots, with the current page shown as a rounded bar in the selected colour
 * over the normal-colour row. Callers set the page count and the current index through the chained
 * setters, then call refresh. onMeasure sizes the view exactly from the dot count, and onDraw
 * draws nothing while the count is zero or negative.
 */
package com.peldelia.iotplugin.ui.widget.newwidget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.ui.widget.AbstractView
import kotlin.math.max

class IndicatorView : AbstractView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView)
        normalColor = ta.getColor(R.styleable.IndicatorView_normalColor, Color.BLACK)
        selectedColor = ta.getColor(R.styleable.IndicatorView_selectedColor, Color.WHITE)
        // Defaults are raw pixels, since getDimensionPixelSize returns the default unconverted.
        horizontalPadding = ta.getDimensionPixelSize(R.styleable.IndicatorView_horizontalPadding, 10)
        verticalPadding = ta.getDimensionPixelSize(R.styleable.IndicatorView_verticalPadding, 10)
        dotWidth = ta.getDimensionPixelSize(R.styleable.IndicatorView_dotWidth, 10)
        dotHeight = ta.getDimensionPixelSize(R.styleable.IndicatorView_dotHeight, 10)
        dotRadius = max(dotHeight, dotWidth) / 2
        ta.recycle()
        paint = getPaint()
        selectedX = horizontalPadding + dotWidth / 2
    }

    private var pageCount: Int = 0
    private var currentIndex: Int = 0
    private var normalColor: Int = 0
    private var selectedColor: Int = 0
    private var horizontalPadding: Int = 0
    private var verticalPadding: Int = 0
    private var dotWidth: Int = 0
    private var dotHeight: Int = 0
    private var dotRadius: Int = 0
    private lateinit var paint: Paint
    private var selectedX = 0

    fun setCurrentIndex(currentIndex: Int): IndicatorView {
        this.currentIndex = currentIndex
        // This matches dotLeft in drawDots: with padding 10 and dot width 10, index 0 gives 15 and
        // index 1 gives 45 (15 + 20 + 10).
        this.selectedX = horizontalPadding + dotWidth / 2 + currentIndex * 2 * horizontalPadding + currentIndex * dotWidth
        return this
    }

    fun setPageCount(pageCount: Int): IndicatorView {
        this.pageCount = pageCount
        return this
    }

    fun refresh() {
        // Only a new measure is requested, so the width follows a changed pageCount.
        requestLayout()
    }

    private fun drawDots(canvas: Canvas) {
        paint.color = normalColor
        (0 until pageCount).forEach {
            val dotLeft = horizontalPadding + it * 2 * horizontalPadding + dotWidth / 2 + it * dotWidth
            // This is half the measured height: with vertical padding 10 and dot height 10 it is
            // 15, and each shape's bottom sits there, so a dot spans 5 to 15.
            val dotTop = (verticalPadding * 2 + dotHeight) / 2
            if (it == currentIndex) {
                val rectF = RectF().apply {
                    left = dotLeft.toFloat()
                    right = left + dotWidth
                    bottom = dotTop.toFloat()
                    top = bottom - dotHeight
                }
                val radius = (max(dotHeight, dotWidth) / 2).toFloat()
                canvas.drawRoundRect(rectF, radius, radius, paint)
            } else {
                // Circles are centred at dotLeft, and the first one is shifted right by one dot
                // width.
                val offset = if (it == 0) 1 * dotWidth else 0
                canvas.drawCircle(
                    (dotLeft + offset).toFloat(),
                    dotTop.toFloat() - dotHeight / 2,
                    dotRadius.toFloat(),
                    paint
                )
            }
        }
    }

    /**
     * Drawn after drawDots, so the selected colour covers the normal-colour bar at the same spot.
     */
    private fun drawSelectedDot(canvas: Canvas) {
        paint.color = selectedColor
        val dotTop = (verticalPadding * 2 + dotHeight) / 2
        val rectF = RectF().apply {
            left = selectedX.toFloat()
            this.right = (selectedX + dotWidth).toFloat()
            bottom = dotTop.toFloat()
            top = bottom - dotHeight
        }
        val radius = (max(dotHeight, dotWidth) / 2).toFloat()
        canvas.drawRoundRect(rectF, radius, radius, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageCount <= 0) return
        drawDots(canvas)
        drawSelectedDot(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (pageCount <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Each page takes its dot width plus three paddings, so three pages of 10 px dots with 10
        // px padding measure 120 by 30, whatever the parent's specs.
        val width = dotWidth * pageCount + horizontalPadding * 3 * pageCount
        val height = verticalPadding * 2 + dotHeight
        val wSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        val hSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(wSpec, hSpec)
    }

}
