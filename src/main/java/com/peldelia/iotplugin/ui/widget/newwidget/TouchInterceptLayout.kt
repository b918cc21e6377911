/*
 * Detects swipes inside a FrameLayout by comparing each touch position with the last ACTION_DOWN
 * point, and reports the direction to an OnInterceptListener. onInterceptTouchEvent records the
 * down point and runs checkDirection on moves and ups. When interception is enabled, it takes the
 * gesture from children once the listener accepts a direction. onTouchEvent consumes every event
 * it receives and reports the direction again on ACTION_UP.
 */
package com.peldelia.iotplugin.ui.widget.newwidget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

class TouchInterceptLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attributeSet, defStyleAttr) {


    companion object {
        /**
         * Direction codes passed to onDirection.
         */
        val UP = 0
        val DOWN = 1
        val TOLEFT = 2
        val TORIGHT = 3
    }

    private var interceptEnabled = false
    private var downY = 0f
    private var downX = 0f

    private var listener : OnInterceptListener ?=null
    /**
     * Twice the system slop, so a swipe must travel further than a normal drag before it counts.
     */
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop*2

    fun setListener(listener : OnInterceptListener):TouchInterceptLayout{
        this.listener = listener
        return this
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action){
            MotionEvent.ACTION_MOVE->{
                // Runs whether or not interception is enabled and ignores the result, so the
                // listener hears moves even while children keep the gesture; with interception on,
                // the check below calls it again for the same event.
                checkDirection(ev!!)
            }
            MotionEvent.ACTION_DOWN->{
                downY = ev!!.y
                downX = ev.x
            }
            MotionEvent.ACTION_UP->{
                // Passes ACTION_UP through onTouchEvent, which also calls checkDirection.
                onTouchEvent(ev)
            }
        }
        ev?.let {
            if (!interceptEnabled) return super.onInterceptTouchEvent(ev)
            val isOver = checkDirection(ev)
            // Returning true once the listener accepts a direction sends the rest of the gesture
            // to this layout's onTouchEvent.
            if (isOver) return true

            return super.onInterceptTouchEvent(ev)
        }?:return super.onInterceptTouchEvent(ev)
    }



    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action){
            MotionEvent.ACTION_UP->{
                if (checkDirection(event!!)){
                    return true
                }

                return super.onTouchEvent(event)
            }
        }
        // Consuming every other action keeps the gesture coming here once it has reached this
        // layout.
        return true
    }

    fun setInterceptEnabled(enabled:Boolean):TouchInterceptLayout{
        this.interceptEnabled = enabled
        return this
    }

    /**
     * Reports the swipe direction beyond the touch slop to the listener; returns whether it consumed it.
     */
    private fun checkDirection(event:MotionEvent):Boolean{
        var direction = -1
        val endy = event.y
        val endx = event.x

        val upMove = endx -downX<-touchSlop
        val downMove = endx - downX>touchSlop

        val downSlop = endy - downY> touchSlop
        val upSlop = endy - downY<-touchSlop

        if (upMove || downMove || upSlop || downSlop){
            // Checked in the order left, up, right, down: with touchSlop 32, dx -50 and dy -80
            // both pass and TOLEFT wins, while dx 50 and dy -80 give UP.
            when{
                upMove -> direction = TOLEFT
                upSlop -> direction = UP
                downMove -> direction = TORIGHT
                downSlop -> direction = DOWN
            }
        }

        // Movement within the slop and a missing listener both yield false.
        if (direction ==-1 || listener ==null) return false

        return listener!!.onDirection(direction)
    }

    interface OnInterceptListener{
        fun onDirection(direction:Int) : Boolean
    }
}
