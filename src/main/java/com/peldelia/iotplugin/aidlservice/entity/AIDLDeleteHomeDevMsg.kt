/*
 * Asks to delete home devices for one account, carrying a list of vendor device ID beans.
 */
package com.peldelia.iotplugin.aidlservice.entity

class AIDLDeleteHomeDevMsg : AIDLClientBaseMsg() {
    /**
     * accessId
     */
    val accessId: String? = null

    /**
     * 厂商的设备id信息集合
     */
    val deviceIds: MutableList<DeviceDeleteIdsBean> = ArrayList()

    companion object {
        private const val serialVersionUID = -22186L
    }
}
