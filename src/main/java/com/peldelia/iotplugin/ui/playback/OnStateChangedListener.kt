/*
 * Single-method callback that receives a Boolean playing flag whenever a state change is reported.
 */
package com.peldelia.iotplugin.ui.playback

interface OnStateChangedListener {
    fun onStateChanged(isPlaying: Boolean)
}
