/*
 * Sends PTZ check, PTZ cruise, TF card format and expel commands to the currently selected device
 * through the SDK action service from DeviceManager.getActionApi(). Each public method reads the
 * current device id from DeviceInfoCache, wraps the caller's ActionListener in an
 * ActionListenerAdapter, and returns at once. The result arrives later through that adapter. If no
 * action service is available, the command is skipped and the listener is never called.
 */
package com.peldelia.iotplugin.devicemanager

import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.listener.OnDeviceActionListener
import com.peldelia.iotplugin.data.DeviceInfoCache

/**
 * 负责设备的设置模型
 */
class DeviceActionModel private constructor() {

    companion object {
        /**
         * The one shared instance, created on first access through the holder object.
         */
        val INSTANCE: DeviceActionModel by lazy {
            SingletonHolder.instance
        }
    }

    private object SingletonHolder {

        //在该处进行对象的初始化，当外部类被加载时，内部类并不会被初始化，只有在使用时才会被初始化。
        val instance: DeviceActionModel = DeviceActionModel()
    }

    interface ActionListener {
        fun onSuccess()
        fun onError(errorCode: Int, errorMsg: String?)
    }

    /**
     * A new adapter is made for each request, so each command reports only to its own listener.
     */
    private fun wrapListener(writeListener: ActionListener): ActionListenerAdapter {
        return ActionListenerAdapter(writeListener)
    }

    class ActionListenerAdapter(private val listener: ActionListener) :
        OnDeviceActionListener {

        override fun onActionSuccess() {
            listener.onSuccess()
        }

        override fun onActionFailed(errorCode: Int, errorMsg: String?) {
            // Failures are logged before they are forwarded, so every failed command leaves a log
            // entry even if the listener ignores the error.
            RaltaraLogUtils.e(
                "DeviceWriteModel",
                "device send action cmd failed errorCode : $errorCode errorMsg : $errorMsg"
            )
            listener.onError(errorCode, errorMsg)
        }
    }

    /**
     * 检查设备的PTZ是否可用
     * @param listener 发送指令回调
     */
    fun checkPtz2(listener: ActionListener) {
        val actionApi = DeviceManager.getActionApi()
        // Same request shape as checkPtz, but through the SDK's actionPtzCheck2 entry point.
        actionApi?.actionPtzCheck2(DeviceInfoCache.getCurrentDecimalDeviceId(), "1", wrapListener(listener))
    }

    /**
     * 检查设备的PTZ是否可用
     * @param listener 发送指令回调
     */
    fun checkPtz(listener: ActionListener) {
        val actionApi = DeviceManager.getActionApi()
        actionApi?.actionPtzCheck(DeviceInfoCache.getCurrentDecimalDeviceId(), "1", wrapListener(listener))
    }

    /**
     * 云台巡航
     * @param status
     * @param listener 发送指令回调
     */
    fun ptzCruise(status: Int, listener: ActionListener) {
        val actionApi = DeviceManager.getActionApi()
        // The SDK takes the status as a string, so status 1 is sent as "1".
        actionApi?.actionPtzCruise(DeviceInfoCache.getCurrentDecimalDeviceId(), status.toString(), wrapListener(listener))
    }

    /**
     * 格式化TF卡
     * @param listener 发送指令回调
     */
    fun formatTfCard(listener: ActionListener) {
        val actionApi = DeviceManager.getActionApi()
        actionApi?.actionFormatTFCard(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            "1",
            false,
            wrapListener(listener)
        )
    }

    /**
     * 驱逐控制
     * @param status
     * @param listener 回执信息接口，返回成功与否消息
     */
    fun expelControl(status: Int, listener: ActionListener) {
        val actionApi = DeviceManager.getActionApi()
        actionApi?.actionExpelCtl(DeviceInfoCache.getCurrentDecimalDeviceId(), status.toString(), wrapListener(listener))
    }
}
