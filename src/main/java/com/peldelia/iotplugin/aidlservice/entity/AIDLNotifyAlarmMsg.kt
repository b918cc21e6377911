/*
 * Alarm or notification message for a device, carrying the account, the device identity and
 * display fields such as name, room and status. messageType may arrive as a type and a payload
 * joined by "##". generateVoIpCustomData splits it, so that messageType keeps only the type and
 * voIPCustomData holds the parsed payload. A second call finds no "##", logs an error and leaves
 * both fields unchanged.
 */
package com.peldelia.iotplugin.aidlservice.entity

import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.tools.BasicTools

class AIDLNotifyAlarmMsg : AIDLClientBaseMsg() {
    /**
     * A mutable instance field, so it is written out with the object.
     */
    var TAG = "AIDLNotifyAlarmMsg"
    /**
     * 角色 主人主en 或者 访客guest
     */
    var role: String? = null

    /**
     * settingList: 表示设备设置界面
     * mediaDetail: 表示监控视频界面。
     */
    var invoke_intent: String? = null

    /**
     * 不为配置为master_cloud为旧账号
     * masterCloud：不支持中国站
     * oldCloud：支持中国站
     */
    var cloudSettingType: String? = null

    /***********************厂商添加的字段 *********************************
     * 厂商平台上的设备ID，唯一标识一个设备
     * 在订阅、业务下发、业务结果上报等接口中，传入的设备id一般为vendorDeviceId
     */
    var deviceId: String? = null

    /**
     * 设备uuid
     */
    var uuid: String? = null

    /**
     * 设备名称
     */
    var deviceName: String? = null

    /**
     * 设备mac地址
     */
    var mac: String? = null

    /**
     * 设备状态，0表示离线，1表示在线
     */
    var deviceStatus: String? = null

    /**
     * 产品序列号
     */
    var sn: String? = null


    /**
     * 子设备Id，非子设备不需要
     */
    var verifyId: String = ""
    /**
     * 产品标识
     */
    var productId: String? = null
    //----------------------------------厂商添加的字段 END----------------------------------

    /**
     * 唯一标识设备所属账号
     */
    var accessId: String? = null

    /**
     * 设备所属的房间
     */
    var deviceRoomName: String? = null

    /**
     * 消息类型
     * verify##{"verifyId":"xtracker","sn":"1234567890","mac":"www","productId":"1234567890","verifyCode":"1234"}
     * 使用##符号进行分割, verify表示消息类型
     * verify##{"verifyId":"xtracker","sn":"1234567890","mac":"www","productId":"1234567890","verifyCode":"1234"}
     */
    var messageType: String = ""

    /**
     * 告警消息ID
     */
    var alarmId: String? = null

    // 0幼儿园 1普通
    var sdkVersion: String? = null
    /**
     * Filled by generateVoIpCustomData from the text after "##"; it stays null if that split is
     * never made or the parse returns null.
     */
    var voIPCustomData: VoIPCustomData? = null
    var locale: String? = null
    var roomList: List<String>? = null

    /**
     * Leaves messageType and voIPCustomData untouched and logs an error when messageType is empty,
     * has no "##", or splits into anything other than two parts. For example, "a##b##c" gives
     * three parts and is rejected, while "verify##{...}" yields the type "verify" and the JSON
     * text.
     */
    fun generateVoIpCustomData() {
        if (TextUtils.isEmpty(messageType)) {
            RaltaraLogUtils.e(TAG, "generateVoIpCustomData failure:message type is null")
            return
        }
        if (!messageType.contains("##")) {
            RaltaraLogUtils.e(TAG, "generateVoIpCustomData failure:delimiter is null")
            return
        }
        // Splits on the literal text, not a regex. A trailing "##" still gives two parts, so
        // "verify##" passes with an empty payload.
        val split = messageType.split("##")
        if (2 != split.size) {
            RaltaraLogUtils.e(TAG, "generateVoIpCustomData failure:split data exception")
            return
        }
        // The type is overwritten before the payload is parsed, so the "##" suffix is gone even
        // when parsing yields null.
        messageType = split[0]
        voIPCustomData = VoIPCustomData.parseObjFormatData(split[1])
        RaltaraLogUtils.i(TAG, "generateVoIpCustomData ret, messageType:$messageType${if (voIPCustomData == null ) "customData is null" else voIPCustomData!!.getObjFormatStr()}")
    }

    /**
     * Masks deviceId, uuid, mac, accessId and alarmId. cloudSettingType, sn, verifyId, productId,
     * locale and voIPCustomData are not printed, and invoke_intent, deviceName and room fields are
     * printed as they are.
     */
    override fun toString(): String {
        return "AIDLNotifyAlarmMsg{" +
                "role='" + role + '\'' +
                ", invoke_intent='" + invoke_intent + '\'' +
                ", deviceId='" + BasicTools.getPrivateMsg(deviceId) + '\'' +
                ", uuid='" + BasicTools.getPrivateMsg(uuid) + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", mac='" + BasicTools.getPrivateMsg(mac) + '\'' +
                ", deviceStatus=" + deviceStatus +
                ", accessId='" + BasicTools.getPrivateMsg(accessId) + '\'' +
                ", deviceRoomName='" + deviceRoomName + '\'' +
                ", messageType='" + messageType + '\'' +
                ", alarmId='" + BasicTools.getPrivateMsg(alarmId) + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", roomList=" + roomList +
                ", functionName='" + functionName + '\'' +
                '}'
    }

    companion object {
        private const val serialVersionUID = -1L
    }
}
