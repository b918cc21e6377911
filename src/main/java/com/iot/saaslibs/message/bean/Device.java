/*
 * Gson message carrying a device's network identity: the inherited "type" field plus a "data"
 * object with SSID, IPv4, IPv6 and MAC strings. Any key missing from the JSON leaves its string
 * null.
 */
package com.iot.saaslibs.message.bean;

import com.google.gson.annotations.SerializedName;

public class Device extends PenetrateBase {

    @SerializedName("data")
    public Data data;

    /**
     * The type is stored in PenetrateBase and serialized as "type" next to "data".
     */
    public Device(int type) {
        super(type);
    }

    @Override
    public String toString() {
        return "Device{" +
                "data=" + data +
                '}';
    }

    public static class Data {
        @SerializedName("ssid")
        public String ssId;

        @SerializedName("ipv4")
        public String ipv4;

        @SerializedName("ipv6")
        public String ipv6;

        @SerializedName("mac")
        public String mac;

        @Override
        public String toString() {
            return "Data{" +
                    "ssId='" + ssId + '\'' +
                    ", ipv4='" + ipv4 + '\'' +
                    ", ipv6='" + ipv6 + '\'' +
                    ", mac='" + mac + '\'' +
                    '}';
        }
    }
}
