/*
 * Text view with the same press feedback as DoorbellFrameLayout: half opacity while pressed and
 * while disabled.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

class DoorbellTextView : AppCompatTextView {
    private var needHintOnDisenableClick = false
    private var touchBlocked = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val performed = super.onTouchEvent(event)
        val action = event.action
        if (needHintOnDisenableClick) {
            isEnabled
        }

        // Feedback runs only when the view is enabled, touchBlocked is false and super consumed
        // the event, so a non-clickable view never dims.
        if (isEnabled && !touchBlocked) {
            when(action) {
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
        }
        return performed
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.5f
    }

    /**
     * Changes only the opacity and leaves the enabled state as it is, so the view still takes
     * clicks while looking disabled.
     */
    fun setViewEnabled(enable: Boolean) {
        alpha = if (enable) 1f else 0.5f
    }

    fun setNeedHintOnDisenableClick(need: Boolean) {
        needHintOnDisenableClick = need
    }
}
