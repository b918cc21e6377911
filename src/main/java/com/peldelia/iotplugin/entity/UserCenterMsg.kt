/*
 * Wraps the list of UserCenterInfoMsg records, which starts as an empty mutable list rather than
 * null.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class UserCenterMsg : Serializable {
    var list: MutableList<UserCenterInfoMsg> = mutableListOf()

    override fun toString(): String {
        return "UserCenterMsg(list=$list)"
    }

    companion object {
        private const val serialVersionUID = -21L
    }
}
