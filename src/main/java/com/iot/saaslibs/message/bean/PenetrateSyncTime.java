/*
 * Message whose "data" object holds a "time" string; data is created up front so callers set
 * data.time directly, and no format is enforced here.
 */
package com.iot.saaslibs.message.bean;

import com.google.gson.annotations.SerializedName;

public class PenetrateSyncTime extends PenetrateBase {

    @SerializedName("data")
    public Data data = new Data();

    public PenetrateSyncTime(int type) {
        super(type);
    }

    public static class Data {
        @SerializedName("time")
        public String time;
    }

}
