/*
 * Serializable mutable state wrapping an optional SameScreenDeviceInfo with flags that default to
 * not talking, muted, not same-screen, unselected and not deleted; toString prints every field and
 * delegates deviceInfo to its own toString.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class SameScreenDevice : Serializable {

    var deviceInfo: SameScreenDeviceInfo? = null
    var isTalking: Boolean = false
    var isMute: Boolean = true
    var isSameScreen: Boolean = false
    var isSelect: Boolean = false
    /**
     * Both index and listIndex start at -1 and change only when callers assign them; nothing here
     * checks their range.
     */
    var index: Int = -1
    var listIndex: Int = -1
    var isDelete: Boolean = false

    override fun toString(): String {
        return "SameScreenDevice(deviceInfo=$deviceInfo, " +
                "isTalking=$isTalking, " +
                "isMute=$isMute, " +
                "isSameScreen=$isSameScreen, " +
                "isSelect=$isSelect, " +
                "index=$index," +
                "listIndex=$listIndex, " +
                "isDelete=$isDelete)"
    }

    companion object {
        private const val serialVersionUID = -89L
    }
}
