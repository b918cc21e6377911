/*
 * Image view that shows an enabled or disabled look only through opacity: setViewEnabled sets
 * alpha to 1 for true and 0.5 for false.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class AlphaImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setViewEnabled(flag: Boolean) {
        alpha = if (flag) 1f else 0.5f
    }
}
