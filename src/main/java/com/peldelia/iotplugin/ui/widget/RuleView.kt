/*
 * Draws a horizontal time ruler along the bottom edge, with the value passed to setTime placed at
 * the horizontal centre. Ticks are mScaleUnit pixels apart, and each step stands for mScaleValue
 * (500) time units. onDraw finds the next tick after the current time and the first and last
 * values needed to fill the width. It then derives the x of the first value and walks the values
 * in steps of mScaleValue. Zero and multiples of 2000 get a full-height tick and, if not negative,
 * a label from formatTime; other steps get a shorter tick.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.raltara.diplibrary.R
import com.peldelia.iotplugin.tools.DimensTools

class RuleView : View {
    private lateinit var mTimePaint: TextPaint
    private lateinit var mPaint: Paint
    private var mMeasuredWidth: Int = 0
    private var mMeasuredHeight: Int = 0
    /**
     * Value at the horizontal centre, in the same units as mScaleValue; labels divide it by 1000
     * to get seconds.
     */
    private var mTime: Int = 0
    private var mTextBounds: Rect = Rect()
    private var mStrokeWidth: Int
    /**
     * Pixel distance between neighbouring ticks.
     */
    private var mScaleUnit: Int
    private var mScaleValue: Int
    private var mMinorTickColor: Int
    private var mMajorTickColor: Int
    private var mMajorTickLength: Int
    private var mMinorTickLength: Int
    private var mTextColor: Int
    private var mTextSize: Float

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mStrokeWidth = DimensTools.dip2px(context, 1f)
        mScaleUnit = DimensTools.dip2px(context, 14f)
        mScaleValue = 500
        mMinorTickColor = ContextCompat.getColor(context, R.color.dip_FF979796)
        mMajorTickColor = ContextCompat.getColor(context, R.color.dip_080808)
        mMajorTickLength = DimensTools.dip2px(context, 14f)
        mMinorTickLength = DimensTools.dip2px(context, 10f)
        mTextColor = ContextCompat.getColor(context, R.color.dip_FF979796)
        mTextSize = DimensTools.sp2px(context, 10f).toFloat()
        initPaints()
    }

    private fun initPaints() {
        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = mStrokeWidth.toFloat()

        mTimePaint = TextPaint()
        mTimePaint.isAntiAlias = true
        mTimePaint.textSize = mTextSize
        mTimePaint.color = mTextColor
    }

    /**
     * Draws the shorter tick from -mMajorTickLength down to -(mMajorTickLength -
     * mMinorTickLength), leaving a gap above the bottom edge; y is negative because onDraw moved
     * the origin to the bottom.
     */
    private fun drawMajorTick(canvas: Canvas, overallOffset: Float) {
        mPaint.color = mMajorTickColor
        // mStrokeWidth / 2 is integer division, so a 3-pixel stroke shifts the line by 1 pixel.
        var startX = overallOffset - mStrokeWidth / 2
        canvas.drawLine(
            startX,
            -mMajorTickLength.toFloat(),
            startX,
            -(mMajorTickLength - mMinorTickLength).toFloat(),
            mPaint
        )
    }

    private fun calcStartValue(startValue: Int): Int {
        // Whole tick spacings in half the width: width 1080 and mScaleUnit 42 give 540 / 42 = 12,
        // so the result is 12 × 500 = 6000 below startValue.
        var halfWidthSection = (width / 2 / mScaleUnit)
        return startValue - (halfWidthSection * mScaleValue)
    }

    private fun padTwoDigits(value: Int): String {
        // Only 0..9 get a leading zero: 7 becomes "07", while 12 and negative values stay as they
        // are.
        return (if (value < 0 || 9 < value) "" else "0") + "$value"
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Moves the origin to the bottom-left corner, so every tick and label is drawn with
        // negative y, upward from the bottom edge.
        canvas.translate(0f, height.toFloat())

        // With mTime 1200, offsetMillis is 300 and offsetPixels is 300 / 500 × 42 = 25.2, the
        // distance from the centre to the next tick at 1500.
        var offsetMillis = calcOffsetToNextTick(mTime)
        var offsetPixels = if (offsetMillis == 0) 0f else
            (offsetMillis.toFloat() / mScaleValue * mScaleUnit)
        // mTime - (mScaleValue - offsetMillis) is the previous tick, 1000, and calcStartValue
        // moves 12 steps left to -5000; visibleEnd is 1400 + 6000 + 500 = 7900, so the loop stops
        // at 7500.
        var startValue = calcStartValue(mTime - (mScaleValue - offsetMillis))
        var visibleEnd = calcVisibleEnd(mTime - offsetMillis + mScaleValue)

        // preferX, 565.2, is the x of tick 1500, and offsetValue 6500 is its distance from
        // startValue. This gives overallOffset 565.2 - 13 × 42 = 19.2, the x of startValue; the
        // integer divisions are exact because both differences are multiples of mScaleValue.
        var preferX = width / 2 + offsetPixels
        var offsetValue = mTime + offsetMillis - startValue
        var overallOffset = preferX - (offsetValue / mScaleValue * mScaleUnit)

        for (value in startValue..visibleEnd step mScaleValue) {
            // Values left of zero can appear when mTime is small, and they get ticks but no label.
            if (value == 0 || (value % (mScaleValue * 4)) == 0) {
                drawMinorTick(
                    canvas,
                    overallOffset + ((value - startValue) / mScaleValue * mScaleUnit)
                )
                if (value >= 0) {
                    drawTimeLabel(
                        canvas,
                        value,
                        overallOffset + ((value - startValue) / mScaleValue * mScaleUnit)
                    )
                }
            } else {
                drawMajorTick(
                    canvas,
                    overallOffset + ((value - startValue) / mScaleValue * mScaleUnit)
                )
            }
        }
    }

    /**
     * 1. getMode()返回的mode的取值是三个中的一个：
     * UNSPECIFIED(0) 父view不约束子view(e.g.ListView)，子view想多大就多大;
     * EXACTLY(1073741824) 很明显，已经明确给了子View一个准确的值，那么子View的大小必须按照你给定的来;
     * AT_MOST(-2147483648) 此时子view的大小确定了一个范围，具体是wrap_content还是实际大小，取决于实现它的子view
     *
     * 2. getSize()的返回值是相应view的宽度或者是高度(由mode表明)
     *
     * 3. 如果wrap_content情况下，不做特殊处理的话，会默认使用父view剩余的空间，这样的话，其实和fill_parent是相同的，
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mMeasuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        mMeasuredHeight = MeasureSpec.getSize(heightMeasureSpec)

        // Width always takes the spec size; only an AT_MOST height is replaced by 44dp.
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            mMeasuredHeight = DimensTools.dip2px(context, 44f);
        }
        setMeasuredDimension(mMeasuredWidth, mMeasuredHeight)
    }

    /**
     * set the time displayed
     */
    fun setTime(time: Int) {
        mTime = time
        // postInvalidate queues the redraw on the UI thread, so setTime may be called from another
        // thread.
        postInvalidate()
    }

    /**
     * Calculate the milliseconds offset to next tick value
     */
    private fun calcOffsetToNextTick(time: Int): Int {
        // Distance to the next multiple of mScaleValue, or 0 when already on one. Below
        // mScaleValue, time equals time % mScaleValue, so 200 gives 300 in either branch.
        return if (time % mScaleValue == 0) {
            0
        } else {
            mScaleValue - if (time >= mScaleValue) (time % mScaleValue) else time
        }
    }

    private fun drawTimeLabel(canvas: Canvas, time: Int, overallOffset: Float) {
        // Truncates to whole seconds, so 3500 is labelled as 3 seconds.
        var timeString = formatTime((time / 1000).toLong())
        mTimePaint.getTextBounds(timeString, 0, timeString.length, mTextBounds)
        mTimePaint.getFontMetricsInt()
        var timeTextWidth = mTimePaint.measureText(timeString)
        var timeTextXOffset = timeTextWidth / 2
        // Places the baseline 4dp above the top of the full-height tick; subtracting half the
        // measured width centres the text on the tick.
        var timeTextYOffset =
            (-mMajorTickLength.toFloat() - DimensTools.dip2px(context, 4f))
        canvas.drawText(
            timeString,
            overallOffset - timeTextXOffset,
            timeTextYOffset,
            mTimePaint
        )
    }

    /**
     * Format seconds into "hh:mm:ss" or "mm:ss" format
     */
    private fun formatTime(seconds: Long): String {
        // Zero or negative seconds both show "00:00".
        if (seconds <= 0) {
            return "00:00"
        }
        var minutes = (seconds / 60).toInt()
        // Under an hour uses mm:ss, so 125 gives "02:05".
        if (minutes < 60) {
            val second = (seconds % 60).toInt()
            return padTwoDigits(minutes) + ":" + padTwoDigits(second)
        }
        val hours = minutes / 60
        if (hours > 99) {
            return "99:59:59"
        }
        minutes = minutes % 60
        // For 3725: minutes is 62, hours is 1 and minutes becomes 2, so seconds are 3725 - 3600 -
        // 120 = 5, giving "01:02:05".
        val second = (seconds - hours * 3600 - minutes * 60).toInt()
        return padTwoDigits(hours) + ":" +
                padTwoDigits(minutes) + ":" +
                padTwoDigits(second)
    }

    /**
     * Draws the full-height tick from the bottom edge up to mMajorTickLength.
     */
    private fun drawMinorTick(canvas: Canvas, overallOffset: Float) {
        mPaint.color = mMinorTickColor
        var startX = overallOffset - mStrokeWidth / 2
        canvas.drawLine(startX, 0f, startX, -mMajorTickLength.toFloat(), mPaint)
    }

    private fun calcVisibleEnd(startValue: Int): Int {
        // Half a width of steps past startValue plus one more step, so the loop reaches past the
        // right edge.
        var value =
            startValue + (width / 2 / mScaleUnit) * mScaleValue + mScaleValue
        return value
    }
}
