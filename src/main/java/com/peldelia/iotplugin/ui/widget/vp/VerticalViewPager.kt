/*
 * Makes a ViewPager page through vertical drags. Before the parent class handles a touch event,
 * its x and y are swapped and scaled to the view's size, and afterwards they are swapped back.
 * Pages are placed vertically by the DefaultTransformer that is set in the constructor.
 */
package com.peldelia.iotplugin.ui.widget.vp

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class VerticalViewPager : ViewPager {

    /**
     * Passes null attributes on, so both constructors install DefaultTransformer.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setPageTransformer(false, DefaultTransformer())
    }

    private fun rotateEvent(event: MotionEvent): MotionEvent {
        val width = width.toFloat()
        val height = height.toFloat()

        // The proportional swap undoes itself: in a 1080x1920 view, (540, 480) becomes (270, 960),
        // and a second call gives (540, 480) again.
        val newX = event.y / height * width
        val newY = event.x / width * height
        event.setLocation(newX, newY)
        return event
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // setLocation changes the passed event itself, so the coordinates are swapped back
        // before the event goes on to other handlers.
        val intercepted = super.onInterceptTouchEvent(rotateEvent(event))
        rotateEvent(event)
        return intercepted
    }

    /**
     * Uses the same round trip as interception, so later handlers see the original coordinates.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = super.onTouchEvent(rotateEvent(event))
        rotateEvent(event)
        return handled
    }
}
