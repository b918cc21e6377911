/*
 * Holds a firmware version and its update notes, and renders them into one localized message.
 */
package com.peldelia.iotplugin.aidlservice.entity

import android.content.Context
import android.text.TextUtils
import com.peldelia.iotplugin.R
import java.io.Serializable

/**
 * 设备固件更新信息
 */
class DeviceFirmwareUpdateInfo : Serializable {
    //版本号
    var version: String? = null

    //更新说明
    var updateIntroduction: String? = null

    fun getUpdateInfo(context: Context): String? {
        // Either value being null or empty yields null rather than a partial message.
        if (TextUtils.isEmpty(version)||TextUtils.isEmpty(updateIntroduction)) {
            return null
        }
        val updateFormat = context.getString(R.string.firmware_update_info_model)
        // The resource format gets version first and notes second.
        return String.format(updateFormat, version, updateIntroduction)
    }

    companion object {
        private const val serialVersionUID = -45L
    }
}
