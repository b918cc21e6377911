/*
 * Tracks whether a command class is alive by reacting to lifecycle events through annotated
 * callbacks. Each callback logs the event with the command's simple name and updates a private
 * flag that isActive exposes. Only ON_DESTROY clears the flag, and every other handled event sets
 * it.
 */
package com.peldelia.iotplugin.plugincmd

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.raltara.loglibs.RaltaraLogUtils

open class CmdLifecycleImpl(private val cmdClass: Class<*>) :
    CmdLifecycleObserver {
    /**
     * Starts false, so isActive reads false until the first handled event arrives.
     */
    private var active = false

    override val isActive: Boolean
        get() = active

    init {
        RaltaraLogUtils.i(TAG, "current relevancy is cmd ${cmdClass.simpleName}")
    }

    /**
     * These annotated methods run only after this object is added as an observer to a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        RaltaraLogUtils.i(TAG, "${cmdClass.simpleName} onCreate")
        active = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        RaltaraLogUtils.i(TAG, "${cmdClass.simpleName} onDestroy")
        active = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        RaltaraLogUtils.i(TAG, "${cmdClass.simpleName} onPause")
        active = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        RaltaraLogUtils.i(TAG, "${cmdClass.simpleName} onResume")
        active = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        RaltaraLogUtils.i(TAG, "${cmdClass.simpleName} onStart")
        active = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        RaltaraLogUtils.i(TAG, "${cmdClass.simpleName} onStop")
        active = true
    }

    companion object {
        private const val TAG = "CmdLifecycleImpl"
    }
}
