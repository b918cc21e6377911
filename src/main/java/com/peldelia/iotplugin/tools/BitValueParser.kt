/*
 * Keeps a feature mask as a zero-padded binary string so that bits can be read, set with
 * placeChar, and turned back into an Int with transformInt. All three work on maskBinaryStr and
 * count bit positions from the right, with bit 0 as the least significant.
 */
package com.peldelia.iotplugin.tools

import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils

class BitValueParser(functionMask: Int, bitLength: Int) {
    private var maskBinaryStr: String = Integer.toBinaryString(functionMask)

    init {
        // 不满位补零操作
        if (!TextUtils.isEmpty(maskBinaryStr)) {
            val zero = "0"
            while (maskBinaryStr.length < bitLength) {
                maskBinaryStr = zero + maskBinaryStr
            }
        }
        RaltaraLogUtils.i(TAG, "srcBinaryStr:$maskBinaryStr")
    }

    /**
     * 检测指定位的值，注意：源10进制数值转二进制后应该进行补零操作
     *
     * @param bitVersionIndex
     * 指定目标位
     *
     */
    fun isSupportByBitIndex(bitVersionIndex: Int): Boolean {
        var result = false
        if (TextUtils.isEmpty(maskBinaryStr)) {
            return false
        }
        if (maskBinaryStr.length > bitVersionIndex) {
            // For mask 5 with bitLength 4 the string is "0101"; index 2 reads position 4 - 2 - 1 =
            // 1, which is '1', so the result is true.
            if ('1' == maskBinaryStr[maskBinaryStr.length - bitVersionIndex - 1]) {
                result = true
            }
        }
        return result
    }

    /**
     *
     * @param bitVersionIndex
     * 指定目标位(补0后)
     *
     * @param pos
     * 替换指定位值 0 or 1
     */
    fun placeChar(bitVersionIndex: Int, pos: Int) {
        if (TextUtils.isEmpty(maskBinaryStr)) {
            return
        }
        if (maskBinaryStr.length > bitVersionIndex) {
            // pos is written as its decimal text, so only 0 or 1 keeps the string binary;
            // placeChar(1, 1) turns "0101" into "0111".
            maskBinaryStr = StringBuilder(maskBinaryStr)
                .replace(maskBinaryStr.length - bitVersionIndex - 1,
                    maskBinaryStr.length - bitVersionIndex, "" + pos)
                .toString()
            RaltaraLogUtils.i(TAG, "srcBinaryStr:$maskBinaryStr")
        }
    }

    /**
     * 将二进制值转成10进制
     *
     */
    fun transformInt(): Int {
        if (TextUtils.isEmpty(maskBinaryStr)) {
            return -1
        }
        val charArray = maskBinaryStr.toCharArray()
        var decimal = 0
        val l = charArray.size
        // Any character other than '1' counts as 0. Int arithmetic wraps, so the 32-character
        // string of a negative mask comes back as the same negative value.
        for (i in 0 until l) {
            decimal = decimal * 2 + if (charArray[i] == '1') 1 else 0
        }
        return decimal
    }

    companion object {
        private const val TAG = "BitValueParser"
    }
}
