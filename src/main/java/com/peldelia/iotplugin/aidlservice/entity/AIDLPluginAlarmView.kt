/*
 * Alarm view parameters for the media page that read the vendor device ID from uuid instead of
 * thirdPartyDeviceId, both for the legality check and for gwDeviceId.
 */
package com.peldelia.iotplugin.aidlservice.entity

import android.text.TextUtils
import com.peldelia.iotplugin.tools.DeviceTools

class AIDLPluginAlarmView : AIDLBaseMediaMsg() {
    /**
     * 通知消息ID
     */
    var alarmId: String? = ""

    /**
     * 厂商的 设备 uuid
     */
    var uuid: String? = ""

    /**
     * Applies the parent's rule to uuid: a null or empty uuid, an empty conversion result or a
     * leading minus sign all return false.
     */
    override fun isLegalDev(): Boolean {
        if (TextUtils.isEmpty(uuid)) {
            return false
        }
        val deviceId = DeviceTools.getDecimalDeviceId(uuid) ?: ""
        return if (TextUtils.isEmpty(deviceId)) {
            false
        } else !deviceId.startsWith("-")
    }

    /**
     * Recomputed on each read, "" when uuid cannot be converted.
     */
    override val gwDeviceId: String
        get() = DeviceTools.getDecimalDeviceId(uuid) ?: ""

    companion object {
        private const val serialVersionUID = -24244L
    }
}
