/*
 * Carries the ids and role of a shared device as a Serializable bean. decimalId converts
 * vendorDevId through DeviceTools, yielding an empty string when the conversion returns null.
 * toString passes every field, role included, through BasicTools.getPrivateMsg.
 */
package com.peldelia.iotplugin.aidlservice.entity

import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DeviceTools
import java.io.Serializable

/**
 * 设备分享ID列表数据
 */
class DeviceShareIdsBean : Serializable {
    var productId: String? = null
    var verifyId: String? = null
    /**
     * Starts as an empty string rather than null, so decimalId always passes a String to the
     * converter.
     */
    var vendorDevId: String = ""
    var sn: String? = null
    var deviceId: String? = null
    var mac: String? = null
    var role: String? = null

    /**
     * 获取十进制的deviceId
     */
    val decimalId: String
        get() = DeviceTools.getDecimalDeviceId(vendorDevId) ?: ""

    override fun toString(): String {
        // Uses the same DeviceIdsBean label that DeviceDeleteIdsBean prints.
        return "DeviceIdsBean{" +
                "productId='" + BasicTools.getPrivateMsg(productId) + '\'' +
                ", verifyId='" + BasicTools.getPrivateMsg(verifyId) + '\'' +
                ", vendorDevId='" + BasicTools.getPrivateMsg(vendorDevId) + '\'' +
                ", sn='" + BasicTools.getPrivateMsg(sn) + '\'' +
                ", deviceId='" + BasicTools.getPrivateMsg(deviceId) + '\'' +
                ", mac='" + BasicTools.getPrivateMsg(mac) + '\'' +
                ", role='" + BasicTools.getPrivateMsg(role) + '\'' +
                '}'
    }

    companion object {
        private const val serialVersionUID = -15772L
    }
}
