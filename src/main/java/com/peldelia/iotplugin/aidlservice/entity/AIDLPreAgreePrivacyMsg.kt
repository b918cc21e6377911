/*
 * Carries a pre-authorization privacy request: an access id, an event type, a product id and a
 * list of devices, plus a cloud level that cloudType turns into a name. Nested PrePrivacyDevice
 * holds the ids for each device. PrePrivacyAgreeDevice starts out with two AGREE entries, for
 * protocol types 1 and 2. Both toString methods pass the id fields through
 * BasicTools.getPrivateMsg before printing them.
 */
package com.peldelia.iotplugin.aidlservice.entity

import com.peldelia.iotplugin.tools.BasicTools
import java.io.Serializable

class AIDLPreAgreePrivacyMsg : AIDLClientBaseMsg() {

    var accessId: String? = null
        /**
         * Private setters let code outside this class read these fields but not assign them.
         */
        private set
    var authEventType: String? = null
        private set
    var deviceList: MutableList<PrePrivacyDevice>? = null
        private set
    val cloud: Int = 2
    var prodId: String? = null
        private set
    /**
     * With cloud fixed at 2, this takes the else branch and returns COMMERCIAL; only 0 and 1 map
     * to other names.
     */
    val cloudType: String
        get() =
            when (cloud) {
                0 -> "DEBUG"
                1 -> "VENDOR"
                else -> "COMMERCIAL"
            }

    class PrePrivacyDevice : Serializable {
        var deviceId: String? = null
        var vendorDeviceId: String? = null
        var role: String? = null
        var verifyId: String? = null
        var sn: String? = null
        override fun toString(): String {
            // Prints deviceId and vendorDeviceId through getPrivateMsg and prints role as is;
            // verifyId and sn are left out.
            return "PrePrivacyDevice{" +
                    "deviceId='" + BasicTools.getPrivateMsg(deviceId) + '\'' +
                    ", vendorDeviceId='" + BasicTools.getPrivateMsg(vendorDeviceId) + '\'' +
                    ", role='" + role + '\'' +
                    '}'
        }
    }

    override fun toString(): String {
        return "AIDLPreAgreePrivacyMsg{" +
                "accessId='" + BasicTools.getPrivateMsg(accessId) + '\'' +
                ", authEventType='" + authEventType + '\'' +
                ", deviceList=" + deviceList +
                ", cloud=" + cloud +
                ", prodId='" + prodId + '\'' +
                '}'
    }

    class PrePrivacyAgreeDevice {
        var protocolContent: MutableList<HashMap<String, Any>> = mutableListOf()
        var devId : String? = null

        init {
            val hashMap1 = HashMap<String, Any>()
            hashMap1["operateType"] = "AGREE"
            hashMap1["protocolType"] = 1
            protocolContent.add(hashMap1)

            val hashMap2 = HashMap<String, Any>()
            hashMap2["operateType"] = "AGREE"
            hashMap2["protocolType"] = 2
            protocolContent.add(hashMap2)
            devId = ""
        }
    }

    companion object {
        private const val serialVersionUID: Long = -61
        @JvmField
        val EVENT_TYPE_PREAUTHORIZE = "preAuthorize"
    }
}
