package com.peldelia.iotplugin.hostmonitor

import android.view.Surface

/**
 * Controls of a player shown on a surface the host hands in.
 */
interface MonitorMarker {
    fun stop()
    fun pause()
    fun play()
    fun startTalk()
    fun stopTalk()
    fun isPlaying(): Boolean
    fun isTalking(): Boolean
    fun onSurfaceCreate(surface: Surface, width: Int, height: Int)
    fun onSurfaceDestroy()
    fun onSurfaceViewSizeChange(width: Int, height: Int)
    fun preparePlay(definition: Int)
    fun ptzControl(ptzType: Byte)
}
