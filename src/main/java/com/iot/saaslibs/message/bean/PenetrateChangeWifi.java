/*
 * Builds a message carrying Wi-Fi credentials, serialized as "type" plus a "data" object with
 * "ssid" and "password". Both strings are private and set only through the constructor, so an
 * instance is fixed once built.
 */
package com.iot.saaslibs.message.bean;

import com.google.gson.annotations.SerializedName;

public class PenetrateChangeWifi extends PenetrateBase {

    @SerializedName("data")
    private Wifi wifiData;

    public PenetrateChangeWifi(int type, Wifi data) {
        super(type);
        this.wifiData = data;
    }

    public static class Wifi {
        @SerializedName("ssid")
        private String ssid;

        @SerializedName("password")
        private String password;

        public Wifi(String ssid, String pwd) {
            this.ssid = ssid;
            this.password = pwd;
        }
    }

}
