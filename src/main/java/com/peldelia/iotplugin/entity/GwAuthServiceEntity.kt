/*
 * Serializable authorization result for one device, holding service terms, an error code and a
 * list of privacy consent records. isAuthSuccess treats errCode 0 as success. Because errCode
 * starts at -1, a fresh instance reports failure until a result is filled in. agreePrivacy writes
 * and isPrivacySuccess reads the same privacy list through string codes: protoType "1" and "2" are
 * the agreement kinds, and status "1" means agreed.
 */
package com.peldelia.iotplugin.entity

import com.peldelia.iotplugin.tools.BasicTools

import java.io.Serializable

/**
 * 运营服务授权
 *
 */
class GwAuthServiceEntity : Serializable {

    companion object {
        private const val serialVersionUID = -1989328829L
    }

    /**
     *  设备ID
     */
    var devId = ""

    /**
     *  服务类型
     */
    var serviceType = 0

    /**
     *  服务有效期
     */
    var duration = 0

    /**
     *  设备版本
     */
    var enable = 0

    /**
     * 鉴权结果 0 为成功，其他为失败
     */
    var errCode = -1

    /**
     * 错误信息
     */
    var errMsg = ""

    /**
     *  事件保存天数
     */
    var eventDuration:String = ""

    /**
     *  回放保存天数
     */
    var  playDuration:String  =""
    /**
     *  功能类型
     *
     */
    var  role:String  =""

    /**
     * 增值服务有效期
     */
    var  vasExpireTime ="";

    /**
     * 隐私授权信息
     */
    var privacy: MutableList<GwAuthPrivacyEntity> = ArrayList()
        get() {
            // The null check only matters if Java code or reflection stored null despite the
            // non-null type; an empty list is then created and kept.
            if (field == null) field = ArrayList()
            return field
        }

    /**
     * 设备访问token
     */
    var  devAccessToken = ""

    /**
     * 更新自身隐私授权标志位
     *
     * @param deviceArrays
     */
    fun agreePrivacy(deviceArrays: Array<String>) {
        // Acts only if deviceArrays contains this entry's own devId; otherwise nothing changes.
        // For example, devId "a" with ["b","a"] updates its privacy entries on the second element.
        for (deviceId in deviceArrays) {
            if (deviceId == devId) {
                for (entity in privacy) {
                    // Both kind "1" and kind "2" are set to status "1"; entries with any other
                    // protoType keep their status.
                    if (entity.protoType == "1") {
                        entity.status = "1"
                    }
                    if (entity.protoType == "2") {
                        entity.status = "1"
                    }
                }
                // Stops at the first matching id, so duplicates in deviceArrays do not repeat the
                // update.
                break
            }
        }
    }

    /**
     * 鉴权是否成功
     */
    fun isAuthSuccess(): Boolean {
        return errCode == 0
    }

    /**
     * 是否获得本地隐私授权
     */
    fun isPrivacySuccess(): Boolean {
        // Only local privacy (protoType "1") counts, so a cloud consent alone or an empty list
        // yields false.
        for (entity in privacy) {
            if (entity.protoType == "1" && entity.status == "1") {
                return true
            }
        }
        return false
    }

    override fun toString(): String {
        // Only devId goes through getPrivateMsg; devAccessToken does not appear in the output.
        return "GwAuthServiceEntity(deviceId='" + BasicTools.getPrivateMsg(devId) + "', " +
                "serviceType=" + serviceType + ", " +
                "duration=" + duration + ", " +
                "enable=" + enable + "," +
                "errCode=" + errCode + "," +
                "errMsg=" + errMsg + "," +
                "eventDuration='" + eventDuration + "'," +
                " playDuration='" + playDuration + "', " +
                "role='" + role + "', " +
                "vasExpireTime='" + vasExpireTime + "', " +
                "privacy=" + privacy + ")"
    }
}
