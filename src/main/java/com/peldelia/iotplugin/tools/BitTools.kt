/*
 * Tests single bits of an integer feature mask, counting bit 0 as the least significant.
 */
package com.peldelia.iotplugin.tools

import android.text.TextUtils

class BitTools {

    companion object {

        private const val TAG = "BitTools"

        /**
         * The string is reversed so that string index equals bit index. For mask 6, "110" becomes
         * "011", so bitIndex 1 gives true, and bitIndex 3, past the string length, gives false.
         */
        fun isSupportByBitIndex(functionMask: Int, bitIndex: Byte): Boolean {
            var maskBinaryStr = Integer.toBinaryString(functionMask)
            var result = false
            if (!TextUtils.isEmpty(maskBinaryStr) && maskBinaryStr.isNotEmpty()) {
                maskBinaryStr = StringBuilder(maskBinaryStr).reverse().toString()
            }
            if (TextUtils.isEmpty(maskBinaryStr)) {
                return false
            }
            if (maskBinaryStr.length > bitIndex) {
                if ('1' == maskBinaryStr[bitIndex.toInt()]) {
                    result = true
                }
            }
            return result
        }
    }

}
