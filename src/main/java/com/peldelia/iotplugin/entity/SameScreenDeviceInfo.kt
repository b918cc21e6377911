/*
 * Serializable device identity record whose non-null strings default to empty. Gson fills
 * productSn from the JSON key sn through SerializedName. toString passes vendorDevId, deviceId,
 * verifyId and productSn through BasicTools.getPrivateMsg but prints deviceName, role and
 * productId as they are.
 */
package com.peldelia.iotplugin.entity

import com.google.gson.annotations.SerializedName
import com.peldelia.iotplugin.tools.BasicTools
import java.io.Serializable

class SameScreenDeviceInfo: Serializable {
    var productId: String = ""
    var vendorDevId: String = ""
    var role: String = ""
    var deviceId: String = ""
    var deviceName: String = ""
    var verifyId: String = ""

    @SerializedName("sn")
    var productSn: String = ""

    override fun toString(): String {
        return "SameScreenInfo vendorDevId:${BasicTools.getPrivateMsg(vendorDevId)} deviceId:${BasicTools.getPrivateMsg(deviceId)} deviceName:$deviceName role:$role productId:$productId verifyId:${BasicTools.getPrivateMsg(verifyId)} productSn:${BasicTools.getPrivateMsg(productSn)}"
    }

    companion object {
        private const val serialVersionUID = -1220L
    }

}
