/*
 * Holds the "type" int that Gson writes together with each subclass's fields; only the constructor
 * sets it.
 */
package com.iot.saaslibs.message.bean;

import com.google.gson.annotations.SerializedName;

public class PenetrateBase {
    @SerializedName("type")
    private int type;

    public PenetrateBase(int type) {
        this.type = type;
    }
}
