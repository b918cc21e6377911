/*
 * Serializable device identity and role strings, all empty by default.
 */
package com.peldelia.iotplugin.entity

import android.text.TextUtils
import java.io.Serializable

class PrepareAuthEntity : Serializable {

    companion object {
        private const val serialVersionUID = -25598L
    }

    var productId = ""
    var sn = ""
    var deviceId = ""
    var checkCode = ""
    var hwDeviceId = ""
    var role = ""


    /**
     * Returns true only if deviceId, checkCode and sn are all non-empty; the other fields are not
     * checked.
     */
    fun isDeviceInfoInvalidStatus(): Boolean {
        return !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(checkCode) && !TextUtils.isEmpty(sn)

    }
}
