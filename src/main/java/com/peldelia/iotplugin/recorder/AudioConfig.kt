/*
 * Holds an audio format of channel count, sample rate, bit depth and encoding. All four are
 * publicly readable but can only be set inside the class.
 */
package com.peldelia.iotplugin.recorder

class AudioConfig(
    channelCount: Int,
    sampleRate: Int,
    bitDepth: Int,
    encoding: Int
) {

    var channelCount: Int = DEFAULT_CHANNEL_COUNT
        private set

    var sampleRate: Int = DEFAULT_SAMPLE_RATE
        private set

    var bitDepth: Int = DEFAULT_BIT_DEPTH
        private set

    var encoding: Int = DEFAULT_ENCODING
        private set

    /**
     * Every constructor argument overwrites its default, so the companion defaults are only
     * initial field values and never survive construction.
     */
    init {
        this.channelCount = channelCount
        this.sampleRate = sampleRate
        this.bitDepth = bitDepth
        this.encoding = encoding
    }

    companion object {

        // 默认单声道
        private const val DEFAULT_CHANNEL_COUNT = 1

        // 默认16k采样率
        private const val DEFAULT_SAMPLE_RATE = 16000

        // bitDepth
        private const val DEFAULT_BIT_DEPTH = 16

        // pcm
        private const val DEFAULT_ENCODING = 2
    }
}
