/*
 * Draws a filled speech bubble with one line of text and a pointer below it, using the colours,
 * sizes and text from MessageTipView attributes. onDraw draws the bubble first because that step
 * sets bubbleWidth from the measured text, and the pointer's path then uses that width. Both steps
 * share one Paint, and each overwrites its colour, style and effect.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.tools.DimensTools
import kotlin.math.abs

class MessageTipView : View {

    private lateinit var paint: Paint
    private var text: String? = ""
    private var textColor: Int = 0
    private var textSize = 0f
    private var horizontalPadding = 0 //水平边距
    private var arrowSize = 0f
    private var bubbleColor = 0
    /**
     * Recomputed on every draw as text width plus twice horizontalPadding; stays 0 until the first
     * onDraw.
     */
    private var bubbleWidth = 0f //气泡的宽度

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MessageTipView)
        text = typedArray.getString(R.styleable.MessageTipView_text)
        textColor = typedArray.getColor(
            R.styleable.MessageTipView_text_color,
            ContextCompat.getColor(context, R.color.black)
        )
        typedArray.getDimensionPixelSize(4, DimensTools.dip2px(12f))
        horizontalPadding = typedArray.getDimensionPixelSize(
            R.styleable.MessageTipView_horizontalPadding,
            DimensTools.dip2px(16f)
        )
        textSize = typedArray.getDimension(
            R.styleable.MessageTipView_android_textSize,
            DimensTools.sp2px(14f).toFloat()
        )
        arrowSize = typedArray.getDimension(
            R.styleable.MessageTipView_arrowSize,
            DimensTools.dip2px(10f).toFloat()
        )
        bubbleColor = typedArray.getColor(
            R.styleable.MessageTipView_bubbleColor,
            ContextCompat.getColor(context, R.color.message_tip_bg)
        )
        typedArray.recycle()
        initPaint()
    }

    private fun initPaint() {
        paint = Paint()
        paint.isAntiAlias = true
    }

    /**
     * 绘制彩色气泡
     */
    private fun drawBubble(canvas: Canvas) {
        paint.textSize = textSize
        paint.color = bubbleColor
        paint.style = Paint.Style.FILL
        val textWidth = paint.measureText(text ?: "")
        // Height and corner radius are fixed here rather than taken from attributes; drawArrow
        // starts at the same 42 dp.
        val bubbleHeight = DimensTools.dip2px(42).toFloat() //气泡的高
        val borderRadius = DimensTools.dip2px(16).toFloat() //气泡的圆角大小
        bubbleWidth = textWidth + horizontalPadding * 2 //气泡的宽
        canvas.drawRoundRect(
            0f,
            0f,
            bubbleWidth,
            bubbleHeight,
            borderRadius,
            borderRadius,
            paint
        )
        paint.color = textColor
        val fontMetrics = paint.fontMetrics
        val textAboveBaselineHeight = abs(fontMetrics.ascent)
        val textBelowBaselineHeight = fontMetrics.descent
        // Places the baseline so the text's ascent-to-descent box is centred in the bubble: with
        // height 84, ascent -30 and descent 8, the baseline is 42 + 11 = 53.
        val textStartY = bubbleHeight / 2 + (textAboveBaselineHeight - textBelowBaselineHeight) / 2
        canvas.drawText(text?:"", horizontalPadding.toFloat(), textStartY, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBubble(canvas)
        drawArrow(canvas)
    }

    /**
     * 绘制箭头
     */
    private fun drawArrow(canvas: Canvas) {
        val startY = DimensTools.dip2px(42).toFloat()
        paint.color = bubbleColor
        //通过PathEffect把尖锐的顶部变圆润
        val cornerPathEffect = CornerPathEffect(DimensTools.dip2px(context, 5f).toFloat())
        paint.pathEffect = cornerPathEffect
        //开始画三角形
        val path = Path()
        // Traces the bubble's bottom edge from x 0 to a fifth of its width, dips by arrowSize to a
        // tip, climbs back, and runs on to two fifths. close() then returns along the edge,
        // CornerPathEffect rounds the tip, and the fill paints the pointer.
        path.moveTo(0f, startY)
        path.lineTo(bubbleWidth / 5f, startY)
        path.lineTo(bubbleWidth / 5f + arrowSize, arrowSize + startY)
        path.lineTo(bubbleWidth / 5f + arrowSize * 2, startY)
        path.lineTo(bubbleWidth / 5f * 2, startY)
        path.close()
        canvas.drawPath(path, paint)
    }
}
