/*
 * Gson binding for a device's constant properties: version strings, product details, per-channel
 * video settings and a "funcSupport" int. Nested static classes mirror the nested JSON objects, so
 * a lookup such as productInfo.resolution.width walks the tree, and any absent object leaves its
 * field null. Numeric fields absent from the JSON stay 0.
 */
package com.iot.saaslibs.message.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Instances come from Gson reading the "ProConst" section that ModelInfo holds.
 */
public class ProConst {

    /**
     * 设备版本信息
     */
    @SerializedName("_versionInfo")
    public VersionInfo versionInfo;

    /**
     * 设备属性
     */
    @SerializedName("_productInfo")
    public ProductInfo productInfo;

    /**
     * 设备通道信息
     */
    @SerializedName("videoChn")
    public VideoChannel videoChannel;

    /**
     * 功能属性
     */
    @SerializedName("funcSupport")
    public int funcSupport;


    @Override
    public String toString() {
        return "ProConst{" +
                "versionInfo=" + versionInfo +
                ", productInfo=" + productInfo +
                ", videoChannel=" + videoChannel +
                '}';
    }

    /**
     * Three version strings, each null when its key is missing.
     */
    public static class VersionInfo {
        @SerializedName("sdkVer")
        public String sdkVer;

        @SerializedName("swVer")
        public String swVer;

        @SerializedName("hwVer")
        public String hwVer;

        @Override
        public String toString() {
            return "VersionInfo{" +
                    "sdkVer='" + sdkVer + '\'' +
                    ", swVer='" + swVer + '\'' +
                    ", hwVer='" + hwVer + '\'' +
                    '}';
        }
    }

    /**
     * Model and ID strings, codec names, integer revision data, a stream channel count and a
     * nested resolution object.
     */
    public static class ProductInfo {

        @SerializedName("productModel")
        public String productModel;

        @SerializedName("productID")
        public String productID;

        @SerializedName("funcCode")
        public int funcCode;

        @SerializedName("revision")
        public int revision;

        @SerializedName("revisionUtc")
        public int revisionUtc;

        /**
         * Parsed from a nested object with "width" and "height" ints.
         */
        @SerializedName("resolution")
        public Resolution resolution;

        @SerializedName("videoCodec")
        public String videoCodec;

        @SerializedName("audioCodec")
        public String audioCodec;

        @SerializedName("streamChnNum")
        public int streamChnNum;

        @Override
        public String toString() {
            return "ProductInfo{" +
                    "productModel='" + productModel + '\'' +
                    ", productID='" + productID + '\'' +
                    ", funcCode=" + funcCode + '\'' +
                    ", revision=" + revision + '\'' +
                    ", revisionUtc=" + revisionUtc + '\'' +
                    ", resolution=" + resolution + '\'' +
                    ", videoCodec='" + videoCodec + '\'' +
                    ", audioCodec='" + audioCodec + '\'' +
                    ", streamChnNum=" + streamChnNum +
                    '}';
        }

        public static class Resolution {
            @SerializedName("width")
            public int width;

            @SerializedName("height")
            public int height;

            @Override
            public String toString() {
                return "Resolution{" +
                        "width=" + width +
                        ", height=" + height +
                        '}';
            }
        }
    }

    /**
     * Up to three channels under "ch1" to "ch3"; a channel absent from the JSON stays null, so
     * callers must check each one.
     */
    public static class VideoChannel {

        @SerializedName("ch1")
        public VideoChannel.Channel channel1;

        @SerializedName("ch2")
        public VideoChannel.Channel channel2;

        @SerializedName("ch3")
        public VideoChannel.Channel channel3;

        public static class Channel {
            public int h;

            public int enable;

            public int w;

            @Override
            public String toString() {
                return "Channel{" +
                        "enable=" + enable +
                        ", w=" + w +
                        ", h=" + h +
                        '}';
            }
        }
    }
}
