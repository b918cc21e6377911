/*
 * Receives recording start and stop events, progress values and captured short-sample buffers.
 */
package com.peldelia.iotplugin.recorder

interface RecordCallback {

    fun onStartRecord()
    fun onStopRecord()
    fun onProgress(progress: Int)
    fun onAudioData(data: ShortArray)
}
