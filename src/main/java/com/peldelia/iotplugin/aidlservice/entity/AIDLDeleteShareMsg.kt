/*
 * Reports that shared devices were unshared for an account, holding the affected device ID beans.
 */
package com.peldelia.iotplugin.aidlservice.entity

import com.peldelia.iotplugin.tools.BasicTools

class AIDLDeleteShareMsg : AIDLClientBaseMsg() {
    /**
     * accessId
     */
    val accessId: String? = null

    /**
     * 共享设备被取消分享后的信息集合
     */
    val deviceIds: MutableList<DeviceShareIdsBean> = ArrayList()

    companion object {
        private const val serialVersionUID = -36L
    }

    /**
     * Masks accessId but prints deviceIds through each bean's own toString.
     */
    override fun toString(): String {
        return "AIDLDeleteShareMsg(accessId=${BasicTools.getPrivateMsg(accessId)}, deviceIds=$deviceIds)"
    }
}
