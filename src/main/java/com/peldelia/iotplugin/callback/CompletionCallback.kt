/*
 * A no-argument fun interface, so a plain Kotlin lambda can implement it.
 */
package com.peldelia.iotplugin.callback

/**
 * 此回调用来指示各种事件已完成。
 */
fun interface CompletionCallback {
    fun onComplete()
}
