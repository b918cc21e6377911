/*
 * Acts as a press-and-hold record button: a 74dp talk image inside a ConstraintLayout. A long
 * press calls onRecordStart and sets the recording flag. While the flag is set, each move event
 * reports onMoveAway when the finger is above the top edge and onMoveBack otherwise. Lifting or
 * cancelling reports onRecordStop and clears the flag. Touching dims the view to half opacity
 * until release.
 */
package com.peldelia.iotplugin.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.R
import com.peldelia.iotplugin.tools.DimensTools

class RecordingButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var listener: OnEventListener? = null
    /**
     * Set by the long-click listener and cleared on every up or cancel, so onRecordStop fires at
     * most once per long press.
     */
    private var recording = false

    init {

        val imageView = AppCompatImageView(context);
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.setImageResource(R.drawable.ic_talk)
        imageView.layoutParams = ViewGroup.LayoutParams(DimensTools.dip2px(74f), DimensTools.dip2px(74f))
        addView(imageView)

        setOnLongClickListener(object : OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                listener?.onRecordStart()
                recording = true
                return true
            }

        })

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        RaltaraLogUtils.d("RecordingButton", "onTouchEvent action ${event.action} x : ${event.x} y : ${event.y}")
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                alpha = 0.5f
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                alpha = 1f
                if (recording) {
                    listener?.onRecordStop()
                }
                recording = false
            }
            MotionEvent.ACTION_MOVE -> {
                // y is relative to this view, so a negative value means above its top edge; these
                // callbacks fire on every move event, not only when the edge is crossed.
                if (recording && event.y < 0) {
                    listener?.onMoveAway()
                }
                if (recording && event.y >= 0) {
                    listener?.onMoveBack()
                }
            }
        }
        // Passing the event on to super keeps long-click detection working, and a long click is
        // what starts recording.
        return super.onTouchEvent(event)
    }

    fun setOnEventListener(listener: OnEventListener) {
        this.listener = listener
    }

    interface OnEventListener {
        fun onRecordStart()

        fun onRecordStop()

        fun onMoveBack()

        fun onMoveAway()
    }
}
