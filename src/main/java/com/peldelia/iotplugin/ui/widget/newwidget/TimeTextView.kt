/*
 * Counts elapsed seconds and shows them as HH:mm:ss, driven by a Handler that posts message 1
 * every intervalTime milliseconds. start() arms the next tick. Each tick in updateTime advances
 * the count and posts the next one. stop() clears the queue, and recordTime mirrors the count for
 * callers.
 */
package com.peldelia.iotplugin.ui.widget.newwidget

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.lang.ref.WeakReference

class TimeTextView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attributeSet, defStyleAttr) {

    private var secTime = 0
    /**
     * Set only on each tick and zeroed by stop(), so right after start(true) it keeps its earlier
     * value until the first tick.
     */
    var recordTime = 0
    private var intervalTime = 1000L

    private val timePlayerHandler by lazy {
        TimerHandler(this)
    }

    companion object{
        private class TimerHandler(view:TimeTextView):Handler(){
            /**
             * The weak reference lets the view be collected while messages are still queued.
             */
            private val viewRef = WeakReference(view)
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what==1){
                    viewRef.get()?.updateTime()
                }
            }
        }
    }

    /**
     * Advances the elapsed seconds, schedules the next tick and shows the time as HH:mm:ss.
     */
    private fun updateTime(){
        secTime++
        timePlayerHandler.sendEmptyMessageDelayed(1,intervalTime)
        // Example: secTime 3725 gives hour 1, minuteSec 125, min 2 and sec 5, shown as 01:02:05;
        // hours above 99 show three or more digits.
        val hour = (secTime)/3600
        val minuteSec  = secTime - hour*3600
        val min = (minuteSec)/60
        val sec = (minuteSec)%60
        val hourStr = if (hour.toString().length<2) "0$hour" else hour.toString()
        val minStr = if (min.toString().length<2) "0$min" else min.toString()
        val secStr = if (sec.toString().length<2) "0$sec" else sec.toString()

        text = "$hourStr:$minStr:$secStr"
        this.recordTime = secTime
    }

    fun start(isReset : Boolean){
        if (isReset){
            secTime = 0
            text = "00:00:00"
        }
        // Removing any pending message 1 first keeps a repeated start() from running two tick
        // chains; without reset, counting resumes from the previous secTime.
        timePlayerHandler.removeMessages(1)
        timePlayerHandler.sendEmptyMessageDelayed(1,intervalTime)
    }

    fun stop(){
        // secTime is kept, so a later start(false) continues from where the count stopped.
        recordTime = 0
        timePlayerHandler.removeCallbacksAndMessages(null)
    }
}
