/*
 * Because onInterceptTouchEvent always returns true, children never receive events through normal
 * dispatch. Each event goes straight to the first child's onTouchEvent, skipping its touch
 * listeners and its own children. The layout needs at least one child when it is touched.
 */
package com.peldelia.iotplugin.ui.widget.newwidget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Intercepts every touch event and forwards it to the first child.
 */
class InterceptTouchLayout : FrameLayout{

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        getChildAt(0).onTouchEvent(event)
        return true
    }
}
