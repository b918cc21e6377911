/*
 * A custom view that draws a scrolling bar graph of audio amplitudes. Styled attributes set the
 * colors, stroke widths, amplitude scale and bar spacing. The paints copy these fields, so the
 * setters rebuild them through resetPaints. setData stores each sample's magnitude at the front of
 * waveValues and evicts the oldest once the bars outgrow the width. onDraw draws the newest bar at
 * the center and older ones stepping left.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.tools.DimensTools

import kotlin.math.max
import kotlin.math.min

class WaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    companion object {
        private const val DEFAULT_SAMPLE_COUNT = 20
        private const val DEFAULT_MAX_AMPLITUDE = 20
    }

    /**View宽度*/
    private var viewWidth = 0F
    /**View高度*/
    private var viewHeight = 0F

    private lateinit var wavePaint: Paint
    private lateinit var baseLinePaint: Paint
    /**
     * Samples with the newest at index 0; index order is drawing order from the center leftwards.
     */
    private val waveValues: MutableList<Short> = ArrayList()
    /**数据最大值*/
    private var maxAmplitude = DEFAULT_MAX_AMPLITUDE.toShort()
    /**波纹颜色*/
    private var waveColor = ContextCompat.getColor(context, R.color.color_FF41D2B7)
    /**分割线颜色*/
    private var baseLineColor = Color.BLACK
    /**画布采样数*/
    private var sampleCount = DEFAULT_SAMPLE_COUNT
    private var baseLineWidth = 0f
    /**波纹线条宽度*/
    private var waveStrokeWidth = 0f
    /**波纹线条间距*/
    private var barSpacing = 0f

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.WaveView, defStyle, 0)

        waveColor = attributes.getColor(R.styleable.WaveView_waveColor, waveColor)
        // The base line default comes from a color resource, so the Color.BLACK field value is
        // always replaced here.
        baseLineColor =
            attributes.getColor(R.styleable.WaveView_baseLineColor, ContextCompat.getColor(context, R.color.color_FF333333))
        baseLineWidth = attributes.getDimension(
            R.styleable.WaveView_baseLineWidth,
            DimensTools.dip2px(2F).toFloat()
        )
        waveStrokeWidth = attributes.getDimension(
            R.styleable.WaveView_waveStrokeWidth,
            DimensTools.dip2px(2F).toFloat()
        )
        maxAmplitude =
            attributes.getInt(R.styleable.WaveView_maxAmp, maxAmplitude.toInt()).toShort()
        sampleCount = attributes.getInt(R.styleable.WaveView_sampleCount, sampleCount)
        barSpacing = attributes.getDimension(
            R.styleable.WaveView_wave_margin,
            DimensTools.dip2px(1F).toFloat()
        )
        attributes.recycle()

        initPaints()
    setBackgroundColor(ContextCompat.getColor(context, R.color.color_FF141518))
    }

    private fun addSample(amp: Short) {

        // Holds at most viewWidth / barSpacing + 1 samples: with width 300 and spacing 3 the list
        // grows to 101, then each new sample evicts the last. Before measuring, viewWidth is 0, so
        // only one sample is kept.
        if (waveValues.size > (viewWidth / barSpacing)) {
            waveValues.removeAt(waveValues.size - 1)
            waveValues.add(0, amp)
        } else {
            waveValues.add(0, amp)
        }

        invalidate()
    }

    private fun initPaints() {
        wavePaint = Paint()
        wavePaint.color = waveColor
        wavePaint.strokeWidth = waveStrokeWidth
        wavePaint.isAntiAlias = true
        wavePaint.strokeCap = Paint.Cap.ROUND
        wavePaint.style = Paint.Style.FILL

        baseLinePaint = Paint()
        baseLinePaint.color = baseLineColor
        baseLinePaint.strokeWidth = baseLineWidth
        baseLinePaint.isAntiAlias = true
        baseLinePaint!!.style = Paint.Style.FILL
    }

    /**
     * The paints copy color and stroke width when they are built, so field changes need new paints
     * before the redraw.
     */
    private fun resetPaints() {
        initPaints()
        invalidate()
    }

    fun getWaveStrokeWidth(): Float {
        return waveStrokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        // Moving the origin to the center lets each bar extend equally above and below the middle
        // line.
        canvas.translate(viewWidth / 2, viewHeight / 2)

        //wave
        drawWaves(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        viewHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        // A wrap_content height (AT_MOST) is fixed at 192dp, while the width is always the spec
        // size.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            viewHeight = DimensTools.dip2px(context, 192F).toFloat()
        }
        setMeasuredDimension(viewWidth.toInt(), viewHeight.toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        RaltaraLogUtils.i("WaveView","onSizeChanged width $w" + "mHeight $h")
        // Keeps the sizes used by onDraw and by the sample limit in addSample current after layout
        // changes.
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
    }

// 音频数据

    fun setData(value: Short) {
        // Only magnitudes are stored, so negative samples draw like positive ones.
        addSample(if (value < 0) (-value).toShort() else value)
    }

    fun setWaveColor(waveColor: Int) {
        this.waveColor = waveColor
        resetPaints()
    }

    fun setWaveStrokeWidth(waveStrokeWidth: Float) {
        this.waveStrokeWidth = waveStrokeWidth
        resetPaints()
    }

    /**
     * 清除波纹数据
     */
    fun clearData() {
        waveValues.clear()
        resetPaints()
    }

    /**
     * 绘制波纹线条
     */
    private fun drawWaves(canvas: Canvas) {
        val waveCount = waveValues.size
        for (i in 0 until waveCount) {
            // Each older sample sits barSpacing further left of the center. Zero samples leave a
            // gap at their position.
            val x = (-i * barSpacing)
            if (waveValues[i].toInt() == 0) continue
            // The half-height subtracts 50, clamps to 1..maxAmplitude-1 and scales to half the
            // height. With maxAmplitude 20 and viewHeight 400, a sample of 60 gives 10/20*200 =
            // 100.
            wavePaint.color = waveColor
            //转换音量
            val y = min(maxAmplitude - 1, max(waveValues[i] - 50, 1))
                .toFloat() / maxAmplitude * viewHeight / 2
            // 绘制波纹
            canvas.drawLine(x, -y, x, y, wavePaint)
        }
    }
}
