/*
 * Abstract base View whose getPaint builds a new anti-aliased, dithered Paint on every call, so
 * each caller gets its own instance to configure.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

abstract class AbstractView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun getPaint(): Paint {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        return paint
    }
}
