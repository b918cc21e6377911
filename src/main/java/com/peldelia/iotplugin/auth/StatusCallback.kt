/*
 * Listener interface that reports a status as a single integer.
 */
package com.peldelia.iotplugin.auth

interface StatusCallback {
    fun onStatus(status: Int)
}
