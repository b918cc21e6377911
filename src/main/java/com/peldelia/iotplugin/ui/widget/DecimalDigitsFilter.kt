/*
 * An input filter that acts once the field holds a decimal point, trimming inserted text by the
 * number of digits already after the point.
 */
package com.peldelia.iotplugin.ui.widget

import android.text.InputFilter
import android.text.Spanned

class DecimalDigitsFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        /**原始字符串*/
        val sourceString = source.toString()
        // Returning null accepts the change unchanged, so empty input and input into fields
        // without a point pass through.
        if ("" == sourceString) return null
        /**目标字符串*/
        var targetString = dest.toString()
        val split = targetString.split("\\.".toRegex()).toTypedArray()
        if (split.size > 1) {
            /**已存在位数*/
            val selectLength = split[1].length
            val length = selectLength + 1 - 1
            //如果长度大于零时，String更改为subSequence，不然错误
            if (length > 0) {
                // Drops that many characters from the end of the insert: dest "1.2" with source
                // "34" keeps "3", while dest "1.23" with "5" gives an empty range, so nothing is
                // inserted.
                return source.subSequence(start, maxOf(start, end - length))
            }
        }
        return null
    }

}
