/*
 * Reads the buildIn entry of the model's user properties to decide which push-related settings the
 * device supports.
 */
package com.peldelia.iotplugin.devicemanager.ability

/**
 * buildIn 形式的能力
 */
class UserProAbility : DeviceAbility() {
    override fun refresh() {
        modelInfo?.proUser?.let { proUser ->
            proUser.buildIn?.run {
                // A buildIn with t of zero or below, or with no value, adds nothing. Otherwise
                // each flag counts as supported when it is zero or above, so a negative value such
                // as -1 leaves its key unset.
                if (t > 0 && value != null) {
                    if (value.alarmPushEnable >= 0) {
                        mutableAbilityMap[DeviceAbilityConstant.PRO_USER_ALARM_PUSH_ENABLE] = true
                    }
                    if (proUser.buildIn.value.almEvtNoDisturb >= 0) {
                        mutableAbilityMap[DeviceAbilityConstant.PRO_USER_ALM_EVT_NO_DISTURB] = true
                    }
                    if (proUser.buildIn.value.pushmask >= 0) {
                        mutableAbilityMap[DeviceAbilityConstant.PRO_USER_PUSH_MASK] = true
                    }
                }
            }
        }
    }

}
