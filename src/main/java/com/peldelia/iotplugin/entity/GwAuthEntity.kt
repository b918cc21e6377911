/*
 * Holds an access token response and the per-device service authorization entries returned with
 * it. Callers find a device's GwAuthServiceEntity in service by exact devId match, then ask that
 * entry whether authentication passed. When devIds repeat, the first matching entry wins. In
 * toString the token, ids, app id and check codes go through BasicTools.getPrivateMsg, while
 * expireTime and the service list are printed directly.
 */
package com.peldelia.iotplugin.entity

import android.text.TextUtils

import com.peldelia.iotplugin.tools.BasicTools

import java.io.Serializable

/**
 * authInfo Entity
 *
 */
class GwAuthEntity : Serializable {
    companion object {
        private const val serialVersionUID = -67457231302L

        const val TAG = "GwAuthEntity"
    }

    /**
     * token
     */
    var accessToken: String = ""

    /**
     * 过期时间
     */
    var expireTime: Long = 0

    /**
     * 固定ID
     */
    var accessId:Long =-1L

    /**
     * 校验码1
     */
    var vcode1:String =""

    /**
     * 校验码2
     */
    var vcode2:String =""

    /**
     * 终端ID
     */
    var terminalId: String = ""

    /**
     * appid
     */
    var appId: String = ""

    /**
     * service
     */
    var service:MutableList<GwAuthServiceEntity> =ArrayList()
        get() {
            // The field can only be null if Java code or reflection has bypassed Kotlin's null
            // checks; in that case an empty list is stored and returned.
            if (field == null) field = ArrayList()
            return field
        }

    override fun toString(): String {
        return "GwAuthEntity(accessToken='" + BasicTools.getPrivateMsg(accessToken) + "'," +
                "expireTime=" + expireTime + ", " +
                "accessId='" + BasicTools.getPrivateMsg(accessId.toString()) + "', " +
                "terminalId='" + BasicTools.getPrivateMsg(terminalId) + "'," +
                "appId='" + BasicTools.getPrivateMsg(appId) + "', " +
                "vcode1='" + BasicTools.getPrivateMsg(vcode1) + "'," +
                "vcode2='" + BasicTools.getPrivateMsg(vcode2) + "'," +
                "service='" + service + ")"
    }

    /**
     * 返回当前设备的授权状态
     */
    fun deviceServiceAuth(deviceId: String): GwAuthServiceEntity? {
        // Linear scan that returns the first match, so a later entry with the same devId is never
        // reached.
        for (it in service) {
            if (it.devId == deviceId) {
                return it
            }
        }
        return null
    }

    /**
     * 判断当前设备鉴权是否成功
     */
    fun deviceServiceAuthPass(deviceId: String): Boolean {
        // Returns false both when no entry has this device id and when the matching entry's
        // errCode is non-zero.
        return deviceServiceAuth(deviceId)?.isAuthSuccess() ?: false
    }

    /**
     * Same search as deviceServiceAuth: returns the first entry whose devId equals deviceId, or
     * null.
     */
    fun getDsaEntity(deviceId: String): GwAuthServiceEntity? {
        for (entity in service) {
            if (entity.devId == deviceId) {
                return entity
            }
        }
        return null
    }

    /**
     * 校验数据有效性
     */
    fun verifyDataIsValid(): Boolean {
        // A Long's string form is never empty (the default -1 gives "-1"), so the result here
        // turns only on whether accessToken is empty.
        return !TextUtils.isEmpty(accessId.toString()) && !TextUtils.isEmpty(accessToken)
    }
}
