/*
 * Declares device action commands: pan-tilt control, cruise and calibration, preset positions,
 * firmware version check and upgrade, storage card formatting, expelling, reboot, and white and
 * infrared light switching. Each call names the device by id and reports completion only through
 * OnDeviceActionListener. Its success callback carries no data, and its failure callback carries a
 * code and message. Most commands take their payload as a string value; formatting adds a force
 * flag, and reboot takes an action id.
 */
package com.iot.saaslibs.message.listener;

public interface IIotActionModelApi {
    /**
     * 控制设备云台
     */
    void actionPTZControl(String deviceId, String value, OnDeviceActionListener listener);


    /**
     * 控制设备进行巡航控制
     */
    void actionPtzCruise(String deviceId, String value, OnDeviceActionListener listener);

    /**
     * 控制设备进行云台校准
     */
    void actionPtzCheck(String deviceId, String value, OnDeviceActionListener listener);

    /**
     * 控制设备进行云台校准2
     */
    void actionPtzCheck2(String deviceId, String value, OnDeviceActionListener listener);

    /**
     * 用于获取当前设备是否有新版本
     */
    void actionDeviceVersion(String deviceId, OnDeviceActionListener listener);

    /**
     * 设备固件升级
     */
    void actionUpgrade(String deviceId, OnDeviceActionListener listener);

    /**
     * 设备预设点操作
     */
    void actionPresetPosControl(String deviceId, String value, OnDeviceActionListener listener);

    /**
     * 本地格式化存储卡
     */
    void actionFormatTFCard(String deviceId, String devType, boolean force, OnDeviceActionListener listener);

    /**
     * 剔人
     */
    void actionExpelCtl(String deviceId, String devType, OnDeviceActionListener listener);

    /**
     * 设备重启
     */
    void actionDeviceReboot(String deviceId, String actionID, OnDeviceActionListener listener);

    /**
     * 白光开关
     */
    void actionWhiteLight(String deviceId, String switchValue, OnDeviceActionListener listener);

    /**
     * 红外开关
     */
    void actionRedLight(String deviceId, String switchValue, OnDeviceActionListener listener);

}
