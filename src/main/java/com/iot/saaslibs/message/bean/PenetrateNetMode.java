/*
 * Message whose "data" object holds one "mode" int, for which AP_MODE and NET_MODE are offered.
 */
package com.iot.saaslibs.message.bean;

import com.google.gson.annotations.SerializedName;

public class PenetrateNetMode extends PenetrateBase {
    public static final int AP_MODE = 1;
    public static final int NET_MODE = 0;

    /**
     * Created up front so callers can set data.mode without a null check; mode starts at 0, equal
     * to NET_MODE.
     */
    @SerializedName("data")
    public Data data = new Data();

    public PenetrateNetMode(int type) {
        super(type);
    }

    public static class Data {
        @SerializedName("mode")
        public int mode;
    }
}
