/*
 * Takes every touch away from its children and turns it into either forwarded single-finger events
 * or pinch-scale callbacks for a ScaleListener. updateTouchPoint keeps each pointer's start
 * position in touchIdMap. A second finger sets pinching; during a pinch, two-finger moves compare
 * the current x distance with the starting one and report a scale at most once per 50 ms. When a
 * pointer lifts with two or fewer down, resetHandler clears pinching after 500 ms, so a remaining
 * finger resumes forwarding only after that delay, unless a new pointer arrives and cancels the
 * reset.
 */
package com.peldelia.iotplugin.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.raltara.loglibs.RaltaraLogUtils
import kotlin.math.abs

/**
 * Description: 悬浮监控窗口内的View,
 *  1 处理缩放
 *  2 转发触摸事件
 *
 */
class FloatingMonitorLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "FloatingMonitorLayout"
    }

    private var listener: ScaleListener? = null
    // True from the second pointer going down until the delayed reset runs; while set, down, up
    // and move events are not forwarded to onTouch.
    private var pinching = false

    private var lastScaleTime = 0L
    // Snapshotted from the listener on ACTION_DOWN, so changes the listener makes mid-gesture do
    // not affect the pinch computation; 0 when no listener is set.
    private var maxScale = 0f
    private var minScale = 0f
    private var currentScale = 0f
    private var touchPointerCount = -1
    // Pointer id, as a string, mapped to its [x, y] at press; an entry is removed when that
    // pointer goes up or is cancelled.
    private val touchIdMap: HashMap<String, FloatArray> by lazy { HashMap<String, FloatArray>() }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        //如果不消耗事件,不会走onTouchEvent
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.onTouchEvent(event)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if(!pinching){
                    listener?.onTouch(event)
                }
                maxScale = listener?.getMaxScale() ?: 0f
                minScale = listener?.getMinScale() ?: 0f
                currentScale = listener?.getCurrentScale() ?: 0f
                updateTouchPoint(event)
                return true
            }
            MotionEvent.ACTION_UP -> {
                if(!pinching){
                    listener?.onTouch(event)
                }
                updateTouchPoint(event)
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                updateTouchPoint(event)
            }
            MotionEvent.ACTION_MOVE -> {
                if(!pinching){
                    listener?.onTouch(event)
                }else{
                    if (event.pointerCount == 2) {
                        var pointerId1 = -1
                        var pointerId2 = -1
                        var i = 0
                        // HashMap iteration has no defined order, so the two ids are whichever two
                        // keys come first; the distance uses abs, so their order does not matter.
                        for (key in touchIdMap.keys) {
                            if(i == 0){
                                pointerId1 = key.toInt()
                            }
                            if(i == 1){
                                pointerId2 = key.toInt()
                            }
                            i++
                        }
                        if(pointerId1 == -1 || pointerId2 == -1){
                            return true
                        }
                        val currentFingerX0 = event.getX(event.findPointerIndex(pointerId1))
                        val firFloatArr = touchIdMap[pointerId1.toString()]

                        val currentFingerX1 = event.getX(event.findPointerIndex(pointerId2))
                        val secFloatArr = touchIdMap[pointerId2.toString()]
                        if (firFloatArr != null && secFloatArr != null) {
                            val oriDst = abs(firFloatArr[0] - secFloatArr[0])
                            val currentDst = abs(currentFingerX0 - currentFingerX1)
                            // Relative change in horizontal finger spacing, added to currentScale
                            // normalised to the min–max range. With min 1, max 3, current 2 and
                            // spacing growing from 100 to 150, this gives 0.5 + 0.5 = 1.0. A
                            // starting spacing of 0 makes this float division yield Infinity or
                            // NaN.
                            val diff = (currentDst - oriDst) / oriDst
                            val scale = (currentScale - minScale) / (maxScale - minScale) + diff
                            if(System.currentTimeMillis() - lastScaleTime > 50) {
                                lastScaleTime = System.currentTimeMillis()
                                listener?.onScale(scale)
                            }
                        }else{
                            RaltaraLogUtils.i(TAG, "firstBeginXy null || secondBeginXy null")
                        }
                    }
                }
                return true
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // pointerCount still includes the lifting pointer, so 2 here means one finger
                // remains.
                touchPointerCount = event.pointerCount
                RaltaraLogUtils.i(TAG, "up touchPointerCount $touchPointerCount")
                if(touchPointerCount <= 2){
                    resetHandler.sendEmptyMessageDelayed(0, 500)
                }
                updateTouchPoint(event)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                pinching = true
                // Cancels any pending reset, so a finger added within 500 ms keeps the pinch
                // going.
                resetHandler.removeCallbacksAndMessages(null)
                touchPointerCount = event.pointerCount
                updateTouchPoint(event)
            }
            else ->{}
        }
        // Pointer down, pointer up and cancel reach here and return whatever FrameLayout reports.
        return super.onTouchEvent(event)
    }




    // Runs on the main looper; its only message clears pinching.
    private val resetHandler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            pinching = false
        }
    }

    fun setListener(listener: ScaleListener) {
        this.listener = listener
    }

    interface ScaleListener {
        /** 缩放 */
        fun onScale(ratio: Float)

        /** 最大缩放尺寸 */
        fun getMaxScale(): Float

        /** 最小缩放尺寸 */
        fun getMinScale(): Float

        /** 当前缩放尺寸 */
        fun getCurrentScale(): Float

        /** 触碰 */
        fun onTouch(v: MotionEvent): Boolean
    }


    private fun updateTouchPoint(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                val index: Int = event.actionIndex
                RaltaraLogUtils.i(TAG, "event ${event.actionIndex}")
                val pointerId: Int = event.getPointerId(index)
                val floatArr = FloatArray(2)
                floatArr[0] = event.getX(pointerId)
                floatArr[1] = event.getY(pointerId)
                touchIdMap[pointerId.toString()] = floatArr
            }
            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val pointerId: Int = event.getPointerId(event.actionIndex)
                touchIdMap.remove(pointerId.toString())
            }
            else -> {}
        }
    }

    fun returnThis(index: Int): FloatingMonitorLayout {
        return this
    }
}
