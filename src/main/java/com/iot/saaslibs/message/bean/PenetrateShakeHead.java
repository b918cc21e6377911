/*
 * Message carrying one direction int under "data"."dir", with LEFT, RIGHT, TOP and DOWN as the
 * offered values.
 */
package com.iot.saaslibs.message.bean;

import com.google.gson.annotations.SerializedName;

public class PenetrateShakeHead extends PenetrateBase {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOP = 2;
    public static final int DOWN = 3;

    @SerializedName("data")
    public Data data;

    public PenetrateShakeHead(int type) {
        super(type);
    }

    /**
     * Replaces data with a fresh object; the value is not checked against the constants, so any
     * int is sent as given.
     */
    public void setDir(int direction) {
        data = new Data(direction);
    }

    public static class Data {

        @SerializedName("dir")
        public int direction;

        public Data(int direction) {
            this.direction = direction;
        }

    }
}
