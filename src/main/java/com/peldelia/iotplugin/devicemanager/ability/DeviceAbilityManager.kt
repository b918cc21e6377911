/*
 * Merges every ability group into one map. The manager is itself a DeviceAbility: its own model
 * info is pushed to each group, the group refreshes, and the group's map is merged into the
 * manager's. After all groups, the plugin command layer is told that abilities changed.
 */
package com.peldelia.iotplugin.devicemanager.ability

import com.raltara.loglibs.RaltaraLogUtils
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd

/**
 * 设备能力管理器
 */
object DeviceAbilityManager : DeviceAbility() {

    private val abilities = arrayListOf(
        ActionAbility(),
        ProConstAbility(),
        ReadOnlyAbility(),
        UserProAbility(),
        WritableAbilityProvider(),
        FunctionAbility()
    )

    override fun refresh() {
        RaltaraLogUtils.i("DeviceAbilityManager", "disposeCurrentTypeAbility")
        abilities.forEach {
            it.setModelInfo(modelInfo)
            it.refresh()
            // putAll adds or replaces keys but never removes any, so stale entries stay until
            // clearAll.
            mutableAbilityMap.putAll(it.getAbilityMap())
        }
        MacroPluginCmd.deviceAbilityChange()
    }

    /**
     * 清除各能力及汇总的能力集
     */
    fun clearAll() {
        RaltaraLogUtils.i("DeviceAbilityManager", "clearList ability")
        abilities.forEach { abilityConfig ->
            abilityConfig.getAbilityMap().clear()
            RaltaraLogUtils.i(
                "DeviceAbilityManager",
                "clearList abilityEntity $abilityConfig size ${abilityConfig.getAbilityMap()}"
            )
        }
        // Clearing only the groups would leave the merged map, which isSupported reads, unchanged.
        getAbilityMap().clear()
    }

    fun isSupported(abilityConstant: DeviceAbilityConstant): Boolean {
        // A constant missing from the merged map counts as unsupported.
        return getAbilityMap()[abilityConstant] ?: false
    }
}
