/*
 * Draws a round play/pause button as a custom View: a filled disc, a full ring over it, and then,
 * by status, either a play triangle alone or a progress arc from twelve o'clock plus a pause or
 * play icon. Every draw step shares one Paint and one RectF, so each step sets the colour, style
 * and bounds it needs before drawing. Changing status, directly or through setProgress, posts a
 * redraw. Colours, stroke width and starting progress come from XML attributes, with theme colours
 * as defaults.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.tools.DimensTools
import kotlin.math.min

class PlayProgressButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Width of the ring and progress arc in pixels; every circle is also inset by half of it so
     * the stroke stays inside the view.
     */
    private var strokeWidth: Float = 0f
    private var progressColor = 0
    private var ringColor = 0
    private var backgroundColor = 0
    /**
     * Percentage from 0 to 100, which drawProgress turns into a sweep angle.
     */
    private var progress = 0f

    private var pauseIconColor = 0
    private var playIconColor = 0

    /**
     * Assigning posts an invalidate, so it can be set from a background thread; onDraw picks the
     * icon from this value.
     */
    var status = PlayStatus.INITIALIZE
        set(value) {
            field = value
            postInvalidate()//刷新重新绘制
        }

    private lateinit var rectF: RectF
    private lateinit var paint: Paint

    init {
        //通过TypedArray读取自定义属性
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.PlayProgressButton)
        // Each read falls back to a default when the attribute is absent; the stroke default is
        // 2dp converted to pixels.
        strokeWidth =
            typeArray.getDimension(R.styleable.PlayProgressButton_play_strokeWidth, DimensTools.dip2px(context, 2f).toFloat())
        progressColor = typeArray.getColor(
            R.styleable.PlayProgressButton_play_progressColor,
            ContextCompat.getColor(context, R.color.global_top_theme_color)
        )
        ringColor = typeArray.getColor(
            R.styleable.PlayProgressButton_play_ringColor,
            ContextCompat.getColor(context, R.color.global_top_theme_color_less)
        )
        backgroundColor = typeArray.getColor(
            R.styleable.PlayProgressButton_play_backgroundColor,
            ContextCompat.getColor(context, R.color.global_xt_transparent_color)
        )
        progress = typeArray.getFloat(R.styleable.PlayProgressButton_play_progress, 0f)

        pauseIconColor = typeArray.getColor(
            R.styleable.PlayProgressButton_play_pauseIconColor,
            ContextCompat.getColor(context, R.color.global_top_theme_color)
        )
        playIconColor = typeArray.getColor(
            R.styleable.PlayProgressButton_play_playIconColor,
            ContextCompat.getColor(context, R.color.global_top_theme_color_less)
        )

        // Recycled only after all reads, since the TypedArray can't be used afterwards.
        typeArray.recycle()
        initPaint()
    }

    //初始化画笔
    private fun initPaint() {
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false)
        //设置抗锯齿
        paint = Paint()
        paint.isAntiAlias = true
        rectF = RectF()
    }


    private fun drawBackground(canvas: Canvas) {
        paint.setShader(null)
        paint.setColor(backgroundColor)
        paint.setStyle(Paint.Style.FILL)
        // This also sets the width that drawRing draws with, because drawRing doesn't set it
        // itself.
        paint.setStrokeWidth(strokeWidth)
        rectF.set(
            strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2
        )
        // With FILL style and no centre lines, a full 360-degree arc paints a solid oval.
        canvas.drawArc(rectF, 0f, 360f, false, paint)//没有涂抹边
    }

    private fun drawRing(canvas: Canvas) {
        paint.setColor(ringColor)
        paint.setStyle(Paint.Style.STROKE)
        //设置画笔从哪个位置来绘制
        rectF.set(
            strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2
        )
        //drawArc圆弧
        //第二参数圆弧起始的位置
        //第三个参数划过的角度
        canvas.drawArc(rectF, 0f, 360f, false, paint)
    }

    private fun drawPauseIcon(canvas: Canvas) {
        paint.setColor(pauseIconColor)
        paint.setStyle(Paint.Style.FILL)
        // Sizes use a grid of width/24: a 3-unit gap, and bars 2 units wide and 9 tall. The left
        // bar starts at (24-3-4)/2 = 8.5 units and the right bar at 12+1.5 = 13.5, so the pair is
        // centred; at width 48 the bars span x 17–21 and 27–31.
        val lineWidth = width / 24f * 3
        val barWidth = width / 24f * 2
        val barHeight = width / 24f * 9

        val rectL = ((width - lineWidth - barWidth * 2) / 2)
        val rectR = rectL + barWidth
        // Vertical centring uses height, while the bar height comes from width.
        val rectH = (height - barHeight) / 2
        val rectB = rectH + barHeight
        rectF.set(rectL, rectH, rectR, rectB)

        canvas.drawRect(rectF, paint)

        //右侧竖条
        val rightBarL = width / 2 + lineWidth / 2
        rectF.set(rightBarL, rectH, rightBarL + barWidth, rectB)
        canvas.drawRect(rectF, paint)

    }

    private fun drawPlayIcon(canvas: Canvas) {
        paint.setColor(playIconColor)
        paint.setStyle(Paint.Style.FILL)
        //设置圆角
        val effect = CornerPathEffect(width / 3f / 4f)
        //设置图形的圆角弧度
        paint.setPathEffect(effect)
        val path = Path()
        //创建路径
        val w = width / 2.5f / 3f
        path.moveTo(width / 2f - w, width / 2f - 2 * w)
        path.lineTo(width / 2f + 2 * w, height / 2f)
        path.lineTo(width / 2f - w, width / 2f + 2 * w)
        //封闭当前线 完成路径
        path.close()
        canvas.drawPath(path, paint)
        // Cleared so the rounded corners don't carry into later strokes drawn with the shared
        // paint.
        paint.setPathEffect(null)
    }

    private fun drawProgress(canvas: Canvas) {
        paint.setColor(progressColor)
        paint.setStyle(Paint.Style.STROKE)
        paint.setStrokeWidth(strokeWidth)
        rectF.set(
            strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2
        )
        // The sweep runs clockwise from -90 degrees (twelve o'clock); progress 25 gives a
        // 90-degree sweep to three o'clock.
        val sweepAngle = (progress / 100 * 360f)
        canvas.drawArc(rectF, -90f, sweepAngle, false, paint)
    }


    //画图
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //画背景
        drawBackground(canvas)
        //画圈
        drawRing(canvas)
        RaltaraLogUtils.i("PlayProgressButton", "playStatus $status")


        //按钮状态判断
        when (status) {
            PlayStatus.INITIALIZE -> {
                drawPlayIcon(canvas)
            }
            PlayStatus.PLAYING -> {
                // PLAYING and PAUSE both draw the arc; only the icon differs.
                drawProgress(canvas)
                drawPauseIcon(canvas)
            }
            PlayStatus.PAUSE -> {
                drawProgress(canvas)
                drawPlayIcon(canvas)
            }
        }


    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // super.onMeasure runs first so that measuredWidth and measuredHeight are set before
        // measureSize reads them.
        val width: Int = measureSize(widthMeasureSpec)
        val height: Int = measureSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Half opacity marks the disabled state.
        alpha = if (enabled) 1f else 0.5f
    }


    fun setProgress(progress: Float) {
        this.progress = progress
        //status的setter会刷新重新绘制
        status = if (0f == progress || 100f == progress) PlayStatus.INITIALIZE else PlayStatus.PLAYING
    }

    private fun measureSize(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        var size = MeasureSpec.getSize(measureSpec)
        if (mode != MeasureSpec.EXACTLY) { //wrap_content
            // For UNSPECIFIED or AT_MOST, the size is the smaller of the two dimensions
            // super.onMeasure produced, capped by the AT_MOST limit. For example, 200x120 under
            // AT_MOST 100 gives 100. When neither spec is EXACTLY, both sides get the same value
            // and the view stays square.
            size = min(measuredWidth, measuredHeight)
            if (mode == MeasureSpec.AT_MOST) { //有一个MaxSize
                size = min(size, MeasureSpec.getSize(measureSpec))
            }
        }
        return size
    }


    enum class PlayStatus {
        INITIALIZE, //初始状态
        PLAYING, //播放状态
        PAUSE //暂停状态

    }


}
