/*
 * Carries the ids of a device to delete as a Serializable bean. decimalDeviceId converts
 * vendorDeviceId through DeviceTools and falls back to an empty string when the conversion returns
 * null. toString routes every field through BasicTools.getPrivateMsg.
 */
package com.peldelia.iotplugin.aidlservice.entity

import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DeviceTools
import java.io.Serializable

/**
 * 删除设备ID列表数据
 */
class DeviceDeleteIdsBean : Serializable {
    var productId: String? = null
    var verifyId: String? = null
    /**
     * Non-null and empty by default, unlike the other ids, so decimalDeviceId always hands the
     * converter a String.
     */
    var vendorDeviceId = ""
    var sn: String? = null
    var deviceId: String? = null
    var mac: String? = null


    /**
     * 获取十进制的deviceId
     */
    val decimalDeviceId: String
        get() = DeviceTools.getDecimalDeviceId(vendorDeviceId) ?: ""

    override fun toString(): String {
        return "DeviceIdsBean{" +
                "productId='" + BasicTools.getPrivateMsg(productId) + '\'' +
                ", verifyId='" + BasicTools.getPrivateMsg(verifyId) + '\'' +
                ", vendorDeviceId='" + BasicTools.getPrivateMsg(vendorDeviceId) + '\'' +
                ", sn='" + BasicTools.getPrivateMsg(sn) + '\'' +
                ", deviceId='" + BasicTools.getPrivateMsg(deviceId) + '\'' +
                ", mac='" + BasicTools.getPrivateMsg(mac) + '\'' +
                '}'
    }

    companion object {
        private const val serialVersionUID = -13451L
    }
}
