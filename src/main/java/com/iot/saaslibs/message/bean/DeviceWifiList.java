/*
 * Gson binding for a scanned Wi-Fi list: a "type" int and a "data" array whose entries each give
 * an SSID, an encrypt int and a signal int.
 */
package com.iot.saaslibs.message.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceWifiList {

    @SerializedName("data")
    private List<WifiData> wifiList;

    @SerializedName("type")
    public int type;

    /**
     * Returns null when the JSON had no "data" key.
     */
    public List<WifiData> getWifiList() {
        return wifiList;
    }

    public void setWifiList(List<WifiData> wifiList) {
        this.wifiList = wifiList;
    }

    public static class WifiData {
        @SerializedName("ssid")
        public String ssid;
        @SerializedName("encrypt")
        public int encrypt;
        @SerializedName("signal")
        public int signal;
    }
}
