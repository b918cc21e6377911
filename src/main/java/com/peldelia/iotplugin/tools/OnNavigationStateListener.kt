/*
 * Callback that reports whether navigation is displayed, and its height.
 */
package com.peldelia.iotplugin.tools

interface OnNavigationStateListener {
    fun onNavigationState(display: Boolean, height: Int)
}
