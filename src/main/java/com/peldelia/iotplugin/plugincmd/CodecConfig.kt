/*
 * Holds codec switches and audio values behind getters, with no setters. IotMonitorImpl.initCodec
 * reads the three enabled flags to decide which MediaCodec parts to attach.
 */
package com.peldelia.iotplugin.plugincmd

object CodecConfig {

    private var audioDecoderEnabled: Boolean = false

    private var videoDecoderEnabled: Boolean = false

    private var audioEncoderEnabled: Boolean = false

    private var channelCount: Byte = 2

    private var version: Short = 0

    fun getChannelCount(): Byte = channelCount

    fun getVersion(): Short = version

    fun isAudioDecoderEnabled(): Boolean = audioDecoderEnabled

    fun isAudioEncoderEnabled(): Boolean = audioEncoderEnabled

    fun isVideoDecoderEnabled(): Boolean = videoDecoderEnabled

}
