/*
 * Reports a playback outcome: success, or failure with an integer code.
 */
package com.peldelia.iotplugin.samescreen.monitor

interface PlayCallback {
    fun onSuccess()
    fun onError(errorCode: Int)
}
