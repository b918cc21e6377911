/*
 * Marks read-only properties as supported: each of online, sysVer, tfCardInfo, connectInfo and
 * devInfo that is present with t above zero sets its constant to true. Missing entries, or entries
 * with t of zero or below, leave earlier values in place.
 */
package com.peldelia.iotplugin.devicemanager.ability

/**
 * readOnly形式的能力
 */
class ReadOnlyAbility : DeviceAbility() {
    override fun refresh() {
        // With no model info or no readOnly block, refresh changes nothing.
        modelInfo?.readOnly?.run {
            if (online != null && online!!.t > 0) {
                mutableAbilityMap[DeviceAbilityConstant.PRO_READONLY_ONLINE] = true
            }
            if (sysVer != null && sysVer!!.t > 0) {
                mutableAbilityMap[DeviceAbilityConstant.PRO_READONLY_SYS_VER] = true
            }
            if (tfCardInfo != null && tfCardInfo!!.t > 0) {
                mutableAbilityMap[DeviceAbilityConstant.PRO_READONLY_TF_CARD_INFO] = true
            }
            if (connectInfo != null && connectInfo!!.t > 0) {
                mutableAbilityMap[DeviceAbilityConstant.PRO_READONLY_CONNECT_INFO] = true
            }
            if (devInfo != null && devInfo!!.t > 0) {
                mutableAbilityMap[DeviceAbilityConstant.PRO_READONLY_DEV_INFO] = true
            }
        }
    }
}
