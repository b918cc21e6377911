/*
 * Frame layout that gives press feedback by dimming itself to half opacity on touch down and
 * restoring full opacity on release or cancel; it also stays dimmed while disabled.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class DoorbellFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val performed = super.onTouchEvent(event)
        // When disabled, the alpha set by setEnabled is left alone. Feedback applies only if super
        // consumed the event, which means the layout is clickable.
        if (!isEnabled) {
            return performed
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (performed) {
                    alpha = 0.5f
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (performed) {
                    alpha = 1f
                }
            }
        }
        return performed
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.5f
    }

}
