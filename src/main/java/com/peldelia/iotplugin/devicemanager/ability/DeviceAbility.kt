/*
 * Base for ability groups: a model info is set first, then refresh fills the map from it.
 * getAbilityMap hands out the same map object that subclasses write through mutableAbilityMap, so
 * callers can read, merge or clear it directly.
 */
package com.peldelia.iotplugin.devicemanager.ability

import com.iot.saaslibs.message.bean.ModelInfo

/**
 * 设备能力基类
 */
abstract class DeviceAbility {
    /**
     * 设备物模型信息
     */
    private var info: ModelInfo? = null

    /**
     * 设备物模型信息
     */
    protected val modelInfo: ModelInfo?
        get() = info

    /**
     * 能力集合
     * key：能力常量 value：是否支持
     */
    private val abilityMap: MutableMap<DeviceAbilityConstant, Boolean> =
        mutableMapOf()

    /**
     * 能力集合
     * key：能力常量 value：是否支持
     */
    protected val mutableAbilityMap: MutableMap<DeviceAbilityConstant, Boolean>
        get() = abilityMap

    /**
     * 设置设备物模型信息
     */
    fun setModelInfo(info: ModelInfo?) {
        // Only stores the info; refresh must be called afterwards for the map to reflect it.
        this.info = info
    }

    /**
     * 获取能力Map
     */
    fun getAbilityMap(): MutableMap<DeviceAbilityConstant, Boolean> {
        return abilityMap
    }

    /**
     * 刷新物模型内能力
     */
    abstract fun refresh()
}
