/*
 * Pairs a text label with a selected flag; toString prints both fields.
 */
package com.peldelia.iotplugin.entity

class ChooseInfo(
    var str: String,
    var isSelect: Boolean
) {
    override fun toString(): String {
        return "ChooseeInfo{" +
                "str='" + str + '\'' +
                ", isSelect=" + isSelect +
                '}'
    }
}
