/*
 * Carries a device's identifiers, room, version, theme and flag details as mutable serializable
 * properties. Most string setters store their input as given. productId and invoke fall back to
 * fixed literals when empty, so those two never read back empty. toString prints the identifying
 * fields only as returned by BasicTools.getPrivateMsg. prepareAuthEntity copies a subset of fields
 * into a fresh PrepareAuthEntity. No member depends on a call order, and each property can be set
 * on its own.
 */
package com.peldelia.iotplugin.entity

import android.text.TextUtils
import com.peldelia.iotplugin.tools.BasicTools
import com.peldelia.iotplugin.tools.DeviceTools
import java.io.Serializable
import java.util.Locale

class DeviceInfoEntity : Serializable {
    var accessId: String = ""
        set(value) {

            // TextUtils.isEmpty also treats null as empty, but the parameter is a non-null String.
            // So this stores an empty string for empty input and the input itself otherwise, and
            // the other plain string setters here follow the same pattern.
            field = if (TextUtils.isEmpty(value)) {
                ""
            } else {
                value
            }
        }
    var sdkVersion: String = ""
        set(value) {
            field = if (TextUtils.isEmpty(value)) {
                ""
            } else {
                value
            }
        }
    /**
     * Taken from Locale.getDefault() when the object is created, so a later change of the default
     * locale does not update it.
     */
    var locale: Locale = Locale.getDefault()
    var deviceStatus: String = ""
        set(value) {
            field = if (TextUtils.isEmpty(value)) {
                ""
            } else {
                value
            }
        }
    var deviceRoomName: String = ""
        set(value) {
            field = if (TextUtils.isEmpty(value)) {
                ""
            } else {
                value
            }
        }
    var fromSystemUi: Boolean = false
    var autoUpdate: String = ""
        set(value) {
            field = if (TextUtils.isEmpty(value)) {
                ""
            } else {
                value
            }
        }
    var roomList: List<String> = arrayListOf()
    var hasDeviceNewVersion: Boolean = false
    var sn: String = ""
        set(value) {
            field = if (TextUtils.isEmpty(value)) {
                ""
            } else {
                value
            }
        }
    var mac: String = ""
        set(value) {
            field = if (TextUtils.isEmpty(value)) {
                ""
            } else {
                value
            }
        }
    var role: String = ""
        set(value) {
            field = if (TextUtils.isEmpty(value)) {
                ""
            } else {
                value
            }
        }
    var uuid: String = ""
        get() {
            return if (TextUtils.isEmpty(field)) {
                ""
            } else {
                field
            }
        }
        set(value) {
            field = if (TextUtils.isEmpty(value)) {
                ""
            } else {
                value
            }
        }
    var fromMinus: Boolean = false
    var deviceName: String = ""
        set(value) {
            field = if (TextUtils.isEmpty(value)) {
                ""
            } else {
                value
            }
        }
    var verifyId: String = ""
        set(value) {
            field = if (TextUtils.isEmpty(value)) {
                ""
            } else {
                value
            }
        }
    var themeId: Int = 0
    var fromShortcut: Boolean = false

    var hasNewVersion: Boolean = false

    /**
     *  华为设备id
     */
    var hwDeviceId: String = ""
        set(value) {
            field = if (TextUtils.isEmpty(value)) {
                ""
            } else {
                value
            }
        }

    var cloudSettingType: String = ""
        set(value) {
            field = if (TextUtils.isEmpty(value)) {
                ""
            } else {
                value
            }
        }
    var hmsCode: String = ""
        set(value) {
            field = if (TextUtils.isEmpty(value)) {
                ""
            } else {
                value
            }
        }
        get() {
            return field
        }
    var productId: String = ""
        get() {
            // The initializer leaves the backing field empty, so a productId that was never set
            // still reads as the fixed literal through this getter. The setter stores the same
            // literal for empty input.
            return if (TextUtils.isEmpty(field))
                "25R1"
            else
                field
        }
        set(value) {
            field = if (TextUtils.isEmpty(value)) {
                "25R1"
            } else {
                value
            }
        }


    /**
     * Starts at the same literal that the getter and setter use as the fallback, so invoke never
     * reads back empty.
     */
    var invoke: String = "defalut"
        get() {
            return if (TextUtils.isEmpty(field)) "defalut" else field
        }
        set(value) {
            field = if (TextUtils.isEmpty(value)) "defalut" else value
        }

    var alarmId: String = ""
        set(value) {
            field = if (TextUtils.isEmpty(value)) {
                ""
            } else {
                value
            }
        }

    var alarmType: String = ""
        set(value) {
            field = if (TextUtils.isEmpty(value)) {
                ""
            } else {
                value
            }
        }

    override fun toString(): String {
        // accessId, sn, mac, uuid, hwDeviceId and verifyId appear only as returned by
        // BasicTools.getPrivateMsg, not raw. hwDeviceId is labelled deviceId. hmsCode, alarmId and
        // alarmType are left out.
        return "DeviceInfoEntity(accessId=${BasicTools.getPrivateMsg(this.accessId)}, sdkVersion=${this.sdkVersion}, locale=$locale, deviceStatus=$deviceStatus, deviceRoomName=$deviceRoomName, fromSystemUi=$fromSystemUi, autoUpdate=$autoUpdate, roomList=$roomList, hasDeviceNewVersion=$hasDeviceNewVersion, sn=${BasicTools.getPrivateMsg(this.sn)}, mac=${BasicTools.getPrivateMsg(this.mac)}, role=${this.role}, uuid=${BasicTools.getPrivateMsg(this.uuid)}, fromMinus=$fromMinus, deviceName=$deviceName, themeId=$themeId, deviceId=${BasicTools.getPrivateMsg(this.hwDeviceId)}, fromShortcut=$fromShortcut, hasNewVersion=$hasNewVersion, productId=$productId, verifyId=${BasicTools.getPrivateMsg(verifyId)}, cloudSettingType=$cloudSettingType)invoke=$invoke)"
    }

    /**
     * Builds a new PrepareAuthEntity on every read, so edits to the result do not write back here.
     * deviceId gets uuid converted by DeviceTools.getDecimalDeviceId, with a null result replaced
     * by an empty string. checkCode gets verifyId, and productId goes through its getter, so it is
     * never empty.
     */
    val prepareAuthEntity: PrepareAuthEntity
        get() {
            val prepareAuthEntity = PrepareAuthEntity()
            var decimalDeviceId = DeviceTools.getDecimalDeviceId(uuid)
            if (decimalDeviceId == null) {
                decimalDeviceId = ""
            }
            prepareAuthEntity.deviceId = decimalDeviceId
            prepareAuthEntity.hwDeviceId = hwDeviceId
            prepareAuthEntity.sn = sn
            prepareAuthEntity.productId = productId
            prepareAuthEntity.checkCode = verifyId
            prepareAuthEntity.role = role
            return prepareAuthEntity
        }

    companion object {
        private const val serialVersionUID = -54L
    }
}
