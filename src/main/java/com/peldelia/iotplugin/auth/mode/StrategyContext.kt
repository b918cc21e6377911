/*
 * Holds the process-wide PluginMode and host control manager. Both are declared lazy, but both are
 * built on first access to the object because the init block reads them.
 */
package com.peldelia.iotplugin.auth.mode

import com.raltara.loglibs.RaltaraLogUtils
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager

/** 策略上下文 */
object StrategyContext {

    private const val TAG = "StrategyContext"

    val mode: PluginMode by lazy {
        RaltaraLogUtils.i(TAG, "StrategyContext init build type release")
        // The build type is a fixed string, so this when always yields PluginModeImpl.
        val buildType = "release".uppercase()
        when (buildType) {
            "BETA", "RELEASE" -> PluginModeImpl()
            else -> LocalModeImpl()
        }
    }

    @JvmName("currentMode")
    fun getMode(): PluginMode = mode

    val controlManager: HostRemoteControlManager by lazy {
        mode.getControlManager()
    }

    init {
        RaltaraLogUtils.e(TAG, "current mode is ${mode.javaClass}")
        RaltaraLogUtils.e(TAG, "current control manager ${controlManager.javaClass}")
    }

}
