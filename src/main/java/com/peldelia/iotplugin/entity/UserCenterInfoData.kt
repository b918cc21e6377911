/*
 * Holds one message payload as three strings that all start empty.
 */
package com.peldelia.iotplugin.entity

import com.peldelia.iotplugin.tools.BasicTools

import java.io.Serializable

class UserCenterInfoData : Serializable {
    var url: String = ""
    var msgType: String = ""
    var showWay: String = ""

    override fun toString(): String {
        // The url goes through BasicTools.getPrivateMsg instead of being printed as it is.
        return "UserCenterInfoData(url='${
            BasicTools.getPrivateMsg(url)
        }', msgType='$msgType', showWay='$showWay')"
    }

    companion object {
        private const val serialVersionUID = -623104L
    }


}
