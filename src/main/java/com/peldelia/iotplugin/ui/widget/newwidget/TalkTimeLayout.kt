/*
 * Shows a running talk timer with a blinking red dot, and lets a tap on the layout toggle talking
 * through the MonitorFragmentCmd that PluginCmdFactory returns. start() and stop() drive the
 * TimeTextView, the layout's visibility and the blink Handler together, the same way the record
 * timer does but with no storage check. setEnabledState decides whether taps are acted on and
 * hides the extra labels when disabled.
 */
package com.peldelia.iotplugin.ui.widget.newwidget

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.peldelia.iotplugin.databinding.ViewTalkTimeLayoutBinding
import com.peldelia.iotplugin.plugincmd.PluginCmdFactory
import com.peldelia.iotplugin.ui.main.monitor.MonitorFragmentCmd
import java.lang.ref.WeakReference

class TalkTimeLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attributeSet, defStyleAttr) {

    private val viewBinding by lazy {
        ViewTalkTimeLayoutBinding.inflate(LayoutInflater.from(context))
    }

    private val handler by lazy {
        BlinkHandler(this)
    }

    init {
        setupView()
        setupClickListener()
    }
    /**
     * Declared after the init block, but the click lambda reads it only when tapped, and by then
     * it holds true.
     */
    private var enabled = true

    private fun setupClickListener() {
        viewBinding.idRootLayout.setOnClickListener {
            if (!enabled) return@setOnClickListener
            // If the factory returns null, the tap does nothing.
            PluginCmdFactory.getAssignCmd(MonitorFragmentCmd::class.java)?.startOrStopTalking(viewBinding.idRootLayout,true,"TalkTimeLayout")
        }
    }

    private fun setupView() {
        removeAllViews()
        addView(viewBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        visibility = View.GONE
    }

    fun start(isReset:Boolean){
        viewBinding.idTimeTv.start(isReset)
        visibility = View.VISIBLE
        // Clearing queued messages before resetting tick keeps a repeated start() from running two
        // blink chains.
        handler.removeCallbacksAndMessages(null)
        handler.tick=0
        handler.sendEmptyMessageDelayed(0,500)
    }

    fun stop(){
        viewBinding.idTimeTv.stop()
        visibility = View.GONE
        handler.removeCallbacksAndMessages(null)
    }

    fun setEnabledState(enabledState:Boolean){
        // Passing true only re-enables taps; this method does not show again the three views it
        // hides.
        this.enabled = enabledState
        if (!enabled){
            viewBinding.idLineView.visibility = View.GONE
            viewBinding.idDownTv.visibility = View.GONE
            viewBinding.idSoundTypeTv.visibility = View.GONE
        }
    }

    fun getSoundTypeTv(): View = viewBinding.idSoundTypeTv

    fun setSoundType(soundType:String){
        viewBinding.idSoundTypeTv.text = soundType
    }

    /**
     * Blinks the red indicator every 500 ms.
     */
    private  class BlinkHandler(timeLayout: TalkTimeLayout):Handler(){
        var tick = 0
        private val layoutRef = WeakReference(timeLayout)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // tick 0 hides the dot at 500 ms, tick 1 shows it at 1000 ms, alternating every 500
            // ms.
            if (tick %2==0){
                layoutRef.get()?.viewBinding?.idRedView?.visibility=View.INVISIBLE
            }else{
                layoutRef.get()?.viewBinding?.idRedView?.visibility=View.VISIBLE
            }
            // Rescheduling through the weak reference ends the chain once the layout has been
            // collected.
            tick++
            layoutRef.get()?.handler?.sendEmptyMessageDelayed(0,500)
        }
    }
}
