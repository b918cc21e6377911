/*
 * Serializable privacy check result after login, holding the agreement type, its consent status
 * and a separate olStatus string.
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

/**
 * 登录之后校隐私授权情况
 *
 */
class GwCheckAuthPrivacyEntity : Serializable {
    /**
     * 隐私类型
     * type:隐私协议类型 1:本地隐私协议,2:云服务隐私协议
     */
    var type: String = ""

    /**
     * 授权结果
     */
    var status: String = ""

    /**
     * 隐私协议状态
     */
    var  olStatus: String = ""

    /**
     * The label reads GwAuthPrivacyEntity and protoType, so these log lines look like that class's
     * output.
     */
    override fun toString(): String {
        return "GwAuthPrivacyEntity(protoType='$type', status='$status olStatus = $olStatus')"
    }

    companion object {
        private const val serialVersionUID = -85L
    }
}
