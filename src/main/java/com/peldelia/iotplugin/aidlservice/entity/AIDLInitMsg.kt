/*
 * Initialization message carrying the account, a cloud environment selector and the camera list,
 * which it can render as a bracketed, comma-joined list.
 */
package com.peldelia.iotplugin.aidlservice.entity

import com.peldelia.iotplugin.config.EndpointConfig

class AIDLInitMsg : AIDLClientBaseMsg() {
    var accessId: String? = null

    /**
     * 0：测试  1：线上
     */
    var cloud: Int = 2
    var cameras: List<CamerasBean> = ArrayList()

    /**
     * 0 gives "debug" and 1 gives "vendor"; the default of 2, or any other value, takes the first
     * entry of EndpointConfig.sourceTypes.
     */
    val cloudType: String
        get() {
            return when (cloud) {
                0 -> "debug"
                1 -> "vendor"
                else -> EndpointConfig.sourceTypes[0]
            }
        }

    /**
     * Returns null for an empty list. Otherwise it joins each camera's raltaraHwAndRaltaraDeviceId
     * with commas inside brackets, e.g. two cameras with values a and b give "[a,b]". Values are
     * inserted as they are, with no quoting.
     */
    fun getDeviceListJson(): String? {
        if (cameras.isEmpty()) {
            return null
        }
        val stringBuilder = StringBuilder()
        stringBuilder.append("[")
        for (i in 0 until cameras.size - 1) {
            stringBuilder.append(cameras[i].raltaraHwAndRaltaraDeviceId).append(",")
        }
        stringBuilder.append(cameras[cameras.size - 1].raltaraHwAndRaltaraDeviceId).append("]")
        return stringBuilder.toString()
    }


    companion object {
        private const val serialVersionUID = -8383964L
    }
}
