/*
 * A ViewPager that records the position and time of each ACTION_DOWN in its intercept pass. Every
 * branch of both overrides falls through to the superclass call, so all other touch handling is
 * left to ViewPager.
 */
package com.peldelia.iotplugin.ui.widget.newwidget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.viewpager.widget.ViewPager

class TouchInterceptViewPager @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ViewPager(context,attributeSet) {

    private var downY = 0f
    private var downX = 0f

    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var downTime = 0L

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {

        when(ev?.action){
            MotionEvent.ACTION_MOVE->{
                 ev!!.x
            }
            MotionEvent.ACTION_DOWN->{
                downY = ev!!.y
                downX = ev.x
                // Wall-clock time, comparable only with other System.currentTimeMillis values, not
                // with MotionEvent times.
                downTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_UP->{

            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action){
            MotionEvent.ACTION_MOVE->{

            }
            MotionEvent.ACTION_DOWN->{

            }
            MotionEvent.ACTION_UP->{

            }
        }
        return super.onTouchEvent(ev)
    }
}
