/*
 * Keeps a JSON copy of each device's model and a ModelInfo parsed from it, and hands out the SDK
 * read, write and action services for the DOPHIGO product. Model messages arrive from the SDK
 * through onNotify, or through handleMessage after a full-model read in DeviceReadModel, and both
 * go to processMessage. That method drops messages for any device other than the current one and
 * merges or replaces the JSON store. It then reparses the whole tree into ModelInfo, refreshes
 * DeviceAbilityManager when the whole model arrives, and announces the change through
 * MacroPluginCmd.
 */
package com.peldelia.iotplugin.devicemanager

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.IoTSAASModelManager
import com.iot.saaslibs.message.bean.ModelInfo
import com.iot.saaslibs.message.constants.Product
import com.iot.saaslibs.message.listener.IIotActionModelApi
import com.iot.saaslibs.message.listener.IIotReadModelApi
import com.iot.saaslibs.message.listener.IIotWriteModelApi
import com.fenrevo.iotvideo.messagemgr.IModelListener
import com.fenrevo.iotvideo.messagemgr.ModelMessage
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.devicemanager.ability.DeviceAbilityManager
import com.peldelia.iotplugin.devicestate.ResultCodes
import com.peldelia.iotplugin.plugincmd.MacroPluginCmd
import com.peldelia.iotplugin.tools.JsonTools
import java.util.concurrent.ConcurrentHashMap

object DeviceManager : IModelListener {

    /**
     * Raw JSON tree per device id; partial updates are merged into it in place.
     */
    private val mDeviceModelMap: ConcurrentHashMap<String, JsonPathStore> by lazy { ConcurrentHashMap() }
    /**
     * Parsed view of the tree above, rebuilt after each accepted message.
     */
    private val deviceModelMap: ConcurrentHashMap<String, ModelInfo> by lazy { ConcurrentHashMap() }

    var pollInterval: Int = ResultCodes.codeThreeAlt

    /**
     * Keyed by the current device id, so after a device switch this returns that device's cached
     * model, or null if none has arrived yet.
     */
    fun getModelInfo(): ModelInfo? = deviceModelMap[DeviceInfoCache.getCurrentDecimalDeviceId()]

    /**
     * 获取设备数据读接口
     */
    fun getReadApi(): IIotReadModelApi? = IoTSAASModelManager.getInstance().getIotReadService(Product.DOPHIGO.productId)

    /**
     * 获取设备数写接口
     */
    fun getWriteApi(): IIotWriteModelApi? =
        IoTSAASModelManager.getInstance().getIotWriteService(Product.DOPHIGO.productId)

    /**
     * 获取设备操作接口
     */
    fun getActionApi(): IIotActionModelApi? =
        IoTSAASModelManager.getInstance().getIotActionService(Product.DOPHIGO.productId)

    @Synchronized
    override fun onNotify(message: ModelMessage?) {
        processMessage(message, true)
    }

    fun handleMessage(message: ModelMessage?) {
        // Reads of the full model set pollInterval to ResultCodes.codeOneAlt before the
        // message is processed.
        pollInterval = ResultCodes.codeOneAlt
        processMessage(message, true)

    }

    /**
     * modelInfo 上报
     * @param message
     * @param isNotifyChange: 消息确认是否通知外界模型发生改变
     */
    fun processMessage(message: ModelMessage?, isNotifyChange: Boolean) {
        // Passing this check also means message is non-null, which lets the lines below
        // dereference it directly.
        if (DeviceInfoCache.getCurrentDecimalDeviceId() != message?.device) {
            // 非同一个设备就不处理
            return
        }
        RaltaraLogUtils.d("DeviceManager", "data :${message}")
        if (message.data == null) {
            RaltaraLogUtils.e("DeviceManager", "onNotify : modelData is null")
            return
        }

        var wrapper = mDeviceModelMap[message.device]
        // A device with no store yet, or a message with an empty or null path, replaces the store
        // with this message's data. A later message with a non-empty path is merged under that
        // path.
        if (wrapper == null || TextUtils.isEmpty(message.path)) {
            wrapper = JsonPathStore(message.device, message.path, message.data)
            mDeviceModelMap[message.device] = wrapper!!
            RaltaraLogUtils.d("DeviceManager", "onNotify device model = ${message.device} ${wrapper.toString()}")
        } else {
            wrapper.putAtPath(message.path, message.data)
        }

        //解析数据
        val modelResJson = wrapper?.getRoot()?.toString()
        // The merged tree is parsed again as a whole. If parsing fails, the previous ModelInfo for
        // this device is kept.
        if (modelResJson != null) {
            val type = object : TypeToken<ModelInfo>() {}.type
            val modelRes = JsonTools.jsonToEntityWithType(modelResJson, type) as ModelInfo?
            if (modelRes != null) {
                deviceModelMap[DeviceInfoCache.getCurrentDecimalDeviceId()] = modelRes
            }
        }
        //整个模型数据刷新时更新设备能力
        if (message.path == "") {
            // Only an exactly empty path reaches this step; a null path rebuilds the store above
            // but does not refresh the abilities.
            DeviceAbilityManager.setModelInfo(getModelInfo())
            DeviceAbilityManager.refresh()
        }

        // Both callers shown pass true, so a change notice is normally sent.
        if (!isNotifyChange) {
            return
        }
        //通知模型发生改变
        MacroPluginCmd.deviceModelChange(getModelInfo(), message.path)
    }

}
