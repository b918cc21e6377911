/*
 * Converts 16-bit little-endian PCM bytes into samples, one sample per byte pair, through a single
 * shared instance.
 */
package com.peldelia.iotplugin.tools

/**
 * 16 位 PCM 字节与采样值之间的转换（小端字节序）
 */
class BytesTransUtil private constructor() {

    companion object {
        private val instance = BytesTransUtil()

        @JvmStatic
        fun getInstance() = instance
    }

    fun Bytes2Shorts(buf: ByteArray?): ShortArray {
        if (buf == null) {
            return ShortArray(0)
        }
        val shorts = ShortArray(buf.size / 2)
        for (i in shorts.indices) {
            // The low byte is masked and the high byte keeps its sign, so 0x34, 0xFF gives 0xFF34,
            // which is -204. A trailing odd byte is dropped.
            shorts[i] = ((buf[i * 2].toInt() and 0xff) or (buf[i * 2 + 1].toInt() shl 8)).toShort()
        }
        return shorts
    }
}
