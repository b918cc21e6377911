/*
 * Announces a new firmware version for a device named by the vendor's string ID, and builds a
 * localized text from the version and the update notes.
 */
package com.peldelia.iotplugin.aidlservice.entity

import android.content.Context
import android.text.TextUtils
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DeviceTools

class AIDLCheckNewFirmwareMsg : AIDLClientBaseMsg() {
    /**
     * 设备在VendorX平台上的唯一标识
     * 传入的是厂商设备ID（字符串形式）
     */
    var vendorDeviceId: String? = null

    /**
     * 更新说明内容
     */
    var updateIntroduction: String? = null

    /**
     * 新固件版本
     */
    var version: String? = null

    /**
     * Recomputed on each read from vendorDeviceId, which may be null.
     */
    val decimalDeviceId: String?
        get() = DeviceTools.getDecimalDeviceId(vendorDeviceId)

    /**
     * Returns "" unless both version and updateIntroduction are non-empty; the format string
     * receives the version first, then the introduction.
     */
    fun getUpdateInfo(context: Context): String {
        return if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(updateIntroduction)) {
            // 固件更新信息格式字符串
            String.format(context.getString(2131755208), version, updateIntroduction)
        } else ""
    }


    /**
     * Only vendorDeviceId is masked; the notes and version are printed as they are.
     */
    override fun toString(): String {
        return "AIDLCheckNewFirmwareMsg{" +
                "vendorDeviceId='" + BasicTools.getPrivateMsg(vendorDeviceId) + '\'' +
                ", updateIntroduction='" + updateIntroduction + '\'' +
                ", version='" + version + '\'' +
                '}'
    }

    companion object {
        private const val serialVersionUID = -562468535L
    }
}
