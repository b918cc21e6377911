/*
 * A Handler that passes each message to an IHandler held only through a WeakReference, so queued
 * messages don't keep that target reachable; once it is collected, messages are dropped without
 * notice.
 */
package com.peldelia.iotplugin.tools

import android.os.Handler
import android.os.Looper
import android.os.Message

import java.lang.ref.WeakReference

/**
 * @ClassName: WeakHandler
 */
class WeakHandler : Handler {

    private val mRef: WeakReference<IHandler>

    interface IHandler {
        fun handleMsg(msg: Message?)
    }

    constructor(looper: Looper, handler: IHandler) : super(looper) {
        mRef = WeakReference(handler)
    }

    constructor(handler: IHandler) {
        mRef = WeakReference(handler)
    }

    override fun handleMessage(msg: Message) {
        val handler = mRef.get()
        handler?.handleMsg(msg)
    }

}
