/*
 * Reports that one attribute of a device changed. deviceDataType names the attribute, and roomName
 * or deviceName carries the new value for the matching type. The vendor device ID string is
 * converted to a decimal ID on demand.
 */
package com.peldelia.iotplugin.aidlservice.entity

import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DeviceTools

class AIDLDeviceDataChangedMsg : AIDLClientBaseMsg() {
    /**
     * deviceId, vendorDeviceId, deviceDataType, roomName and deviceName are vals set to null, so
     * code cannot reassign them after construction; sn, mac, verifyId, productId and role are
     * vars.
     */
    val deviceId: String? = null
    var sn: String? = null
    var mac: String? = null
    var verifyId: String? = null
    var productId: String? = null
    var role :String? = null
    /**
     * 设备在VendorX平台上的唯一标识
     * 传入的是厂商设备ID（字符串形式）
     */
    val vendorDeviceId: String? = null

    /**
     * 属性类型，目前有：
     * deviceName：设备名称
     * deviceRoom：设备所属房间
     * deviceOnlineStatus：设备在线状态
     */
    val deviceDataType: String? = null

    /**
     * 当deviceDataType为deviceRoom时，对应的房间名
     */
    val roomName: String? = null

    /**
     * 当deviceDataType为deviceName时，对应的新的设备名
     */
    val deviceName: String? = null

    val decimalDeviceId: String?
        get() = DeviceTools.getDecimalDeviceId(vendorDeviceId)

    /**
     * sn, mac, verifyId, productId and role are left out of this output.
     */
    override fun toString(): String {
        return "AIDLDeviceDataChangedMsg{" +
                "deviceId='" + BasicTools.getPrivateMsg(deviceId) + '\'' +
                ", vendorDeviceId='" + BasicTools.getPrivateMsg(vendorDeviceId) + '\'' +
                ", deviceDataType='" + deviceDataType + '\'' +
                ", roomName='" + roomName + '\'' +
                ", deviceName='" + deviceName + '\'' +
                '}'
    }

    companion object {
        private const val serialVersionUID = -468230324L
    }
}
