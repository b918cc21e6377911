/*
 * ScrollView that draws its top and bottom fading edges at full strength at all times and takes
 * the height offered by its parent rather than its content's height.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

/**
 * A ScrollView that fades the top and bottom edges. 重写高宽
 */
class FadingScrollView : ScrollView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    override fun getTopFadingEdgeStrength(): Float = 1.0f

    override fun getBottomFadingEdgeStrength(): Float = 1.0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For exact and at-most specs, resolveSize returns the spec size, so a 600 px limit yields
        // 600 px even when the content is short; the width keeps super's result.
        setMeasuredDimension(
            measuredWidthAndState,
            View.resolveSize(MeasureSpec.getSize(heightMeasureSpec), heightMeasureSpec)
        )
    }
}
