/*
 * Gson binding for a device's read-only state: online flag, system version, storage card, LTE
 * module, connection and device info. Most properties follow one shape, a wrapper with the payload
 * under "stVal" and an int under "t", so a value is read through the wrapper, for example
 * tfCardInfo.info.remainSpace or connectInfo.connectValue.ip. ModelInfo holds one instance under
 * "ProReadonly". Any wrapper or payload absent from the JSON leaves its field null and absent
 * numbers stay 0, so each step of such a chain needs a null check. DevInfo adds
 * getVideoChanelSize, which inspects its nested video channels to report a channel count.
 */
package com.iot.saaslibs.message.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 只读属性
 */
public class ProReadOnly {

    /**
     * Online state as a ReadValue, whose int payload comes from "stVal".
     */
    @SerializedName("_online")
    public ReadValue online;

    /**
     * Also a ReadValue, so the system version is held as an int payload rather than a string.
     */
    @SerializedName("sysVer")
    public ReadValue sysVer;

    @SerializedName("tfInfo")
    public TFCardInfo tfCardInfo;

    /**
     * Unlike tfCardInfo and connectInfo, this wrapper's payload is an object with private fields
     * reached through getters.
     */
    @SerializedName("lteModule")
    public LteModule lteModule;

    @SerializedName("connectInfo")
    public ConnectInfo connectInfo;

    /**
     * Deserialization accepts "devInfo" or "deviceInfo"; serializing writes "devInfo".
     */
    @SerializedName(value = "devInfo", alternate = "deviceInfo")
    public DevInfo devInfo;


    @Override
    public String toString() {
        return "ProReadOnly{" +
                "online=" + online +
                ", sysVer=" + sysVer +
                ", tfCardInfo=" + tfCardInfo +
                ", connectInfo=" + connectInfo +
                ", devInfo=" + devInfo +
                '}';
    }

    /**
     * Wrapper whose "stVal" object is parsed into LteModuleInfo.
     */
    public static class LteModule {
        @SerializedName("stVal")
        public LteModuleInfo lteModuleInfo;

        @SerializedName("t")
        public int t;

        /**
         * Module type, two IMEI and two ICCID strings plus an int network format; Gson fills the
         * private fields by reflection, so the setters are needed only for building or changing an
         * instance in code.
         */
        public static class LteModuleInfo {

            @SerializedName("moduleType")
            private String moduleType;
            @SerializedName("imei1")
            private String imei1;
            @SerializedName("imei2")
            private String imei2;
            @SerializedName("iccid1")
            private String iccid1;
            @SerializedName("iccid2")
            private String iccid2;

            /**
             * Stays 0 when the key is missing, which callers cannot tell apart from a real 0.
             */
            @SerializedName("networkFormat")
            private int networkFormat;


            public String getIccid1() {
                return iccid1;
            }

            public String getIccid2() {
                return iccid2;
            }

            public String getImei1() {
                return imei1;
            }

            public String getImei2() {
                return imei2;
            }

            public String getModuleType() {
                return moduleType;
            }

            public int getNetworkFormat() {
                return networkFormat;
            }

            public void setIccid1(String iccid1) {
                this.iccid1 = iccid1;
            }

            public void setIccid2(String iccid2) {
                this.iccid2 = iccid2;
            }

            public void setImei1(String imei1) {
                this.imei1 = imei1;
            }

            public void setImei2(String imei2) {
                this.imei2 = imei2;
            }

            public void setModuleType(String moduleType) {
                this.moduleType = moduleType;
            }

            public void setNetworkFormat(int networkFormat) {
                this.networkFormat = networkFormat;
            }

            @Override
            public String toString() {
                return "SimCard{" +
                        "moduleType='" + moduleType + '\'' +
                        ", imei1='" + imei1 + '\'' +
                        ", imei2='" + imei2 + '\'' +
                        ", iccid1='" + iccid1 + '\'' +
                        ", iccid2='" + iccid2 + '\'' +
                        '}';
            }
        }
    }


    /**
     * Wrapper whose "stVal" object holds storage-card space and status.
     */
    public static class TFCardInfo {
        @SerializedName("stVal")
        public CardInfo info;

        @SerializedName("t")
        public int t;

        /**
         * Space values are floats, so fractional amounts from the JSON are kept. A free fraction
         * is remainSpace / totalSpace, e.g. 7.5 of 30 gives 0.25; with totalSpace left at 0 by a
         * missing key, float division gives Infinity or NaN rather than throwing.
         */
        public static class CardInfo {
            /**
             * 存储卡总空间
             */
            @SerializedName("total")
            public float totalSpace;

            /**
             * 存储卡剩余空间
             */
            @SerializedName("remain")
            public float remainSpace;

            /**
             * 存储卡状态
             */
            @SerializedName("stat")
            public int tfCardStatus;

            @Override
            public String toString() {
                return "CardInfo{" +
                        "totalSpace=" + totalSpace +
                        ", remainSpace=" + remainSpace +
                        ", tfCardStatus=" + tfCardStatus +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "TFCardInfo{" +
                    "setVal=" + info +
                    ", t=" + t +
                    '}';
        }
    }

    /**
     * Wrapper whose "stVal" object carries the current link's type, signal figures, Wi-Fi name,
     * BSSID and IP.
     */
    public static class ConnectInfo {
        @SerializedName("stVal")
        public ConnectValue connectValue;

        @SerializedName("t")
        public int t;

        /**
         * Returns null when "stVal" was absent, so check before reading its fields.
         */
        public ConnectValue getConnectValue() {
            return connectValue;
        }

        @Override
        public String toString() {
            return "ConnectInfo{" +
                    "connectValue=" + connectValue +
                    ", t=" + t +
                    '}';
        }

        /**
         * All signal figures are plain ints as sent by the device, with no range enforced here;
         * strings stay null when their keys are missing.
         */
        public static class ConnectValue {

            /**
             * 连接设备的网络类型
             */
            @SerializedName("type")
            public int connectType;

            /**
             * 网络信号质量
             */
            @SerializedName("signal")
            public int signalQuality;

            /**
             * 信号强度
             */
            @SerializedName("intensity")
            public int intensity;

            /**
             * 网络信号
             */
            @SerializedName("rssi")
            public int rssi;

            /**
             * 当前连接wifi名
             */
            @SerializedName("ssid")
            public String wifiName;

            /**
             * 当前连接wifi的bssid
             */
            @SerializedName("bssid")
            public String bssid;

            /**
             * 当前连接wifi的ip地址
             */
            @SerializedName("ip")
            public String ip;
            /**
             * wifi接收信号强度
             */
            @SerializedName("rssi2")
            public int rssi2;

            @Override
            public String toString() {
                return "ConnectValue{" +
                        "connectType=" + connectType +
                        ", signalQuality=" + signalQuality +
                        ", intensity=" + intensity +
                        ", rssi=" + rssi +
                        ", wifiName=" + wifiName +
                        ", bssid=" + bssid +
                        ", ip=" + ip +
                        ", rssi2=" + rssi2 +
                        '}';
            }
        }
    }


    /**
     * The identity strings mac, sn, devType and hilinkVer are parsed both at this level and inside
     * stVal, each from its own keys, so the two copies can differ or one can be null; no code here
     * merges them.
     */
    public static class DevInfo {
        @SerializedName("stVal")
        public StVal stVal;

        @SerializedName("t")
        public int t;

        @SerializedName("mac")
        public String mac;

        @SerializedName("sn")
        public String sn;

        @SerializedName("devType")
        public String devType;

        @SerializedName("hilinkVer")
        public String hilinkVer;

        /**
         * Returns 3 only when stVal, stVal.video and stVal.video.chanel3 are all present; every
         * other case returns 2, including a missing stVal or video and an absent "ch1" or "ch2".
         * The && chain stops at the first null, so no NullPointerException occurs. Example: video
         * with only "ch1" and "ch2" gives 2, while video with only "ch3" gives 3.
         */
        public int getVideoChanelSize() {

            if (stVal != null && stVal.video != null && stVal.video.chanel3 != null) {
                return 3;
            } else {
                return 2;
            }

        }

        @Override
        public String toString() {
            return "DevInfo{" +
                    "stVal=" + stVal +
                    ", t=" + t +
                    ", mac='" + mac + '\'' +
                    ", sn='" + sn + '\'' +
                    ", devType='" + devType + '\'' +
                    ", hilinkVer='" + hilinkVer + '\'' +
                    '}';
        }

        /**
         * Payload of devInfo: nested video and audio objects plus identity and firmware strings.
         */
        public static class StVal {
            @SerializedName("video")
            public Video video;

            @SerializedName("audio")
            public Audio audio;

            @SerializedName("mac")
            public String mac;

            @SerializedName("sn")
            public String sn;

            @SerializedName("devType")
            public String devType;

            @SerializedName("hilinkVer")
            public String hilinkVer;

            @SerializedName("firmwareVer")
            public String firmwareVer;

            @Override
            public String toString() {
                return "StVal{" +
                        "video=" + video +
                        ", audio=" + audio +
                        ", mac='" + mac + '\'' +
                        ", sn='" + sn + '\'' +
                        ", devType='" + devType + '\'' +
                        ", hilinkVer='" + hilinkVer + '\'' +
                        ", firmwareVer='" + firmwareVer + '\'' +
                        '}';
            }

            /**
             * Sample rate under "samplerate" and an encoding int under "enc", both 0 when missing.
             */
            public static class Audio {
                @SerializedName("samplerate")
                public int rate;

                @SerializedName("enc")
                public int enc;

                @Override
                public String toString() {
                    return "Audio{" +
                            "rate=" + rate +
                            ", enc=" + enc +
                            '}';
                }
            }

            /**
             * Channels under "ch1", "ch2" and "ch3"; getVideoChanelSize looks only at whether
             * chanel3 is present.
             */
            public static class Video {

                @SerializedName("ch1")
                public Chanel chanel1;

                @SerializedName("ch2")
                public Chanel chanel2;
                @SerializedName("ch3")
                public Chanel chanel3;

                @Override
                public String toString() {
                    return "Video{" +
                            "chanel1=" + chanel1 +
                            ", chanel2=" + chanel2 +
                            ", chanel3=" + chanel3 +
                            '}';
                }

                /**
                 * Encoding int plus a nested "res" object holding width and height.
                 */
                public static class Chanel {
                    @SerializedName("enc")
                    public int enc;

                    @SerializedName("res")
                    public Res res;

                    @Override
                    public String toString() {
                        return "Chanel{" +
                                "res=" + res +
                                ", enc=" + enc +
                                '}';
                    }

                    /**
                     * Width and height come from the keys "w" and "h".
                     */
                    public static class Res {
                        @SerializedName("w")
                        public int videoWidth;

                        @SerializedName("h")
                        public int videoHeight;

                        @Override
                        public String toString() {
                            return "Res{" +
                                    "videoWidth=" + videoWidth +
                                    ", videoHeight=" + videoHeight +
                                    '}';
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared wrapper for int-valued properties such as online and sysVer: the payload comes from
     * "stVal", and a payload Gson cannot read as an int makes the parse fail.
     */
    public static class ReadValue {
        @SerializedName(value = "stVal")
        public int value;

        @SerializedName("t")
        public int t;

        @Override
        public String toString() {
            return "ReadValue{" +
                    "onlineType=" + value +
                    ", t=" + t +
                    '}';
        }

    }

}
