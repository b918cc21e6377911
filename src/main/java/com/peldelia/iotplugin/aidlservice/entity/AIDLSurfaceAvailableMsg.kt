/*
 * Client message describing a view whose surface has become available: device identifiers, role,
 * cloud setting type, view index, and the view's width and height. toString passes the three
 * identifiers through BasicTools.getPrivateMsg and prints the rest as is, followed by the
 * inherited functionName.
 */
package com.peldelia.iotplugin.aidlservice.entity

import com.peldelia.iotplugin.tools.BasicTools

class AIDLSurfaceAvailableMsg : AIDLClientBaseMsg() {
    var accessId: String = ""
    var deviceId: String = ""
    var thirdPartyDeviceId: String = ""
    var role: String = ""
    var cloudSettingType: String = ""
    var viewIndex: String = ""
    /**
     * Width and height start at 0 until the sender fills them in.
     */
    var viewWidth = 0
    var viewHeight = 0

    override fun toString(): String {
        return "AIDLSurfaceChanged{" +
                "accessId='" + BasicTools.getPrivateMsg(accessId) + '\'' +
                ", deviceId='" + BasicTools.getPrivateMsg(deviceId) + '\'' +
                ", thirdPartyDeviceId='" + BasicTools.getPrivateMsg(thirdPartyDeviceId) + '\'' +
                ", role='" + role + '\'' +
                ", cloudSettingType='" + cloudSettingType + '\'' +
                ", viewIndex='" + viewIndex + '\'' +
                ", viewWidth=" + viewWidth +
                ", viewHeight=" + viewHeight +
                ", functionName='" + functionName + '\'' +
                '}'
    }

    companion object {
        private const val serialVersionUID: Long = -10121
    }
}
