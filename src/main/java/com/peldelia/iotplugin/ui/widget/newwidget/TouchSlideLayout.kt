/*
 * Watches flings over a FrameLayout with a GestureDetector and calls OnSlideListener.toShare when
 * a fling goes mainly upward by more than a set distance; every other fling is consumed with no
 * effect.
 */
package com.peldelia.iotplugin.ui.widget.newwidget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import com.peldelia.iotplugin.tools.DimensTools
import kotlin.math.abs

class TouchSlideLayout@JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attributeSet, defStyleAttr) {

    private var listener: OnSlideListener?= null

    private val gestureDetector = GestureDetector(context,object :GestureDetector.SimpleOnGestureListener(){
        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // e1, the start event of the fling, is asserted non-null here.
            val horizonXDiff = e2.x - e1!!.x
            val verticalYDiff = e2.y - e1.y
            // The larger axis decides the direction, and horizontal flings do nothing.
            if (abs(horizonXDiff) >abs(verticalYDiff)){
                //left or right slide
            }else{
                //up or down slide
                if (abs(verticalYDiff) > DimensTools.dip2px(25) && verticalYDiff < 0){
                    // Screen y grows downward, so a negative difference means upward: e1.y 600 and
                    // e2.y 450 give -150, which calls toShare if 150 exceeds what dip2px(25)
                    // returns.
                    listener?.toShare()
                }
            }
            // True for any fling, whether or not toShare ran.
            return true
        }


    })

    fun setOnSlideListener(listener: OnSlideListener?){
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = gestureDetector.onTouchEvent(event)
        // ACTION_DOWN is always claimed, even when the view is not clickable, so that later
        // events arrive and a fling can be seen.
        return super.onTouchEvent(event) || handled || event.actionMasked == MotionEvent.ACTION_DOWN
    }

    interface OnSlideListener{
        fun toShare()
    }
}
