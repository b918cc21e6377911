/*
 * Sends single setting writes to the currently selected device through the write API that
 * DeviceManager supplies, using one shared instance. Each setter turns its argument into a string
 * payload, either the number as decimal text or JSON built by JsonTools, and sends it with the
 * current decimal device id. Every call wraps the caller's WriteListener in a WriteCallback
 * through createWriteListener, which carries the payload text and a process flag. On success that
 * callback passes the reply and the flag to DeviceManager.processMessage, then notifies the
 * listener. Setters that default their listener to DefaultWriteListener only log the outcome.
 */
package com.peldelia.iotplugin.devicemanager

import com.raltara.loglibs.RaltaraLogUtils
import com.iot.saaslibs.message.bean.ProWritable
import com.iot.saaslibs.message.bean.ProWritable.AlarmLed.Param.AlarmLedTime
import com.iot.saaslibs.message.bean.ProWritable.AudioParam.Param.DevResFile
import com.iot.saaslibs.message.bean.ProWritable.AudioParam.Param.SoundTipTime
import com.iot.saaslibs.message.bean.ProWritable.GuardParam.Param.WatchHomeTime
import com.iot.saaslibs.message.bean.ProWritable.PresetSetValuePos
import com.iot.saaslibs.message.bean.ProWritable.RecordParam.Param.SdcardRecordTime
import com.iot.saaslibs.message.bean.ProWritable.TimerShutdown.Param.TimerShutdownTime
import com.peldelia.iotplugin.data.DeviceInfoCache
import com.peldelia.iotplugin.entity.AutoTrackEntity
import com.peldelia.iotplugin.tools.JsonTools

/**
 * The private constructor leaves getInstance as the only way to get an instance, so every caller
 * shares one object.
 */
class DeviceWriteModel private constructor() {

    // lazy单例
    companion object {
        /**
         * DefaultWriteListener also logs under this TAG. WriteCallback logs its failures under the
         * same text written out literally.
         */
        private const val TAG = "DeviceWriteModel"

        /**
         * Kotlin's lazy is synchronized by default and reads SingletonHolder only on first access,
         * so the instance is built once even when several threads ask at once.
         */
        private val lazyInstance = lazy { SingletonHolder.getInstance() }

        fun getInstance() = lazyInstance.value
    }

    /**
     * Its instance field is created when this object is first touched, and that happens only
     * through the lazy block above.
     */
    private object SingletonHolder {
        private val instance = DeviceWriteModel()

        fun getInstance() = instance
    }

    /**
     * 设置火警检测
     */
    fun setFireCheckEnable(enable: Int, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "writeCarMoveEnable enable : $enable")
        // When getWriteApi returns null, the safe call skips the write, and its arguments,
        // including the WriteCallback, are never built. The listener then gets no onStart,
        // onSuccess or onError. The same holds for every setter here.
        DeviceManager.getWriteApi()
            ?.writeFireCheckEnable(DeviceInfoCache.getCurrentDecimalDeviceId(), enable.toString(), createWriteListener(true, enable.toString(), listener))
    }

    /**
     * Like most setters here, the Int is sent as decimal text with no range check, so 1 is written
     * as "1". That same text becomes the callback's fallback data.
     */
    fun setLdcEnable(enable: Int, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "writeLdcEn ldcEn : $enable")
        DeviceManager.getWriteApi()
            ?.writeLdcEn(DeviceInfoCache.getCurrentDecimalDeviceId(), enable.toString(), createWriteListener(false, enable.toString(), listener))
    }

    /**
     * 抓拍使能
     */
    fun uploadImage(enable: Int, listener: WriteListener = DefaultWriteListener()) {
        // Callers may leave out the listener, and the result then shows only in the log.
        DeviceManager.getWriteApi()?.writeUploadImage(DeviceInfoCache.getCurrentDecimalDeviceId(), enable.toString(), createWriteListener(true, enable.toString(), listener))
    }

    /**
     * 视频上传使能
     */
    fun uploadVideo(enable: Int, listener: WriteListener) {
        DeviceManager.getWriteApi()?.writeUploadVideo(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            enable.toString(), createWriteListener(true, enable.toString(), listener)
        )
    }

    fun setDeviceEventType(enable: Int, listener: WriteListener = DefaultWriteListener()) {
        DeviceManager.getWriteApi()?.writeDeviceEventType(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            enable.toString(), createWriteListener(false, enable.toString(), listener)
        )
    }

    /**
     * 设备事件提示音
     */
    fun setDeviceVoiceTipEnable(enable: Int, listener: WriteListener) {
        DeviceManager.getWriteApi()?.writeDeviceVoiceTipEnable(DeviceInfoCache.getCurrentDecimalDeviceId(),
            enable.toString(), createWriteListener(false, enable.toString(), listener))
    }

    fun setDeviceVolume(enable: Int, listener: WriteListener = DefaultWriteListener()) {
        DeviceManager.getWriteApi()?.writeDeviceVolume(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            enable.toString(), createWriteListener(false, enable.toString(), listener)
        )
    }

    /**
     * The write carries the JSON of a WriteIntValue holding setVal, but the callback fallback is
     * the bare number as text. A reply without data is therefore processed with "1" and not the
     * JSON.
     */
    fun setDvkitEnable(setVal: Int, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "setDvkitEnable enable : $setVal")
        val data = ProWritable.WriteIntValue()
        data.setVal = setVal
        DeviceManager.getWriteApi()?.writeDvkitEnable(DeviceInfoCache.getCurrentDecimalDeviceId(),
            JsonTools.entityToJson(data), createWriteListener(false, setVal.toString(), listener))
    }

    /**
     * 设置人脸识别
     */
    fun setFaceRecognitionEnable(enable: Int, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "setFaceRecognitionEnable enable : $enable")
        DeviceManager.getWriteApi()
            ?.writeFaceRecognitionEnable(DeviceInfoCache.getCurrentDecimalDeviceId(),
                enable.toString(), createWriteListener(true, enable.toString(), listener))
    }

    /**
     * 画面方框
     */
    fun setFramesStyle(frameStyle: Int, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "setFramesStyle frameStyle : $frameStyle")
        DeviceManager.getWriteApi()
            ?.writeFramesStyle(DeviceInfoCache.getCurrentDecimalDeviceId(),
                frameStyle.toString(), createWriteListener(false, frameStyle.toString(), listener))
    }

    /**
     * HDR开关
     */
    fun setHdrEnable(enable: Int, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "setHDREnable enable : $enable")
        DeviceManager.getWriteApi()?.writeHDREnable(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            enable.toString(), createWriteListener(false, enable.toString(), listener))
    }

    /**
     * 智能守望
     */
    fun setHousekeepingEnable(enable: Int, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "setHousekeepingEnable enable : $enable")
        DeviceManager.getWriteApi()
            ?.writeGuardEnable(DeviceInfoCache.getCurrentDecimalDeviceId(),
                enable.toString(), createWriteListener(true, enable.toString(), listener))
    }

    /**
     * 安装方向（设备翻转）
     */
    fun setInstallationDirection(direction: Int, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "setInstallationDirection direction : $direction")
        DeviceManager.getWriteApi()
            ?.writeFlip(DeviceInfoCache.getCurrentDecimalDeviceId(),
                direction.toString(), createWriteListener(false, direction.toString(), listener))
    }

    /**
     * 补光灯
     */
    fun setLedEnable(setVal: Int, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "setLEDEnable enable : $setVal")
        val data = ProWritable.WriteIntValue()
        data.setVal = setVal
        // Here one JSON string is both written and used as the callback fallback, unlike in
        // setDvkitEnable.
        val jsonTools = JsonTools.entityToJson(data)
        DeviceManager.getWriteApi()
            ?.writeLEDEnable(DeviceInfoCache.getCurrentDecimalDeviceId(),
                jsonTools, createWriteListener(false, jsonTools, listener))
    }

    /**
     * 全天录制使能
     */
    fun setRecordAllDayEnable(enable: Int, listener: WriteListener) {
        // Passes true as the process flag, so DeviceManager.processMessage receives true with the
        // reply. Toggles that pass false, such as setNightMode, differ from this only in that
        // flag.
        DeviceManager.getWriteApi()?.writeRecordAllDayEn(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            enable.toString(), createWriteListener(true, enable.toString(), listener))
    }

    /**
     * 夜间模式
     */
    fun setNightMode(mode: Int, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "setNightMode mode : $mode")
        DeviceManager.getWriteApi()
            ?.writeNightMode(DeviceInfoCache.getCurrentDecimalDeviceId(),
                mode.toString(), createWriteListener(false, mode.toString(), listener))
    }

    /**
     * 移动侦测灵敏度
     */
    fun setObjectMoveSensitivity(value: Int, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "setObjectMoveValue value : $value")
        DeviceManager.getWriteApi()
            ?.writeMDSensitity(DeviceInfoCache.getCurrentDecimalDeviceId(),
                value.toString(), createWriteListener(false, value.toString(), listener))
    }

    /**
     * 移动侦测使能
     */
    fun setPeopleMoveEnable(enable: Int, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "setPeopleMoveEnable enable : $enable")
        DeviceManager.getWriteApi()
            ?.writePeopleMoveEnable(DeviceInfoCache.getCurrentDecimalDeviceId(),
                enable.toString(), createWriteListener(false, enable.toString(), listener))
    }

    /**
     * 警告灯
     */
    fun setWarningLedEnable(enable: Int, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "setWarningLEDEnable enable : $enable")
        DeviceManager.getWriteApi()
            ?.writeWarningLEDEnable(DeviceInfoCache.getCurrentDecimalDeviceId(),
                enable.toString(), createWriteListener(false, enable.toString(), listener))
    }

    /**
     * 移动侦测使能
     */
    fun setCarMoveEnable(enable: Int, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "writeCarMoveEnable enable : $enable")
        DeviceManager.getWriteApi()
            ?.writeCarMoveEnable(DeviceInfoCache.getCurrentDecimalDeviceId(),
                enable.toString(), createWriteListener(true, enable.toString(), listener))
    }

    /**
     * 设置设备权限
     */
    fun setDevicePermission(setVal: Int, listener: WriteListener) {
        // As in setDvkitEnable, the write carries JSON while the callback fallback is setVal as
        // text. Here the process flag is true.
        val data = ProWritable.WriteIntValue()
        data.setVal = setVal
        DeviceManager.getWriteApi()?.writeDevicePermission(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            JsonTools.entityToJson(data), createWriteListener(true, setVal.toString(), listener)
        )
    }

    /**
     * 设置设备推送状态
     */
    fun setDevicePushStatus(enable: Int, listener: WriteListener) {
        DeviceManager.getWriteApi()?.writeDevicePushStatus(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            enable.toString(), createWriteListener(true, enable.toString(), listener)
        )
    }

    /**
     * 设置录制清晰度
     */
    fun setRecordDefinition(enable: Int, listener: WriteListener = DefaultWriteListener()) {
        // setRecordDefinition and setRecordMode both default their listener and both pass true as
        // the process flag.
        DeviceManager.getWriteApi()?.writeRecordDefinition(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            enable.toString(), createWriteListener(true, enable.toString(), listener)
        )
    }

    /**
     * 设置录制模式
     */
    fun setRecordMode(enable: Int, listener: WriteListener = DefaultWriteListener()) {
        DeviceManager.getWriteApi()?.writeRecordMode(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            enable.toString(), createWriteListener(true, enable.toString(), listener)
        )
    }

    /**
     * 视区使能
     * @param enable
     * @param listener
     */
    fun setDeviceRegionDetEnable(enable: Int, listener: WriteListener) {
        // The detection switch passes false as the process flag, while setDeviceRegionData passes
        // true.
        DeviceManager.getWriteApi()?.writeDeviceRegionDetEn(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            enable.toString(),
            createWriteListener(false, enable.toString(), listener)
        )
    }

    /**
     * 视区显示开关
     */
    fun setDeviceRegionShowEnable(enable: Int, listener: WriteListener) {
        DeviceManager.getWriteApi()?.writeDeviceRegionShowEn(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            enable.toString(), createWriteListener(false, enable.toString(), listener)
        )
    }

    /**
     * 绘制方框是否开启
     */
    fun setDrawBoxControl(enable: Int, listener: WriteListener) {
        RaltaraLogUtils.d(TAG, "writeDrawBoxCtl: drawBoxCtl:$enable ")
        DeviceManager.getWriteApi()?.writeDrawBoxCtl(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            enable.toString(), createWriteListener(false, enable.toString(), listener)
        )
    }

    /**
     * 智能守望的自动追踪配置
     */
    fun setGuardAutoTrace(params: AutoTrackEntity, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "setHousekeepingParam params : $params")
        // The whole entity is serialized only for the callback fallback. The write itself receives
        // just mtEn and humanTrackEn as separate arguments to writeGuardParamAutoTrace.
        val paramsJson = JsonTools.entityToJson(params)
        DeviceManager.getWriteApi()
            ?.writeGuardParamAutoTrace(DeviceInfoCache.getCurrentDecimalDeviceId(),
                params.mtEn, params.humanTrackEn, createWriteListener(false, paramsJson, listener))
    }

    /**
     * 数据是否加密
     */
    fun setDataEncryptEnable(enable: Int, listener: WriteListener) {
        DeviceManager.getWriteApi()?.writeDataEncryptEn(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            enable.toString(), createWriteListener(true, enable.toString(), listener)
        )
    }

    /**
     * The listener is optional. With the default, success and failure appear only in the log.
     */
    fun setDeviceDirectionalSoundEnable(enable: Int, listener: WriteListener = DefaultWriteListener()) {
        DeviceManager.getWriteApi()?.writeDeviceDirectionalSoundEnable(
            DeviceInfoCache.getCurrentDecimalDeviceId(),
            enable.toString(), createWriteListener(false, enable.toString(), listener)
        )
    }

    /**
     * 智能守望时间段
     */
    fun setGuardTimeParam(param: WatchHomeTime, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "setHousekeepingTime param : $param")
        // Time-range setters like this one serialize the whole bean and use that same JSON for
        // both the write and the callback fallback.
        val paramsJson = JsonTools.entityToJson(param)
        DeviceManager.getWriteApi()
            ?.writeGuardTimeParam(DeviceInfoCache.getCurrentDecimalDeviceId(),
                paramsJson, createWriteListener(false, paramsJson, listener))
    }

    /**
     * 声音提醒时间段
     */
    fun setSoundRemindTimeParam(param: SoundTipTime, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "setHousekeepingTime param : $param")
        val paramsJson = JsonTools.entityToJson(param)
        DeviceManager.getWriteApi()
            ?.writeSoundRemindTimeParam(DeviceInfoCache.getCurrentDecimalDeviceId(),
                paramsJson, createWriteListener(false, paramsJson, listener))
    }

    /**
     * 警告灯时间段
     */
    fun setWarningLedTime(param: AlarmLedTime, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "setAlarmLedParamTime param : $param")
        val paramsJson = JsonTools.entityToJson(param)
        DeviceManager.getWriteApi()
            ?.writeWarningLEDTime(DeviceInfoCache.getCurrentDecimalDeviceId(),
                paramsJson, createWriteListener(false, paramsJson, listener))
    }

    /**
     * 录像时间
     */
    fun setRecordTime(param: SdcardRecordTime, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "setSdRecordParamTime param : $param")
        val paramsJson = JsonTools.entityToJson(param)
        DeviceManager.getWriteApi()
            ?.writeRecordTime(DeviceInfoCache.getCurrentDecimalDeviceId(),
                paramsJson, createWriteListener(false, paramsJson, listener))
    }

    /**
     * 设置定时关机参数
     */
    fun setTimerShutdownTime(param: TimerShutdownTime, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "setTimerShutdownTime param : $param")
        val paramsJson = JsonTools.entityToJson(param)
        DeviceManager.getWriteApi()
            ?.writeTimerShutdownTime(DeviceInfoCache.getCurrentDecimalDeviceId(),
                paramsJson, createWriteListener(false, paramsJson, listener))
    }

    /**
     * 设置警告灯事件类型
     */
    fun setWarningLedEventType(enable: Int, listener: WriteListener) {
        RaltaraLogUtils.i(TAG, "setAlarmLedType enable : $enable")
        DeviceManager.getWriteApi()
            ?.writeWarningLEDEventType(DeviceInfoCache.getCurrentDecimalDeviceId(),
                enable.toString(), createWriteListener(false, enable.toString(), listener))
    }

    /**
     * 设置设备声音资源
     */
    fun setDeviceVoiceRes(resId: String?, resName: String?, listener: WriteListener = DefaultWriteListener()) {
        val devRes = DevResFile()
        devRes.resId = resId
        devRes.resName = resName
        // resId and resName may be null, and JsonTools decides how they appear.
        // entityToJsonDisableEscaping, not entityToJson, produces both the payload and the
        // callback fallback.
        val paramsJson = JsonTools.entityToJsonDisableEscaping(devRes)
        DeviceManager.getWriteApi()
            ?.writeDeviceVoiceRes(DeviceInfoCache.getCurrentDecimalDeviceId(),
                paramsJson, createWriteListener(false, paramsJson, listener))
    }

    /**
     * 摄像头上电使能
     */
    fun setDeviceCameraOnEnable(
        deviceId: String = DeviceInfoCache.getCurrentDecimalDeviceId(),
        setVal: Int, listener: WriteListener = DefaultWriteListener()) {
        // Unlike the other setters, the target device id is a parameter that defaults to the
        // current device. If the reply lacks a device, WriteCallback still fills in the current
        // device id, not this one.
        val data = ProWritable.WriteIntValue()
        data.setVal = setVal
        // t is the current time in whole seconds, cast to Int. For example, 1234567 ms gives 1234.
        data.t = (System.currentTimeMillis() / 1000).toInt()
        val paramsJson = JsonTools.entityToJsonDisableEscaping(data)
        DeviceManager.getWriteApi()
            ?.writeDeviceCameraOnEn(deviceId, paramsJson, createWriteListener(true, paramsJson, listener))
    }

    /**
     * 设置和调用预置点
     */
    fun setDevicePreset(entity: PresetSetValuePos, listener: WriteListener = DefaultWriteListener()) {
        // The preset bean goes out as JSON, and the same string is the callback fallback.
        val data = JsonTools.entityToJson(entity)
        DeviceManager.getWriteApi()
            ?.writeDevicePreset(DeviceInfoCache.getCurrentDecimalDeviceId(),
                data, createWriteListener(false, data, listener))
    }

    fun setDeviceRegionData(regionData: String, listener: WriteListener) {
        // regionData is wrapped in literal double quotes before it is sent.
        val stringBuilder: StringBuilder = StringBuilder()
            .append("\"")
            .append(regionData)
            .append("\"")
        // The written copy drops every backslash and newline, while the callback fallback drops
        // only newlines. For example, regionData {\"a\":1} with backslashes is written as
        // "{"a":1}" but kept as "{\"a\":1}" for processing.
        DeviceManager.getWriteApi()
            ?.writeDeviceRegionData(DeviceInfoCache.getCurrentDecimalDeviceId(),
                stringBuilder.toString().replace("\\", "").replace("\n", ""),
                createWriteListener(true,
                    stringBuilder.toString().replace("\n", ""),
                    listener))
    }

    /**
     * 新建write回调
     *
     * @param processFlag 写入成功后交给DeviceManager处理消息时的标志
     * @param value 写入的值
     * @param listener 写入回调
     */
    private fun createWriteListener(processFlag: Boolean, value: String?, listener: WriteListener): WriteCallback {
        // A null value becomes an empty string, so WriteCallback's fallback data is never null.
        // processFlag is forwarded unchanged to DeviceManager.processMessage after a successful
        // write.
        return WriteCallback(value ?: "", processFlag, listener)
    }

    /**
     * device write callback
     */
    interface WriteListener {
        /**
         * write start
         */
        fun onStart()

        /**
         * write success
         */
        fun onSuccess()

        /**
         * write error
         * @param errorCode error code
         * @param errorMsg error msg
         */
        fun onError(errorCode: Int, errorMsg: String)
    }

    /**
     * default write listener
     */
    class DefaultWriteListener : WriteListener {
        /**
         * Does nothing, so the start of a write that uses the default listener is not reported.
         */
        override fun onStart() {
        }

        override fun onSuccess() {
            RaltaraLogUtils.i(TAG, "device write success")
        }

        /**
         * Failures are logged at info level only and are not passed on anywhere else.
         */
        override fun onError(errorCode: Int, errorMsg: String) {
            RaltaraLogUtils.i(TAG, "device write error errorCode:$errorCode errorMsg:$errorMsg")
        }
    }
}
