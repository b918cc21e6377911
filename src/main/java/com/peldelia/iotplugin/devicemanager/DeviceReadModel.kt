/*
 * Reads parts of the current device's model through the SDK read service and publishes each result
 * into a StateLiveData as a LoadResult. Every load method logs, reads the current device id from
 * DeviceInfoCache and passes in a ReadCallback bound to the target type. The callback posts a
 * start state, then either a failure with the SDK's error code or a success after turning the
 * reply's JSON into that type. Codes -1 and -2 mark an empty reply and a parse failure. A
 * successful full-model read is also passed to DeviceManager.handleMessage, so the shared model
 * cache stays current. When no read service is available, nothing is posted.
 */
package com.peldelia.iotplugin.devicemanager

import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ModelInfo
import com.iot.saaslibs.message.bean.ProReadOnly.ConnectInfo
import com.iot.saaslibs.message.bean.ProReadOnly.DevInfo
import com.iot.saaslibs.message.bean.ProReadOnly.ReadValue
import com.iot.saaslibs.message.bean.ProWritable.AlarmLed
import com.iot.saaslibs.message.bean.ProWritable.AudioParam
import com.iot.saaslibs.message.bean.ProWritable.GuardParam
import com.iot.saaslibs.message.bean.ProWritable.PresetSetValuePos
import com.iot.saaslibs.message.bean.ProWritable.RecordParam
import com.iot.saaslibs.message.bean.ProWritable.TimerShutdown
import com.iot.saaslibs.message.bean.ProWritable.VideoParam
import com.iot.saaslibs.message.bean.ProWritable.WriteIntValue
import com.iot.saaslibs.message.listener.OnReadDeviceListener
import com.fenrevo.iotvideo.messagemgr.ModelMessage
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.tools.JsonTools

/**
 * 负责读取模型
 */
class DeviceReadModel private constructor() {

    companion object {
        /**
         * The one shared instance, created on first access through the holder object.
         */
        val INSTANCE: DeviceReadModel by lazy {
            SingletonHolder.instance
        }
    }

    private object SingletonHolder {

        //在该处进行对象的初始化，当外部类被加载时，内部类并不会被初始化，只有在使用时才会被初始化。
        val instance: DeviceReadModel = DeviceReadModel()
    }

    /**
     * 读取设备信息
     */
    fun loadDeviceInfo(liveData: StateLiveData<DevInfo>) {
        // If getReadApi() returns null, the read is skipped and liveData receives no state at all,
        // not even a start.
        RaltaraLogUtils.i("DeviceReadModel", "loadDeviceInfo")
        DeviceManager.getReadApi()?.readDeviceInfo(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            createCallback(liveData, DevInfo::class.java)
        )
    }

    fun loadAllDeviceInfo(liveData: StateLiveData<ModelInfo>) {
        // This is the only load whose success also updates DeviceManager's model cache, because
        // the callback checks for ModelInfo.
        RaltaraLogUtils.i("DeviceReadModel", "loadAllModelData")
        DeviceManager.getReadApi()?.readAllDeviceInfo(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            createCallback(liveData, ModelInfo::class.java)
        )
    }

    /**
     * 读取设备联网信息
     */
    fun loadConnectInfo(liveData: StateLiveData<ConnectInfo>) {
        RaltaraLogUtils.i("DeviceReadModel", "loadNetworkInformationInfo")
        DeviceManager.getReadApi()?.readDeviceConnectInfo(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            createCallback(liveData, ConnectInfo::class.java)
        )
    }

    /**
     * 获取设备权限
     */
    fun loadPermissions(liveData: StateLiveData<WriteIntValue>) {
        RaltaraLogUtils.i("DeviceReadModel", "loadDevicePermissions")
        DeviceManager.getReadApi()?.readDevicePermissions(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            createCallback(liveData, WriteIntValue::class.java)
        )
    }

    /**
     * 读取设备SD卡录像信息
     */
    fun loadSdRecordInfo(liveData: StateLiveData<RecordParam>) {
        RaltaraLogUtils.i("DeviceReadModel", "loadDeviceSdRecordInfo")
        DeviceManager.getReadApi()?.readRecordParam(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            createCallback(liveData, RecordParam::class.java)
        )
    }

    /**
     * 设备本地录像的状态
     */
    fun loadLocalRecordStatus(liveData: StateLiveData<RecordParam>) {
        RaltaraLogUtils.i("DeviceReadModel", "loadDeviceLocalRecordStatus")
        // Same SDK read as loadSdRecordInfo; both callers receive the full RecordParam.
        DeviceManager.getReadApi()?.readRecordParam(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            createCallback(liveData, RecordParam::class.java)
        )
    }

    /**
     * 读取设备视频参数
     */
    fun loadVideoParam(liveData: StateLiveData<VideoParam>) {
        RaltaraLogUtils.i("DeviceReadModel", "loadVideoParam")
        DeviceManager.getReadApi()?.readDeviceVideoParam(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            createCallback(liveData, VideoParam::class.java)
        )
    }

    /**
     * 读取设备摄像头开关
     */
    fun loadCameraOnEnable(liveData: StateLiveData<WriteIntValue>) {
        RaltaraLogUtils.i("DeviceReadModel", "loadCameraOnEn")
        DeviceManager.getReadApi()?.readDeviceCameraOnEn(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            createCallback(liveData, WriteIntValue::class.java)
        )
    }

    /**
     * 设备报警灯的设置
     */
    fun loadAlarmLed(liveData: StateLiveData<AlarmLed>) {
        RaltaraLogUtils.i("DeviceReadModel", "loadDeviceAlarmLEDInfo")
        DeviceManager.getReadApi()?.readDeviceAlarmLEDInfo(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            createCallback(liveData, AlarmLed::class.java)
        )
    }

    /**
     * 读取设备音频设置
     */
    fun loadAudioInfo(liveData: StateLiveData<AudioParam>) {
        RaltaraLogUtils.i("DeviceReadModel", "loadDeviceAudioInfo")
        DeviceManager.getReadApi()?.readDeviceAudioInfo(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            createCallback(liveData, AudioParam::class.java)
        )
    }

    /**
     * 获取设备预置点设置信息
     */
    fun loadPresetInfo(liveData: StateLiveData<PresetSetValuePos>) {
        RaltaraLogUtils.i("DeviceReadModel", "loadPreset")
        DeviceManager.getReadApi()?.readDevicePresetInfo(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            createCallback(liveData, PresetSetValuePos::class.java)
        )
    }

    /**
     * 读取设备定时开关机信息
     */
    fun loadTimerShutdown(liveData: StateLiveData<TimerShutdown>) {
        RaltaraLogUtils.i("DeviceReadModel", "loadTimerShutdownInfo")
        DeviceManager.getReadApi()?.readTimerShutdown(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            createCallback(liveData, TimerShutdown::class.java)
        )
    }

    /**
     * 读取守护模式参数配置
     */
    fun loadHouseKeepingParam(liveData: StateLiveData<GuardParam>) {
        RaltaraLogUtils.i("DeviceReadModel", "loadHouseKeepingParam")
        DeviceManager.getReadApi()?.readDeviceGuardParam(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            createCallback(liveData, GuardParam::class.java)
        )
    }

    /**
     * 读取设备上传视频设置
     */
    fun loadUploadVideo(liveData: StateLiveData<Int>) {
        RaltaraLogUtils.i("DeviceReadModel", "loadVideoParam")
        DeviceManager.getReadApi()?.readUploadVideo(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            createCallback(liveData, Int::class.java)
        )
    }

    /**
     * 读取设备推送状态
     */
    fun loadPushStatus(liveData: StateLiveData<Int>) {
        RaltaraLogUtils.i("DeviceReadModel", "readDevicePushStatus")
        DeviceManager.getReadApi()?.readDevicePushStatus(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            createCallback(liveData, Int::class.java)
        )
    }

    /**
     * 读取dvkit开关
     */
    fun loadDvkitEnable(liveData: StateLiveData<WriteIntValue>) {
        RaltaraLogUtils.i("DeviceReadModel", "loadDvkitEnable")
        DeviceManager.getReadApi()?.readDvkitEnable(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            createCallback(liveData, WriteIntValue::class.java)
        )
    }


    /**
     * 设备在线状态
     */
    fun loadOnlineStatus(liveData: StateLiveData<ReadValue>) {
        RaltaraLogUtils.i("DeviceReadModel", "readOnLineStatus")
        DeviceManager.getReadApi()?.readOnLineStatus(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            createCallback(liveData, ReadValue::class.java)
        )
    }

    /**
     * Ties the LiveData to the Class used for parsing, so the reply is turned into the same T the
     * LiveData carries.
     */
    private fun <T> createCallback(liveData: StateLiveData<T>, clazz: Class<T>): ReadCallback<T> {
        return ReadCallback(liveData, clazz)
    }

    /**
     * Built once for each read and never reused. It turns the three SDK callbacks into LoadResult
     * posts on the one LiveData.
     */
    class ReadCallback<T>(private val liveData: StateLiveData<T>, private val clazz: Class<T>) :
        OnReadDeviceListener {
        override fun onStart() {
            // A start result carries only the state, with no value, code or message.
            val loadResult: LoadResult<T> = LoadResult()
            loadResult.state = LoadState.STATE_START
            liveData.postValue(loadResult)
        }

        /**
         * 读取消息失败
         * @param errorCode 错误码
         * @param errorMsg 错误码描述
         */
        override fun getMessageFailed(errorCode: Int, errorMsg: String?) {
            // The SDK's own code and text are passed through unchanged, so callers can tell them
            // apart from the local -1 and -2 codes.
            RaltaraLogUtils.e("DeviceReadModel", "errorCode : $errorCode errorMsg : $errorMsg")
            val loadResult: LoadResult<T> = LoadResult()
            loadResult.state = LoadState.STATE_FAILED
            loadResult.code = errorCode
            loadResult.message = errorMsg
            liveData.postValue(loadResult)
        }

        override fun getMessageSuccess(modelMessage: ModelMessage?) {
            // A null message and a message with null data are treated the same way: as the "data
            // is null" failure below.
            val data = modelMessage?.data
            RaltaraLogUtils.d("DeviceReadModel", "data :$data")
            val loadResult: LoadResult<T> = LoadResult()
            if (data != null) {
                // A null result counts as a parse failure, not as an empty success.
                val t = JsonTools.jsonToEntity(data, clazz)
                if (t != null) {
                    loadResult.state = LoadState.STATE_SUCCESS
                    loadResult.value = t
                    // Only a ModelInfo read goes on to DeviceManager. There, handleMessage sets
                    // pollInterval and runs processMessage, which drops the message if the device
                    // is no longer the current one.
                    if (clazz == ModelInfo::class.java) {
                        // This runs before the post below, so the shared cache already holds the
                        // new model when observers see the success.
                        DeviceManager.handleMessage(modelMessage)
                    }
                } else {
                    RaltaraLogUtils.e("DeviceReadModel", "deserialization error")
                    loadResult.state = LoadState.STATE_FAILED
                    // -2 marks data that arrived but could not be parsed into clazz.
                    loadResult.code = -2
                    loadResult.message = "deserialization error"
                }
            } else {
                RaltaraLogUtils.e("DeviceReadModel", "data is null")
                loadResult.state = LoadState.STATE_FAILED
                // -1 marks a reply with no data.
                loadResult.code = -1
                loadResult.message = "data is null"
            }
            // Each reply leads to exactly one post here, whether it is a success or a failure.
            liveData.postValue(loadResult)
        }

    }
}
