/*
 * Message whose "data" is a plain string set only through the constructor.
 */
package com.iot.saaslibs.message.bean;

import com.google.gson.annotations.SerializedName;

public class PenetrateWifiList extends PenetrateBase {

    @SerializedName("data")
    private String data;

    public PenetrateWifiList(int type,String data) {
        super(type);
        this.data = data;
    }


}
