/*
 * Contract for a monitor player: exposing its view, running its playback lifecycle, and connecting
 * or disconnecting with optional callbacks.
 */
package com.peldelia.iotplugin.samescreen.monitor

import android.view.View

interface MonitorPlayerApi {
    fun setPlayCallback(playCallback: PlayCallback)
    fun getView(): View
    fun start()
    fun stop()
    fun pause()
    fun resume()
    fun release()
    fun connect(callback: ResultCallback?)
    fun disconnect(callback: ResultCallback?)
}
