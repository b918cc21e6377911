/*
 * Receives a result code and a message, for example from connect or setEnabled.
 */
package com.peldelia.iotplugin.samescreen.monitor

interface ResultCallback {
    companion object ResultCallbackHolder

    fun onResult(code: Int, message: String)
}
