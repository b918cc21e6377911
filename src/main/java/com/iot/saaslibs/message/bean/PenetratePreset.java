/*
 * Builds and reads a preset message: "type", a "msgId" and a "data" list whose entries each pair a
 * "cmd" with an "idx" position, plus a "ret" int read back from replies. Callers fill the list
 * with setData and read it back with getData.
 */
package com.iot.saaslibs.message.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PenetratePreset extends PenetrateBase {

    public static final int TYPE_DELETE = 0;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_SHAKE = 2;

    @SerializedName("data")
    private List<Data> presetList;

    @SerializedName("msgId")
    public int msgId;

    /**
     * Returns the live list, or null if setData was never called and no "data" was parsed.
     */
    public List<Data> getData() {
        return presetList;
    }

    public PenetratePreset(int type) {
        super(type);
    }

    /**
     * Appends one entry per id, all sharing cmd; repeated calls accumulate rather than replace,
     * and duplicate ids are kept. Example: setData(TYPE_ADD, {3, 5}) adds cmd 1/idx 3 and cmd
     * 1/idx 5. An empty array still creates an empty list, and a null array throws
     * NullPointerException.
     */
    public void setData(int cmd, int[] positionIds) {
        if (presetList == null) {
            presetList = new ArrayList<>();
        }
        for (int positionId : positionIds) {
            Data data = new Data(cmd, positionId);
            presetList.add(data);
        }
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    @Override
    public String toString() {
        return "PenetratePreset{" +
                "presetList=" + presetList +
                '}';
    }

    public static class Data {

        @SerializedName("cmd")
        private int cmd;

        @SerializedName("idx")
        private int positionId;

        @SerializedName("ret")
        public int ret;

        public Data(int cmd, int positionId) {
            this.cmd = cmd;
            this.positionId = positionId;
        }


        public int getPositionId() {
            return positionId;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "cmd=" + cmd +
                    ", positionId=" + positionId +
                    ", ret=" + ret +
                    '}';
        }
    }
}
