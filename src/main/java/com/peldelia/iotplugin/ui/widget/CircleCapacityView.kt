/*
 * Circular progress ring: a filled disc, a full track ring, then a progress arc in one color or a
 * sweep gradient, optionally with rounded caps. The constructor reads styled attributes for
 * colors, gradient stops, stroke width, start side and cap style. setPercentData and
 * setPercentDataWithAnimation turn a 0–100 percent into sweepAngle and request a redraw. One Paint
 * and one RectF are shared by every drawing step, so each step sets the shader, style, width and
 * color it depends on.
 */
package com.peldelia.iotplugin.ui.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import kotlin.math.min

class CircleCapacityView : View {
    private lateinit var paint: Paint
    private lateinit var arcBounds: RectF
    /**
     * Degrees of the progress arc: 0 to 360 for percent 0 to 100, written by both setters and read
     * by onDraw.
     */
    private var sweepAngle: Float = 0f//绘制角度
    private var startSide = 0 //开始绘制的位置 上： 0 ； 右： 1 ；下： 2； 左：3

    private var solidColor: Int = 0
    private var startColor: Int = 0 //渐变起始颜色
    private var endColor: Int = 0 // 渐变结束颜色
    private var gradientColors: IntArray? = null //渐变颜色 数组 多段
    private var gradientPositions: FloatArray? = null //渐变颜色对应的 动画绘制位置

    private var trackColor: Int = 0
    private var fillColor: Int = 0
    private var strokeWidth = 0f //进度绘制宽度
    private var roundCap: Boolean = false //循环进度开始位置 圆角

    constructor(context: Context?) : this(context, null)
    /**
     * Only this constructor reads attributes; when attrs is null all colors stay 0 (transparent)
     * and strokeWidth stays 0.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) {
            val typeArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleCapacityView)

            fillColor =
                typeArray.getColor(R.styleable.CircleCapacityView_fillColor, Color.WHITE)
            trackColor = typeArray.getColor(
                R.styleable.CircleCapacityView_trackColor,
                ContextCompat.getColor(getContext(), R.color.pale_grey)
            )
            solidColor = typeArray.getColor(R.styleable.CircleCapacityView_solidColor,
                ContextCompat.getColor(getContext(),R.color.azure))
            // A value of 0 means not set: onDraw treats either endpoint being 0 as no two-color
            // gradient.
            startColor =
                typeArray.getColor(R.styleable.CircleCapacityView_startColor, 0)
            endColor =
                typeArray.getColor(R.styleable.CircleCapacityView_endColor, 0)
            val gradientColorId =
                typeArray.getResourceId(R.styleable.CircleCapacityView_gradientColors, 0)
            if (gradientColorId != 0) {
                gradientColors = resources.getIntArray(gradientColorId)
            }
            val gradientPositionId =
                typeArray.getResourceId(R.styleable.CircleCapacityView_gradientPositions, 0)
            if (gradientPositionId != 0) {
                // Positions arrive as strings and are parsed with toFloat, so each entry must be a
                // plain number such as "0.5"; any other text throws NumberFormatException during
                // inflation.
                val positionStringArr = resources.getStringArray(gradientPositionId)
                RaltaraLogUtils.i(TAG, "stringArray $positionStringArr")
                gradientPositions = FloatArray(positionStringArr.size)
                val positionArr = gradientPositions!!

                positionStringArr.forEachIndexed { index, s ->
                    RaltaraLogUtils.i(TAG, "$index ${positionStringArr[index]}")
                    positionArr[index] = s.toFloat()
                }
            }
            strokeWidth =
                typeArray.getDimension(R.styleable.CircleCapacityView_strokeWidth, 10F)
            startSide = typeArray.getInt(R.styleable.CircleCapacityView_startSide, 0)
            roundCap = typeArray.getBoolean(R.styleable.CircleCapacityView_roundCap, true)
            typeArray.recycle()
        }
        RaltaraLogUtils.i(TAG, "init")
        initPaint()
        setWillNotDraw(false)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        RaltaraLogUtils.d(
            TAG,
            "width : $width height : $height angle : $sweepAngle}"
        )

        paint.shader = null //每次使用前初始化渐变 否则可能将下一次绘制的进度条背景也填充了
        paint.color = fillColor
        paint.style = Paint.Style.FILL
        // The oval is inset by half the stroke so the ring's stroke stays inside the view; e.g.
        // width 200 and strokeWidth 20 give bounds from 10 to 190.
        arcBounds.set(strokeWidth / 2, strokeWidth / 2, width - (strokeWidth / 2), height - (strokeWidth / 2))
        canvas.drawArc(arcBounds,0F,360F,false,paint)

        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.BUTT
        paint.strokeWidth = strokeWidth
        paint.color = trackColor
        canvas.drawArc(arcBounds,0F,360F,false,paint)

        /*绘制进度*/
        paint.color = context.resources.getColor(R.color.zh_green_treasure)
        // One color is used when no color array was set and either endpoint color is 0; every
        // other case builds a gradient.
        if (gradientColors == null && (startColor == 0 || endColor == 0)) {//单色
            paint.color = solidColor
        } else {//渐变
            // Both sizes being null counts as a match. A mismatch, including positions set without
            // a color array, logs and returns, so neither the arc nor the cap is drawn.
            if (gradientColors?.size != gradientPositions?.size) {
                RaltaraLogUtils.e(TAG, "color size != position size")
                return
            }
            // Copies of the arrays are passed to the shader. Without a color array it falls back
            // to the two endpoint colors at stops 0 and 1.
            val colors = (gradientColors?.copyOf()) ?: intArrayOf(startColor, endColor)
            val position = (gradientPositions?.copyOf()) ?: floatArrayOf(0f, 1f)

            val gradientMatrix = Matrix()
            // SweepGradient begins at 0° (3 o'clock). Rotating it by startAngle puts its first
            // color at the arc start, e.g. -90° for the top side; the center uses width/2 for both
            // axes.
            gradientMatrix.setRotate(startAngle, width / 2f, width / 2f)
            val gradient = SweepGradient(width / 2F, width / 2F, colors, position)
            gradient.setLocalMatrix(gradientMatrix)
            paint.shader = gradient
        }
        if (roundCap) {
            paint.strokeCap = Paint.Cap.ROUND
        }
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.BEVEL
        paint.strokeWidth = strokeWidth
        // The arc sweeps clockwise from startAngle; e.g. 25 percent from the left side covers 180°
        // to 270°.
        canvas.drawArc(arcBounds,startAngle,sweepAngle,false,paint)

        // With a gradient, the rounded cap behind startAngle falls where the sweep shader wraps to
        // its last color. The start cap is therefore repainted as a half disc in the first color.
        if (roundCap && (gradientColors != null || (startColor != 0 && endColor != 0)) && sweepAngle != 0f) {//圆角绘制
            paint.shader = null
            paint.style = Paint.Style.FILL
            paint.color = if (gradientColors == null) startColor else gradientColors!![0]
            drawProgress(canvas)
        }
    }

    /**
     * Draws a half disc of diameter strokeWidth at the arc's start point, facing against the sweep
     * direction. For side 0 the box is centered at top middle and 90°–270° fills its left half.
     * Other startSide values draw nothing. onDraw resets arcBounds at the top of every frame, so
     * the bounds changed here do not carry into the next draw.
     */
    private fun drawProgress(canvas: Canvas) {
        val centerX = (width / 2f).toInt()
        val centerY = (width / 2f).toInt()
        when (startSide) {
            0 -> {
                arcBounds.set(centerX - strokeWidth / 2, 0f, centerX + strokeWidth / 2, strokeWidth);
                canvas.drawArc(arcBounds, 90f, 180f, false, paint)
            }
            1 -> {
                arcBounds.set(width - strokeWidth, centerY - strokeWidth / 2, width.toFloat(), centerY + strokeWidth / 2);
                canvas.drawArc(arcBounds, 180f, 180f, false, paint)
            }
            2 -> {
                arcBounds.set(centerX - strokeWidth / 2, width - strokeWidth, centerX + strokeWidth / 2, width.toFloat());
                canvas.drawArc(arcBounds, -90f, 180f, false, paint)
            }
            3 -> {
                arcBounds.set(0f, centerY - strokeWidth / 2, strokeWidth, centerY + strokeWidth / 2);
                canvas.drawArc(arcBounds, 0f, 180f, false, paint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure must run first, because measureSize reads the measuredWidth and
        // measuredHeight it stores.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = measureSize(widthMeasureSpec)
        val heightSize = measureSize(heightMeasureSpec)
        setMeasuredDimension(widthSize, heightSize)
    }

    /*进度 [0 , 100]*/
    fun setPercentData(percent: Float) {
        // e.g. 25 gives 90°. Values are not clamped, and postInvalidate may be called from any
        // thread.
        sweepAngle = percent * 360 / 100
        postInvalidate()
    }

    @JvmOverloads
    fun setPercentDataWithAnimation(percent: Float, time: Long = 500L) {
        // Animates from the current sweepAngle to the target over time ms; e.g. 30 to 80 percent
        // runs from 108° to 288°, redrawing on each frame.
        val anim = ValueAnimator.ofFloat(sweepAngle, (percent * 360 / 100))
        anim.duration = time
        anim.addUpdateListener {
            sweepAngle = it.animatedValue as Float
            invalidate()
        }
        anim.start()
    }
    private fun initPaint() {
        paint = Paint()
        paint.color = fillColor
        paint.isAntiAlias = true
        arcBounds = RectF()
    }

    private fun measureSize(measureSpec: Int): Int {
        val specMode = View.MeasureSpec.getMode(measureSpec)
        var specSize = View.MeasureSpec.getSize(measureSpec)
        when (specMode) {
            View.MeasureSpec.EXACTLY -> {}
            // AT_MOST is capped by the smaller of the default measured width and height;
            // UNSPECIFIED uses that smaller side.
            View.MeasureSpec.AT_MOST -> specSize = min(min(measuredWidth, measuredHeight), specSize)
            else -> specSize = min(measuredWidth, measuredHeight)
        }
        return specSize
    }

    /*进度绘制角度数据：
    *  -90f       : 上
    *  0f         ：右
    *  90f        ：下
    *  180f       ：左
    * */
    private val startAngle: Float
        get() {
            // Unknown startSide values fall back to the top (-90°).
            return when(startSide) {
                0 -> -90f
                1 -> 0f
                2 -> 90f
                3 -> 180f
                else -> -90f
            }
        }

    companion object {
        private const val TAG = "CircleCapacityView"
    }
}
