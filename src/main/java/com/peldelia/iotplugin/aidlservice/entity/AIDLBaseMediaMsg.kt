/*
 * Carries the device and account fields for the monitoring video page across the service boundary,
 * and as a Serializable object it can be written out and read back whole. The vendor device ID in
 * thirdPartyDeviceId is turned into a decimal ID by DeviceTools, both for the legality check and
 * for gwDeviceId; the alarm view subclass overrides both to read uuid instead. toDeviceInfo copies
 * the identity fields into a DeviceInfoEntity. toString masks the identifiers through
 * BasicTools.getPrivateMsg.
 */
package com.peldelia.iotplugin.aidlservice.entity

import android.text.TextUtils
import com.peldelia.iotplugin.entity.DeviceInfoEntity
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DeviceTools
import java.io.Serializable

/**
 * 监控视频页面参数封装
 *
 */
open class AIDLBaseMediaMsg : Serializable {
    /**
     * An instance property rather than a constant, so it is a non-transient field, is written out
     * with the object and appears in toString.
     */
    val TAG = "AIDLBaseMediaMsg"
    /**
     * 功能名称
     */
    var functionName: String = ""
    /**
     * accessId
     */
    var accessId: String = ""
    /**
     * obs deviceId
     */
    var deviceId: String = ""
    /**
     * 厂商的 设备 uuid
     */
    var thirdPartyDeviceId: String = ""
    /**
     * 角色 主人主en 或者 访客guest
     */
    var role: String = ""
    /**
     * 不为配置为master_cloud为旧账号
     */
    var cloudSettingType: String? = null
    /**
     * 产品序列号
     */
    var productSn: String = ""
    /**
     * 产品id
     */
    var productId: String = ""
    /**
     * IoT Vendor平台上的校验ID, 用于设备主动上报时做合法性校验
     */
    var verifyId: String = ""

    /**
     * Legal only when thirdPartyDeviceId is non-empty and its decimal form is non-empty with no
     * leading minus sign, e.g. a decimal form of "12" gives true and "-12" gives false.
     */
    open fun isLegalDev(): Boolean {
        if (TextUtils.isEmpty(thirdPartyDeviceId)) {
            return false
        }
        // A null result from the conversion becomes "", so it fails the check below; this local
        // shadows the deviceId field.
        val deviceId = DeviceTools.getDecimalDeviceId(thirdPartyDeviceId) ?: ""
        return if (TextUtils.isEmpty(deviceId)) {
            false
        } else !deviceId.startsWith("-")
    }

    /**
     * Recomputed on every read, and "" when the conversion returns null.
     */
    open val gwDeviceId: String
        get() = DeviceTools.getDecimalDeviceId(thirdPartyDeviceId) ?: ""

    /**
     * The obs deviceId goes into hwDeviceId and thirdPartyDeviceId into uuid; functionName and
     * cloudSettingType are not carried over.
     */
    fun toDeviceInfo(): DeviceInfoEntity {
        val deviceInfoEntity = DeviceInfoEntity()
        deviceInfoEntity.uuid = thirdPartyDeviceId
        deviceInfoEntity.role = role
        deviceInfoEntity.hwDeviceId = deviceId
        deviceInfoEntity.accessId = accessId
        deviceInfoEntity.sn = productSn
        deviceInfoEntity.productId = productId
        deviceInfoEntity.verifyId = verifyId
        return deviceInfoEntity
    }

    /**
     * accessId, deviceId, thirdPartyDeviceId, productSn and verifyId are masked, while
     * functionName, role, productId and cloudSettingType are printed as they are.
     */
    override fun toString(): String {
        return "AIDLBaseMediaMsg(TAG='$TAG', functionName='$functionName', accessId='${BasicTools.getPrivateMsg(accessId)}', deviceId='${BasicTools.getPrivateMsg(deviceId)}', thirdPartyDeviceId='${BasicTools.getPrivateMsg(thirdPartyDeviceId)}', role='$role', cloudSettingType=$cloudSettingType, productSn='${BasicTools.getPrivateMsg(productSn)}', productId='$productId', verifyId='${BasicTools.getPrivateMsg(verifyId)}')"
    }


}
