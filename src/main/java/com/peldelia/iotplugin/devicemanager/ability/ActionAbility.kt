/*
 * Marks which action-type abilities the current model supports: each action entry that is present
 * and has t above zero sets its constant to true in the inherited map. Entries that are absent, or
 * have t of zero or below, leave their key untouched, so a true from an earlier refresh stays
 * until the map is cleared. Nothing here ever writes false.
 */
package com.peldelia.iotplugin.devicemanager.ability

/**
 * action形式的能力
 */
class ActionAbility : DeviceAbility() {
    override fun refresh() {
        // With no model info or no action block, refresh changes nothing.
        modelInfo?.action?.run {
            if (otaVersion != null && otaVersion!!.t > 0) {
                mutableAbilityMap[DeviceAbilityConstant.ACTION_OTA_VERSION] = true
            }
            if (otaUpgrade != null && otaUpgrade!!.t > 0) {
                mutableAbilityMap[DeviceAbilityConstant.ACTION_OTA_UPGRADE] = true
            }
            if (formatTF != null && formatTF!!.t > 0) {
                mutableAbilityMap[DeviceAbilityConstant.ACTION_FORMAT_TF_CARD] = true
            }
            if (whiteLightCtrl != null && whiteLightCtrl!!.t > 0) {
                mutableAbilityMap[DeviceAbilityConstant.ACTION_WHITE_LIGHT_CONTROL] = true
            }
            if (ptzCheck != null && ptzCheck!!.t > 0) {
                mutableAbilityMap[DeviceAbilityConstant.ACTION_PTZ_CONTROL] = true
            }
            if (ptzCruise != null && ptzCruise!!.t > 0) {
                mutableAbilityMap[DeviceAbilityConstant.ACTION_PTZ_CRUISE] = true
            }
            if (rebootDev != null && rebootDev!!.t > 0) {
                mutableAbilityMap[DeviceAbilityConstant.ACTION_DEVICE_REBOOT] = true
            }
            if (appNotifyReset != null && appNotifyReset!!.t > 0) {
                mutableAbilityMap[DeviceAbilityConstant.ACTION_APP_NOTIFY_RESET] = true
            }
            if (expelCtl != null && expelCtl!!.t > 0) {
                mutableAbilityMap[DeviceAbilityConstant.ACTION_EXPEL_CTL] = true
            }
        }
    }
}
