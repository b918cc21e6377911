/*
 * Client message reporting that a view's surface was destroyed, with the same device ids, role,
 * cloud setting type and view index as the creation message. Fields start as empty non-null
 * strings. toString passes accessId, deviceId and thirdPartyDeviceId through
 * BasicTools.getPrivateMsg and shows the rest, plus functionName, as is.
 */
package com.peldelia.iotplugin.aidlservice.entity

import com.peldelia.iotplugin.tools.BasicTools

class AIDLSurfaceDestroyed : AIDLClientBaseMsg() {
    var accessId: String = ""
    var deviceId: String = ""
    var thirdPartyDeviceId: String = ""
    var role: String = ""
    var cloudSettingType: String = ""
    var viewIndex: String = ""

    override fun toString(): String {
        return "AIDLSurfaceDestroyed{" +
                "accessId='" + BasicTools.getPrivateMsg(accessId) + '\'' +
                ", deviceId='" + BasicTools.getPrivateMsg(deviceId) + '\'' +
                ", thirdPartyDeviceId='" + BasicTools.getPrivateMsg(thirdPartyDeviceId) + '\'' +
                ", role='" + role + '\'' +
                ", cloudSettingType='" + cloudSettingType + '\'' +
                ", viewIndex='" + viewIndex + '\'' +
                ", functionName='" + functionName + '\'' +
                '}'
    }

    companion object {
        private const val serialVersionUID: Long = -119
    }
}
