/*
 * Declares a player contract covering lifecycle, volume, error reporting, input and output paths,
 * byte writes and per-frame processing of short samples.
 */
package com.peldelia.iotplugin.recorder

interface AudioPlayer2 {
    fun start()
    fun stop()
    fun setVolume(volume: Int)

    fun reportError(code: Int, message: String?)
    fun setFilePath(path: String?)
    fun writeData(data: ByteArray?)
    fun setOutputPath(path: String?)
    fun processFrame(data: ShortArray?, length: Int): ShortArray?
}
