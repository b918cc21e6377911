/*
 * Sets version info, product info or video channel to true for each of those deviceConst fields
 * that is non-null. Unlike the action and read-only groups there is no t check, and null fields
 * leave their keys untouched.
 */
package com.peldelia.iotplugin.devicemanager.ability

/**
 * ProConst形式的能力
 */
class ProConstAbility : DeviceAbility() {
    override fun refresh() {
        modelInfo?.deviceConst?.run {
            if (versionInfo != null) {
                mutableAbilityMap[DeviceAbilityConstant.PRO_CONST_VERSION_INFO] = true
            }
            if (productInfo != null) {
                mutableAbilityMap[DeviceAbilityConstant.PRO_CONST_PRODUCT_INFO] = true
            }
            if (videoChannel != null) {
                mutableAbilityMap[DeviceAbilityConstant.PRO_CONST_VIDEO_CHANNEL] = true
            }
        }
    }
}
