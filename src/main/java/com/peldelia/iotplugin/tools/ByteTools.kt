/*
 * Static byte helpers: reading a 12-bit value from a byte range, Base64 with Android's default
 * flags, splitting a byte into single bits and back, and converting an Int to four bytes, most
 * significant first, and back.
 */
package com.peldelia.iotplugin.tools

import android.util.Base64
import com.fenrevo.iotvideo.utils.ByteUtils
import java.io.UnsupportedEncodingException

class ByteTools {

    companion object {

        /**
         * byte数组中取int数值
         *
         * @param begin
         * 起始取出字节处
         *
         * @param end
         * 结束取出字节处
         *
         * @param dataSourceArrays
         * 数据源
         */
        fun bytesAndInt(begin: Int, end: Int, dataSourceArrays: ByteArray): Int {
            // begin > end gives -1. Positions past the end of the source stay 0 in the buffer, and
            // the result is masked to the range 0..4095.
            if (begin > end) {
                return -1
            }
            val buffer = ByteArray(end - begin)
            for (i in begin until end) {
                if (i - begin >= 0 && i < dataSourceArrays.size) {
                    buffer[i - begin] = dataSourceArrays[i]
                }
            }
            // 只保留低12位
            return ByteUtils.bytesToInt(buffer, 0) and 0x0FFF
        }

        fun encodeToString(text: String): String {
            var base64String = ""
            try {
                val buffer = text.toByteArray(charset("UTF-8"))
                // Base64.DEFAULT wraps long output and ends it with a newline; an empty string is
                // returned only when the exception is caught.
                base64String = Base64.encodeToString(buffer, Base64.DEFAULT)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            return base64String
        }

        fun encodeToByteArray(byteArray: ByteArray): String {
            var base64String = ""
            try {
                base64String = Base64.encodeToString(byteArray, Base64.DEFAULT)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            return base64String
        }

        fun decodeToByte(base64String: String): ByteArray {
            return try {
                Base64.decode(base64String.toByteArray(charset("UTF-8")), Base64.DEFAULT)
            } catch (e: UnsupportedEncodingException) {
                // Only UnsupportedEncodingException is caught here; in that case an 18-byte array
                // of zeros is returned.
                ByteArray(18)
            }
        }

        /**
         * byte转boolean数组
         *
         */
        fun getBooleanArray(b: Byte): ByteArray {
            val array = ByteArray(8)
            var temp = b.toInt()
            for (i in 7 downTo 0) {
                // Index 7 gets the lowest bit, so 0x05 becomes [0,0,0,0,0,1,0,1]. Only the low 8
                // bits are read, so -1 gives all ones.
                array[i] = (temp and 1).toByte()
                temp = temp shr 1
            }
            return array
        }

        /**
         * boolean转byte
         *
         */
        fun getByte(array: BooleanArray): Byte {
            var b = 0
            if (array.isEmpty()) {
                return 0
            }
            // Index 0 is the highest bit. A non-empty array shorter than 8 throws, and entries
            // past index 7 are ignored. true at indexes 0 and 7 gives 0x81, which is -127 as a
            // Byte.
            for (i in 0..7) {
                if (array[i]) {
                    b += 1 shl 7 - i
                }
            }
            return b.toByte()
        }


        /**
         * Integer转byte[]
         *
         */
        fun int2bytes(num: Int): ByteArray {
            val byteArray = ByteArray(4)
            for (n in 0..3) {
                // n = 0 takes bits 24..31, so 0x01020304 becomes [1, 2, 3, 4]; bytes2int reverses
                // this.
                val offset = (byteArray.size - 1 - n) * 8
                byteArray[n] = (num ushr offset and 0xFF).toByte()
            }
            return byteArray
        }

        /**
         * byte[]转Integer
         */
        fun bytes2int(b: ByteArray): Int {
            val mask = 0xFF
            var temp: Int
            var res = 0
            for (i in 0..3) {
                res = res shl 8
                // Masking with 0xFF keeps a negative byte from sign-extending over the bits
                // already shifted in. Only the first four bytes are read, and a shorter array
                // throws.
                temp = b[i].toInt() and mask
                res = res or temp
            }
            return res
        }
    }
}
