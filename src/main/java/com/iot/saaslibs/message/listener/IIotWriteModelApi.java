package com.iot.saaslibs.message.listener;

/**
 * Every write reports through OnDeviceWriteListener: onStart, then onWriteSuccess with the
 * ModelMessage or onWriteFailed with a code and message. CommonResultListener forwards these from
 * an IResultListener. Values are passed as strings, except writeGuardParamAutoTrace, which takes
 * int level and threshold. Some methods take an extra flag: isStVal (writeAntiFlick,
 * writeAlarmRecordDur, writeVisionQuality), isFix (writeRecordMode, writeScheduleRecord,
 * writeLoopRecord, writeScreenFlip), mIsStatus (writeIntercomVolume) and GMTTime (writeTimeZone).
 * This interface does not define what these flags select. writeRecordMode has two overloads that
 * differ only by isFix, and Java chooses between them by argument count. writeFlip and
 * writeScreenFlip are separate methods; only writeScreenFlip takes isFix.
 */
public interface IIotWriteModelApi {

    /**
     * 写设备白名单
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeDevicePermission(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 设备录像清晰度
     */
    void writeRecordDefinition(String deviceId, String definition, OnDeviceWriteListener listener);

    /**
     * 发布/修改LED信息
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeLEDEnable(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 发布开启布防功能
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeGuardEnable(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 设置布防时间参数
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeGuardTimeParam(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 告警事件上报开关
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeEvtEnable(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 通行提醒
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writePassAlert(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 发布安防计划
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeScheduleAlert(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 设备发布停止上传视频
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeUploadVideo(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 写抗频闪
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeAntiFlick(String deviceId, String writeVal, boolean isStVal, OnDeviceWriteListener listener);

    /**
     * 发布/修改画面上下翻转
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeFlip(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 设备推送状态
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeDevicePushStatus(String deviceId, String writeVal, OnDeviceWriteListener listener);


    /**
     * 设置预置点
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeDevicePreset(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 音量调节
     */
    void writeDeviceVolume(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 设置/修改上传告警图像
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeUploadImage(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 修改报警录像时长
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeAlarmRecordDur(String deviceId, String writeVal, boolean isStVal, OnDeviceWriteListener listener);

    /**
     * 告警消息推送控制
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeMessagePushControlInfo(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 音频设置
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeDeviceVoiceRes(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 右侧-提示音开关
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeDeviceVoiceTipEnable(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 右侧-定向拾音开关
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeDeviceDirectionalSoundEnable(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 右侧-MD侦测灵敏度
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeMDSensitity(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 跟踪模式
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeMotionTrack(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 右侧-人形侦测
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writePeopleMoveEnable(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 右侧-Camera画面开关
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeDeviceCameraOnEn(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 定时开关机开关
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeTimerShutdownEn(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 定时开关机时间
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeTimerShutdownTime(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 明火检测开关
     *
     * @param deviceId  设备ID
     * @param writeVal  写入值
     * @param listener  回调
     */
    void writeFireCheckEnable(String deviceId, String writeVal, OnDeviceWriteListener listener);

    /**
     * 自动追踪参数设置
     *
     * @param deviceId  设备ID
     * @param listener  回调
     */
    void writeGuardParamAutoTrace(String deviceId, int level, int threshold, OnDeviceWriteListener listener);

    /**
     * 写入时区
     *
     * @param deviceId 设备ID
     * @param strVal 参数
     * @param listener  回调
     */
    void writeTimeZone(String deviceId, boolean GMTTime, String strVal, OnDeviceWriteListener listener);

    /**
     * 下发录像分辨率
     *
     * @param deviceId 设备ID
     * @param strVal 参数
     * @param listener  回调
     */
    void writeRecordRes(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 发布看家区域数据
     *
     * @param deviceId 设备ID
     * @param strVal 参数
     * @param listener  回调
     */
    void writeDeviceRegionData(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 看家区域检测开关
     *
     * @param deviceId 设备ID
     * @param strVal 参数
     * @param listener  回调
     */
    void writeDeviceRegionDetEn(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 显示看家区域开关
     *
     * @param deviceId 设备ID
     * @param strVal 参数
     * @param listener  回调
     */
    void writeDeviceRegionShowEn(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * Dvkit智能识别检测开关
     */
    void writeDvkitEnable(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 右侧-声音告警开关
     */
    void writeSoundEn(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 右侧-开启面部识别
     */
    void writeFaceRecognitionEnable(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 右侧-灯光识别开关
     */
    void writeLightEn(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 录像模式
     */
    void writeRecordMode(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 录像模式
     */
    void writeRecordMode(String deviceId, String strVal, boolean isFix, OnDeviceWriteListener listener);

    /**
     * 定时录像
     */
    void writeScheduleRecord(String deviceId, String strVal, boolean isFix, OnDeviceWriteListener listener);

    /**
     * 循环录像
     */
    void writeLoopRecord(String deviceId, String strVal, boolean isFix, OnDeviceWriteListener listener);

    /**
     * 录像时间
     */
    void writeRecordTime(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 广角模式
     */
    void writeLdcEn(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * SASS告警
     */
    void writeSassAlert(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 车辆识别
     */
    void writeCarMoveEnable(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 全天录像
     */
    void writeRecordAllDayEn(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 画面翻转
     */
    void writeScreenFlip(String deviceId, String strVal, boolean isFix, OnDeviceWriteListener listener);

    /**
     * 数据加密
     */
    void writeDataEncryptEn(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 绘图
     */
    void writeDrawBoxCtl(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 哭声检测
     */
    void writeCryDetEn(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 对讲音量
     */
    void writeIntercomVolume(String deviceId, String strVal, boolean mIsStatus, OnDeviceWriteListener listener);

    /**
     * 告警灯类型
     */
    void writeWarningLEDEventType(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 告警灯持续时间
     */
    void writeWarningLEDTime(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 告警灯开关
     */
    void writeWarningLEDEnable(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 宠物检测
     */
    void writePetDetEn(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 网络优先模式
     */
    void writeNetworkPrior(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 夜间模式
     */
    void writeNightMode(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 提示音时长
     */
    void writeSoundRemindTimeParam(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 拉黑开关
     */
    void writeKeyMode(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 警示音类型
     */
    void writeDeviceEventType(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 切换清晰度
     */
    void writeVisionQuality(String deviceId, String strVal, boolean isStVal, OnDeviceWriteListener listener);

    /**
     * RTSP设置
     */
    void writeRTSPEnable(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * HDR开关
     */
    void writeHDREnable(String deviceId, String strVal, OnDeviceWriteListener listener);

    /**
     * 画面风格
     */
    void writeFramesStyle(String deviceId, String strVal, OnDeviceWriteListener listener);
}
