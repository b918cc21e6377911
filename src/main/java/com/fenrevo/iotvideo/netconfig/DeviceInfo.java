/*
 * Plain mutable holder for a device's IDs, serial number, version, MAC address, setup flags and IP
 * during network setup; callers fill the public fields directly, and the two strings start empty
 * rather than null.
 */
package com.fenrevo.iotvideo.netconfig;

/**
 * 配网时使用的设备信息
 */
public class DeviceInfo {
    /**
     * 设备 ID
     */
    public long deviceID;
    /**
     * 产品 ID
     */
    public long productID;
    /**
     * 设备序列号
     */
    public long serialNumber;
    /**
     * 设备软件版本号
     */
    public long version;
    /**
     * 设备的 MAC 地址
     */
    public String macAddr = "";
    /**
     * 腾讯 ID
     */
    public String tencentID = "";

    /**
     * 该设备是否曾被绑定
     */
    public boolean hadOwner;
    /**
     * 设备是否处于等待配网状态
     */
    public boolean isApConfig;
    /**
     * 设备是否处于等待二维码配网状态
     */
    public boolean isQRCodeConfig;
    /**
     * 设备 IP 地址
     */
    public int ip;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and the IP is printed as its raw int, so 0x0A000001
        // shows as 167772161, not dotted form.
        return "DeviceInfo{" +
                "deviceID=" + deviceID +
                ", productID=" + productID +
                ", serialNumber=" + serialNumber +
                ", version=" + version +
                ", macAddr='" + macAddr + '\'' +
                ", tencentID='" + tencentID + '\'' +
                ", hadOwner=" + hadOwner +
                ", isApConfig=" + isApConfig +
                ", isQRCodeConfig=" + isQRCodeConfig +
                ", ip=" + ip +
                '}';
    }
}
