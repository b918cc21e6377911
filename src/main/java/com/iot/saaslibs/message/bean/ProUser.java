/*
 * Gson binding for user-set properties: a "_buildIn" wrapper whose payload, unlike the "stVal"
 * wrappers elsewhere, sits under "val" and holds a nickname and three int settings. Absent keys
 * leave strings null and ints 0, so a missing alarm-push flag reads as 0.
 */
package com.iot.saaslibs.message.bean;

import com.google.gson.annotations.SerializedName;

public class ProUser {


    @SerializedName("_buildIn")
    public BuildInPro buildIn;


    public static class BuildInPro {
        @SerializedName("val")
        public Value value;

        @SerializedName("t")
        public int t;

        @Override
        public String toString() {
            return "BuildInPro{" +
                    "value=" + value +
                    ", t=" + t +
                    '}';
        }

        public static class Value {
            /**
             * 昵称
             */
            @SerializedName("nickName")
            public String nickName;

            /**
             * 告警消息推送开启或关闭
             */
            @SerializedName("almEvtPushEna")
            public int alarmPushEnable;

            /**
             * pushmask and almEvtNoDisturb are plain ints stored as sent; nothing here interprets
             * their bits or ranges.
             */
            @SerializedName("pushmask")
            public int pushmask;

            @SerializedName("almEvtNoDisturb")
            public int almEvtNoDisturb;

            @Override
            public String toString() {
                return "Value{" +
                        "alarmPushEnable=" + alarmPushEnable +
                        ", nickName='" + nickName + '\'' +
                        ", pushmask='" + pushmask + '\'' +
                        '}';
            }

        }
    }
}
