/*
 * Receives a bind outcome; the monitor managers send 30000 on success and 30001 to 30003 on
 * failure.
 */
package com.peldelia.iotplugin.monitor

interface StatusCallback {
    fun onBindResult(success:Boolean, code:Int)
}
