/*
 * Holds one camera's identity, room and naming data as a Serializable bean. decDeviceId converts
 * uuid through DeviceTools, giving an empty string when uuid is empty or null or when the
 * conversion yields null. toString passes verifyId, sn, uuid, deviceId and mac through
 * BasicTools.getPrivateMsg and prints the other fields as they are.
 */
package com.peldelia.iotplugin.aidlservice.entity

import android.text.TextUtils
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DeviceTools
import java.io.Serializable

class CamerasBean : Serializable {
    var deviceRoomName: String? = null
    var role: String? = null
    var productId: String? = null
    var verifyId: String? = null
    var sn: String? = null
    var uuid: String? = null
    var deviceId: String? = null
    var deviceName: String? = null
    var mac: String? = null
    var roomList: List<String>? = null

    /**
     * 获取十进制的deviceId
     */
    val decDeviceId: String
        get() = if (TextUtils.isEmpty(uuid)) "" else DeviceTools.getDecimalDeviceId(uuid) ?: ""

    /**
     * 十进制 deviceId 与隐去的 hwDevId 组成的 JSON 串
     */
    val raltaraHwAndRaltaraDeviceId: String
        get() = "{\"deviceId\":\"${DeviceTools.getDecimalDeviceId(uuid)}\",\"hwDevId\":\"${BasicTools.getPrivateMsg(deviceId)}\"}"

    /**
     * Fields are concatenated directly, so any null field prints as the text null.
     */
    override fun toString(): String {
        return "CamerasBean{" +
                "deviceRoomName='" + deviceRoomName + '\'' +
                ", role='" + role + '\'' +
                ", productId='" + productId + '\'' +
                ", verifyId='" + BasicTools.getPrivateMsg(verifyId) + '\'' +
                ", sn='" + BasicTools.getPrivateMsg(sn) + '\'' +
                ", uuid='" + BasicTools.getPrivateMsg(uuid) + '\'' +
                ", deviceId='" + BasicTools.getPrivateMsg(deviceId) + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", mac='" + BasicTools.getPrivateMsg(mac) + '\'' +
                ", roomList=" + roomList +
                '}'
    }

    companion object {
        /**
         * A fixed serialVersionUID keeps serialized instances readable only while this value stays
         * unchanged.
         */
        private const val serialVersionUID = -73L
    }
}
