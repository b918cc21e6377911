/*
 * Gson binding for the "Action" object of a device model, where each action property is a small
 * wrapper holding a value under "stVal" plus an int under "t". ModelInfo holds one Action. Most
 * entries use ActionIntValue, while the version entry uses ActionStrValue so callers can ask
 * whether a new version string is present. Fields are public, so parsed values are read directly.
 */
package com.iot.saaslibs.message.bean;

import com.google.gson.annotations.SerializedName;

public class Action {

    @SerializedName("_otaVersion")
    public ActionStrValue otaVersion;

    @SerializedName("_otaUpgrade")
    public ActionIntValue otaUpgrade;

    /**
     * Deserialization accepts either "formatTFCard" or "formatTF"; serialization always writes
     * "formatTFCard".
     */
    @SerializedName(value = "formatTFCard", alternate = "formatTF")
    public ActionIntValue formatTF;

    @SerializedName(value = "ptzCheck")
    public ActionIntValue ptzCheck;

    @SerializedName(value = "expelCtl")
    public ActionIntValue expelCtl;

    @SerializedName(value = "ptzCruise")
    public ActionIntValue ptzCruise;


    @SerializedName(value = "whiteLightCtrl")
    public ActionIntValue whiteLightCtrl;

    @SerializedName("rebootDev")
    public ActionIntValue rebootDev;

    @SerializedName("appNotifyReset")
    public ActionIntValue appNotifyReset;

    @Override
    public String toString() {
        return "Action{" +
                "otaVersion=" + otaVersion +
                ", otaUpgrade=" + otaUpgrade +
                ", formatTF=" + formatTF +
                ", ptzCheck=" + ptzCheck +
                ", rebootDev=" + rebootDev +
                ", appNotifyReset=" + appNotifyReset +
                '}';
    }

    public static class ActionIntValue {

        @SerializedName("stVal")
        public int intVal;

        @SerializedName("t")
        public int t;

        @Override
        public String toString() {
            return "ActionIntValue{" +
                    "intVal='" + intVal + '\'' +
                    ", t=" + t +
                    '}';
        }
    }

    public static class ActionStrValue {

        @SerializedName("stVal")
        public String newVersion;

        @SerializedName("t")
        public int t;

        /**
         * True only for a non-null, non-empty string: null and "" give false, while a lone space
         * gives true because it is not equal to the empty string.
         */
        public boolean getHasNewVersion() {
            return newVersion != null && !newVersion.equals("");
        }

        public void setNewVersion(String newVersion) {
            this.newVersion = newVersion;
        }

        @Override
        public String toString() {
            return "ActionStrValue{" +
                    "newVersion='" + newVersion + '\'' +
                    ", t=" + t +
                    '}';
        }
    }

}
