package com.peldelia.iotplugin.ui.widget.newwidget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.peldelia.iotplugin.tools.DimensTools

/**
 * Card frame for pop-up content: a white rounded card with a soft shadow around it. The padding
 * leaves room for the shadow, so the children sit on the card.
 */
class ShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val shadowRadius = DimensTools.dip2px(context, 6f).toFloat()
    private val cornerRadius = DimensTools.dip2px(context, 12f).toFloat()
    private val cardRect = RectF()
    private val cardPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        setShadowLayer(shadowRadius, 0f, shadowRadius / 3, 0x33000000)
    }

    init {
        // The shadow layer is drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        setWillNotDraw(false)
        val inset = shadowRadius.toInt()
        setPadding(inset, inset, inset, inset)
    }

    override fun onDraw(canvas: Canvas) {
        cardRect.set(shadowRadius, shadowRadius, width - shadowRadius, height - shadowRadius)
        canvas.drawRoundRect(cardRect, cornerRadius, cornerRadius, cardPaint)
        super.onDraw(canvas)
    }
}
