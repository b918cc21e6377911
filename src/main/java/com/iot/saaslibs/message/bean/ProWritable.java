/*
 * Gson data model for a device's writable property set. Each top-level field binds one property to
 * its JSON key through @SerializedName. Most nested types pair a "setVal" payload with an integer
 * "t". Gson fills the public fields by reflection, so the types need no constructors or setters. A
 * key missing from the JSON leaves its object field null and its int field 0. The toString methods
 * are for logging and print only some fields. Plan is shared by RecordParam and GuardParam.
 */
package com.iot.saaslibs.message.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Root object parsed from the property JSON. Several serialized names differ from the Java names,
 * for example "onvifEn" fills rtspEnable, "csVideoRes" fills recordRes and "audio" fills
 * audioParam. Changing an annotation value breaks parsing of existing payloads, while renaming a
 * Java field is harmless as long as its annotation stays.
 */
public class ProWritable {

    /**
     * Bound to the underscore-prefixed key "_cloudStoage", so the leading underscore must be kept
     * in the annotation.
     */
    @SerializedName("_cloudStoage")
    public CloudStoageBean cloudStroage;
    @SerializedName("_otaMode")
    public WriteIntValue otaMode; //固件OTA方式(0：默认，OTA 无提示:0，有提示:1)
    @SerializedName("keyMode")
    public WriteIntValue keyMode; //本地按键功能设置（0 配网，1恢复出厂设置）
    @SerializedName("_logLevel")
    public WriteIntValue logLevel; //日志等级设置 0 关闭 1 启用
    /**
     * Uses its own type instead of WriteIntValue because its setVal is a double, so a non-integer
     * value in the JSON is kept rather than failing to parse into an int.
     */
    @SerializedName("timeZone")
    public TimeZone timeZone; //时区属性
    @SerializedName("antiFlick")
    public WriteIntValue antiFlick; //抗闪烁设置 0 50HZ，1 60HZ
    @SerializedName("networkPrior")
    public WriteIntValue networkPrior; //联网优先级 0:以太网优先 1:4G优先 2:WiFi优先（默认）
    @SerializedName("audio")
    public AudioParam audioParam; //声音提示
    @SerializedName("_almEvtSetting")
    public AlmEvtSetting almEvtSetting; //报警事件设置
    /**
     * Filled from the key "timeSwitchParm", whose name has no link to the Java field name.
     */
    @SerializedName("timeSwitchParm")
    public TimerShutdown timerShutdown;
    /**
     * Wrapper whose setVal holds up to six preset positions, see PresetPos.
     */
    @SerializedName("presetPos")
    public PresetSetValuePos presetPos;
    @SerializedName("volume")
    public WriteIntValue volume; //音量大小

    @SerializedName("guardParm")
    public GuardParam guardParm;
    @SerializedName("videoParm")
    public VideoParam videoParam;
    /**
     * Top-level "csVideoRes" value, kept apart from RecordParam.Param.recordRes, which Gson fills
     * from inside "recordParm"; the two are never synchronised here.
     */
    @SerializedName("csVideoRes")
    public WriteIntValue recordRes;

    @SerializedName("recordParm")
    public RecordParam recordParam;
    @SerializedName("ledEn")
    public WriteIntValue ledEn;

    @SerializedName("dvkitEn")
    public WriteIntValue dvkitEn;
    /**
     * JSON key is "onvifEn", although the Java name says rtsp.
     */
    @SerializedName("onvifEn")
    public WriteIntValue rtspEnable;
    @SerializedName("cameraOnEn")
    public WriteIntValue cameraOnEn;
    @SerializedName("permission")
    public WriteIntValue permission;
    @SerializedName("alarmLed")
    public AlarmLed alarmLed;

    /**
     * Prints only nine of the fields (cloudStroage through rtspEnable), so values such as
     * guardParm or videoParam never appear in this output. Null members print as "null" through
     * string concatenation rather than throwing.
     */
    @Override
    public String toString() {
        return "ProWritable{" +
                "cloudStroage=" + cloudStroage +
                ", otaMode=" + otaMode +
                ", keyMode=" + keyMode +
                ", logLevel=" + logLevel +
                ", timeZone=" + timeZone +
                ", antiFlick=" + antiFlick +
                ", volume=" + volume +
                ", almEvtSetting=" + almEvtSetting +
                ", rtspEnable=" + rtspEnable +
                '}';
    }

    /**
     * Alarm indicator light setting: the light configuration sits under "setVal" and the integer
     * under "t".
     */
    public static class AlarmLed {

        @SerializedName("setVal")
        public Param param;

        @SerializedName("t")
        public int t;

        public static class Param {
            @SerializedName("enable")
            public int enable; // 指示灯使能 0:关闭 1:事件联动 2:开启
            @SerializedName("eventCtl")
            public int eventCtl; // 	事件类型 0:移动侦测 1:闪光灯 2:门打开 3:哭声 4:移动追踪
            @SerializedName("time")
            public AlarmLedTime time; // 时间段设置

            /**
             * These fields carry no annotations, so Gson uses the Java names "end", "start" and
             * "weekdayEn" as the JSON keys, and renaming them changes the wire format.
             */
            public static class AlarmLedTime {
                public int end;
                public int start;
                public int weekdayEn;//每位代表周几

            }


        }
    }

    /**
     * mode and alldayEn appear both here and inside Param. Gson fills each from its own nesting
     * level, so the two copies are independent and can disagree.
     */
    public static class RecordParam {

        @SerializedName("setVal")
        public Param param;

        @SerializedName("mode") //录像模式 0 ：全天录像 ；1：事件录像 ；2：计划录像
        public int mode;
        @SerializedName("alldayEn")
        public int alldayEn;

        @SerializedName("t")
        public int t;

        /**
         * Leaves out mode and alldayEn even though they are parsed.
         */
        @Override
        public String toString() {
            return "RecordParam{" +
                    "param=" + param +
                    ", t=" + t +
                    '}';
        }

        public static class Param {

            @SerializedName("mode")
            public int mode; //录像计划=2，事件录像=1，全天录像=0
            @SerializedName("loop")
            public int loop; //是否循环录像
            @SerializedName("dur")
            public int dur;//SD卡单次录像时长
            @SerializedName("plan")
            public Plan plan; //录像计划
            @SerializedName("alldayEn")
            public int alldayEn; //是否全天候录像
            @SerializedName("encryptEn")
            public int encryptEn; //是否加密录像
            @SerializedName("recordTime")
            public SdcardRecordTime recordTime;
            @SerializedName("recordRes")
            public int recordRes;

            /**
             * Leaves out recordTime and recordRes.
             */
            @Override
            public String toString() {
                return "Param{" +
                        "mode=" + mode +
                        ", loop=" + loop +
                        ", dur=" + dur +
                        ", plan=" + plan +
                        ", alldayEn=" + alldayEn +
                        ", encryptEn=" + encryptEn +
                        '}';
            }

            /**
             * No annotations, so the JSON keys are the literal names start, end and weekdayEn,
             * given here as plain ints rather than the hour and minute pairs of Plan.Time.
             */
            public static class SdcardRecordTime{

                public int end;
                public int start;

                public int weekdayEn;//每位代表周几
            }
        }
    }


    /**
     * Guard and detection settings under "setVal", with "t" alongside.
     */
    public static class GuardParam {

        @SerializedName("setVal")
        public Param param;

        @SerializedName("t")
        public int t;

        @Override
        public String toString() {
            return "GuardParam{" +
                    "param=" + param +
                    ", t=" + t +
                    '}';
        }

        /**
         * Every flag is an int, so a flag absent from the JSON reads as 0 and can't be told apart
         * from an explicit 0.
         */
        public static class Param {

            @SerializedName("enable")
            public int enable;
            @SerializedName("mdSen")
            public int mdSen;
            @SerializedName("mtEn")
            public int mtEn; //移动追踪
            @SerializedName("soundEn")
            public int soundEn; //声音监测
            @SerializedName("lightEn")
            public int lightEn; //灯光联动
            @SerializedName("plan")
            public Plan plan;
            @SerializedName("watchHomeTime")
            public WatchHomeTime watchHomeTime;
            /**
             * This and the next two fields drop the "En" suffix of their JSON keys (humanTrackEn,
             * humanDetEn, faceDetEn).
             */
            @SerializedName("humanTrackEn")
            public int humanTrack;
            @SerializedName("humanDetEn")
            public int humanDet;
            @SerializedName("faceDetEn")
            public int faceDet;
            @SerializedName("msgPushCtl")
            public int msgPushCtl; // 消息推送设置
            @SerializedName("watchHomeEn")
            public int watchHomeEn;
            @SerializedName("cryDetEn")
            public int cryDetEn; //哭声侦测设置
            @SerializedName("regionDetEn")
            public int regionDetEn;
            @SerializedName("regionShowEn")
            public int regionShowEn;
            /**
             * Kept as a raw String; nothing in this class parses its contents.
             */
            @SerializedName("regionData")
            public String regionData;
            @SerializedName("flameDetEn")
            public int flameDetEn;
            @SerializedName("carDetEn")
            public int carDetEn;
            @SerializedName("petDetEn")
            public int petDetEn;


            /**
             * cryDetEn, carDetEn and petDetEn are parsed but not printed here.
             */
            @Override
            public String toString() {
                return "Param{" +
                        "enable=" + enable +
                        ", mdSen=" + mdSen +
                        ", mtEn=" + mtEn +
                        ", soundEn=" + soundEn +
                        ", lightEn=" + lightEn +
                        ", plan=" + plan +
                        ", watchHomeTime=" + watchHomeTime +
                        ", humanTrack=" + humanTrack +
                        ", humanDet=" + humanDet +
                        ", faceDet=" + faceDet +
                        ", msgPushCtl=" + msgPushCtl +
                        ", watchHomeEn=" + watchHomeEn +
                        ", regionDetEn=" + regionDetEn +
                        ", regionShowEn=" + regionShowEn +
                        ", regionData=" + regionData +
                        ", flameDetEn=" + flameDetEn +
                        '}';
            }

            /**
             * Unannotated, so start, end and weekdayEn are the literal JSON keys.
             */
            public static class WatchHomeTime {
                public int end;
                public int start;

                public int weekdayEn;//每位代表周几

                @Override
                public String toString() {
                    return "WatchHomeTime{" +
                            "start=" + start +
                            ", end=" + end +
                            ", weekdayEn=" + weekdayEn +
                            '}';
                }
            }
        }
    }

    /**
     * Scheduled power switching: the schedule sits under "setVal" and "t" sits beside it.
     */
    public static class TimerShutdown {

        @SerializedName("setVal")
        public Param param;

        @SerializedName("t") //时间戳
        public int t;

        @Override
        public String toString() {
            return "TimerShutdown{" +
                    "param=" + param +
                    ", t=" + t +
                    '}';
        }

        public static class Param {

            /**
             * Read from the key "switchTime"; the Java name says shutdown, but the payload carries
             * both on and off times.
             */
            @SerializedName("switchTime")
            public TimerShutdownTime shutdownTime;

            @SerializedName("timeSwitchEn")
            public int timeSwitchEn;

            @Override
            public String toString() {
                return "Param{" +
                        "shutdownTime=" + shutdownTime +
                        ", timeSwitchEn=" + timeSwitchEn +
                        '}';
            }

            /**
             * Unannotated, so onTime, offTime and weekdayEn are used verbatim as JSON keys.
             */
            public static class TimerShutdownTime {
                public int onTime;
                public int offTime;
                public int weekdayEn;//每位代表周几

                @Override
                public String toString() {
                    return "TimerShutdownTime{" +
                            "onTime=" + onTime +
                            ", offTime=" + offTime +
                            ", weekdayEn=" + weekdayEn +
                            '}';
                }
            }
        }
    }

    /**
     * Cloud storage status as reported or written under "_cloudStoage".
     */
    public static class CloudStoageBean {
        @SerializedName("setVal")
        public Storage storage;

        @SerializedName("t")
        public int t; //时间戳

        @Override
        public String toString() {
            return "CloudStoageBean{" +
                    "storage=" + storage +
                    ", t=" + t +
                    '}';
        }

        /**
         * The two groups of constants reuse the same numbers: 0 is CLOUD_STATUS_NORMAL for pause
         * and NO_CLOUD for serviceType. Compare each field only against its own group. Gson skips
         * static fields by default, so these constants are never serialized.
         */
        public static class Storage {

            public static final int CLOUD_STATUS_NORMAL = 0; //正常
            public static final int CLOUD_STATUS_PAUSE = 1; //暂停
            public static final int CLOUD_STATUS_STOP = 2; // 停止

            public static final int NO_CLOUD = 0; // 无云存储服务
            public static final int CLOUD_ALL_DAY = 1; // 全天云存储服务
            public static final int CLOUD_EVENT = 2; // 事件云存储服务
            public static final int CLOUD_FREE = 3; // 免费云存储服务


            @SerializedName("serviceType")
            public int serviceType; //服务类型 0：无云存储服务 1：全天云存储服务 2：事件云存储服务 3：免费云存储服务

            /**
             * Stored as a 32-bit int, so it holds values only up to 2147483647, and a larger
             * number in the JSON fails to parse.
             */
            @SerializedName("utcExpire")
            public int utcExpire; //过期时间 时间戳

            @SerializedName("pause")
            public int pause; //0：正常 1：暂停（同0是开启，同1是关闭） 2：停止

            @SerializedName("serviceParm")
            public String serviceParm; //服务参数

            @Override
            public String toString() {
                return "Storage{" +
                        "serviceType=" + serviceType +
                        ", utcExpire=" + utcExpire +
                        ", pause=" + pause +
                        ", serviceParm='" + serviceParm + '\'' +
                        '}';
            }
        }
    }

    /**
     * Holds the time zone as a double under "setVal", with "t" beside it.
     */
    public static class TimeZone {

        @SerializedName("setVal")
        public double setVal;

        @SerializedName("t")
        public int t;

        @Override
        public String toString() {
            return "TimeZone{" +
                    "setVal=" + setVal +
                    ", t=" + t +
                    '}';
        }
    }

    /**
     * The static constants list the values of Param.flip, picStyle and nightMode. Being static,
     * they are not part of the JSON, and nothing here checks that a parsed value is one of them.
     */
    public static class VideoParam {

        // 画面翻转值
        public static final int FLIP_FORMAL = 0; // 标准
        public static final int FLIP_FLIP = 1; // 上下翻转

        // 画面风格
        public static final int PIC_STYLE_INDOOR = 0; // 室内风格
        public static final int PIC_STYLE_OUTDOOR = 1; // 室外风格


        // 夜间模式
        public static final int NIGHT_MODE_INFRARED = 0; // 红外夜视
        public static final int NIGHT_MODE_ALWAYS_TURN_ON_NIGHT = 1; // 始终夜间
        public static final int NIGHT_MODE_ALWAYS_TURN_ON_DAY = 2; // 始终白天

        @SerializedName("setVal")
        public Param param;

        @SerializedName("t")
        public int t;

        @Override
        public String toString() {
            return "VideoParam{" +
                    "param=" + param +
                    ", t=" + t +
                    '}';
        }

        public static class Param {

            @SerializedName("flip")
            public int flip;

            @SerializedName("videoLevel")
            public int videoLevel; //分辨率等级 1:高清 2:超清

            @SerializedName("picStyle")
            public int picStyle; //画面风格 0:室内 1:室外

            @SerializedName("nightMode")
            public int nightMode; //夜间模式 0：红外夜视 1：始终夜间 2：始终白天

            @SerializedName("hdr")
            public int hdr; //hdr开关

            /**
             * Snake-case JSON keys ("ldc_en", "drawbox_ctl") are mapped to camel-case fields
             * through the annotations.
             */
            @SerializedName("ldc_en")
            public int ldcEn; //ldc开关1：开 0：关

            @SerializedName("drawbox_ctl")
            public int drawBoxCtl; //	从dev_uc获取人脸框开关0：关闭 1：开启

            @Override
            public String toString() {
                return "Param{" +
                        "flip=" + flip +
                        ", videoLevel=" + videoLevel +
                        ", picStyle=" + picStyle +
                        ", nightMode=" + nightMode +
                        ", hdr=" + hdr +
                        ", ldcEn=" + ldcEn +
                        ", drawBoxCtl=" + drawBoxCtl +
                        '}';
            }
        }
    }

    /**
     * Has no toString, so logging it prints Object's default class-and-hash form.
     * ProWritable.toString doesn't include it in any case.
     */
    public static class AudioParam {

        @SerializedName("setVal")
        public Param param;

        @SerializedName("t")
        public int t;

        public static class Param {

            @SerializedName("soundTipEn")
            public int soundTipEn; //提示音开关

            @SerializedName("soundTipTime")
            public SoundTipTime soundTipTime; //提示音时间设置

            @SerializedName("volume")
            public int volume; //音量设置

            @SerializedName("eventType")
            public int eventType;

            @SerializedName("dirMicEn")
            public int dirMicEn;

            /**
             * The JSON key starts with a capital letter, "DevResFile", and Gson matches keys
             * case-sensitively.
             */
            @SerializedName("DevResFile")
            public DevResFile resFile;


            public static class DevResFile {

                @SerializedName("resId")
                public String resId;

                @SerializedName("resName")
                public String resName;

            }

            /**
             * Annotated with the same names as the fields, so renaming a Java field here doesn't
             * change the JSON keys.
             */
            public static class SoundTipTime {

                @SerializedName("start")
                public int start;

                @SerializedName("end")
                public int end;

                @SerializedName("weekdayEn")
                public int weekdayEn;

                @Override
                public String toString() {
                    return "SoundTipTime{" +
                            "start=" + start +
                            ", end=" + end +
                            ", weekdayEn=" + weekdayEn +
                            '}';
                }
            }
        }


    }

    /**
     * Alarm event linkage settings under the key "_almEvtSetting".
     */
    public static class AlmEvtSetting {

        @SerializedName("setVal")
        public Setting setVal; //联动事件设置

        @SerializedName("t")
        public int t; // 时间戳

        @Override
        public String toString() {
            return "AlmEvtSetting{" +
                    "setVal=" + setVal +
                    ", t=" + t +
                    '}';
        }

        /**
         * Defines no toString, so AlmEvtSetting.toString shows setVal in Object's default form.
         */
        public static class Setting {

            @SerializedName("enable")
            public int enable;

            @SerializedName("cloudAI")
            public int cloudAI; //阿里云跟踪报警

            @SerializedName("uploadImgEna")
            public int uploadImgEna; //是否上传图片


        }

    }

    /**
     * Generic wrapper shared by every single-integer property: setVal carries the value and t the
     * accompanying integer. For example {"setVal":1,"t":5} yields setVal=1 and t=5, and an absent
     * key leaves both at 0.
     */
    public static class WriteIntValue {

        @SerializedName("setVal")
        public int setVal;

        @SerializedName("t")
        public int t;

        @Override
        public String toString() {
            return "WriteIntValue{" +
                    "setVal=" + setVal +
                    ", t=" + t +
                    '}';
        }
    }

    /**
     * Unlike the other wrappers it has only setVal and no "t". The explicit null is the same value
     * Gson would leave if "setVal" were missing.
     */
    public static class PresetSetValuePos {
        @SerializedName("setVal")
        public PresetPos presetPos = null;

    }

    /**
     * Exactly six fixed slots rather than a list, so the JSON must be an object keyed pos1 to
     * pos6. Gson skips unknown keys by default, so a "pos7" would be dropped silently, and a
     * missing slot stays null.
     */
    public static class PresetPos {

        /**
         * enable : 0
         * posId : 1
         * posName : 预置点名称
         * x : 0
         * y : 0
         */

        @SerializedName("pos1")
        public Position pos1;
        @SerializedName("pos2")
        public Position pos2;
        @SerializedName("pos3")
        public Position pos3;
        @SerializedName("pos4")
        public Position pos4;
        @SerializedName("pos5")
        public Position pos5;
        @SerializedName("pos6")
        public Position pos6;

        public static class Position {
            @SerializedName("enable")
            public int enable;
            /**
             * Declared as a String even though the sample above shows a number. Gson's String
             * adapter reads a JSON number such as 1 as the string "1".
             */
            @SerializedName("posId")
            public String posId;
            @SerializedName("posName")
            public String posName;
            @SerializedName("x")
            public int x;
            @SerializedName("y")
            public int y;

        }
    }

    /**
     * Weekly schedule used by both RecordParam.Param and GuardParam.Param. The setters only assign
     * the public fields, so writing a field directly has the same effect.
     */
    public static class Plan {
        @SerializedName("start")
        public Time start;
        @SerializedName("end")
        public Time end;
        @SerializedName("weekdayEn")
        public int weekdayEn;//每位代表周几

        public void setEnd(Time end) {
            this.end = end;
        }

        public void setStart(Time start) {
            this.start = start;
        }

        public void setWeekdayEn(int weekdayEn) {
            this.weekdayEn = weekdayEn;
        }

        /**
         * The JSON key "min" fills minute, so {"hour":8,"min":30} gives hour=8 and minute=30, and
         * an omitted key reads as 0.
         */
        public static class Time {
            @SerializedName("hour")
            public int hour;
            @SerializedName("min")
            public int minute;
        }


    }
}
