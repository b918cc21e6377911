/*
 * Serializable privacy consent record: protoType names the agreement kind and status holds the
 * consent result, both strings compared against codes such as "1".
 */
package com.peldelia.iotplugin.entity

import java.io.Serializable

class GwAuthPrivacyEntity : Serializable {
    /**
     * 隐私类型
     * type:隐私协议类型 1:本地隐私协议,2:云服务隐私协议
     */
    var protoType: String = ""

    /**
     * 授权结果
     * status:1:同意
     */
    var status: String = ""

    override fun toString(): String {
        return "GwAuthPrivacyEntity(protoType='$protoType', status='$status')"
    }

    companion object {
        private const val serialVersionUID = -23214L
    }
}
