/*
 * Declares reads of device properties by device id. These cover whole-device data, online state,
 * info and connection data, storage card, cloud upload, and video, guard, record, audio, timer
 * shutdown and push settings. Methods that take an OnReadDeviceListener report through onStart,
 * then getMessageSuccess with a ModelMessage or getMessageFailed with a code and message. Several
 * methods take only a device id, so their signatures give callers no callback for the result.
 */
package com.iot.saaslibs.message.listener;

public interface IIotReadModelApi {

    /**
     * 获取设备所有属性
     */
    void readAllDeviceInfo(String deviceId, OnReadDeviceListener listener);

    /**
     * 获取设备在线状态
     */
    void readOnLineStatus(String deviceId, OnReadDeviceListener listener);


    /**
     * 获取设备信息
     */
    void readDeviceInfo(String deviceId, OnReadDeviceListener listener);

    /**
     * 获取设备连接信息
     */
    void readDeviceConnectInfo(String deviceId, OnReadDeviceListener listener);

    /**
     * 获取设备版本信息
     */
    void readDeviceVersionInfo(String deviceId);

    /**
     * 获取设备存储卡信息
     */
    void readDeviceTFCardInfo(String deviceId, OnReadDeviceListener listener);

    /**
     * 获取设备上传云存状态
     */
    void readDeviceCloud(String deviceId, OnReadDeviceListener listener);

    /**
     * 获取告警灯信息
     */
    void readDeviceAlarmLEDInfo(String deviceId, OnReadDeviceListener listener);

    /**
     * 获取设备预设点信息
     */
    void readDevicePresetInfo(String deviceId, OnReadDeviceListener listener);

    /**
     * 获取消息推送信息
     */
    void readDevicePushStatus(String deviceId, OnReadDeviceListener listener);

    /**
     * 查询设备权限
     */
    void readDevicePermissions(String deviceId,OnReadDeviceListener listener);

    /**
     * 获取设备音量值
     */
    void readDeviceVolume(String deviceId);
    /**
     * 查看抗频闪信息
     */
    void readDeviceAntiFlick(String deviceId);

    /**
     * 获取设备布防信息
     */
    void readDeviceDefensePlan(String deviceId);

    /**
     * 获取设备录像计划
     */
    void readDeviceRecordPlan(String deviceId);

    /**
     * 获取设备录像模式
     */
    void readDeviceRecordMode(String deviceId);

    /**
     * 查询设备移动追踪功能开关
     */
    void readDeviceMTEnable(String deviceId);

    /**
     * 获取设备画面上下翻转
     */
    void readDeviceFlip(String deviceId);

    /**
     * 查询设备在线类型
     */
    void readDeviceOnlineType(String deviceId);

    /**
     * 读取设备录像参数
     */
    void readRecordParam(String deviceId, OnReadDeviceListener listener);

    /**
     * 获取设备看家参数
     */
    void readDeviceGuardParam(String deviceId, OnReadDeviceListener listener);

    /**
     * 查询系统时区
     */
    void readDeviceTimeZone(String deviceId);

    /**
     * 获取录像分辨率
     */
    void readDeviceRecordRes(String deviceId);

    /**
     * 获取定时关机信息
     */
    void readTimerShutdown(String deviceId, OnReadDeviceListener listener);

    /**
     * 获取音频相关信息
     */
    void readDeviceAudioInfo(String deviceId, OnReadDeviceListener listener);

    /**
     * 获取网络优先模式
     */
    void readNetworkPriorModel(String deviceId, OnReadDeviceListener listener);

    /**
     * 拉黑开关
     */
    void readKeyModel(String deviceId, OnReadDeviceListener listener);

    /**
     * 清晰度
     */
    void readDeviceVisionQuality(String deviceId);

    /**
     * 读画面开关
     */
    void readDeviceCameraOnEn(String deviceId, OnReadDeviceListener listener);

    /**
     * 告警消息推送控制参数读取
     */
    void readMessagePushControlInfo(String deviceId, OnReadDeviceListener listener);

    /**
     *  设备基础参数
     */
    void readDeviceVideoParam(String deviceId, OnReadDeviceListener listener);


    /**
     * Reads the Dvkit enable state; the result comes back through the listener's success or
     * failure callback.
     */
    void readDvkitEnable(String deviceId, OnReadDeviceListener listener);

    /**
     * Reads the alarm image upload setting, with the outcome delivered to the listener.
     */
    void readUploadImage(String deviceId, OnReadDeviceListener listener);

    /**
     * Reads the cloud video upload setting, with the outcome delivered to the listener.
     */
    void readUploadVideo(String deviceId, OnReadDeviceListener listener);
}
