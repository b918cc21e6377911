/*
 * Response holder in which the device list sits under data, read as getData().getDeviceList();
 * Device declares no fields.
 */
package com.fenrevo.iotvideo.accountmgr;

import java.util.List;

/**
 * 设备列表接口（7.3）的返回
 */
class DeviceList {
    private Data data;

    public Data getData() {
        return data;
    }

    static class Data {
        private List<Device> deviceList;

        public List<Device> getDeviceList() {
            return deviceList;
        }
    }

    static class Device {
    }
}
