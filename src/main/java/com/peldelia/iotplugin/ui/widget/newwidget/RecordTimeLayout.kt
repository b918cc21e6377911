/*
 * Shows a running record timer with a blinking red dot while recording, and polls free storage so
 * the recording can be broken off when space runs low. start() reveals the layout, starts the
 * TimeTextView, begins the storage poll and restarts the blink chain; stop() ends all three and
 * hides the layout. The storage poll is an RxJava interval whose Disposable is kept in disposable.
 * The blink is a Handler message chain that reposts itself. Only stop() ends the blink chain,
 * while the poll also ends itself when space is low.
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
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.basic.BaseObserver
import com.peldelia.iotplugin.databinding.ViewRecordTimeLayoutBinding
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd
import com.peldelia.iotplugin.tools.StorageTools
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class RecordTimeLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflated with no parent; setupView attaches its root with wrap_content size.
     */
    private val viewBinding by lazy {
        ViewRecordTimeLayoutBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * Lazy, so the no-argument Handler binds to the looper of the thread that first calls start()
     * or stop().
     */
    private val handler by lazy {
        BlinkHandler(this)
    }

    private var disposable : Disposable?=null
    init {
        setupView()
    }

    private fun setupView() {
        removeAllViews()
        addView(viewBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Hidden until start() is called.
        visibility = View.GONE
    }

    /**
     * Periodically checks the free storage and breaks off the recording when it runs low.
     */
    private fun startStorageCheck(){
        // Disposing any earlier subscription first keeps a repeated start() from running two polls
        // side by side.
        disposable?.dispose()
        // First check after 2 seconds, then one every 30 seconds.
        Observable.interval(2,30,TimeUnit.SECONDS).subscribe(object :BaseObserver<Long>(){
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposable = d
            }

            override fun onNext(t: Long) {
                super.onNext(t)
                RaltaraLogUtils.i("RecordTimeLayout","storageCheck start storage check")
                val plusSize = StorageTools.getSDCardAvailSize()
                // Once the value from getSDCardAvailSize drops below 100, the recording is broken
                // off and the poll is disposed, so the command is not sent again on later ticks.
                if (plusSize<100) {
                    MacroPluginCmd.memoryLackBreakOffRecord()
                    disposable?.dispose()
                }
                RaltaraLogUtils.i("RecordTimeLayout","plusSize $plusSize")
            }
        })
    }
    fun start(isReset:Boolean){
        viewBinding.idTimeTv.start(isReset)
        visibility = View.VISIBLE
        startStorageCheck()
        // Clearing queued messages before resetting tick keeps only one blink chain alive; tick 0
        // hides the dot at 500 ms, tick 1 shows it at 1000 ms, and so on.
        handler.removeCallbacksAndMessages(null)
        handler.tick=0
        handler.sendEmptyMessageDelayed(0,500)
    }

    fun stop(){
        disposable?.dispose()
        viewBinding.idTimeTv.stop()
        visibility = View.GONE
        // The red dot keeps whatever visibility the last tick gave it.
        handler.removeCallbacksAndMessages(null)
    }

    fun getRecordTime():Int{
        // Seconds as last written by the timer's tick; stop() sets it to 0.
        return viewBinding.idTimeTv.recordTime
    }

    /**
     * Blinks the red indicator every 500 ms.
     */
    private  class BlinkHandler(recordTimeLayout: RecordTimeLayout):Handler(){
        var tick = 0
        /**
         * The weak reference lets the layout be collected while a blink message is still queued.
         */
        private val layoutRef = WeakReference(recordTimeLayout)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (tick %2==0){
                layoutRef.get()?.viewBinding?.idRedView?.visibility=View.INVISIBLE
            }else{
                layoutRef.get()?.viewBinding?.idRedView?.visibility=View.VISIBLE
            }
            // The next message is posted through the weak reference, so the chain ends once the
            // layout has been collected.
            tick++
            layoutRef.get()?.handler?.sendEmptyMessageDelayed(0,500)
        }
    }
}
